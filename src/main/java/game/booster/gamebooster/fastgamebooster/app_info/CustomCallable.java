/*
 * Adds to Callable two hooks, setUiForLoading and setDataAfterLoading, the second taking a value
 * of the result type R.
 */
package game.booster.gamebooster.fastgamebooster.app_info;

import java.util.concurrent.Callable;

public interface CustomCallable<R> extends Callable<R> {
    abstract void setDataAfterLoading(R result);

    abstract void setUiForLoading();
}
