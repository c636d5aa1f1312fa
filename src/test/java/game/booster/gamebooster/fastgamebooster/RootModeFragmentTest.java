/*
 * Drives the boost-mode tab of MainActivity. The mode buttons start one boost service and stop the
 * other, or stop both. Each service posts its own foreground notification with a Stop action, and
 * each help button opens a dialog that OK closes. openModes prepares the device, selects the tab
 * and clears the recorded service starts, so the tests see only what their own clicks cause.
 * runAndStop builds a service directly and ends it with the intent from its Stop action.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import game.booster.gamebooster.fastgamebooster.activities.MainActivity;
import game.booster.gamebooster.fastgamebooster.service.HighBoostService;
import game.booster.gamebooster.fastgamebooster.service.UltraBoostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RootModeFragmentTest {

    private MainActivity openModes() throws Exception {
        Device.memory(4096, 1536);
        Device.hostServices();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_modes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the main screen may itself start services. Clearing the record here keeps those
        // starts from being read as results of the mode buttons.
        shadowOf(Device.app()).clearStartedServices();
        return activity;
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachModeStartsItsServiceAndStopsTheOther() throws Exception {
        MainActivity activity = openModes();
        ShadowApplication host = shadowOf(Device.app());
        activity.findViewById(R.id.button_ultra_mode).performClick();
        // Stopped and started services are recorded in separate queues, so these two checks cannot
        // tell which call came first.
        assertEquals(HighBoostService.class.getName(), className(host.getNextStoppedService()));
        assertEquals(UltraBoostService.class.getName(), className(host.getNextStartedService()));

        activity.findViewById(R.id.button_high_mode).performClick();
        assertEquals(UltraBoostService.class.getName(), className(host.getNextStoppedService()));
        assertEquals(HighBoostService.class.getName(), className(host.getNextStartedService()));

        // No boost stops both services, Ultra first, and starts none, which the null next start
        // confirms.
        activity.findViewById(R.id.button_no_mode).performClick();
        assertEquals(UltraBoostService.class.getName(), className(host.getNextStoppedService()));
        assertEquals(HighBoostService.class.getName(), className(host.getNextStoppedService()));
        assertNull(host.getNextStartedService());
    }

    /** Starts a mode's service, checks its notification and id, and ends it through the Stop action. */
    private static <T extends Service> void runAndStop(Class<T> mode, int id, String text) {
        NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // create() and then startCommand with flags 0 and startId 1 run the service's own start
        // path, which must put it in the foreground under the given id.
        T service = Robolectric.buildService(mode).create().startCommand(0, 1).get();
        assertEquals(id, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(manager).getNotification(id);
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Stop", notification.actions[0].title.toString());
        // The Intent saved in the action's PendingIntent is recovered and must target the same
        // service class, so delivering it reaches the service being tested.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(mode.getName(), className(stop));
        // Sending the stop intent straight to onStartCommand with startId 2 replays the tap on
        // Stop. The service must then stop itself, and its notification must be gone.
        service.onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(manager).getNotification(id));
    }

    @Test
    public void eachModeShowsItsOwnNotificationWithAStopActionThatRemovesIt() {
        runAndStop(UltraBoostService.class, MyApp.NOTIFICATION_Ultra_Boost_ID, "Ultra mode");
        runAndStop(HighBoostService.class, MyApp.NOTIFICATION_High_Boost_ID, "High mode");
    }

    @Test
    public void modeHelpDialogsShowTheirTextAndCloseOnOk() throws Exception {
        MainActivity activity = openModes();
        // buttons and titles are parallel arrays: index i pairs a help button with the header its
        // dialog must show.
        int[] buttons = {R.id.button_ultra_mode_help, R.id.button_high_mode_help, R.id.button_no_mode_help};
        String[] titles = {"Ultra mode", "High mode", "No boost"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Idling lets the dialog show before it is read. Each pass reads the newest dialog, so
            // the one closed in the previous pass is not checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.tv_text_header)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_text)).getText().length() > 0);
            dialog.findViewById(R.id.okButton).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
