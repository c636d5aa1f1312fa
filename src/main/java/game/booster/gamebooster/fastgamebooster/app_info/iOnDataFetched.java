/*
 * Declares three callbacks, of which only setDataInPageWithResult takes an argument, an untyped
 * Object.
 */
package game.booster.gamebooster.fastgamebooster.app_info;

public interface iOnDataFetched {
    void hideProgressBar();

    void setDataInPageWithResult(Object obj);

    void showProgressBar();
}
