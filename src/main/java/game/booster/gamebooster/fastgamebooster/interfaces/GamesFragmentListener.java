/*
 * Callback for the games list: select and deselect of an AppFile, a long press on one, and a
 * request for boost help.
 */
package game.booster.gamebooster.fastgamebooster.interfaces;

import game.booster.gamebooster.fastgamebooster.models.AppFile;

public interface GamesFragmentListener {
    void onFileSelected(AppFile appFile);
    void onFileDeselected(AppFile appFile);
    void onAppLongClick(AppFile appFile);
    void onBoostGamesHelp();
}
