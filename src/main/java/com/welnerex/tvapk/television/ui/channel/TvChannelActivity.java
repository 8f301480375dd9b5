/*
 * Runs the live TV screen: a list pane and a player pane, with remote-control keys switching
 * between browsing and a full-screen player. onCreate builds the presenters and installs the
 * category and player fragments. The category pane can be swapped for a channel list through
 * openTvChannelListFragment, and other code calls back into playLiveChannel, showPlayerFullScreen
 * and openTvArchive. The isFullScreen flag, set by showPlayerFullScreen, decides how onKeyDown,
 * onKeyUp and onBackPressed treat keys. In full screen, arrow and channel keys zap channels,
 * center shows the info view, a long center press opens the aspect ratio dialog, and Back steps
 * out of full screen.
 */
package com.welnerex.tvapk.television.ui.channel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.common.ui.base.BasePlayerActivity;
import com.welnerex.tvapk.databinding.TvActivityChannelBinding;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;
import com.welnerex.tvapk.television.ui.tv_archive.TvArchiveActivity;

public class TvChannelActivity extends BasePlayerActivity implements Reminder.View {
    private FragmentManager fragmentManager;
    private TvActivityChannelBinding binding;
    /**
     * True while the list pane is hidden and the player fills the screen; key and Back handling
     * branch on it.
     */
    private boolean isFullScreen = false;

    private OnItemFocusListener<ChannelDataEntity> onItemFocusEpgShortListener;

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public OnItemFocusListener<ChannelDataEntity> getOnItemFocusEpgShortListener() {
        return onItemFocusEpgShortListener;
    }

    public void setOnItemFocusEpgShortListener(OnItemFocusListener<ChannelDataEntity> onItemFocusEpgShortListener) {
        this.onItemFocusEpgShortListener = onItemFocusEpgShortListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters must exist before onResume, which calls into them without null checks.
        reminderPresenter = new ReminderPresenter(this);
        devicePresenter = new DevicePresenter(this, token);
        setupUI();
    }

    @Override
    public void setupUI() {
        // fragmentManager is set here, before openFragments and openTvChannelListFragment use it.
        fragmentManager = getSupportFragmentManager();
        openFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume(this);
        reminderPresenter.onResume(this);
        // Reminders are fetched again on each resume, and the channel that was playing before the
        // pause is restarted without popping up the info view.
        reminderPresenter.fetchEpgReminders();
        if (getChannelCurrentPlaying() != null) {
            playLiveChannel(false, getChannelCurrentPlaying());
        }
    }

