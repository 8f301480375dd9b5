/*
 * Hosts the settings screens. The main settings list is the root in one container; the language,
 * theme and DNS screens replace it with back-stack entries, while the speed test opens as a
 * dialog. Listeners passed to the open methods go to those fragments so they can report the user's
 * choice. The device and reminder presenters are resumed in onResume, reminders are fetched there
 * and disposed in onPause, and due reminders appear as a guided-step dialog that can jump to the
 * channel screen.
 */
package com.welnerex.tvapk.television.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.databinding.TvActivitySettingsBinding;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;
import com.welnerex.tvapk.television.ui.dns.TvDnsFragment;
import com.welnerex.tvapk.television.ui.on_boarding.TvLanguageFragment;
import com.welnerex.tvapk.television.ui.on_boarding.TvThemeFragment;
import com.welnerex.tvapk.television.ui.speedtest.TvSpeedTestDialogFragment;

public class TvSettingsActivity extends BaseActivity implements Reminder.View {
    /**
     * Set only in getRootView. Every open method reads the container id from it, so getRootView
     * must run before any fragment is opened.
     */
    private TvActivitySettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devicePresenter = new DevicePresenter(this, token);
        reminderPresenter = new ReminderPresenter(this);
        // After recreation the fragment manager restores its fragments and back stack, so the root
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            setupUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume(this);
        reminderPresenter.onResume(this);
        reminderPresenter.fetchEpgReminders();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the fetch in onResume, which starts reminders again.
        reminderPresenter.dispose();
    }

    @Override
    public void setupUI() {
        openTvSettingsFragment();
    }

    public void openTvSettingsFragment() {
        TvSettingsFragment tvSettingsFragment = new TvSettingsFragment();

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // No back-stack entry: this settings list is the root the other screens return to.
        transaction.replace(binding.containerSettings.getId(), tvSettingsFragment, TvSettingsFragment.TAG);

        transaction.commit();
    }

    public void openTvLanguageFragment(OnItemClickListener<OnBoardingEntity> listener) {
        TvLanguageFragment tvLanguageFragment = TvLanguageFragment.getInstance(TvLanguageFragment.Type.SETTINGS, listener);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(binding.containerSettings.getId(), tvLanguageFragment, TvLanguageFragment.TAG);
        // Back pops this entry and shows the settings list again; the theme and DNS screens work
        // the same way.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void openTvThemeFragment(OnItemClickListener<OnBoardingEntity> listener) {
        TvThemeFragment tvThemeFragment = TvThemeFragment.getInstance(TvThemeFragment.Type.SETTINGS, listener);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(binding.containerSettings.getId(), tvThemeFragment, TvThemeFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void openTvSpeedTestFragment() {
        // Shown as its own dialog rather than in the container, so the settings list stays
        // underneath.
        TvSpeedTestDialogFragment tvSpeedTestDialogFragment = new TvSpeedTestDialogFragment();
        tvSpeedTestDialogFragment.show(getSupportFragmentManager(), TvSpeedTestDialogFragment.TAG);
    }

    public void openTvDnsFragment(OnItemClickListener<String> listener) {
        TvDnsFragment tvDnsFragment = new TvDnsFragment();
        tvDnsFragment.setOnItemClickListener(listener);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(binding.containerSettings.getId(), tvDnsFragment, TvDnsFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showEpgReminder(ReminderDataEntity reminder) {
        // Skips the reminder once the fragment manager is destroyed or the activity is finishing.
        if (!getSupportFragmentManager().isDestroyed() && !isFinishing()) {
            TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(reminder);
            tvReminderEpgDialogFragment.setOnCloseReminderListener(closedReminder -> {
                // Guided steps are closed only before state is saved, since fragment transactions
                // after that throw.
                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null && !getSupportFragmentManager().isStateSaved()) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                }
                // A non-null reminder leaves settings for the channel screen, passing it under
                // key_epg.
                if (closedReminder != null) {
                    final Intent intent = new Intent(this, TvChannelActivity.class);
                    intent.putExtra("key_epg", closedReminder);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            });
            GuidedStepSupportFragment.add(getSupportFragmentManager(), tvReminderEpgDialogFragment);
        }
    }

    @Override
    public View getRootView() {
        binding = TvActivitySettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
