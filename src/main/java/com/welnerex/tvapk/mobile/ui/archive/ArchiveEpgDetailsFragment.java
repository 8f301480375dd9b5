/*
 * Shows one programme of a channel: its start time and date, title, type and description. It also
 * offers either a play button for past programmes or a reminder toggle for current and future
 * ones. getInstance packs the channel and programme into the fragment arguments, onCreate unpacks
 * them, and onViewCreated fills the view through setupUI. Playback is handed to
 * ArchiveActivity.openPlayerTvArchive. Reminders are stored through SharedPrefUtils, and the
 * activity's notification service is started when one is added.
 */
package com.welnerex.tvapk.mobile.ui.archive;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentArchivaEpgDetailsOceanBinding;
import com.welnerex.tvapk.television.ui.tv_archive.TvSchemeFragment;

import java.util.Calendar;

public class ArchiveEpgDetailsFragment extends BaseFragment {
   public static final String TAG = ArchiveEpgDetailsFragment.class.getSimpleName();
   private static final String KEY_EPG = "key_epg";
   private static final String KEY_CHANNEL = "key_channel";

   public FragmentArchivaEpgDetailsOceanBinding bindingOcean;
   private ChannelDataEntity channelDataEntity;
   private EpgDataEntity epgEntity;

   /**
    * The data goes into arguments rather than fields so it survives when the system recreates the
    * fragment.
    */
   public static ArchiveEpgDetailsFragment getInstance(ChannelDataEntity channelDataEntity, EpgDataEntity epgDataEntity) {
      ArchiveEpgDetailsFragment archiveEpgDetailsFragment = new ArchiveEpgDetailsFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable(KEY_CHANNEL, channelDataEntity);
      bundle.putParcelable(KEY_EPG, epgDataEntity);
      archiveEpgDetailsFragment.setArguments(bundle);

      return archiveEpgDetailsFragment;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      if (getArguments() != null) {
         // API 33 and later use the typed getParcelable overload; older releases use the untyped
         // one.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            channelDataEntity = getArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            epgEntity = getArguments().getParcelable(KEY_EPG, EpgDataEntity.class);
         } else {
            channelDataEntity = getArguments().getParcelable(KEY_CHANNEL);
            epgEntity = getArguments().getParcelable(KEY_EPG);
         }
      }
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      setupUI();
   }

   /**
    * The header and texts are filled before the buttons are wired. Everything visible happens only
    * under OCEAN_BLUE, and all of it needs epgEntity to be present.
    */
   @Override
   protected void setupUI() {
      setHeader();

      setContentFragment();

      if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

            bindingOcean.buttonPlay.setOnClickListener(view -> ((ArchiveActivity) requireActivity()).openPlayerTvArchive(epgEntity, channelDataEntity));

            bindingOcean.buttonReminder.setOnClickListener(view -> onClickedReminder());

            // A programme that is neither future nor current is past and can be played from the
            // archive, so play is shown and the reminder is hidden. Otherwise setReminderData
            // decides which buttons appear.
            if (!epgEntity.isFuture() && !epgEntity.isCurrent()) {
               bindingOcean.buttonPlay.setVisibility(View.VISIBLE);
               bindingOcean.buttonReminder.setVisibility(View.GONE);
            } else {
               setReminderData();
            }
         }
      }


   }

   /**
    * The reminder button is titled with the action it will take: remove if a reminder is stored,
    * add if not. It is visible only when TvSchemeFragment.isAllowedToAddReminder accepts the
    * programme.
    */
   private void setReminderData() {
      String buttonReminderTitle;
      if (SharedPrefUtils.isEpgReminderAdded(epgEntity)) {
         buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);
      } else {
         buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);
      }
      if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonPlay.setVisibility(View.GONE);
            bindingOcean.buttonReminder.setVisibility(TvSchemeFragment.isAllowedToAddReminder(epgEntity) ? View.VISIBLE : View.GONE);
            bindingOcean.buttonReminder.setText(buttonReminderTitle);
         }
      }
   }

   /**
    * Toggles the stored reminder and retitles the button to the opposite action. Adding a reminder
    * also starts the notification service through the host activity, so the fragment must be
    * hosted by ArchiveActivity.
    */
   private void onClickedReminder() {
      String buttonReminderTitle;
      if (SharedPrefUtils.isEpgReminderAdded(epgEntity)) {
         SharedPrefUtils.removeReminder(epgEntity);
         buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);
      } else {
         buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);
         SharedPrefUtils.setReminderEpgData(channelDataEntity, epgEntity);
         ((ArchiveActivity) requireActivity()).startNotificationService();
      }
      if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonReminder.setText(buttonReminderTitle);
         }
      }

   }

   /**
    * Builds the label as HH:mm dd.MM.yyyy with a trailing period, in the device's default time
    * zone. Calendar months start at 0, hence the +1. For example, a start at 9:05 in the third
    * month gives 09:05 and month 03.
    */
   private void setHeader() {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(epgEntity.getStartTimestamp());

      String hours = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
      String minutes = String.format("%02d", calendar.get(Calendar.MINUTE));
      String year = String.valueOf(calendar.get(Calendar.YEAR));
      String month = String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
      String day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
      StringBuilder dateString = new StringBuilder();
      dateString.append(hours);
      dateString.append(":");
      dateString.append(minutes);
      dateString.append(" ");
      dateString.append(day);
      dateString.append(".");
      dateString.append(month);
      dateString.append(".");
      dateString.append(year);
      dateString.append(".");
      if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textDate.setText(dateString);
         }
      }

   }

   private void setContentFragment() {
      // The text before the first period is shown as the programme type and the rest as its
      // description.
      int index = epgEntity.description.indexOf(".");

      if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textEpgTitle.setText(epgEntity.title);

            if (index > 0) {
               String type = epgEntity.description.substring(0, index);
               // The description starts two characters past the period, skipping it and a
               // following space, and its last character is dropped. For example, with "News.
               // Daily report." the period is at 4, so the type is "News" and the description is
               // substring(6, 18), "Daily report". When index + 2 is not inside the string, the
               // start falls back to 0.
               String desc = epgEntity.description.substring(index + 2 < epgEntity.description.length() ? index + 2 : 0, epgEntity.description.length() - 1);

               bindingOcean.textEpgType.setText(type);
               bindingOcean.textEpgDesc.setText(desc);
            } else {
               // With no period, or a period at position 0, the whole description is shown as the
               // type and the description text is emptied.
               bindingOcean.textEpgType.setText(epgEntity.description);
               bindingOcean.textEpgDesc.setText("");
            }
         }
      }


   }

   @Override
   protected View getRootView() {
      bindingOcean = FragmentArchivaEpgDetailsOceanBinding.inflate(getLayoutInflater());

      if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         return bindingOcean.getRoot();
      } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
         return bindingOcean.getRoot();
      }
      return bindingOcean.getRoot();
   }
}
