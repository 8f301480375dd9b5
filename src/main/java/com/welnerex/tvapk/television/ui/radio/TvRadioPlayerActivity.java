/*
 * Plays radio channels in a full-screen player and lets the user browse categories, then channels,
 * through fragments swapped into one container. The player listener, the on-screen prev/play/next
 * buttons and the retry handler share the inherited player, channel list and clicked position.
 * Each button moves that position, starts playback and syncs the channel fragment's selection.
 * When playback stops or fails, a replay of the current channel is scheduled five seconds later;
 * it is cancelled once audio plays again or the activity pauses. Button wiring and on-screen
 * feedback happen only when the stored theme code is the ocean blue one, and EPG reminders fetched
 * on resume appear as a guided-step dialog that can jump to the channel screen.
 */
package com.welnerex.tvapk.television.ui.radio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BasePlayerActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvActivityRadioOceanBinding;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;

public class TvRadioPlayerActivity extends BasePlayerActivity implements Reminder.View {
    /**
     * Runs the delayed replay. It is emptied on every new schedule, when playback starts and in
     * onPause, so at most one replay is ever pending.
     */
    private final Handler handlerRetryChannel = new Handler();
    /**
     * Assigned in getRootView for every theme code, so the views reached through it exist whatever
     * theme is stored.
     */
    private TvActivityRadioOceanBinding bindingOcean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devicePresenter = new DevicePresenter(this, token);
        reminderPresenter = new ReminderPresenter(this);
        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume(this);
        reminderPresenter.onResume(this);
        // Reminders are requested again on every resume because the presenter is disposed in
        // onPause.
        reminderPresenter.fetchEpgReminders();

        // Restarts the channel that was current, since onPause stops the player.
        if (getChannelCurrentPlaying() != null) {
            playRadio(getChannelCurrentPlaying());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        player.stop();
        reminderPresenter.dispose();
        // Removes any pending replay, including one scheduled when the stop reports not-playing,
        // so nothing restarts audio while the activity is paused.
        handlerRetryChannel.removeCallbacksAndMessages(null);
    }

