/*
 * Hosts the mobile live TV screen, with category and channel lists in a fragment container beside
 * a player preview. The current channel plays in the embedded player. A player listener and a
 * Handler replay it 5 seconds after playback stops or fails, and onPause cancels any pending
 * replay. Tapping the preview, or starting with a reminder in the intent, launches
 * LivePlayerActivity through a result launcher. The channel it returns becomes current and is
 * marked in the channel list. A long press opens an aspect ratio sheet, whose choice is saved in
 * preferences and applied again on every resume.
 */
package com.welnerex.tvapk.mobile.ui.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BasePlayerActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityChannelOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.mobile.ui.player.LivePlayerActivity;

public class ChannelActivity extends BasePlayerActivity {

    /**
     * Kept from onCreate because the no-argument setupUI needs it. On recreation the fragment
     * manager restores the existing fragments, so the category fragment is added only on a fresh
     * start.
     */
    private Bundle savedInstanceState;

    private ActivityChannelOceanBinding bindingOcean;

    /**
     * At most one replay is pending at a time, because each scheduling call first removes earlier
     * callbacks.
     */
    private final Handler handlerRetryChannel = new Handler();
    /**
     * Runs on the main thread after the delay and replays whichever channel is current then, not
     * necessarily the one that stopped.
     */
    private final Runnable runnable = () -> {
        if (getChannelCurrentPlaying() != null) {
            playChannel(getChannelCurrentPlaying()); // retry channel
        }
    };

    /**
     * Registered as a field initialiser, so it is in place before the activity starts, as launcher
     * registration requires. On RESULT_OK the channel under object_channel, which may have changed
     * inside the player, becomes the current channel, even when it is null.
     */
    private final ActivityResultLauncher<Intent> playerLiveResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (result.getData() != null && result.getData().getExtras() != null) {

                        ChannelDataEntity currentPlayingChannel = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            currentPlayingChannel = result.getData().getParcelableExtra("object_channel", ChannelDataEntity.class);
                        } else {
                            currentPlayingChannel = result.getData().getParcelableExtra("object_channel");
                        }

                        setChannelCurrentPlaying(currentPlayingChannel);

