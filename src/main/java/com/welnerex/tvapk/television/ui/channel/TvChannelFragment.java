/*
 * Plays live channels inside TvChannelActivity, driving that activity's shared player, and lists
 * upcoming EPG entries for whichever channel gets focus. When the view is created it may start the
 * channel from a reminder in the launching intent, then wires the player view, the saved
 * aspect-ratio mode, the channel-number changer and a player listener. The listener arms a delayed
 * retry whenever playback stops and cancels it when playback resumes, while errors retry at once.
 * Focus events are debounced through a handler before the presenter is asked for that channel's
 * EPG, and the result returns through onEpgByChannel. The public methods let the host toggle full
 * screen, the info overlay and the resize mode.
 */
package com.welnerex.tvapk.television.ui.channel;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.bumptech.glide.Glide;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentChannelBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the focus listener so channel focus can be forwarded here, and Epg.View so the
 * presenter can deliver EPG results back.
 */
public class TvChannelFragment extends BaseFragment implements OnItemFocusListener<ChannelDataEntity>, Epg.View {

    public static final String TAG = TvChannelFragment.class.getSimpleName();

    private TvFragmentChannelBinding binding;

    private EpgPresenter epgPresenter;
    private ListAdapter<EpgDataEntity> epgAdapter;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; it only ever holds the pending retry, so clearing it with a null token
     * removes exactly that.
     */
    private final Handler handlerRetryChannel = new Handler();
    /**
     * Holds at most one pending ChangeEpgData, because each focus event clears it before posting.
     */
    private final Handler handlerEpgData = new Handler();

