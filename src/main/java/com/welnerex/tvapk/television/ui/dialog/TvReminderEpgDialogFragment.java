/*
 * Shows a leanback guided step that asks whether to act on a programme reminder passed in the
 * arguments. The title shows the programme, its time and its channel, and the subtitle shows the
 * minutes left until it starts. Choosing yes hands the reminder to the OnCloseReminderListener;
 * choosing no, or yes without arguments, finishes the guided steps. A 30-second timer started in
 * onCreate finishes them if nothing is chosen. onDestroy cancels the timer and deletes the stored
 * reminder when one was read, however the step ended.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidedAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DateUtils;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TvReminderEpgDialogFragment extends BaseDialogGuidedStep {

    public static final String TAG = TvReminderEpgDialogFragment.class.getSimpleName();

    /**
     * Ids that tell the two buttons apart in onGuidedActionClicked.
     */
    private static final int ACTION_EPG_REMINDER_CONFIRM = 1000;
    private static final int ACTION_EPG_REMINDER_CANCEL = 1001;
    public static final String KEY_REMINDER = "key_epg";

    /**
     * With runnableReminder, closes the step after a timeout; the Handler posts to the looper of
     * the thread that creates the fragment.
     */
    private final Handler handlerReminder = new Handler();
    /**
     * A single runnable instance, so removeCallbacks in onDestroy matches the one that was posted.
     */
    private final Runnable runnableReminder = this::finishGuidedStepSupportFragments;

    private ReminderDataEntity reminder;
    private OnCloseReminderListener onCloseReminderListener;

    public void setOnCloseReminderListener(OnCloseReminderListener onCloseReminderListener) {
        this.onCloseReminderListener = onCloseReminderListener;
    }

    public static TvReminderEpgDialogFragment getInstance(ReminderDataEntity reminder) {
        TvReminderEpgDialogFragment tvReminderEpgDialogFragment =  new TvReminderEpgDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_REMINDER, reminder);
        tvReminderEpgDialogFragment.setArguments(args);
        return tvReminderEpgDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Auto-close after 30 s (30,000 ms), unless onDestroy cancels it first.
        handlerReminder.postDelayed(runnableReminder, TimeUnit.SECONDS.toMillis(30));

        if (getArguments() != null) {
            // API 33 added the class-typed getParcelable; older releases use the untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                reminder = getArguments().getParcelable(KEY_REMINDER, ReminderDataEntity.class);
            else
                reminder = getArguments().getParcelable(KEY_REMINDER);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.requestFocus();

        // The channel icon is loaded only when the guidance icon view and the reminder both exist.
        if (getGuidanceStylist() != null && getGuidanceStylist().getIconView() != null && getArguments() != null && reminder != null)
            Glide.with(requireActivity()).load(reminder.getChannel().icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(getGuidanceStylist().getIconView());
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @NonNull
    @Override
    public String getTitle() {
        // Rebuilds the reminder from the arguments and returns an empty title when there are none
        // or the reminder is absent.
        if (getArguments() == null) return "";

        ReminderDataEntity argReminder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            argReminder = getArguments().getParcelable(KEY_REMINDER, ReminderDataEntity.class);
        else
            argReminder = getArguments().getParcelable(KEY_REMINDER);
        if (argReminder != null) {
            // Worked example: a programme from 20:05 to 21:00 on 7 March gives "20:05 - 21:00",
            // then the first three letters of the lowercased day name, then ", 07.03". MONTH is
            // zero-based, hence the +1. The result is "title, time date, channel name".
            Calendar cal = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();
            cal.clear();
            cal.setTimeInMillis(argReminder.getEpg().getStartTimestamp());
            calEnd.clear();
            calEnd.setTimeInMillis(argReminder.getEpg().getEndTimestamp());
            String time = String.format(Locale.getDefault(), "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)) + " - " + String.format(Locale.getDefault(), "%02d:%02d", calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE));
            String date = DateUtils.getDayOfWeek(requireActivity(), cal.get(Calendar.DAY_OF_WEEK)).toLowerCase().substring(0, 3) + ", " + String.format(Locale.getDefault(), "%02d", cal.get(Calendar.DATE)) + "." + String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MONTH) + 1);

            String subtitle = time + " " + date;

            return argReminder.getEpg().title + ", " + subtitle + ", " + argReminder.getChannel().name;
        }

        return "";
    }

    @NonNull
    @Override
    public String getSubtitle() {
        if (getArguments() != null) {
            ReminderDataEntity argReminder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                argReminder = getArguments().getParcelable(KEY_REMINDER, ReminderDataEntity.class);
            else
                argReminder = getArguments().getParcelable(KEY_REMINDER);

            if (argReminder != null) {
                Calendar epgStart = Calendar.getInstance();
                epgStart.setTimeInMillis(argReminder.getEpg().getStartTimestamp());
                // Minutes until the start. toMinutes truncates, so 5 min 59 s shows 5, and a
                // programme that has already started gives a negative number.
                long diff = epgStart.getTimeInMillis() - TimeUtils.getCurrentTimeStamp();
                return getString(R.string.reminder_dialog_epg_subtitle, argReminder.getChannel().name, TimeUnit.MILLISECONDS.toMinutes(diff));
            }
        }

        // Fallback with a blank channel name and 0 minutes when no reminder can be read.
        return getString(R.string.reminder_dialog_epg_subtitle, " ", TimeUnit.MILLISECONDS.toMinutes(0));
    }

    @NonNull
    @Override
    public String getBreadcrumb() {
        return getString(R.string.tv_archive_button_reminder);
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_live_tv);
    }

    @NonNull
    @Override
    public List<GuidedAction> getActionList() {
        // Yes is listed first, then no, each tagged with the id matched in onGuidedActionClicked.
        List<GuidedAction> actions = new ArrayList<>();

        actions.add(new GuidedAction.Builder(requireActivity()).id(ACTION_EPG_REMINDER_CONFIRM).title(getString(R.string.label_yes)).build());
        actions.add(new GuidedAction.Builder(requireActivity()).id(ACTION_EPG_REMINDER_CANCEL).title(getString(R.string.label_no)).build());

        return actions;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);

        // Yes with arguments only notifies the listener and does not finish the steps here; the
        // listener is also called when the reminder read back is null.
        if (action.getId() == ACTION_EPG_REMINDER_CONFIRM) {
            if (getArguments() != null) {
                ReminderDataEntity argReminder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    argReminder = getArguments().getParcelable(KEY_REMINDER, ReminderDataEntity.class);
                else
                    argReminder = getArguments().getParcelable(KEY_REMINDER);

                if (onCloseReminderListener != null) onCloseReminderListener.onCloseReminderDialog(argReminder);
            } else {
                finishGuidedStepSupportFragments();
            }
        } else {
            finishGuidedStepSupportFragments();
        }
    }

    @Override
    public void onDestroy() {
        // Deletes the reminder from preferences whichever button or timeout closed the step, then
        // cancels the timer so it cannot fire after destruction.
        if (getArguments() != null && reminder != null)
            SharedPrefUtils.removeReminder(reminder.getEpg());
        handlerReminder.removeCallbacks(runnableReminder);
        super.onDestroy();
    }

    /**
     * Called with the reminder from the arguments when the user confirms; that value can be null
     * if the bundle did not hold one.
     */
    public interface OnCloseReminderListener {
        void onCloseReminderDialog(ReminderDataEntity reminder);
    }
}
