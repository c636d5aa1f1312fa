/*
 * Application subclass that applies a Mobile Ads request configuration with one test device ID at
 * process start, and holds shared constants for notification IDs, a notification channel and a
 * preference key.
 */
package game.booster.gamebooster.fastgamebooster;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;

public class MyApp extends Application {

    /**
     * Each notification gets its own ID so each can be posted, updated or cancelled on its own.
     */
    public static final int NOTIFICATION_BATTERY_ID = 1000;
    public static final int NOTIFICATION_Ultra_Boost_ID = 1001;
    public static final int NOTIFICATION_High_Boost_ID = 1002;

    public static final String CHANNEL_ID = "notification_channel_id";
    public static final String CHANNEL_NAME = "Auto Start Service Channel";
    public static final String UPDATE_NOTIFICATION_ENABLE = "update_notification_enable";

    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs before any activity, so ad requests made later use this
        // configuration.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("F420B9C6F56C0C3837298D8A73F35E3C")).build());
    }
}
