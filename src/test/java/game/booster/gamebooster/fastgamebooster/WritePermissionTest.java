/*
 * Robolectric tests of the games fragment's request for permission to write system settings, with
 * that app operation denied for this app. askForWritePermission denies the operation, prepares the
 * device through Device, starts MainActivity, and then calls ask. Each test reads the activities
 * that the request started, in order, through next. The first test calls ask a second time on the
 * same activity after allowing overlays.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import game.booster.gamebooster.fastgamebooster.activities.MainActivity;
import game.booster.gamebooster.fastgamebooster.activities.PermissionActivity;
import game.booster.gamebooster.fastgamebooster.fragments.GamesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class WritePermissionTest {

    private MainActivity activity;

    /** Starts the games screen on a device where the app may not write settings, and asks for it. */
    private void askForWritePermission() throws Exception {
        // The app operation is set to MODE_ERRORED for this app's own uid and package, so the
        // fragment sees the write permission as not granted.
        shadowOf((AppOpsManager) Device.app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), BuildConfig.APPLICATION_ID, AppOpsManager.MODE_ERRORED);
        Device.memory(4096, 1536);
        Device.hostServices();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main thread during startup before ask reads the fragment
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        ask();
    }

    /**
     * The first fragment of the support fragment manager must be a GamesFragment, or the cast
     * throws ClassCastException.
     */
    private void ask() {
        ((GamesFragment) activity.getSupportFragmentManager().getFragments().get(0)).writePermission();
    }

    private Intent next() {
        // Takes each started intent off Robolectric's queue, so two calls give two different
        // intents, and null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onAndroid10ItAsksToDrawOverOtherAppsBeforeWritingSettings() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        askForWritePermission();
        Intent setting = next();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:" + BuildConfig.APPLICATION_ID, setting.getDataString());

        // The overlay intent was already taken by next, so the second call below gets only what
        // this second request starts.
        ShadowSettings.setCanDrawOverlays(true);
        ask();
        setting = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, setting.getAction());
        assertEquals("package:" + BuildConfig.APPLICATION_ID, setting.getDataString());
    }

    @Test
    @Config(sdk = 28)
    public void onAndroid9ItOpensTheWriteSettingsScreenWithTheExplanationOnTop() throws Exception {
        askForWritePermission();
        // Robolectric hands back the latest start first: the explanation over the system screen.
        assertEquals(PermissionActivity.class.getName(), next().getComponent().getClassName());
        // The second call to next takes the intent started before the explanation.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next().getAction());
    }
}