    // Retries the current channel when playback has not resumed in time
    private final Runnable runnable = () -> {
        // The check is needed because this runs 5 seconds after posting, possibly after the
        // fragment is detached, when requireActivity would throw.
        if (isAdded()) {
            ((TvChannelActivity) requireActivity()).retryChannel();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance with this as its view and the token from BaseFragment.
        epgPresenter = new EpgPresenter(this, getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the launching intent carries a ReminderDataEntity under this key, its channel
        // starts playing before setupUI runs.
        if (requireActivity().getIntent() != null && requireActivity().getIntent().hasExtra("key_epg")) {
            ReminderDataEntity reminder;

            // API 33 added the typed getParcelableExtra and deprecated the untyped one, so the
            // call is chosen by SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                reminder = requireActivity().getIntent().getParcelableExtra("key_epg", ReminderDataEntity.class);
            } else {
                reminder = requireActivity().getIntent().getParcelableExtra("key_epg");
            }

            if (reminder != null) {
                ((TvChannelActivity) requireActivity()).playLiveChannel(false, reminder.getChannel());
            }
        }

        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        epgPresenter.onResume(this);
        ((TvChannelActivity) requireActivity()).setOnItemFocusEpgShortListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("devtrace", "onPause: ");
        ((TvChannelActivity) requireActivity()).setOnItemFocusEpgShortListener(null);
        binding.playerView.onPause();
        ((TvChannelActivity) requireActivity()).player.stop();
        // Done after stopping the player, so a retry queued by the change to not playing cannot
        // restart the channel while paused.
        handlerRetryChannel.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setupUI() {
        // Only the OCEAN_BLUE theme, which is never STB_EXTREME, attaches the shared player to
        // this view, builds the EPG adapter and hooks the number changer; every theme still gets
        // the player listener below.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                binding.playerView.setPlayer(((TvChannelActivity) requireActivity()).player);
                // Reapplies the saved aspect ratio without showing a toast.
                setResizePlayerMode(SharedPrefUtils.getAspectRatioPlayerLive(), false);

                epgAdapter = new ListAdapter<>(
                        requireActivity(),
                        ListAdapter.Type.EPG_LIST_OCEAN_TV,
                        binding.verticalGridViewEpgShort);

                binding.verticalGridViewEpgShort.setVerticalSpacing(3);
                binding.verticalGridViewEpgShort.setAdapter(epgAdapter);

                binding.viewChannelNumChanger.setOnChannelChangeListener(channelDataEntity -> {
                    // Entering the number of the channel already playing matches by id and does
                    // nothing, so that stream is not restarted.
                    if (channelDataEntity.id != ((TvChannelActivity) requireActivity()).getChannelCurrentPlaying().id) {
                        ((TvChannelActivity) requireActivity()).playLiveChannel(true, channelDataEntity);
                    }
                });
            }
        }

        ((TvChannelActivity) requireActivity()).player.addListener(new Player.Listener() {

            @Override
            public void onPlayerErrorChanged(@Nullable PlaybackException error) {
                Player.Listener.super.onPlayerErrorChanged(error);
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }

            // Each change to not playing arms a 5 second retry and each change to playing cancels
            // it, so a stall that clears up in 3 seconds causes no retry, while one lasting past 5
            // seconds calls retryChannel.
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                Log.e("devtrace", "onIsPlayingChanged: ");
                if (isAdded()) {
                    ((TvChannelActivity) requireActivity()).setChannelPlaying(isPlaying);
                    Log.e("devtrace", "onIsPlayingChanged: retry channel");
                    retryPlayChannel(!isPlaying);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                Log.e(TAG, "onPlayerError: ");
                // Unlike a stall, an error retries the channel straight away without waiting for
                // the delayed runnable.
                if (isAdded()) {
                    Log.e(TAG, "onPlayerError: retry channel");
                    ((TvChannelActivity) requireActivity()).retryChannel();
                }
            }

            @Override
            public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
                // A width or height of 0 hides the resolution badge instead of showing SD.
                setDrawableResolution(videoSize.width, videoSize.height);
            }

        });
    }

    /**
     * Both branches clear first, so at most one retry is ever pending and a new stop restarts the
     * 5000 ms countdown instead of stacking a second one.
     */
    private void retryPlayChannel(boolean retry) {
        if (retry) {
            handlerRetryChannel.removeCallbacksAndMessages(null);
            handlerRetryChannel.postDelayed(runnable, 5000);
        } else {
            handlerRetryChannel.removeCallbacksAndMessages(null);
        }
    }

    private void setDrawableResolution(int width, int height) {
        if (isAdded()) {
            ImageView imageView = binding.playerInfoView.findViewById(R.id.image_resolution);

            if (width > 0 && height > 0) {
                imageView.setVisibility(View.VISIBLE);

                Drawable resolutionDrawable;
                // Both dimensions must reach each threshold: 3840x1600 fails the 2160 height and
                // shows Full HD, and 1920x800 fails 1080 and shows HD because 800 is at least 720.
                if (width >= 3840 && height >= 2160) {
                    resolutionDrawable = getResources().getDrawable(R.drawable.ic_resolution_4k, null);
                } else if (width >= 1920 && height >= 1080) {
                    resolutionDrawable = getResources().getDrawable(R.drawable.ic_resolution_full_hd, null);
                } else if (width >= 1280 && height >= 720) {
                    resolutionDrawable = getResources().getDrawable(R.drawable.ic_resolution_hd, null);
                } else {
                    resolutionDrawable = getResources().getDrawable(R.drawable.ic_resolution_sd, null);
                }
                Glide.with(requireActivity()).load(resolutionDrawable).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemFocused(ChannelDataEntity channelDataEntity, int position) {
        // Debounces focus: each event cancels the previous pending fetch, so only a channel that
        // keeps focus for 300 ms is fetched, and a channel with no epgName clears the list at
        // once.
        if (channelDataEntity != null && channelDataEntity.epgName != null) {
            handlerEpgData.removeCallbacksAndMessages(null);
            ChangeEpgData changeEpgData = new ChangeEpgData(channelDataEntity);
            handlerEpgData.postDelayed(changeEpgData, 300);
        } else {
            epgAdapter.setDataList(new ArrayList<>());
        }
    }

    /**
     * Captures the channel at the moment of focus, so a fetch that fires later uses that channel
     * and not whatever is focused when it runs.
     */
    class ChangeEpgData implements Runnable {

        private final ChannelDataEntity channelDataEntity;

        public ChangeEpgData(ChannelDataEntity channelDataEntity) {
            this.channelDataEntity = channelDataEntity;
        }

        @Override
        public void run() {
            // The cache window in hours comes from remote config as a long and is cast to int for
            // the presenter.
            epgPresenter.fetchEpgByChannel(
                    false,
                    channelDataEntity.id,
                    channelDataEntity.epgName,
                    (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString())
            );
        }
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);
        if (epgListResponse != null && !epgListResponse.isEmpty()) {
            List<EpgDataEntity> newEpgList = new ArrayList<>();
            for (EpgDataEntity epg : epgListResponse) {
                // Programmes reported as past are dropped, so only current and future entries are
                // shown; a null or empty response clears the list.
                if (!epg.isPast()) {
                    newEpgList.add(epg);
                }
            }

            epgAdapter.setDataList(newEpgList);
        } else {
            epgAdapter.setDataList(new ArrayList<>());
        }
    }

    public void setFullScreenPlayer(boolean fullScreenPlayer) {
        // Full screen hides the header and spacer, then shows the info overlay and gives it focus
        // so remote keys go to it.
        binding.headerLayout.setVisibility(fullScreenPlayer ? View.GONE : View.VISIBLE);
        binding.viewSpace.setVisibility(!fullScreenPlayer ? View.VISIBLE : View.GONE);
        if (fullScreenPlayer) {
            binding.playerInfoView.show();
            binding.playerInfoView.requestFocus();
        } else {
            binding.playerInfoView.hide();
        }
    }

    public void updateInfoView(ChannelDataEntity channelDataEntity) {
        // A one-based position in the activity's content list, left at 1 when the list is null or
        // empty or the channel is not found; the third item gives pos 3.
        int pos = 1;

        if (((TvChannelActivity) requireActivity()).getContentDataList() != null
                && !((TvChannelActivity) requireActivity()).getContentDataList().isEmpty()) {

            for (int i = 0; i < ((TvChannelActivity) requireActivity()).getContentDataList().size(); i++) {
                // Channels are matched by id.
                if (channelDataEntity.id == ((TvChannelActivity) requireActivity()).getContentDataList().get(i).id) {
                    pos = i + 1;
                    break;
                }
            }
        }

        binding.playerInfoView.updateChannelInfo(channelDataEntity, pos);
        binding.playerInfoView.updateEpgList(channelDataEntity);
    }

    public boolean isVisiblePlayerInfoView() {
        return binding.playerInfoView.isVisible();
    }

    public void refreshPlayerInfoViewVisibility() {
        binding.playerInfoView.hideAfterTimeout(0);
    }

    public void showPlayerInfoView() {
        // Refreshes the overlay with the channel currently playing before showing it.
        updateInfoView(((TvChannelActivity) requireActivity()).getChannelCurrentPlaying());
        binding.playerInfoView.show();
    }

    public void hidePlayerInfoView() {
        binding.playerInfoView.hide();
    }

    public void setResizePlayerMode(int aspectRatio, boolean showMessage) {
        // The value is saved before it is applied, so a value outside 0 to 3 is still stored but
        // matches no case and leaves the layout unchanged.
        SharedPrefUtils.setAspectRatioPlayerLive(aspectRatio);

        switch (aspectRatio) {
            case 0:
                // Mode 0 lets the outer frame fill while the player keeps a fixed height, showing
                // the stream at its own shape.
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                if (showMessage) {
                    Toast.makeText(requireActivity(), getString(R.string.channel_live_toast_format_original), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Modes 1 and 2 fix the outer frame's height at 16:9 or 4:3 and let the player
                // fill that frame.
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                binding.aspectRatioLayout.setAspectRatio(16f / 9f);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (showMessage) {
                    Toast.makeText(requireActivity(), getString(R.string.channel_live_toast_format_16_9), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                binding.aspectRatioLayout.setAspectRatio(4f / 3f);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (showMessage) {
                    Toast.makeText(requireActivity(), getString(R.string.channel_live_toast_format_4_3), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Mode 3 makes both layers fill, stretching the picture over the whole area.
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (showMessage) {
                    Toast.makeText(requireActivity(), getString(R.string.channel_live_toast_format_fullscreen), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void showChannelNumChangerView() {
        binding.viewChannelNumChanger.show();
    }

    public void updateChannelNumChangerView(List<ChannelDataEntity> channelDataEntityList) {
        binding.viewChannelNumChanger.setChannelList(channelDataEntityList);
    }

    @Override
    protected View getRootView() {
        // The binding is assigned only here, so every other use of binding depends on this having
        // run first.
        binding = TvFragmentChannelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
