/*
 * Runs the foreground service behind the boost notification, whose custom view shows whether auto
 * boost is on and, only when it is, a rocket button that opens BoostActivity. onCreate registers
 * the notification channel. Each start command reads the autoBoost extra and calls startForeground
 * with the built notification. Bound clients reach the instance through LocalBinder to rebuild the
 * notification with updateNotification or remove it. The start path and updateNotification both go
 * through buildForegroundNotification, so they produce the same layout under the same id.
 */
package game.booster.gamebooster.fastgamebooster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import game.booster.gamebooster.fastgamebooster.MyApp;
import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.activities.MainActivity;

public class BatteryService extends Service {

    /**
     * Set in onCreate; updateNotification uses it as it is, while cancel fetches the manager
     * again.
     */
    NotificationManager notificationManager;
    public static final String ACTION_SERVICE = "game.booster.gamebooster.fastgamebooster.service.handlers.action.Service";
    /**
     * Returned by onBind, so clients in the same process can cast it to LocalBinder and call this
     * service directly.
     */
    IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
    }

    /**
     * Channels exist only from Android 8, so older versions skip this and rely on the builder's
     * priority and defaults. A channel's sound, vibration and lights cannot change once that id
     * exists, so whichever service sharing MyApp.CHANNEL_ID creates it first fixes them; this one
     * asks for no sound and a zero-length vibration pattern.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel channel = new NotificationChannel(MyApp.CHANNEL_ID, MyApp.CHANNEL_NAME, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            channel.setVibrationPattern(new long[]{0L});
            channel.enableVibration(true);
            channel.enableLights(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

    }

    /**
     * stopForeground(true) comes first because NotificationManager.cancel leaves a notification
     * alone while a foreground service owns it; the service leaves the foreground state whatever
     * id is passed. Any exception is swallowed, so the caller cannot tell whether this worked.
     */
    public void cancelNotification(int id) {
        try {
            NotificationManager nm =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            stopForeground(true);
            nm.cancel(id);
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra counts as true, so a plain start shows the active text and the rocket
        // button.
        boolean selected = intent.getBooleanExtra("autoBoost",true);
        Notification notification = buildForegroundNotification(selected).build();
        // Each start posts a rebuilt notification under the same id and replaces the previous one,
        // so a later start with a different flag changes the text in place.
        startForeground(MyApp.NOTIFICATION_BATTERY_ID, notification);
        // The system does not restart this service after killing it, so no restart delivers a null
        // intent to the read above.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Returns the builder unbuilt so that onStartCommand and updateNotification can each call
     * build on it.
     */
    public NotificationCompat.Builder buildForegroundNotification(boolean selected) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_SERVICE);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Intent boost = new Intent(this, BoostActivity.class);
        boost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boost.setAction("Boost");
        PendingIntent boostPendingIntent = PendingIntent.getActivity(this, 0, boost, 0);

        RemoteViews builtRemoteText = new RemoteViews(getPackageName(), R.layout.custom_boost_notification);

        builtRemoteText.setOnClickPendingIntent(R.id.notification_rocket_boost,
                boostPendingIntent);
        // For example, selected false sets the inactive text and hides the rocket with GONE, so
        // the view offers no boost button.
        if (selected) {
            builtRemoteText.setTextViewText(R.id.content_text, getString(R.string.auto_boost_active));
            builtRemoteText.setViewVisibility(R.id.notification_rocket_boost,View.VISIBLE);
        } else {
            builtRemoteText.setTextViewText(R.id.content_text, getString(R.string.auto_boost_not_active));
            builtRemoteText.setViewVisibility(R.id.notification_rocket_boost,View.GONE);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, MyApp.CHANNEL_ID);

        builder.setSmallIcon(R.drawable.ic_notification_gamebooster);
        builder.setContentIntent(mainPendingIntent);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        // A fixed timestamp of 0 keeps the when value identical across rebuilds.
        builder.setWhen(0);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setVibrate(new long[]{0L});
        builder.setCustomContentView(builtRemoteText);

        return builder;
    }

    /**
     * Posts under the foreground id, so the shown notification changes without another
     * startForeground call; it needs onCreate to have set notificationManager.
     */
    public void updateNotification(boolean selected) {
        Notification mNotification = buildForegroundNotification(selected).build();
        notificationManager.notify(MyApp.NOTIFICATION_BATTERY_ID, mNotification);
    }


    /**
     * Usable only by clients in the same process, since it hands back the service object itself.
     */
    public class LocalBinder extends Binder {
        public BatteryService getBatteryServiceInstance() {
            return BatteryService.this;
        }
    }

    /**
     * Unlike cancelNotification, this does not call stopForeground, so the notification stays
     * while the service is still in the foreground.
     */
    public void cancel() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(MyApp.NOTIFICATION_BATTERY_ID);
    }

    /**
     * Returning false means onRebind is not called when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }
}
