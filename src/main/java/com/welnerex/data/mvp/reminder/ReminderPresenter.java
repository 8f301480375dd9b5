/*
 * Bridges reminder scheduling to the view. Fetching hands the presenter itself to the model as the
 * listener, and each fired reminder is forwarded only while a view is attached.
 */
package com.welnerex.data.mvp.reminder;

import com.welnerex.data.entity.ReminderDataEntity;

public class ReminderPresenter implements Reminder.Presenter, Reminder.Model.OnEpgReminderListener {

    private final Reminder.Model reminderModel;
    private Reminder.View view;

    public ReminderPresenter(Reminder.View view) {
        this.view = view;
        this.reminderModel = new ReminderModel();
    }

    @Override
    public void onResume(Reminder.View view) {
        this.view = view;
    }

    @Override
    public void fetchEpgReminders() {
        reminderModel.getEpgReminders(this);
    }

    @Override
    public void onReminderEpgLoaded(ReminderDataEntity reminder) {
        // Reminders can fire after dispose or before a view is re-attached; with a null view they
        // are simply dropped.
        if (view != null) {
            view.showEpgReminder(reminder);
        }
    }

    @Override
    public void dispose() {
        reminderModel.dispose();
        view = null;
    }
}
