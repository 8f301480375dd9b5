/*
 * Contract for scheduled EPG reminders: the presenter asks the model to schedule the saved
 * reminders, the model reports each one through its listener when it fires, and the presenter
 * hands it to the view.
 */
package com.welnerex.data.mvp.reminder;

import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.mvp.base.Mvp;

public interface Reminder {
    interface View extends Mvp.View {
        void showEpgReminder(ReminderDataEntity reminder);
    }

    interface Presenter extends Mvp.Presenter<View> {

        void fetchEpgReminders();
    }

    interface Model extends Mvp.Model {
        void getEpgReminders(OnEpgReminderListener onEpgReminderListener);

        /**
         * Called once per fired reminder, not once per batch, so a view may get several calls over
         * time.
         */
        interface OnEpgReminderListener {
            void onReminderEpgLoaded(ReminderDataEntity reminder);
        }
    }
}
