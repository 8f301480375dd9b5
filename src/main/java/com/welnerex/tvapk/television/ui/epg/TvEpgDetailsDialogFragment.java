/*
 * Shows one program's details for a channel in a full-screen dialog: date, time range, duration,
 * live badge and progress, channel logo, title, genre, description and a reminder toggle.
 * getInstance puts both entities into the arguments, and onCreate reads them back. Only the
 * OCEAN_BLUE theme fills and wires the views; other themes show the layout as inflated. The
 * reminder button changes the stored reminders in SharedPrefUtils, then asks the hosting
 * TvEpgActivity to refetch them.
 */
package com.welnerex.tvapk.television.ui.epg;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentDialogDetailsEpgOceanBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.tv_archive.TvSchemeFragment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TvEpgDetailsDialogFragment extends BaseDialog {

    public static final String TAG = TvEpgDetailsDialogFragment.class.getSimpleName();

    private static final String KEY_EPG = "key_epg";
    private static final String KEY_CHANNEL = "key_channel";

    private EpgDataEntity epg;
    private ChannelDataEntity channel;
    private TvFragmentDialogDetailsEpgOceanBinding bindingOcean;

    /**
     * Needed class methods
     */
    public TvEpgDetailsDialogFragment() {

    }

    /**
     * Use this factory rather than the bare constructor: epg and channel come only from these
     * arguments, and onViewCreated reads both without null checks.
     */
    public static TvEpgDetailsDialogFragment getInstance(EpgDataEntity epgDataEntity, ChannelDataEntity channel) {
        TvEpgDetailsDialogFragment detailsDialogFragment = new TvEpgDetailsDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_EPG, epgDataEntity);
        bundle.putParcelable(KEY_CHANNEL, channel);

        detailsDialogFragment.setArguments(bundle);
        return detailsDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        if (getArguments() != null) {

            if(Build.VERSION.SDK_INT>=33) {
                epg = getArguments().getParcelable(KEY_EPG, EpgDataEntity.class);
                channel = getArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);

            }else {
                epg = getArguments().getParcelable(KEY_EPG);
                channel = getArguments().getParcelable(KEY_CHANNEL);

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every theme branch returns the same ocean root.
        bindingOcean = TvFragmentDialogDetailsEpgOceanBinding.inflate(inflater);

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            bindingOcean.buttonBack.setOnClickListener(v -> dismiss());

            bindingOcean.buttonReminder.setOnClickListener(v -> onClickedReminder());

            // The label offers removal when a reminder for this program is already stored,
            // otherwise addition; TvSchemeFragment.isAllowedToAddReminder decides whether the
            // button is shown at all.
            String buttonReminderTitle = "";
            if (SharedPrefUtils.isEpgReminderAdded(epg))
                buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);

            else buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);

            bindingOcean.buttonReminder.setText(buttonReminderTitle);
            bindingOcean.buttonReminder.setVisibility(TvSchemeFragment.isAllowedToAddReminder(epg) ? View.VISIBLE : View.GONE);

            // Timestamps are milliseconds, read in the device's default time zone.
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTimeInMillis(epg.getStartTimestamp());

            Calendar calendarStop = Calendar.getInstance();
            calendarStop.setTimeInMillis(epg.getEndTimestamp());

            String year = String.valueOf(calendarStart.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based
            String month = String.format("%02d", calendarStart.get(Calendar.MONTH) + 1);
            String day = String.format("%02d", calendarStart.get(Calendar.DAY_OF_MONTH));
            String hour = String.format("%02d", calendarStart.get(Calendar.HOUR_OF_DAY));
            String min = String.format("%02d", calendarStart.get(Calendar.MINUTE));
            String hourEnd = String.format("%02d", calendarStop.get(Calendar.HOUR_OF_DAY));
            String minEnd = String.format("%02d", calendarStop.get(Calendar.MINUTE));

            // Gives zero-padded dates and ranges. For example, a start at 9:05 and an end at 10:30
            // give the time text "09:05 - 10:30", and a MONTH of 2 gives "03".
            String date = year + "-" + month + "-" + day;
            String time = hour + ":" + min + " - " + hourEnd + ":" + minEnd;

            bindingOcean.textDate.setText(date);
            bindingOcean.textTime.setText(time);
            bindingOcean.imageLive.setVisibility(epg.isCurrent() ? View.VISIBLE : View.GONE);

            // toMinutes truncates, so 90 minutes 30 seconds shows as 90 followed by the minutes
            // label.
            long durationMs = epg.getEndTimestamp() - epg.getStartTimestamp();
            String duration = TimeUnit.MILLISECONDS.toMinutes(durationMs) + " " + getString(R.string.label_min);

            bindingOcean.textDuration.setText(duration);
            Glide
                    .with(requireActivity())
                    .load(channel.icon)
                    .into(bindingOcean.imageLogoChannel);
            bindingOcean.textTitle.setText(epg.title);

            // The text before the first period is taken as the genre. For "Drama. A story." the
            // index is 5, so the genre is "drama" and the description is substring(7, 14), "A
            // story", which drops the last character. A description that starts with a period, or
            // has none, goes to the else branch whole.
            int index = epg.description.indexOf(".");

            if (index > 0) {
                String type = epg.description.substring(0, index).toLowerCase();
                // If no character follows ". ", the description starts at 0 instead, so it holds
                // the whole text minus its last character.
                String desc = epg.description.substring(index + 2 < epg.description.length() ? index + 2 : 0, epg.description.length() - 1);

                bindingOcean.textGenre.setText(type);
                bindingOcean.textDesc.setText(desc);
            } else {
                bindingOcean.textGenre.setText("");
                bindingOcean.textDesc.setText(epg.description);
            }

            if (epg.isCurrent()) {
                bindingOcean.epgProgress.setVisibility(View.VISIBLE);
                // Percent elapsed, with negative values clamped to 0. For example, 30 minutes into
                // a 60-minute program gives 50; a zero duration sets 0 instead of dividing.
                long pos = Math.max(TimeUtils.getCurrentTimeStamp() - epg.getStartTimestamp(), 0);
                long dur = Math.max(epg.getEndTimestamp() - epg.getStartTimestamp(), 0);

                if (dur == 0) {
                    bindingOcean.epgProgress.setProgress(0);
                } else bindingOcean.epgProgress.setProgress((int) ((pos * 100) / dur));

            } else {
                bindingOcean.epgProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the stored reminder and sets the button to offer the opposite action next.
     */
    private void onClickedReminder() {

        String buttonReminderTitle = "";

        if (SharedPrefUtils.isEpgReminderAdded(epg)) {
            SharedPrefUtils.removeReminder(epg);
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);

        } else {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);
            SharedPrefUtils.setReminderEpgData(channel, epg);
        }
        // The list is stored before the activity refetches, so the refetch drops a removed
        // reminder's callback and schedules an added one. The cast requires TvEpgActivity as the host.
        ((TvEpgActivity) requireActivity()).fetchEpgReminders();

        // Only the ocean layout's button label is updated.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonReminder.setText(buttonReminderTitle);
        }
    }
}
