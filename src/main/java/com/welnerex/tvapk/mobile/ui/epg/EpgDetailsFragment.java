/*
 * Shows the details of one programme guide entry for a channel: its date, time range, duration,
 * live badge, progress bar, genre, description, channel logo and a reminder toggle. getInstance
 * packs the entry and the channel into the arguments, and onCreate unpacks them. getRootView
 * inflates the binding, and onViewCreated then calls setupUI to fill it. The view-touching code in
 * setupUI, setReminderData and onClickedReminder runs only when the stored theme code matches
 * OCEAN_BLUE and not STB_EXTREME. Reminder state is kept in SharedPrefUtils, and the button label
 * reflects whether this entry is already saved there.
 */
package com.welnerex.tvapk.mobile.ui.epg;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentEpgDetailsOceanBinding;
import com.welnerex.tvapk.television.ui.tv_archive.TvSchemeFragment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class EpgDetailsFragment extends BaseFragment {

    public static final String TAG = EpgDetailsFragment.class.getSimpleName();

    /**
     * Bundle keys that getInstance writes and onCreate reads back, so the two must stay identical.
     */
    private static final String KEY_EPG = "key_epg";
    private static final String KEY_CHANNEL = "key_channel";

    private EpgDataEntity epg;
    private ChannelDataEntity channel;
    private FragmentEpgDetailsOceanBinding bindingOcean;

    /**
     * The entry and channel go into the arguments Bundle rather than fields, so Android restores
     * them when it recreates the fragment.
     */
    public static EpgDetailsFragment getInstance(EpgDataEntity epg, ChannelDataEntity channel) {
        EpgDetailsFragment fragment = new EpgDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_EPG, epg);
        args.putParcelable(KEY_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // On API 33 and above the class-typed getParcelable overload is used, and older
            // releases use the untyped call. If no arguments were set, both fields stay null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                epg = getArguments().getParcelable(KEY_EPG, EpgDataEntity.class);
                channel = getArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            } else {
                epg = getArguments().getParcelable(KEY_EPG);
                channel = getArguments().getParcelable(KEY_CHANNEL);
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.getRoot().requestFocus();

            bindingOcean.buttonBack.setOnClickListener(v -> {
                getParentFragmentManager().popBackStack();
            });

            bindingOcean.buttonReminder.setOnClickListener(v -> {
                onClickedReminder();
            });

            // Past and current programmes never show the reminder button. For future ones,
            // setReminderData may still hide it.
            if (!epg.isFuture()) {
                bindingOcean.buttonReminder.setVisibility(View.GONE);
            } else {
                setReminderData();
            }


            // Both calendars use the device's default time zone. The date is taken from the start
            // time only, so a programme from 23:30 to 00:45 shows the start day and "23:30 -
            // 00:45".
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTimeInMillis(epg.getStartTimestamp());
            Calendar calendarStop = Calendar.getInstance();
            calendarStop.setTimeInMillis(epg.getEndTimestamp());

            String year = String.valueOf(calendarStart.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based
            String month = String.format("%02d", calendarStart.get(Calendar.MONTH) + 1);
            String day = String.format("%02d", calendarStart.get(Calendar.DAY_OF_MONTH));
            String hour = String.format("%02d", calendarStart.get(Calendar.HOUR_OF_DAY));
            String minute = String.format("%02d", calendarStart.get(Calendar.MINUTE));
            String hourEnd = String.format("%02d", calendarStop.get(Calendar.HOUR_OF_DAY));
            String minuteEnd = String.format("%02d", calendarStop.get(Calendar.MINUTE));

            String dateString = year + "-" + month + "-" + day;
            String timeString = hour + ":" + minute + " - " + hourEnd + ":" + minuteEnd;

            bindingOcean.textDate.setText(dateString);
            bindingOcean.textTime.setText(timeString);

            bindingOcean.imageLive.setVisibility(epg.isCurrent() ? View.VISIBLE : View.GONE);

            // toMinutes truncates, so a programme lasting 44 minutes 59 seconds is shown as 44
            // minutes.
            long durationMillis = epg.getEndTimestamp() - epg.getStartTimestamp();
            String duration = TimeUnit.MILLISECONDS.toMinutes(durationMillis) + " " + getString(R.string.label_min);
            bindingOcean.textDuration.setText(duration);

            Glide.with(requireActivity()).load(channel.icon).into(bindingOcean.imageLogoChannel);
            bindingOcean.textTitle.setText(epg.title);

            // Text before the first dot becomes the lowercased genre. For "Drama. A long story."
            // the dot is at index 5, giving genre "drama" and description "A long story", since
            // the slice starts two past the dot and drops the final character. For "Drama." the
            // start would be 7, which is past the length of 6, so it falls back to 0 and yields
            // "Drama". A leading dot (index 0) or no dot at all uses the else branch.
            int index = epg.description.indexOf(".");
            if (index > 0) {
                String genre = epg.description.substring(0, index).toLowerCase();
                String description = epg.description.substring((index + 2 < epg.description.length()) ? index + 2 : 0, epg.description.length() - 1);
                bindingOcean.textGenre.setText(genre);
                bindingOcean.textDesc.setText(description);
            } else {
                bindingOcean.textGenre.setText("");
                bindingOcean.textDesc.setText(epg.description);
            }

            if (epg.isCurrent()) {
                bindingOcean.epgProgress.setVisibility(View.VISIBLE);
                // Both values are clamped to zero. Zero duration is handled separately to avoid
                // dividing by it. For a 60-minute programme viewed 15 minutes in, pos is 15 min,
                // dur is 60 min and progress is 100*15/60 = 25.
                long pos = Math.max(TimeUtils.getCurrentTimeStamp() - epg.getStartTimestamp(), 0);
                long dur = Math.max(epg.getEndTimestamp() - epg.getStartTimestamp(), 0);
                if (dur == 0) {
                    bindingOcean.epgProgress.setProgress(0);
                } else {
                    bindingOcean.epgProgress.setProgress((int) (100 * pos / dur));
                }
            } else {
                bindingOcean.epgProgress.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Chooses the label from whether a reminder is already stored. Visibility is decided by
     * TvSchemeFragment.isAllowedToAddReminder.
     */
    private void setReminderData() {
        String buttonReminderTitle;
        if (SharedPrefUtils.isEpgReminderAdded(epg)) {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);
        } else {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);
        }
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonReminder.setVisibility(TvSchemeFragment.isAllowedToAddReminder(epg) ? View.VISIBLE : View.GONE);
            bindingOcean.buttonReminder.setText(buttonReminderTitle);
        }

    }

    /**
     * Toggles the reminder and sets the label to the opposite action. Adding stores both channel
     * and entry and then starts the notification service. The cast requires the host activity to
     * be an EpgActivity.
     */
    private void onClickedReminder() {
        String buttonReminderTitle;
        if (SharedPrefUtils.isEpgReminderAdded(epg)) {
            SharedPrefUtils.removeReminder(epg);
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);
        } else {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);
            SharedPrefUtils.setReminderEpgData(channel, epg);
            ((EpgActivity) requireActivity()).startNotificationService();
        }
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonReminder.setText(buttonReminderTitle);
        }

    }

    /**
     * Always inflates the same ocean layout, and all three theme branches return its root.
     * bindingOcean is assigned only here, so setupUI relies on this method having run before it.
     */
    @Override
    protected View getRootView() {
        bindingOcean = FragmentEpgDetailsOceanBinding.inflate(getLayoutInflater());


        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }


    }

}
