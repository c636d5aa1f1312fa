/*
 * Robolectric tests of BoostActivity in both its modes. Each test installs fake packages through
 * Device and starts the activity. It then runs the looper until the result panel appears, because
 * the scan runs in the background. The package that was stopped is read from the shadow
 * ActivityManager, which records the last package given to killBackgroundProcesses.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void boostingAGameKillsOnlyOtherUserAppsWithServicesAndOffersToLaunchIt() throws Exception {
        // Only Chat qualifies to be stopped: Sync is a system app, Notes has no service, and Racer
        // is a stored game.
        Device.install("com.other.chat", "Chat", Device.SERVICE);
        Device.install("com.android.sync", "Sync", Device.SERVICE | Device.SYSTEM);
        Device.install("com.plain.notes", "Notes", Device.NONE);
        Device.install("com.kept.racer", "Racer", Device.SERVICE);
        // The bracketed form is the one gameEntry matches, so Racer is kept running.
        new Preferences(Device.app()).setGames("[com.kept.racer]");
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class, new Intent()
                .putExtra("appBoost", true).putExtra("appName", "Racer").putExtra("appPackageName", "com.kept.racer"))
                .setup().get();

        View result = activity.findViewById(R.id.rlResult);
        // Fails with "timed out" if the result panel never becomes visible.
        Device.idleUntil(() -> result.getVisibility() == View.VISIBLE);
        int icons = 0;
        for (int id : new int[]{R.id.fm_scan_container_1, R.id.fm_scan_container_2, R.id.fm_scan_container_3,
                R.id.fm_scan_container_4, R.id.fm_scan_container_5, R.id.fm_scan_container_6}) {
            icons += ((FrameLayout) activity.findViewById(id)).getChildCount();
        }
        // One icon across all six scan slots means exactly one app, Chat, was stopped.
        assertEquals(1, icons);
        // Holds only the last package stopped, so this line alone does not prove it was the only
        // one.
        assertEquals("com.other.chat", shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals("Racer\nboosted", ((TextView) activity.findViewById(R.id.tv_boosting_2)).getText().toString());
        TextView launch = activity.findViewById(R.id.launchButton);
        assertEquals("Launch Racer", launch.getText().toString());
        launch.performClick();
        // The launch button targets the boosted game's package.
        assertEquals("com.kept.racer", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void boostingTheDeviceEndsOnDeviceBoosted() throws Exception {
        Device.install("com.other.chat", "Chat", Device.SERVICE);
        // No extras, so appBoost reads false and the device mode runs, ending on rlResult2.
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        View result = activity.findViewById(R.id.rlResult2);
        Device.idleUntil(() -> result.getVisibility() == View.VISIBLE);
        // The game result panel stays hidden in device mode.
        assertEquals(View.GONE, activity.findViewById(R.id.rlResult).getVisibility());
        assertEquals("Device boosted", ((TextView) activity.findViewById(R.id.tv_boosting_2)).getText().toString());
        assertEquals("com.other.chat", shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }
}
