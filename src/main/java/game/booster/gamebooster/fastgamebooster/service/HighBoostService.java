/*
 * Shows a high-mode notification with a Stop action and keeps it on screen after the service
 * leaves the foreground state. onStartCommand posts the notification through startForeground when
 * the service is started without an action or restarted by the system. When the Stop action sends
 * ACTION_DISMISS back to this service, it cancels the notification and stops the service. Every
 * call detaches the notification. Because START_STICKY is returned, a restart after the process is
 * killed posts the notification again.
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

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import game.booster.gamebooster.fastgamebooster.MyApp;
import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.activities.MainActivity;

/**
 * Its foreground notification, updateNotification and cancel all use id 1002.
 */
public class HighBoostService extends Service {

    /**
     * Set in onCreate and overwritten by cancel, which fetches the manager again.
     */
    NotificationManager notificationManager;
    /**
     * Same string as UltraBoostService.ACTION_DISMISS; the explicit class in the dismiss intent
     * decides which service receives it.
     */
    public static final String ACTION_DISMISS = "game.booster.gamebooster.fastgamebooster.service.handlers.action.DISMISS";
    IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
    }

    /**
     * Sets no sound or vibration pattern, so the shared channel gets default sound and vibration
     * only if this service creates it first; otherwise the earlier creator's settings stay.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel channel = new NotificationChannel(MyApp.CHANNEL_ID, MyApp.CHANNEL_NAME, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            channel.enableVibration(true);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }

    }

    /**
     * Same order as BatteryService: leave the foreground state first, then cancel the id,
     * swallowing any failure.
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
        // A sticky restart delivers a null intent
        if (intent != null && intent.getAction() != null) {
            // Any other non-null action posts nothing and reaches only the stopForeground call
            // below.
            if (intent.getAction().equals(ACTION_DISMISS)) {
                // The notification is detached below, so stopping alone would leave it on screen.
                cancel();
                stopSelf();
            }
        } else {
            // Reached for a start without an action and for a sticky restart; for example, a
            // process kill followed by a restart brings the notification back under the same id.
            Notification notification = buildForegroundNotification().build();
            startForeground(MyApp.NOTIFICATION_High_Boost_ID, notification);
        }
        // Runs on every path. The service leaves the foreground state at once, but a shown
        // notification stays on screen until Stop cancels it.
        stopForeground(false);
        // Asks the system to recreate the service after it is killed, which leads into the posting
        // path above.
        return START_STICKY;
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
        return null;
    }

    public NotificationCompat.Builder buildForegroundNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("MainActivity");
        // Tapping the body opens MainActivity; this and the boost intent share request code 0 but
        // differ by class and action, so neither PendingIntent overwrites the other.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Intent boost = new Intent(this, BoostActivity.class);
        boost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boost.setAction("Boost");
        PendingIntent boostPendingIntent = PendingIntent.getActivity(this, 0, boost, 0);

        Intent dismiss = new Intent(this, HighBoostService.class);
        dismiss.setAction(ACTION_DISMISS);
        // Request code 2 is also used by UltraBoostService, but the intents name different
        // classes, so the PendingIntents stay separate; tapping Stop delivers ACTION_DISMISS to
        // onStartCommand.
        PendingIntent dismissPendingIntent = PendingIntent.getService(this, 2, dismiss, 0);
        NotificationCompat.Action dismissAction = new NotificationCompat.Action.Builder(
                null, "Stop", dismissPendingIntent).build();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, MyApp.CHANNEL_ID);

        builder.setContentTitle(getString(R.string.game_booster_active));
        builder.setContentText(getString(R.string.high_mode));
        builder.setWhen(System.currentTimeMillis());
        // The later setPriority(PRIORITY_HIGH) call replaces this value, so 1000 is not what the
        // built notification carries.
        builder.setPriority(1000);
        // Tapping the body removes the notification, but the service keeps running.
        builder.setAutoCancel(true);

        builder.setSmallIcon(R.drawable.ic_notification_gamebooster);
        builder.setContentIntent(mainPendingIntent);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.addAction(dismissAction);

        return builder;
    }

    /**
     * Posts under 1002, the foreground notification's id, so it replaces that notification.
     */
    public void updateNotification() {
        // Needs onCreate to have set notificationManager; each rebuild moves the timestamp from
        // setWhen to the current time.
        Notification mNotification = buildForegroundNotification().build();
        notificationManager.notify(MyApp.NOTIFICATION_High_Boost_ID, mNotification);
    }


    public class LocalBinder extends Binder {
        public HighBoostService getHighBoostServiceInstance() {
            return HighBoostService.this;
        }
    }

    /**
     * Removes the notification without stopping the service; it is called after an earlier
     * onStartCommand has already detached the notification with stopForeground(false).
     */
    public void cancel() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(MyApp.NOTIFICATION_High_Boost_ID);
    }

    /**
     * Returning false means onRebind is not called; onBind returns null, so binding clients get no
     * interface.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }
}
