/*
 * Checks the games launcher screen under Robolectric. setUp fixes the device memory figures, calls
 * Device.hostServices and installs one game before building the activity, so every test starts
 * from the same screen. The tests read the RAM pie's text through reflection and wait for the game
 * list to fill. They then follow the two clicks that lead to MainActivity, one with and one
 * without the addGames extra that makes MainActivity open its add-games dialog.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import game.booster.gamebooster.fastgamebooster.activities.GamesLauncherActivity;
import game.booster.gamebooster.fastgamebooster.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GamesLauncherActivityTest {

    private GamesLauncherActivity launcher;

    @Before
    public void setUp() throws Exception {
        // Device state is set before the activity is built, because setup() runs the lifecycle
        // through onResume and the tests check the screen right afterwards.
        Device.memory(4096, 1536);
        Device.hostServices();
        Device.install("com.fun.racer", "Racer", Device.GAME);
        launcher = Robolectric.buildActivity(GamesLauncherActivity.class).setup().get();
    }

    @Test
    public void showsTheRamPieAndTheGames() throws Exception {
        // innerText is read by reflection, so renaming that field breaks this check. The expected
        // 62% agrees with (4096 − 1536) / 4096 = 62.5% with the fraction dropped.
        assertEquals("62%", ReflectionHelpers.getField(launcher.findViewById(R.id.pieView), "innerText"));
        // Auto boost is off, yet the launcher hides the auto-boost card.
        assertEquals(View.GONE, launcher.findViewById(R.id.auto_boost_card).getVisibility());
        RecyclerView games = launcher.findViewById(R.id.fragment_gamelist_recyclerview);
        // The item count is polled through Device.idleUntil rather than asserted at once, since
        // the list may still be filling after setup.
        Device.idleUntil(() -> games.getAdapter().getItemCount() == 3);
    }

    @Test
    public void addButtonOpensTheMainScreenWithTheAddGamesDialog() {
        launcher.findViewById(R.id.addgame_gamelist_fab).performClick();
        // getNextStartedActivity consumes the oldest recorded start, and setup records none here,
        // so this is the intent from the click.
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("addGames", false));

        // The same intent is fed to a fresh MainActivity to prove the extra takes effect there.
        // Idling the main looper lets a posted dialog show before getLatestDialog is read.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.rv_all_apps) != null);
    }

    @Test
    public void aTapElsewhereOpensTheMainScreen() {
        // The click lands on the layout outside the add button. The intent must lack the addGames
        // extra entirely, not merely carry false.
        launcher.findViewById(R.id.ll_game_launcher).performClick();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("addGames"));
    }
}
