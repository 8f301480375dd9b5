/*
 * Schedules saved EPG reminders on the main thread. Each saved reminder whose alert time, five
 * minutes before its programme start, is still ahead is posted to one shared Handler with a delay.
 * Reminders whose alert time has passed are pruned from preferences instead. Because that single
 * Handler holds every pending reminder, both a new scheduling call and dispose start by clearing
 * it.
 */
package com.welnerex.data.mvp.reminder;

import android.os.Handler;
import android.os.Looper;

import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderModel implements Reminder.Model {

    /**
     * Bound to the main looper, so reminder callbacks run on the UI thread and reach the listener
     * there without extra synchronisation.
     */
    private final Handler handlerEpgReminder;

    public ReminderModel() {
        handlerEpgReminder = new Handler(Looper.getMainLooper());
    }

    @Override
    public void getEpgReminders(OnEpgReminderListener onEpgReminderListener) {
        // Drops every pending reminder first, so calling this again reschedules the saved list
        // instead of posting duplicates next to the old ones.
        handlerEpgReminder.removeCallbacksAndMessages(null);

        List<ReminderDataEntity> reminderList = SharedPrefUtils.getReminderEpgDataList();
        List<ReminderDataEntity> deleteList = new ArrayList<>();

        for (int i = 0; i < reminderList.size(); i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(reminderList.get(i).getEpg().getStartTimestamp());
            // Remind five minutes before the programme starts
            calendar.add(Calendar.MINUTE, -5);

            // Delay until the alert. For example, a 20:00 start with the clock at 19:50 gives an
            // alert at 19:55, so 300000 ms.
            long remindMillis = calendar.getTimeInMillis() - TimeUtils.getCurrentTimeStamp();

            // Zero or negative means the alert time has already passed, for example at 19:57 for a
            // 20:00 start. Such reminders are collected for removal and never fire.
            if (remindMillis > 0) {
                EpgReminderRunnable epgReminderRunnable = new EpgReminderRunnable(reminderList.get(i));
                epgReminderRunnable.setOnEpgReminderListener(onEpgReminderListener);
                handlerEpgReminder.postDelayed(epgReminderRunnable, remindMillis);
            } else {
                deleteList.add(reminderList.get(i));
            }
        }

        // Preferences are rewritten only when something expired, and then with just the surviving
        // reminders.
        if (!deleteList.isEmpty()) {
            reminderList.removeAll(deleteList);
            SharedPrefUtils.setReminderEpgList(reminderList);
        }
    }

    @Override
    public void dispose() {
        handlerEpgReminder.removeCallbacksAndMessages(null);
    }

    /**
     * Static, so it holds no reference to the model. It carries one reminder and the listener that
     * getEpgReminders sets before posting it.
     */
    private static class EpgReminderRunnable implements Runnable {
        ReminderDataEntity reminder;
        OnEpgReminderListener onEpgReminderListener;

        EpgReminderRunnable(ReminderDataEntity reminder) {
            this.reminder = reminder;
        }

        public void setOnEpgReminderListener(OnEpgReminderListener onEpgReminderListener) {
            this.onEpgReminderListener = onEpgReminderListener;
        }

        @Override
        public void run() {
            onEpgReminderListener.onReminderEpgLoaded(reminder);
        }
    }
}
