/*
 * Posts or removes the custom boost notification under MyApp.NOTIFICATION_BATTERY_ID from outside
 * a service, through one shared instance that getInstance returns. Each updateNotify call rebuilds
 * the notification from a fresh builder and RemoteViews and picks the status text from its flag.
 * notify then replaces whatever is shown under that id, including the foreground notification
 * BatteryService posts there. cancel removes it by the same id.
 */
package game.booster.gamebooster.fastgamebooster.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import game.booster.gamebooster.fastgamebooster.MyApp;
import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.activities.MainActivity;

public class NotificationBattery extends NotificationCompat.Builder {

    Context mContext;
    /**
     * Created by the first getInstance call and kept for the life of the process, so the context
     * and channel from that first call serve every later caller.
     */
    private static NotificationBattery notificationBattery = null;
    NotificationManager notificationManager;

    public NotificationBattery(@NonNull Context context, @NonNull String channelId) {
        super(context, channelId);
        // Intents, strings and RemoteViews below are built from the application context rather
        // than from the context passed in.
        mContext = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the same instance once it exists; a context passed after the first call is ignored.
     */
    public static NotificationBattery getInstance(@NonNull Context context) {
        if (notificationBattery == null) {
            notificationBattery = new NotificationBattery(context, MyApp.CHANNEL_ID);
        }
        return notificationBattery;
    }

    public void updateNotify(boolean selected) {

        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("MainActivity");
        // Request code 0 is shared with the boost intent below, but the two intents differ in
        // target class and action, so they map to separate PendingIntents.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

        Intent boost = new Intent(mContext, BoostActivity.class);
        boost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boost.setAction("Boost");
        PendingIntent boostPendingIntent = PendingIntent.getActivity(mContext, 0, boost, 0);

        RemoteViews builtRemoteText = new RemoteViews(mContext.getPackageName(), R.layout.custom_boost_notification);

        // Only the rocket view opens BoostActivity; taps elsewhere on the notification use the
        // content intent set below.
        builtRemoteText.setOnClickPendingIntent(R.id.notification_rocket_boost, boostPendingIntent);
        // Unlike BatteryService, this never sets the rocket's visibility, so for either flag it
        // shows as the layout defines it.
        if (selected) {
            builtRemoteText.setTextViewText(R.id.content_text, mContext.getString(R.string.auto_boost_active));
        } else {
            builtRemoteText.setTextViewText(R.id.content_text, mContext.getString(R.string.auto_boost_not_active));
        }

        NotificationCompat.Builder notice = new NotificationCompat.Builder(mContext, MyApp.CHANNEL_ID);

        notice.setSmallIcon(R.drawable.ic_notification_gamebooster);
        notice.setContentIntent(mainPendingIntent);
        notice.setPriority(NotificationCompat.PRIORITY_HIGH);
        // DEFAULT_VIBRATE is left out, so the explicit pattern applies; a single 0 entry is a
        // zero-length wait with no vibration after it. From Android 8 the channel's settings
        // decide sound and vibration instead.
        notice.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setVibrate(new long[]{0L});
        notice.setCustomContentView(builtRemoteText);

        Notification mNotification = notice.build();

        notificationManager.notify(MyApp.NOTIFICATION_BATTERY_ID, mNotification);
    }

    public void cancel() {
        notificationManager.cancel(MyApp.NOTIFICATION_BATTERY_ID);
    }

}