                        if (currentPlayingChannel != null) {
                            // The first loaded channel with the same id makes the list fragment
                            // refresh its selection, and the lambda returns there without checking
                            // later entries.
                            for (int i = 0; i < getContentDataList().size(); i++) {
                                if (currentPlayingChannel.id == getContentDataList().get(i).id) {
                                    if (getChannelListFragment() != null) {
                                        getChannelListFragment().setSelectedChannel();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // init presenters
        devicePresenter = new DevicePresenter(this, token);
        // init ui
        setupUI();
        // set listener to exoplayer
        initExoPlayerListener();

        // A reminder in the launch intent opens the full player on the reminder's channel at once.
        // This happens after setupUI and the player listener have been set up.
        if (getIntent() != null) {
            if (getIntent().hasExtra("key_epg")) {
                ReminderDataEntity reminderDataEntity = getIntent().getParcelableExtra("key_epg");
                if (reminderDataEntity != null) {
                    startLivePlayerActivity(reminderDataEntity.getChannel(), reminderDataEntity.getChannel().categoryId);
                }
            }
        }
    }

    @Override
    public void setupUI() {

        if (savedInstanceState == null) {
            // open category fragment
            openCategoryFragment();
        }

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                // Binds the preview view to player, the same instance that playChannel and onPause
                // drive.
                bindingOcean.playerView.setPlayer(player);
                // A tap opens the full player only while a channel is playing, passing that
                // channel and its category.
                bindingOcean.playerView.setOnClickListener(v -> {
                    if (isChannelPlaying())
                        startLivePlayerActivity(getChannelCurrentPlaying(), getChannelCurrentPlaying().categoryId);
                });
                // Returning true consumes the long press, so the tap handler does not fire as
                // well.
                bindingOcean.playerView.setOnLongClickListener(view -> {
                    openAspectRatioBottomSheet();
                    return true;
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume(this);

        // resume player
        if (getChannelCurrentPlaying() != null) {
            // Restarts the current channel, because onPause stopped the player.
            playChannel(getChannelCurrentPlaying());
        }

        // set resize mode for video
        setResizePlayerMode(SharedPrefUtils.getAspectRatioPlayerLive(), false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.playerView.onPause();
            }
        }

        // Stops playback and then drops any queued replay, so the pending replay cannot restart
        // the channel while the activity is paused.
        player.stop();
        handlerRetryChannel.removeCallbacksAndMessages(null);
    }

    private void initExoPlayerListener() {
        player.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                // Each change to not playing, whatever the cause, schedules a replay in 5 seconds.
                // Starting to play again cancels the pending replay.
                setChannelPlaying(isPlaying);
                retryPlayChannel(!isPlaying);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                // Errors schedule the same delayed replay.
                retryPlayChannel(true);
            }
        });
    }

    /**
     * needShowMessage chooses the action: true replaces any pending replay with one 5000 ms ahead,
     * and false only cancels.
     */
    private void retryPlayChannel(boolean needShowMessage) {
        if (needShowMessage) {
            handlerRetryChannel.removeCallbacksAndMessages(null);
            handlerRetryChannel.postDelayed(runnable, 5000);
        } else {
            handlerRetryChannel.removeCallbacksAndMessages(null);
        }
    }

    // aspect ratio bottom sheet
    private void openAspectRatioBottomSheet() {
        // The sheet is given the stored ratio, wrapped in a CommonEntity.
        CustomBottomSheet customBottomSheetAspectRatio = CustomBottomSheet.newInstance(
                BottomSheetType.ASPECT_RATIO_OCEAN,
                getString(R.string.channel_live_format_display),
                getString(R.string.channel_sort_filter_desc),
                new CommonEntity<>(SharedPrefUtils.getAspectRatioPlayerLive())
        );
        customBottomSheetAspectRatio.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet customBottomSheet, CommonEntity<?> commonEntity) {

                // Only an Integer payload is applied, with a toast. Confirm dismisses the sheet
                // whatever the payload, and the other three callbacks do nothing.
                if (commonEntity.getObject() instanceof Integer) {

                    int currentAspectRatio = (int) commonEntity.getObject();
                    setResizePlayerMode(currentAspectRatio, true);
                }

                customBottomSheet.dismiss();
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet customBottomSheet, CommonEntity<?> commonEntity) {

            }

            @Override
            public void onNegativeClicked(CustomBottomSheet customBottomSheet) {

            }

            @Override
            public void onInputText(CustomBottomSheet customBottomSheet, String text) {

            }
        });
        // The type's name serves as the fragment tag.
        customBottomSheetAspectRatio.show(getSupportFragmentManager(), BottomSheetType.ASPECT_RATIO_OCEAN.name());
    }

    public void setResizePlayerMode(int currentAspectRatio, boolean showToast) {

        // Saved before the switch, so even a value no case handles is stored; onResume then passes
        // it back here, where it changes nothing.
        SharedPrefUtils.setAspectRatioPlayerLive(currentAspectRatio);

        AspectRatioFrameLayout layout;
        PlayerView playerView;

        // Every theme branch picks the same two views.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            layout = bindingOcean.aspectRatioLayout;
            playerView = bindingOcean.playerView;
        } else {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                layout = bindingOcean.aspectRatioLayout;
                playerView = bindingOcean.playerView;
            } else {
                layout = bindingOcean.aspectRatioLayout;
                playerView = bindingOcean.playerView;
            }
        }

        // Only values 0 to 3 are handled; any other value leaves the layout unchanged and shows no
        // toast.
        switch (currentAspectRatio) {
            case 0:
                // original resize mode
                layout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                // The container fills its parent, and the player keeps its height and takes its
                // width from the stream's own ratio.
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);

                if (showToast)
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_original), Toast.LENGTH_SHORT).show();
                break;

            case 1: // 16:9

                // FIXED_HEIGHT keeps the container's height and derives the width from the ratio,
                // so a 720 px high container becomes 1280 px wide at 16/9. The player then fills
                // that box.
                layout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                layout.setAspectRatio((float) 16 / 9);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

                if (showToast)
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_16_9), Toast.LENGTH_SHORT).show();
                break;

            case 2: // 4:3
                // Same as 16:9 but with a 4/3 ratio, so 720 px high gives 960 px wide.
                layout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                layout.setAspectRatio((float) 4 / 3);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

                if (showToast)
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_4_3), Toast.LENGTH_SHORT).show();
                break;

            case 3: // fill screen
                // Container and player both fill the available space, stretching the picture to
                // it.
                layout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

                if (showToast)
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_fullscreen), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void startLivePlayerActivity(ChannelDataEntity channelDataEntity, long categoryId) {
        // open live player activity
        Intent intent = new Intent(this, LivePlayerActivity.class);
        // The extras use the same object_channel key that the result callback reads, and launching
        // through the launcher sends the player's result back to that callback.
        intent.putExtra("object_channel", channelDataEntity);
        intent.putExtra("channel_category_id", categoryId);
        playerLiveResultLauncher.launch(intent);
    }

    private void openCategoryFragment() {
        ChannelCategoryFragment channelCategoryFragment = new ChannelCategoryFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces the container without a back stack entry, so the category list is the base
        // screen. commitAllowingStateLoss lets the commit go through even after state has been
        // saved, but a commit made then is lost on restore.
        fragmentTransaction.replace(R.id.container_fragment, channelCategoryFragment, ChannelCategoryFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void openChannelListFragment(CategoryDataEntity categoryDataEntity) {
        ChannelListFragment channelListFragment = ChannelListFragment.getInstance(categoryDataEntity);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, channelListFragment, ChannelListFragment.TAG);
        // Added to the back stack so that Back returns to the category list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public View getRootView() {

        // Inflated on each call, replacing any earlier binding; all three theme branches return
        // the same root.
        bindingOcean = ActivityChannelOceanBinding.inflate(getLayoutInflater());

        // choose design according to theme
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                return bindingOcean.getRoot();
            } else {
                return bindingOcean.getRoot();
            }
        }
    }
}
