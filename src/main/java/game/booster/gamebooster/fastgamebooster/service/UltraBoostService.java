/*
 * Shows an ultra-mode notification with a Stop action that cancels it and stops the service. A
 * start command without an action posts it through startForeground, and one carrying
 * ACTION_DISMISS cancels it and calls stopSelf. Every call ends by leaving the foreground state
 * while the notification stays on screen. START_NOT_STICKY means the system does not bring the
 * service back after killing it. The start path and updateNotification both go through
 * buildForegroundNotification.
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
 * Its foreground notification, updateNotification and cancel all use id 1001.
 */
public class UltraBoostService extends Service {

    NotificationManager notificationManager;
    /**
     * Identical to HighBoostService.ACTION_DISMISS; only the explicit target class in the dismiss
     * intent routes it here.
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
     * Uses the same channel id as the other services and sets no sound or vibration pattern; if
     * another service created the channel first, that service's settings stay.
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
     * Leaves the foreground state before cancelling, since a notification owned by a foreground
     * service is not cancelled; any exception is swallowed.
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
        // A non-null action other than ACTION_DISMISS does nothing but the stopForeground call
        // below.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_DISMISS)) {
                // The notification is detached below, so stopping alone would leave it on screen.
                cancel();
                stopSelf();
            }
        } else {
            Notification notification = buildForegroundNotification().build();
            // A start with no action, such as a plain start of this service, lands here and posts
            // the notification.
            startForeground(MyApp.NOTIFICATION_Ultra_Boost_ID, notification);
        }
        // Runs on every path, so the service leaves the foreground state at once while a shown
        // notification stays until Stop cancels it.
        stopForeground(false);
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
        return null;
    }

    public NotificationCompat.Builder buildForegroundNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("MainActivity");
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Intent boost = new Intent(this, BoostActivity.class);
        boost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boost.setAction("Boost");
        PendingIntent boostPendingIntent = PendingIntent.getActivity(this, 0, boost, 0);

        Intent dismiss = new Intent(this, UltraBoostService.class);
        dismiss.setAction(ACTION_DISMISS);
        // Request code 2 matches HighBoostService's, but the different target class keeps the two
        // PendingIntents apart.
        PendingIntent dismissPendingIntent = PendingIntent.getService(this, 2, dismiss, 0);
        NotificationCompat.Action dismissAction = new NotificationCompat.Action.Builder(
                null, "Stop", dismissPendingIntent).build();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, MyApp.CHANNEL_ID);

        builder.setContentTitle(getString(R.string.game_booster_active));
        builder.setContentText(getString(R.string.ultra_mode));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(""));
        builder.setWhen(System.currentTimeMillis());

        // DEFAULT_ALL requests the default sound, vibration and lights before Android 8; from
        // Android 8 the channel decides them.
        builder.setDefaults(Notification.DEFAULT_ALL);

        builder.setSmallIcon(R.drawable.ic_notification_gamebooster);
        builder.setContentIntent(mainPendingIntent);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // A tap on the body opens MainActivity without removing the notification; the Stop action
        // or cancel removes it.
        builder.setAutoCancel(false);
        builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.addAction(dismissAction);

        return builder;
    }

    /**
     * Rebuilds with a fresh timestamp and replaces the shown notification under the same id; needs
     * onCreate to have run.
     */
    public void updateNotification() {
        Notification mNotification = buildForegroundNotification().build();
        notificationManager.notify(MyApp.NOTIFICATION_Ultra_Boost_ID, mNotification);
    }


    public class LocalBinder extends Binder {
        public UltraBoostService getUltraBoostService() {
            return UltraBoostService.this;
        }
    }

    /**
     * Clears the notification without stopping the service; the dismiss path calls stopSelf
     * separately.
     */
    public void cancel() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(MyApp.NOTIFICATION_Ultra_Boost_ID);
    }

    /**
     * Returning false means onRebind is not called when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }
}