    @Override
    public void setupUI() {
        openTvRadioCategoryFragment();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // The feedback below runs only when the stored theme code is ocean blue.
                if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                        && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    if (isPlaying) {
                        bindingOcean.textError.setVisibility(View.GONE);
                        showProgressBar(false);
                        bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));
                    } else {
                        bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_play));
                    }

                    // Playing cancels any pending replay; not playing schedules one five seconds
                    // out. Nothing is changed once the activity is destroyed.
                    if (!isDestroyed()) {
                        setChannelPlaying(isPlaying);
                        retryPlayChannel(!isPlaying);
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // An error shows the message and resets the button to play, then schedules a
                // replay in five seconds, as a stopped stream does.
                bindingOcean.textError.setVisibility(View.VISIBLE);
                showProgressBar(false);
                bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_play));
                retryPlayChannel(true);
            }
        });
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonPrev.setOnClickListener(view -> {
                playPrevRadio();
            });

            bindingOcean.buttonPlay.setOnClickListener(view -> {
                playPauseRadio();
            });

            bindingOcean.buttonNext.setOnClickListener(view -> {
                playNextRadio();
            });
            // Toggles a full-screen black overlay; dispatchKeyEvent hides it again on the next key
            // event.
            bindingOcean.buttonZatamni.setOnClickListener(view -> {
                if (bindingOcean.viewBlackScreen.getVisibility() == View.GONE) {
                    bindingOcean.viewBlackScreen.setVisibility(View.VISIBLE);
                } else {
                    bindingOcean.viewBlackScreen.setVisibility(View.GONE);
                }
            });
        }


    }

    /**
     * Each call first clears pending replays, so repeated not-playing events push the single
     * replay back to five seconds after the latest event instead of stacking several.
     */
    private void retryPlayChannel(boolean retry) {
        if (retry) {
            handlerRetryChannel.removeCallbacksAndMessages(null);
            handlerRetryChannel.postDelayed(runnable, 5000);
        } else {
            handlerRetryChannel.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Replays whatever channel is current when it fires, not the one current when it was posted.
     * It does nothing once the activity is destroyed or when no channel is set.
     */
    private final Runnable runnable = () -> {
        if (!isDestroyed() && getChannelCurrentPlaying() != null) {
            playRadio(getChannelCurrentPlaying());
        }
    };

    public void showProgressBar(boolean show) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void playPrevRadio() {
        bindingOcean.textError.setVisibility(View.GONE);
        showProgressBar(true);
        // Moves back only from position 1 or higher, and a position past the end is clamped to the
        // last item: with 5 channels, position 3 plays index 2 and position 7 plays index 4.
        if (!contentDataList.isEmpty() && getClickedItemPosition() > 0) {
            int indexPrev = getClickedItemPosition() - 1;

            if (getClickedItemPosition() >= contentDataList.size()) {
                indexPrev = contentDataList.size() - 1;
            }
            bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));
            setClickedItemPosition(indexPrev);
            playRadio(contentDataList.get(indexPrev));
            setTextRadioTitle(contentDataList.get(indexPrev).name);

            // Keeps the channel list's highlight and focus on the channel now playing, when that
            // fragment is shown.
            if (getTvRadioChannelFragment() != null) {
                getTvRadioChannelFragment().getRadioAdapter().updateChannelSelected(indexPrev);
                getTvRadioChannelFragment().setSelectedPosition(indexPrev);
            }
        }


    }

    private void playPauseRadio() {
        bindingOcean.textError.setVisibility(View.GONE);
        showProgressBar(true);
        // A negative position such as -1 is treated as 0, so play starts the first channel.
        int index = getClickedItemPosition();
        if (index < 0) {
            index = 0;
        }
        // Playing toggles to a full stop rather than a pause, so the next press restarts the
        // stream through playRadio.
        if (player.isPlaying()) {
            player.stop();
            // The stop reported not-playing and scheduled a replay; a pause is not a failure.
            retryPlayChannel(false);
            showProgressBar(false);
        } else {
            showProgressBar(true);
            if (!contentDataList.isEmpty() && index < contentDataList.size()) {
                bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));
                setClickedItemPosition(index);
                playRadio(contentDataList.get(index));
                setTextRadioTitle(contentDataList.get(index).name);
                if (getTvRadioChannelFragment() != null) {
                    getTvRadioChannelFragment().getRadioAdapter().updateChannelSelected(index);
                }
            }
        }
    }

    private void playNextRadio() {
        bindingOcean.textError.setVisibility(View.GONE);
        showProgressBar(true);
        // Moves forward only when a later item exists: with 5 channels, position 2 plays index 3,
        // position 4 does nothing, and position -1 plays index 0.
        if (!contentDataList.isEmpty() && contentDataList.size() > 1 && getClickedItemPosition() < contentDataList.size() - 1) {
            int indexNext = getClickedItemPosition() + 1;

            if (getClickedItemPosition() >= contentDataList.size()) {
                indexNext = contentDataList.size() - 1;
            }
            bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));
            setClickedItemPosition(indexNext);
            playRadio(contentDataList.get(indexNext));
            setTextRadioTitle(contentDataList.get(indexNext).name);

            if (getTvRadioChannelFragment() != null) {
                getTvRadioChannelFragment().getRadioAdapter().updateChannelSelected(indexNext);
                getTvRadioChannelFragment().setSelectedPosition(indexNext);
            }
        }
    }

    public void setTextRadioTitle(String radioTitle) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textRadioPlaying.setText(radioTitle);
        }
    }

    /**
     * Writes the same playing-title view as setTextRadioTitle, and likewise only under the ocean
     * blue theme.
     */
    public void setTextHeader(String radioTitle) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textRadioPlaying.setText(radioTitle);
        }
    }

    /**
     * Replaces the container without a back-stack entry, so the category list is the root that
     * back returns to from a channel list.
     */
    public void openTvRadioCategoryFragment() {
        TvRadioCategoryFragment tvRadioCategoryFragment = new TvRadioCategoryFragment();

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, tvRadioCategoryFragment, TvRadioCategoryFragment.TAG);
        transaction.commit();
    }

    public void openTvRadioChannelFragment(CategoryDataEntity category) {
        TvRadioChannelFragment tvRadioChannelFragment = TvRadioChannelFragment.getInstance(category);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, tvRadioChannelFragment, TvRadioChannelFragment.TAG);
        // The back-stack entry lets back pop the channel list and show the categories again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showEpgReminder(ReminderDataEntity reminder) {
        // Skips the dialog once the fragment manager is destroyed or the activity is finishing,
        // where adding a fragment would fail.
        if (!getSupportFragmentManager().isDestroyed() && !isFinishing()) {
            TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(reminder);
            tvReminderEpgDialogFragment.setOnCloseReminderListener(closedReminder -> {
                // Open guided steps are closed only while state is not yet saved, because fragment
                // transactions after state saving throw.
                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null && !getSupportFragmentManager().isStateSaved()) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                }
                // A non-null reminder opens the channel screen with it under key_epg and finishes
                // this activity; a null one leaves this activity open.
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
    public boolean dispatchKeyEvent(KeyEvent event) {

        final Fragment tvRadioChannelFragment = shouldInteractWithTvRadioChannelFragment();
        int keyCode = event.getKeyCode();

        // While the black overlay shows, any key event, down or up, only hides it and is consumed.
        if (bindingOcean.viewBlackScreen.getVisibility() == View.VISIBLE) {
            bindingOcean.viewBlackScreen.setVisibility(View.GONE);
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (tvRadioChannelFragment != null) {
                    TvRadioChannelFragment fragment = (TvRadioChannelFragment) tvRadioChannelFragment;
                    // Back on a channel list whose selection is past the first item jumps to item
                    // 0 and is consumed. At item 0 or with no selection (-1), it falls through to
                    // normal back handling.
                    if (fragment.getVerticalView().getSelectedPosition() != 0 && fragment.getVerticalView().getSelectedPosition() != -1) {
                        fragment.getVerticalView().setSelectedPosition(0);
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View getRootView() {
        // Inflates the ocean layout for every stored theme code, so bindingOcean is set once this
        // has run.
        bindingOcean = TvActivityRadioOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }


}
