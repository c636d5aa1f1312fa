/*
 * Callback that passes an AppFile whose remove action was clicked.
 */
package game.booster.gamebooster.fastgamebooster.interfaces;

import game.booster.gamebooster.fastgamebooster.models.AppFile;

public interface BottomFragmentToGamesFragmentListener {
    void onRemoveClick(AppFile appFile);
}