    /**
     * Both panes are replaced in one transaction that is not added to the back stack, so Back does
     * not undo it.
     */
    private void openFragments() {
        TvChannelCategoryFragment channelCategoryFragment = new TvChannelCategoryFragment();
        TvChannelFragment playerFragment = new TvChannelFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout_list, channelCategoryFragment, TvChannelCategoryFragment.TAG);
        fragmentTransaction.replace(R.id.frame_layout_player, playerFragment, TvChannelFragment.TAG);
        fragmentTransaction.commit();
    }

    /**
     * Both progress indicators follow the same flag; the isDestroyed check skips the update once
     * the activity is destroyed.
     */
    public void showProgressBar(boolean visible) {
        if (!isDestroyed()) {
            binding.progressCircular.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.progressCircularLive.setVisibility(!visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The channel list replaces the category pane and is put on the back stack, so Back outside
     * full screen, handled by super.onBackPressed, pops it and shows the categories again.
     */
    public void openTvChannelListFragment(CategoryDataEntity categoryData) {
        TvChannelListFragment tvChannelListFragment = TvChannelListFragment.getInstance(categoryData);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout_list, tvChannelListFragment, TvChannelListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * isVisible true means full screen: the list pane is hidden and the player fragment is told to
     * expand. False shows the list again and hands focus back to the channel list, if one is open,
     * so the remote can navigate it.
     */
    public void showPlayerFullScreen(boolean isVisible) {
        binding.frameLayoutList.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        // A late list refresh must not focus the hidden list and take the remote keys from it.
        binding.frameLayoutList.setDescendantFocusability(isVisible ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        if (getTvChannelListFragment() != null && !isVisible) {
            getTvChannelListFragment().setFocusList();
        }
        if (getTvPlayerFragment() != null) {
            getTvPlayerFragment().setFullScreenPlayer(isVisible);
        }
        setFullScreen(isVisible);
    }

    /**
     * Starts the archive screen with the screen type string and, when given, the channel; a null
     * channel just leaves that extra out.
     */
    public void openTvArchive(String type, ChannelDataEntity channelData) {
        Bundle data = new Bundle();
        data.putString("intent_data_type_screen", type);
        if (channelData != null) {
            data.putParcelable("intent_data_channel", channelData);
        }
        startActivity(this, TvArchiveActivity.class, data, false);
    }

    public void updatePlayerInfoView(ChannelDataEntity channelData) {
        if (getTvPlayerFragment() != null) {
            getTvPlayerFragment().updateInfoView(channelData);
        }
    }

    /**
     * Starts playback and refreshes the player's info view for the channel. updateInfoView true
     * also pops the info view up when it is hidden, as channel zapping does, while resume and
     * reminder plays pass false. A null channel does nothing.
     */
    public void playLiveChannel(boolean updateInfoView, ChannelDataEntity channelData) {
        if (channelData != null) {
            playChannel(channelData);
            if (getTvPlayerFragment() != null) {
                getTvPlayerFragment().updateInfoView(channelData);
                if (!getTvPlayerFragment().isVisiblePlayerInfoView() && updateInfoView) {
                    getTvPlayerFragment().showPlayerInfoView();
                }
            }
        }
    }

    private void showChannelNumberChanger() {
        if (getTvPlayerFragment() != null) {
            getTvPlayerFragment().showChannelNumChangerView();
        }
    }

    /**
     * Shows a reminder as a guided-step dialog unless the fragment manager is destroyed or the
     * activity is finishing.
     */
    @Override
    public void showEpgReminder(ReminderDataEntity reminderData) {
        if (!getSupportFragmentManager().isDestroyed() && !isFinishing()) {
            TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(reminderData);
            tvReminderEpgDialogFragment.setOnCloseReminderListener(reminder -> {
                // Closing the dialog dismisses the guided-step fragments only while state is not
                // yet saved, since the fragment manager rejects such changes afterwards; the
                // reminder's channel is then played without forcing the info view.
                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null
                        && !getSupportFragmentManager().isStateSaved()) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                }
                if (reminder != null) {
                    playLiveChannel(false, reminder.getChannel());
                }
            });
            GuidedStepSupportFragment.add(getSupportFragmentManager(), tvReminderEpgDialogFragment);
        }
    }

    /**
     * A long press arrives only for keys that had startTracking called, which onKeyDown and
     * onKeyUp do for center and Enter in full screen. With the info view showing, it opens the
     * aspect ratio dialog with the stored ratio preselected.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (getTvPlayerFragment() != null && getTvPlayerFragment().isVisiblePlayerInfoView()) {
            TvChannelAspectRatioDialogFragment aspectRatioDialogFragment =
                    new TvChannelAspectRatioDialogFragment(SharedPrefUtils.getAspectRatioPlayerLive());
            aspectRatioDialogFragment.setOnItemClickListener(new OnItemClickListener<Integer>() {
                @Override
                public void onItemClick(Integer modelData, int index) {
                    // The row index equals the DialogAction id, so picking 4:3 passes 2 as the
                    // player resize mode.
                    getTvPlayerFragment().setResizePlayerMode(index, true);
                }

                @Override
                public void onItemLongClick(Integer modelData, int index) {
                    // do nothing
                }
            });
            GuidedStepSupportFragment.add(getSupportFragmentManager(), aspectRatioDialogFragment);
        }
        // The super result is returned even when the dialog was opened, so the event is not
        // reported as consumed here.
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Keys go first to any open popup fragment, then to the category fragment while its sort mode
     * is active, and only otherwise to the full-screen shortcuts. Any key reaching past the popup
     * check refreshes a visible info view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (shouldInteractWithPopupFragments() != null) {
            return super.onKeyDown(keyCode, event);
        }
        if (getTvPlayerFragment() != null && getTvPlayerFragment().isVisiblePlayerInfoView()) {
            getTvPlayerFragment().refreshPlayerInfoViewVisibility();
        }
        if (getTvChannelCategoryFragment() != null && getTvChannelCategoryFragment().isSortActivate()) {
            // During sorting, keys the category fragment does not handle fall through to the
            // default handling.
            if (!getTvChannelCategoryFragment().dispatchKeyEvent(event)) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            // The first press of center or Enter shows the info view; when it is already visible,
            // the press is tracked instead so that holding it reaches onKeyLongPress. Both cases
            // consume the key, but only if a player fragment exists.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER) && isFullScreen()) {
                if (getTvPlayerFragment() != null) {
                    if (!getTvPlayerFragment().isVisiblePlayerInfoView()) {
                        getTvPlayerFragment().showPlayerInfoView();
                    } else {
                        event.startTracking();
                    }
                    return true;
                }
            }

            // Up and Channel Up step to the next channel from the current one, Down and Channel
            // Down to the previous one, each showing the info view for the new channel.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isFullScreen()) {
                playLiveChannel(true, getNextChannelPlay(getChannelCurrentPlaying(), getContentDataList()));
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isFullScreen()) {
                playLiveChannel(true, getPrevChannelPlay(getChannelCurrentPlaying(), getContentDataList()));
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP && isFullScreen()) {
                playLiveChannel(true, getNextChannelPlay(getChannelCurrentPlaying(), getContentDataList()));
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN && isFullScreen()) {
                playLiveChannel(true, getPrevChannelPlay(getChannelCurrentPlaying(), getContentDataList()));
                return true;
            }

            // Digit keys open the channel number entry but are not consumed, so the default key
            // handling still sees them.
            if ((keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1
                    || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3
                    || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5
                    || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7
                    || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9) && isFullScreen()) {
                showChannelNumberChanger();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In full screen, releasing center or Enter is consumed so the default release handling does
     * not act on it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER)
                && isFullScreen()) {
            event.startTracking();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * In full screen, Back closes a popup fragment first, then a visible info view, then leaves
     * full screen; with no player fragment it does nothing. Outside full screen the default
     * handling pops the channel list or closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen()) {
            if (shouldInteractWithPopupFragments() != null) {
                super.onBackPressed();
            } else if (getTvPlayerFragment() != null) {
                if (getTvPlayerFragment().isVisiblePlayerInfoView()) {
                    getTvPlayerFragment().hidePlayerInfoView();
                } else {
                    showPlayerFullScreen(false);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * binding is assigned only here, so showProgressBar and showPlayerFullScreen rely on this
     * inflation having run first.
     */
    @Override
    public View getRootView() {
        binding = TvActivityChannelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
