/*
 * Hosts the TV archive screens in one fragment container and picks the first one from the
 * launching intent: a channel's archive details, its schedule, or the archive channel list.
 * Fragments call back into it through the public open methods to move between the list and
 * details, and to start catch-up playback in PlayerCatchupVodActivity. While the activity is
 * resumed, the reminder presenter fetches EPG reminders and shows each one as a guided-step
 * dialog. Pausing disposes that presenter, so reminder work happens only between onResume and
 * onPause.
 */
package com.welnerex.tvapk.television.ui.tv_archive;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvActivityTvArchiveOceanBinding;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;
import com.welnerex.tvapk.television.ui.player.PlayerCatchupVodActivity;

public class TvArchiveActivity extends BaseActivity implements Reminder.View {

    /**
     * Intent extra keys. KEY_TYPE_SCREEN carries a TypeScreen name, which setupUI compares using
     * name().
     */
    public static final String KEY_CHANNEL = "intent_data_channel";
    public static final String KEY_TYPE_SCREEN = "intent_data_type_screen";
    private ChannelDataEntity channel;
    private String typeScreen;
    private FragmentManager fragmentManager;
    private TvActivityTvArchiveOceanBinding bindingOcean;

    /**
     * Start screens. setupUI matches the intent string against name(), so HOME and any unknown
     * value both open the channel list.
     */
    public enum TypeScreen {
        LIVE_TV_ARCHIVA,
        LIVE_TV_SCHEME,
        HOME
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 33 and above the typed getParcelableExtra overload is used, and older releases
        // fall back to the untyped one. typeScreen is read after the branch on both paths, so
        // setupUI needs KEY_TYPE_SCREEN in the intent.
        if (getIntent() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.channel = getIntent().getParcelableExtra(KEY_CHANNEL, ChannelDataEntity.class);
                this.typeScreen = getIntent().getStringExtra(KEY_TYPE_SCREEN);
            } else {
                this.channel = getIntent().getParcelableExtra(KEY_CHANNEL);
            }
            this.typeScreen = getIntent().getStringExtra(KEY_TYPE_SCREEN);
        }
        this.fragmentManager = getSupportFragmentManager();
        this.devicePresenter = new DevicePresenter(this, token);
        this.reminderPresenter = new ReminderPresenter(this);
        // setupUI runs only after fragmentManager is assigned, because each open method begins its
        // transaction on it.
        setupUI();
    }


    @Override
    protected void onResume() {
        super.onResume();
        this.devicePresenter.onResume(this);
        this.reminderPresenter.onResume(this);
        // Reminders are fetched again on every resume, so returning from the player or another
        // screen checks once more.
        this.reminderPresenter.fetchEpgReminders();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // dispose stops the presenter's work while paused. onResume hands this view back to it
        // before fetching again.
        this.reminderPresenter.dispose();
    }


    @Override
    public void setupUI() {
        if (typeScreen.equals(TypeScreen.LIVE_TV_ARCHIVA.name())) {
            openTvArchiveDetails(channel, false);
        } else if (typeScreen.equals(TypeScreen.LIVE_TV_SCHEME.name())) {
            openTvSchemeFragment(channel);
        } else {
            openTvArchiveChannelFragment();
        }
    }


    public void openTvArchiveChannelFragment() {
        TvArchiveChannelFragment fragment = new TvArchiveChannelFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvArchiveChannelFragment.TAG);
        fragmentTransaction.commit();
    }

    /**
     * Uses commitAllowingStateLoss, so this replacement does not throw if the activity state has
     * already been saved, unlike commit in the other open methods.
     */
    private void openTvSchemeFragment(ChannelDataEntity channel) {
        TvSchemeFragment fragment = TvSchemeFragment.getInstance(channel);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvSchemeFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The channel list passes true, so Back pops to that list. setupUI passes false when details
     * are the first screen, so Back leaves the activity.
     */
    public void openTvArchiveDetails(ChannelDataEntity channel, boolean addToBackStack) {
        TvArchivaDetailsFragment fragment = TvArchivaDetailsFragment.getInstance(channel);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvArchivaDetailsFragment.TAG);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Packs the programme and its channel into a bundle under fixed keys and opens the catch-up
     * player.
     */
    public void openPlayerTvArchive(EpgDataEntity epg, ChannelDataEntity channel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_epg_player", epg);
        bundle.putParcelable("key_channel_player", channel);
        startActivity(this, PlayerCatchupVodActivity.class, bundle, false);
    }

    public void fetchEpgReminders() {
        this.reminderPresenter.fetchEpgReminders();
    }

    @Override
    public void showEpgReminder(ReminderDataEntity reminder) {
        // No dialog is added once the activity is finishing or its fragment manager is destroyed,
        // so nothing is committed to a manager that is being torn down.
        if (!fragmentManager.isDestroyed() && !isFinishing()) {
            TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(reminder);
            tvReminderEpgDialogFragment.setOnCloseReminderListener(epg -> {
                // When the dialog closes, any guided-step stack still showing is finished, but
                // only while state is not saved, because popping fragments after state is saved
                // throws.
                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null &&
                        !getSupportFragmentManager().isStateSaved()) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                }

                // A programme returned by the dialog is handed to TvChannelActivity. This activity
                // then finishes, so Back does not return to the archive.
                if (epg != null) {
                    Intent intent = new Intent(TvArchiveActivity.this, TvChannelActivity.class);
                    intent.putExtra("key_epg", epg);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            });
            GuidedStepSupportFragment.add(fragmentManager, tvReminderEpgDialogFragment);
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public View getRootView() {
        // The ocean layout is inflated whatever the theme code is, and every branch returns that
        // same root.
        bindingOcean = TvActivityTvArchiveOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }

    }
}
