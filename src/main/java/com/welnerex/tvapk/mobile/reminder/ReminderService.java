/*
 * Keeps a foreground status notification up while a one-minute loop re-reads the stored reminders
 * through ReminderPresenter. The presenter calls back into showEpgReminder, which posts the alert
 * and removes that reminder from SharedPrefUtils. The refresh and each shown reminder both check
 * the stored list and stop the service once it is empty. handlerRefresh, shared by the runnable,
 * onStartCommand and onDestroy, is the only thing that keeps the loop alive.
 */
package com.welnerex.tvapk.mobile.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.mobile.ui.channel.ChannelActivity;

import java.util.concurrent.TimeUnit;

/**
 * Foreground service that runs while EPG reminders are stored (BaseActivity.startNotificationService
 * starts it). The reminder presenter calls back five minutes before each programme starts; the
 * service then posts a notification that opens the channel, and forgets the reminder. It stops
 * itself once no reminder is left.
 */
public class ReminderService extends Service implements Reminder.View {

    /**
     * The channel FernApplication creates.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "foreground_reminder_channel_id_fern";
    public static final String KEY_REMINDER = "key_epg";
    /**
     * Fixed id of the ongoing notification that startForeground keeps visible.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 152;
    /**
     * The stored list is read again this often, so a reminder added while the service runs is
     * scheduled too (startNotificationService does not start a running service again).
     */
    private static final long REFRESH_PERIOD = TimeUnit.MINUTES.toMillis(1);

    private ReminderPresenter reminderPresenter;
    /**
     * Main-looper handler that owns the refresh loop. Removing runnableRefresh from it is the only
     * way the loop stops.
     */
    private final Handler handlerRefresh = new Handler(Looper.getMainLooper());
    private final Runnable runnableRefresh = new Runnable() {
        @Override
        public void run() {
            fetchReminders();
            // The runnable reposts itself after each run, giving a fetch about every minute until
            // removeCallbacks cancels it.
            handlerRefresh.postDelayed(this, REFRESH_PERIOD);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service becomes foreground before the presenter is even created, so the status
        // notification is up before any reminder work starts.
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.reminder_notification_background))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true)
                .build();
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        reminderPresenter = new ReminderPresenter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start only reads the list again; the model drops what it had scheduled first.
        handlerRefresh.removeCallbacks(runnableRefresh);
        handlerRefresh.post(runnableRefresh);
        // START_STICKY asks the system to recreate the service after it is killed. A null intent
        // on that restart does no harm, because this method never reads the intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handlerRefresh.removeCallbacks(runnableRefresh);
        // The loop is stopped before the presenter is released, so no refresh can reach a disposed
        // presenter.
        reminderPresenter.dispose();
        super.onDestroy();
    }

    private void fetchReminders() {
        // Past reminders are dropped by the model, so an empty list after the fetch means nothing
        // is left to wait for.
        reminderPresenter.fetchEpgReminders();
        if (SharedPrefUtils.getReminderEpgDataList().isEmpty()) {
            // stopSelf leads to onDestroy, which stops the loop and disposes the presenter.
            stopSelf();
        }
    }

    @Override
    public void showEpgReminder(ReminderDataEntity reminder) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id of the programme tells the notifications apart, and the request code keeps each
        // one's extra from replacing another's.
        int notificationId = (int) reminder.getEpg().id;
        // Truncated to whole minutes: a start 299,999 ms away reads 4, and one exactly 300,000 ms
        // away reads 5.
        long minutesToStart = TimeUnit.MILLISECONDS.toMinutes(reminder.getEpg().getStartTimestamp() - TimeUtils.getCurrentTimeStamp());

        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSubText(getString(R.string.reminder_notification_title))
                .setContentTitle(reminder.getEpg().title)
                .setContentText(getString(R.string.reminder_dialog_epg_subtitle, reminder.getChannel().name, minutesToStart))
                .setContentIntent(getChannelIntent(reminder, notificationId))
                .setAutoCancel(true)
                .build();
        manager.notify(notificationId, notification);

        // Removing the reminder after notifying means the stored list no longer holds it, so the
        // emptiness check below can end the service.
        SharedPrefUtils.removeReminder(reminder.getEpg());
        if (SharedPrefUtils.getReminderEpgDataList().isEmpty()) {
            stopSelf();
        }
    }

    /**
     * Opens the channel screen, which plays the reminder's channel when it finds the Parcelable
     * under "key_epg".
     */
    private PendingIntent getChannelIntent(ReminderDataEntity reminder, int requestCode) {
        Intent intent = new Intent(this, ChannelActivity.class);
        intent.putExtra(KEY_REMINDER, reminder);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extra when a PendingIntent with the same request code
        // already exists. FLAG_IMMUTABLE exists from API 23, and recent releases require an
        // explicit mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(this, requestCode, intent, flags);
    }

    /**
     * A service has no screen for progress or errors, so these view callbacks do nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {

    }
}
