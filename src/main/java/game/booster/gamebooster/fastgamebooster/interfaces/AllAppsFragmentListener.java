/*
 * Callback for the all-apps list, reporting an AppFile the user has selected or deselected.
 */
package game.booster.gamebooster.fastgamebooster.interfaces;

import game.booster.gamebooster.fastgamebooster.models.AppFile;

public interface AllAppsFragmentListener {
    void onAllAppsSelected(AppFile appFile);
    void onAllAppsDeselected(AppFile appFile);
}
