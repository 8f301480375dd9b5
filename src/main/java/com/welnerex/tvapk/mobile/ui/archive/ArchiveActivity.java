/*
 * Hosts the mobile TV-archive screens in one container and switches between them with fragment
 * transactions. onCreate applies the theme and reads a channel and a screen-type string from the
 * launching intent. On a fresh start, setupUI uses that string to pick the first fragment. The
 * hosted fragments call back into the public open methods to move from the channel list to the
 * programme list to programme details, and finally into openPlayerTvArchive to start playback in a
 * separate activity. Every transaction replaces the content of the same container view.
 */
package com.welnerex.tvapk.mobile.ui.archive;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityArchiveOceanBinding;
import com.welnerex.tvapk.television.ui.player.PlayerCatchupVodActivity;

public class ArchiveActivity extends BaseActivity {
   /**
    * Intent extra keys read in onCreate. Callers supply the channel as a Parcelable and the screen
    * type as the name() of a TypeScreen constant.
    */
   public static final String KEY_CHANNEL = "intent_data_channel";
   public static final String KEY_TYPE_SCREEN = "intent_data_type_screen";
   private FragmentManager fragmentManager;
   private ChannelDataEntity channel;
   private String typeScreen;

   private ActivityArchiveOceanBinding bindingOcean;

   /**
    * Values travel as name() strings and are compared in setupUI. Any string other than the first
    * two, including HOME, opens the channel list.
    */
   public enum TypeScreen {
      LIVE_TV_ARCHIVA,
      LIVE_TV_SCHEME,
      HOME
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // setTheme is called before super.onCreate so the theme is in place before any views are
      // inflated.
      if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
         setTheme(R.style.Theme_Fern_OceanBlue);
      }

      super.onCreate(savedInstanceState);
      devicePresenter = new DevicePresenter(this, token);

      if (getIntent() != null) {
         // From API 33 the typed getParcelableExtra overload is used; older releases fall back to
         // the untyped one.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            channel = getIntent().getParcelableExtra(KEY_CHANNEL, ChannelDataEntity.class);
            typeScreen = getIntent().getStringExtra(KEY_TYPE_SCREEN);
         } else {
            channel = getIntent().getParcelableExtra(KEY_CHANNEL);
         }
         typeScreen = getIntent().getStringExtra(KEY_TYPE_SCREEN);
      }

      this.fragmentManager = getSupportFragmentManager();
      // After recreation the fragment manager restores the fragment that was showing, so the
      // initial fragment is added only on a fresh start.
      if (savedInstanceState == null) {
         setupUI();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      devicePresenter.onResume(this);
   }

   @Override
   public void setupUI() {
      // typeScreen must be set, since equals is called on it. For example, LIVE_TV_ARCHIVA opens
      // the programme list for the intent channel with no back-stack entry, so Back leaves the
      // activity.
      if (typeScreen.equals(TypeScreen.LIVE_TV_ARCHIVA.name())) {
         openArchiveEpg(channel, false);
      } else if (typeScreen.equals(TypeScreen.LIVE_TV_SCHEME.name())) {
         openSchemeFragment(channel);
      } else {
         openArchiveChannelFragment();
      }
   }

   public void openArchiveChannelFragment() {
      ArchiveChannelFragment archiveChannelFragment = new ArchiveChannelFragment();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.container_fragment, archiveChannelFragment, ArchiveChannelFragment.TAG);
      // commitAllowingStateLoss does not throw if the activity state has already been saved.
      fragmentTransaction.commitAllowingStateLoss();
   }

   private void openSchemeFragment(ChannelDataEntity channel) {
      SchemeFragment schemeFragment = SchemeFragment.getInstance(channel);
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.container_fragment, schemeFragment, SchemeFragment.TAG);
      fragmentTransaction.commitAllowingStateLoss();
   }

   /**
    * With isOpenFromListChannels set, a back-stack entry is added so Back returns from the
    * programme list to the channel list. The first screen opened from setupUI passes false.
    */
   public void openArchiveEpg(ChannelDataEntity channel, boolean isOpenFromListChannels) {
      ArchivaDetailsFragment archivaDetailsFragment = ArchivaDetailsFragment.getInstance(channel);
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.container_fragment, archivaDetailsFragment, ArchivaDetailsFragment.TAG);
      if (isOpenFromListChannels) {
         fragmentTransaction.addToBackStack(null);
      }
      fragmentTransaction.commit();
   }

   /**
    * Follows the same pattern for a single programme: with the flag set, Back returns to the
    * fragment that was replaced.
    */
   public void openArchiveEpgDetails(ChannelDataEntity channel, EpgDataEntity epg, boolean isOpenFromListChannels) {
      ArchiveEpgDetailsFragment archiveEpgDetailsFragment = ArchiveEpgDetailsFragment.getInstance(channel, epg);
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.container_fragment, archiveEpgDetailsFragment, ArchiveEpgDetailsFragment.TAG);
      if (isOpenFromListChannels) {
         fragmentTransaction.addToBackStack(null);
      }
      fragmentTransaction.commit();
   }

   /**
    * Passes the programme and channel to the player activity under fixed keys, with key_device set
    * to false.
    */
   public void openPlayerTvArchive(EpgDataEntity epg, ChannelDataEntity channel) {
      Bundle args = new Bundle();
      args.putParcelable("key_epg_player", epg);
      args.putParcelable("key_channel_player", channel);
      args.putBoolean("key_device", false);

      startActivity(this, PlayerCatchupVodActivity.class, args, false);
   }

   @Override
   public View getRootView() {
      bindingOcean = ActivityArchiveOceanBinding.inflate(this.getLayoutInflater());

      if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         return bindingOcean.getRoot();
      } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
         return bindingOcean.getRoot();
      }
      return bindingOcean.getRoot();
   }
}
