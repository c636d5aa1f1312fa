/*
 * Calls three app classes directly, without an activity: the battery notification helper, the
 * background loader of installed apps and the process-name lookup in PackagesInfo. Each test
 * builds its inputs through Device.install. It checks only what the class returns or what it posts
 * to the shadow NotificationManager.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import game.booster.gamebooster.fastgamebooster.app_info.PackagesInfo;
import game.booster.gamebooster.fastgamebooster.background.AppsAdapterDataLoader;
import game.booster.gamebooster.fastgamebooster.models.AppFile;
import game.booster.gamebooster.fastgamebooster.notification.NotificationBattery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Test
    public void notificationBatteryPostsReplacesAndCancelsTheAutoBoostNotification() {
        NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBattery notification = new NotificationBattery(Device.app(), MyApp.CHANNEL_ID);
        // Both updates use the same id, so the second replaces the first. The manager then holds
        // one notification, showing the text for false.
        notification.updateNotify(true);
        notification.updateNotify(false);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(MyApp.NOTIFICATION_BATTERY_ID);
        // The notification uses a custom RemoteViews layout, so its text is read by inflating
        // contentView rather than from extras.
        View content = shown.contentView.apply(Device.app(), null);
        assertEquals("Auto boost is not active", ((TextView) content.findViewById(R.id.content_text)).getText().toString());
        notification.cancel();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void appsLoaderListsUserAppsSortedByLabel() {
        Device.install("com.b.beta", "beta", Device.NONE);
        Device.install("com.z.zulu", "Zulu", Device.GAME);
        Device.install("com.a.alpha", "Alpha", Device.SERVICE);
        // Phone is installed with the SYSTEM flag, and the expected list leaves it out while
        // including the app's own entry, Game Booster.
        Device.install("com.android.phone", "Phone", Device.SYSTEM);
        List<String> labels = new ArrayList<>();
        for (AppFile app : new AppsAdapterDataLoader(Device.app()).loadInBackground()) {
            labels.add(app.getAppName());
        }
        // beta comes after Zulu, which matches a case-sensitive comparison where every uppercase
        // letter sorts before any lowercase one.
        assertEquals(Arrays.asList("Alpha", "Game Booster", "Zulu", "beta"), labels);
    }

    @Test
    public void packagesInfoFindsAnAppByItsProcessName() {
        Device.install("com.a.alpha", "Alpha", Device.NONE);
        PackagesInfo packagesInfo = new PackagesInfo(Device.app());
        assertEquals("com.a.alpha", packagesInfo.getInfo("com.a.alpha").packageName);
        // A name with a :remote suffix gives null, so a match needs the whole argument to equal a
        // package name. Null input also gives null rather than throwing.
        assertNull(packagesInfo.getInfo("com.a.alpha:remote"));
        assertNull(packagesInfo.getInfo(null));
    }
}
