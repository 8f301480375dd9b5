/*
 * Full-screen live TV player that reads a channel and a category id from the launching intent,
 * asks the channel presenter for that category's channel list, and plays the current channel on
 * the player inherited from BasePlayerActivity. Under the OCEAN_BLUE theme, a swipe listener on
 * the root view steps through the loaded list, changes screen brightness and music volume, and
 * shows or hides the info overlay and cast button, each overlay hidden again by its own Handler
 * timer. Player callbacks schedule a replay of channelCurrent five seconds after an error or any
 * stop in playback, and cancel it once playback resumes. A Cast session listener, added in
 * onResume and removed in onPause, loads the channel on the receiver when a session starts or
 * resumes, and finishes the activity when one ends or fails. bindingOcean is assigned only in
 * getRootView, so the code after super.onCreate relies on that method having already run.
 */
package com.welnerex.tvapk.mobile.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BasePlayerActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityLivePlayerOceanBinding;
import com.welnerex.tvapk.mobile.cast.ExpandedControlsActivity;
import com.welnerex.tvapk.mobile.extras.OnSwipeTouchListener;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;

public class LivePlayerActivity extends BasePlayerActivity implements Epg.View {


    /**
     * Extra key used both for the incoming channel and for the channel handed back to the caller
     * in the result on every exit path.
     */
    public static final String KEY_CHANNEL_OBJECT = "object_channel";
    /**
     * Extra key for the category whose channels are fetched; a missing extra gives 0.
     */
    public static final String KEY_CHANNEL_CATEGORY_ID = "channel_category_id";


    /**
     * Channel now on screen; swipes replace it, and the retry runnable and the Cast loader read it
     * at the moment they run.
     */
    public ChannelDataEntity channelCurrent;
    /**
     * One binding serves every theme; it is inflated in getRootView.
     */
    private ActivityLivePlayerOceanBinding bindingOcean;


    private EpgPresenter epgPresenter;

    /**
     * Position of channelCurrent in contentDataList; swipes wrap it at both ends and
     * onLiveChannelLoaded realigns it after each list load.
     */
    private int index = 0;

    private long categoryId;


    /**
     * Holds the pending replay; the lambda reads channelCurrent when it fires, so a swipe made
     * before then changes which channel is replayed.
     */
    private final Handler handlerRetryChannel = new Handler();
    private final Runnable runnable = () -> playLiveStream(channelCurrent);


    /**
     * Each overlay has its own handler so hiding one timer never cancels the other; both hide
     * their view one second after the last gesture.
     */
    private final Handler handlerBrightness = new Handler();
    private final Runnable runnableBrightness = () -> showBrightnessView(false);
    private final Handler handlerAudio = new Handler();
    private final Runnable runnableAudio = () -> showAudioView(false);
    private AudioManager audioManager;
    /**
     * Volume values are kept at ten times the system step, so each swipe moves 0.2 of a step; 0
     * means the value must be reread from the AudioManager.
     */
    private int currentVolume;
    private int maxVolume;


    // ChromeCast
    Handler handlerCast;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are set before super.onCreate because requestWindowFeature must come
        // before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // Cache lifetime in hours from remote config, narrowed to int and passed on to the channel
        // fetch.
        int cacheApiDuration = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());


        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Example: a stream with 15 steps gives maxVolume 150.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10;

        // The token, user profile and the channel and device presenter fields come from
        // BasePlayerActivity.
        epgPresenter = new EpgPresenter(this, token);
        channelPresenter = new ChannelPresenter(this, user.profile.id, token);
        devicePresenter = new DevicePresenter(this, token);


        // If the extra is absent channelCurrent stays null, and setupUI then wires neither
        // gestures nor player callbacks.
        if (getIntent() != null) {

            // API 33 and later use the typed overload; older versions fall back to the untyped
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                channelCurrent = getIntent().getParcelableExtra(KEY_CHANNEL_OBJECT, ChannelDataEntity.class);
            } else {
                @SuppressWarnings("deprecation")
                ChannelDataEntity call = getIntent().getParcelableExtra(KEY_CHANNEL_OBJECT);
                channelCurrent = call;
            }

            categoryId = getIntent().getLongExtra(KEY_CHANNEL_CATEGORY_ID, 0);


        }


        // The list returned for this category is consumed in onLiveChannelLoaded, which fills
        // contentDataList and aligns index.
        channelPresenter.fetchLiveChannelContent(null, categoryId, null, null, cacheApiDuration, false);

        // Needs both bindingOcean and the player to exist, so it follows super.onCreate.
        setupUI();

        // ChromeCast
        setupCastListener();
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), bindingOcean.mediaRouteButton);
        mCastContext = CastContext.getSharedInstance(this);
        // Keeps a session that is already connected, so mCastSession is set before the listener
        // reports anything.
        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        handlerCast = new Handler(Looper.getMainLooper());
        // Restores the saved aspect mode silently; passing false suppresses the toast.
        setResizePlayerMode(SharedPrefUtils.getAspectRatioPlayerLive(), false);
        hideSystemUI();

    }


    /**
     * Sticky immersive mode lets the bars appear briefly on an edge swipe and hide again by
     * themselves.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN      // Hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Started and resumed sessions load the current channel on the receiver; ended or failed
     * sessions close this player; the in-between callbacks do nothing.
     */
    private void setupCastListener() {
        mSessionManagerListener =
                new SessionManagerListener<CastSession>() {

                    @Override
                    public void onSessionEnded(CastSession session, int error) {
                        onApplicationDisconnected();
                    }

                    @Override
                    public void onSessionResumed(CastSession session, boolean wasSuspended) {
                        onApplicationConnected(session);
                    }

                    @Override
                    public void onSessionResumeFailed(CastSession session, int error) {
                        onApplicationDisconnected();
                    }

                    @Override
                    public void onSessionStarted(CastSession session, String sessionId) {
                        onApplicationConnected(session);
                    }

                    @Override
                    public void onSessionStartFailed(CastSession session, int error) {
                        onApplicationDisconnected();
                    }

                    @Override
                    public void onSessionStarting(CastSession session) {
                    }

                    @Override
                    public void onSessionEnding(CastSession session) {
                    }

                    @Override
                    public void onSessionResuming(CastSession session, String sessionId) {
                    }

                    @Override
                    public void onSessionSuspended(CastSession session, int reason) {
                    }

                    private void onApplicationConnected(CastSession castSession) {
                        // Position 0 with autoplay, since the content is a live stream with no
                        // resume point.
                        mCastSession = castSession;
                        loadRemoteMedia(0, true);
                    }

                    private void onApplicationDisconnected() {
                        // Closing the activity here also removes the listener through onPause.
                        finish();
                    }
                };
    }

    /**
     * Sends channelCurrent to the Cast receiver; returns without action when there is no session
     * or the session has no media client.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (mCastSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // One-shot callback: the first status update opens ExpandedControlsActivity tagged with
        // source "Live", then the callback unregisters itself so later updates open nothing more.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(LivePlayerActivity.this, ExpandedControlsActivity.class);
                intent.putExtra("source", "Live");
                startActivity(intent);
                remoteMediaClient.unregisterCallback(this);
            }
        });

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // Title and subtitle both carry the channel name, and the channel icon becomes the
        // artwork.
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, channelCurrent.name);
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, channelCurrent.name);
        mediaMetadata.addImage(new WebImage(Uri.parse(channelCurrent.icon)));


        // The suffix is appended with "&", so the channel URL is expected to carry a query string
        // already; for example "...?id=5" becomes "...?id=5&output=hls".
        MediaInfo mediaInfo = new MediaInfo.Builder(channelCurrent.url + "&output=hls")
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(mediaMetadata)
                .build();
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo).build());
        // This request also carries the autoplay flag and the start position.
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build());
    }

    /**
     * Gesture wiring happens only under OCEAN_BLUE, while the player listener is attached for any
     * theme as long as a channel was received.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupUI() {

        if (channelCurrent != null) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.playerView.setPlayer(player);

                // Player Controller Listener
                bindingOcean.playerInfoView.setOnBackPressedListener(() -> {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_CHANNEL_OBJECT, channelCurrent);
                    setResult(RESULT_OK, intent);
                    finish();
                });

                bindingOcean.root.setOnTouchListener(new OnSwipeTouchListener(this) {
                    @Override
                    public void onLongTap(MotionEvent e) {
                        super.onLongTap(e);
                        // Long tap opens the aspect ratio sheet only while the info overlay is on
                        // screen.
                        if (bindingOcean.playerInfoView.isVisible()) {
                            openAspectRatioBottomSheet();
                        }
                    }

                    @Override
                    public void onTap() {
                        super.onTap();
                        showPlayerInfoView();
                    }

                    public void onSwipeLeft() {
                        // Before the channel list has loaded, swipes are ignored.
                        if (contentDataList.isEmpty()) {
                            return;
                        }
                        // Example with three channels: index 2 becomes 3, passes the last position
                        // and wraps to 0.
                        index++;
                        if (index > contentDataList.size() - 1) {
                            index = 0;
                        }
                        channelCurrent = contentDataList.get(index);
                        playLiveStream(channelCurrent);
                    }

                    public void onSwipeRight() {
                        if (contentDataList.isEmpty()) {
                            return;
                        }
                        // Example: index 0 becomes -1 and wraps to the last position, size minus
                        // one.
                        index--;
                        if (index < 0) {
                            index = contentDataList.size() - 1;
                        }
                        channelCurrent = contentDataList.get(index);
                        playLiveStream(channelCurrent);
                    }

                    public void onSwipeTop() {
                        super.onSwipeTop();
                        showPlayerInfoView();
                    }

                    public void onSwipeBottom() {
                        super.onSwipeBottom();
                        // Hides the overlay and the cast button together, matching what back does.
                        bindingOcean.playerInfoView.hide();
                        bindingOcean.mediaRouteButton.setVisibility(View.GONE);

                    }

                    public void onSwipeTopLeft() {
                        super.onSwipeTopLeft();
                        // Swipes reported on the left change brightness and those on the right
                        // change volume, one step per callback.
                        setBrightness(true);
                    }

                    public void onSwipeBottomLeft() {
                        super.onSwipeBottomLeft();
                        setBrightness(false);
                    }

                    public void onSwipeTopRight() {
                        super.onSwipeTopRight();
                        setAudioVolume(true);
                    }

                    public void onSwipeBottomRight() {
                        super.onSwipeBottomRight();
                        setAudioVolume(false);
                    }
                });
            }

            player.addListener(new Player.Listener() {
                @Override
                public void onEvents(Player player, Player.Events events) {
                    Player.Listener.super.onEvents(player, events);
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.Listener.super.onIsPlayingChanged(isPlaying);
                    // Any stop in playback, not only an error, schedules a replay in five seconds;
                    // playing again cancels it.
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
                    // Errors schedule the same delayed replay, and a new schedule replaces any
                    // pending one.
                    retryPlayChannel(true);
                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    Player.Listener.super.onVideoSizeChanged(videoSize);
                    // Refreshes the resolution badge each time the video size is reported.
                    setDrawableResolution(videoSize.width, videoSize.height);

                }
            });


        }
    }

    /**
     * Registers the Cast listener, resumes the presenters and starts channelCurrent again, since
     * onPause stopped the player.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mCastContext.getSessionManager().addSessionManagerListener(
                mSessionManagerListener, CastSession.class);
        channelPresenter.onResume(this);
        epgPresenter.onResume(this);
        devicePresenter.onResume(this);

        playChannel(channelCurrent);

        // The isDestroyed check stops the delayed overlay from touching views after the activity
        // is gone.
        new Handler().postDelayed(() -> {
            if (!isDestroyed()) {
                showPlayerInfoView();
            }
        }, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume so the listener is not left attached while the
        // activity is off screen.
        mCastContext.getSessionManager().removeSessionManagerListener(
                mSessionManagerListener, CastSession.class);

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.playerView.onPause();
            // Clears the pending cast-button hide so it does not fire while paused.
            handlerCast.removeCallbacks(hideCastButton);
        }
        player.stop();
        // Clears every pending replay so a stopped player is not restarted while paused.
        handlerRetryChannel.removeCallbacksAndMessages(null);

    }

    private void openAspectRatioBottomSheet() {
        // The sheet is seeded with the saved aspect mode so the current choice is preselected.
        CustomBottomSheet customBottomSheetAspectRatio = CustomBottomSheet.newInstance(BottomSheetType.ASPECT_RATIO_OCEAN, getString(R.string.channel_live_format_display), getString(R.string.channel_sort_filter_desc), new CommonEntity(SharedPrefUtils.getAspectRatioPlayerLive()));
        customBottomSheetAspectRatio.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                // A non-Integer payload leaves the mode unchanged, but the sheet is still
                // dismissed.
                if (entity.getObject() instanceof Integer) {
                    setResizePlayerMode((Integer) entity.getObject(), true);
                }
                dialog.dismiss();
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {

            }

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {

            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String input) {

            }
        });

        customBottomSheetAspectRatio.show(getSupportFragmentManager(), BottomSheetType.ASPECT_RATIO_OCEAN.name());
    }


    /**
     * Worked example: system volume 7 of 15 gives currentVolume 70 and maxVolume 150; each upward
     * swipe adds 2, and 72 divided by 10 still sets 7, so the audible level rises only after five
     * swipes reach 80. The bar shows the value from before the change.
     */
    private void setAudioVolume(boolean isScrollUp) {
        // Showing the view restarts its one-second timer; when that fires, currentVolume is reset
        // to 0, so the next gesture rereads the system volume, including changes made with the
        // hardware keys.
        showAudioView(true);
        if (currentVolume == 0) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
        }
        bindingOcean.progressAudio.setMax(maxVolume);
        bindingOcean.progressAudio.setProgress(currentVolume);
        if (isScrollUp) {
            currentVolume += 2;
            if (currentVolume >= maxVolume) {
                currentVolume = maxVolume;
            }
        } else {
            currentVolume -= 2;
            if (currentVolume <= 0) {
                currentVolume = 0;
            }
        }
        // Integer division drops the tenths; the flags value 0 changes the volume without any
        // system UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume / 10, 0);
    }

    private void showAudioView(boolean visible) {
        if (visible) {
            bindingOcean.playerControlsBrightness.setVisibility(View.GONE);
            bindingOcean.playerControlsAudio.setVisibility(View.VISIBLE);
            handlerAudio.removeCallbacksAndMessages(null);
            handlerAudio.postDelayed(runnableAudio, 1000);
        } else {
            currentVolume = 0;
            bindingOcean.playerControlsAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Window brightness -1 means no override, so the system setting on a 0 to 255 scale is read;
     * otherwise the window's 0 to 1 fraction is scaled to 255. Example: 0.5 becomes 127.5, an
     * upward step gives 131.5, and about 0.516 is stored back.
     */
    private void setBrightness(boolean isScrollUp) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float currentBrightness;
        if (lp.screenBrightness == -1) {
            try {
                currentBrightness =
                        android.provider.Settings.System.getInt(
                                getContentResolver(),
                                android.provider.Settings.System.SCREEN_BRIGHTNESS
                        );
            } catch (Settings.SettingNotFoundException e) {
                currentBrightness = lp.screenBrightness * 255;
                e.printStackTrace();
            }
        } else {
            currentBrightness = lp.screenBrightness * 255;
        }
        if (isScrollUp) {
            currentBrightness = currentBrightness + 4;
            if (currentBrightness >= 255) {
                currentBrightness = 255;
            }
        } else {
            currentBrightness = currentBrightness - 4;
            if (currentBrightness <= 0) {
                currentBrightness = 0;
            }
        }
        // Unlike the audio bar, this bar shows the value after the step.
        bindingOcean.progressBrightness.setProgress((int) currentBrightness);
        showBrightnessView(true);
        // Writing a value back makes the window override the system brightness from then on.
        lp.screenBrightness = currentBrightness / 255;
        getWindow().setAttributes(lp);
    }

    private void showBrightnessView(boolean visible) {
        if (visible) {
            bindingOcean.playerControlsAudio.setVisibility(View.GONE);
            bindingOcean.playerControlsBrightness.setVisibility(View.VISIBLE);
            handlerBrightness.removeCallbacksAndMessages(null);
            handlerBrightness.postDelayed(runnableBrightness, 1000);
        } else {
            bindingOcean.playerControlsBrightness.setVisibility(View.GONE);
        }
    }

    /**
     * Every call clears any pending replay first, so at most one replay is ever queued.
     */
    private void retryPlayChannel(boolean isError) {
        if (isError) {
            handlerRetryChannel.removeCallbacksAndMessages(null);
            handlerRetryChannel.postDelayed(runnable, 5000);
        } else {
            handlerRetryChannel.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Both dimensions must reach a tier. Example: 1920x800 misses full HD on height but meets
     * 1280x720, so the HD badge is shown. A zero width or height hides the badge.
     */
    private void setDrawableResolution(int videoWidth, int videoHeight) {
        if (!isDestroyed()) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                ImageView imageView = bindingOcean.playerInfoView.findViewById(R.id.image_resolution);
                if (videoWidth > 0 && videoHeight > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    Drawable drawable;
                    if (videoWidth >= 3840 && videoHeight >= 2160) {
                        drawable = getResources().getDrawable(R.drawable.ic_resolution_4k, null);
                    } else if (videoWidth >= 1920 && videoHeight >= 1080) {
                        drawable = getResources().getDrawable(R.drawable.ic_resolution_full_hd, null);
                    } else if (videoWidth >= 1280 && videoHeight >= 720) {
                        drawable = getResources().getDrawable(R.drawable.ic_resolution_hd, null);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_resolution_sd, null);
                    }
                    Glide.with(this).load(drawable).into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The mode is saved before the switch, so a value outside 0 to 3 is stored but changes no
     * layout. The outer layout sets the frame and the inner player view fits the video into it:
     * mode 0 frames the screen and keeps the video's own ratio by height; modes 1 and 2 force a
     * 16:9 or 4:3 frame and stretch the video into it; mode 3 stretches it over the whole screen.
     */
    public void setResizePlayerMode(int mode, boolean isShowToast) {
        SharedPrefUtils.setAspectRatioPlayerLive(mode);
        //mode => 0 : Original, 1 : 16:9, 2 : 4:3, 3 : Fill Screen
        switch (mode) {
            case 0:
                bindingOcean.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                bindingOcean.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                if (isShowToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_original), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                bindingOcean.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                bindingOcean.aspectRatioLayout.setAspectRatio(16f / 9f);
                bindingOcean.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (isShowToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_16_9), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                bindingOcean.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                bindingOcean.aspectRatioLayout.setAspectRatio(4f / 3f);
                bindingOcean.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (isShowToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_4_3), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                bindingOcean.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                bindingOcean.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (isShowToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_fullscreen), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Under OCEAN_BLUE, a first back press with the overlay showing only hides it; every other
     * path returns the current channel as the result and then leaves.
     */
    @Override
    public void onBackPressed() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            Intent intent = new Intent();
            intent.putExtra(KEY_CHANNEL_OBJECT, channelCurrent);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            if (bindingOcean.playerInfoView.isVisible()) {
                bindingOcean.playerInfoView.hide();
                bindingOcean.mediaRouteButton.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent();
                intent.putExtra(KEY_CHANNEL_OBJECT, channelCurrent);
                setResult(RESULT_OK, intent);
                super.onBackPressed();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_CHANNEL_OBJECT, channelCurrent);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }

    }


    /**
     * Used by swipes and the retry runnable; it also shows the overlay so the new channel's
     * details appear.
     */
    public void playLiveStream(ChannelDataEntity channel) {
        playChannel(channel);
        showPlayerInfoView();
    }


    /**
     * The number shown is the one-based list position; it stays 1 when the list is empty or the
     * channel is not in it. Example: a channel at list index 4 is shown as 5. Each call restarts
     * the five-second cast-button timer; a visible overlay goes to hideAfterTimeout(0), a hidden
     * one is shown along with the cast button.
     */
    public void showPlayerInfoView() {
        int position = 1;
        if (!contentDataList.isEmpty()) {
            for (int i = 0; i < contentDataList.size(); i++) {
                if (channelCurrent.id == contentDataList.get(i).id) {
                    position = i + 1;
                    break;
                }
            }
        }
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {


        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            handlerCast.removeCallbacksAndMessages(null);
            handlerCast.postDelayed(hideCastButton, 5000);
            bindingOcean.playerInfoView.updateChannelInfo(channelCurrent, position);
            bindingOcean.playerInfoView.updateEpgList(channelCurrent);
            if (bindingOcean.playerInfoView.isVisible()) {
                bindingOcean.playerInfoView.hideAfterTimeout(0);
            } else {
                bindingOcean.playerInfoView.show();
                bindingOcean.mediaRouteButton.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Instance field, so it is ready before any lifecycle method posts it, even though it is
     * declared below its uses.
     */
    private final Runnable hideCastButton = () -> bindingOcean.mediaRouteButton.setVisibility(View.GONE);

    /**
     * Replaces the list and finds channelCurrent in it by id; if the channel is absent, index
     * keeps its earlier value.
     */
    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        contentDataList = channelResponse.data;
        for (int i = 0; i < contentDataList.size(); i++) {
            if (channelCurrent.id == contentDataList.get(i).id) {
                index = i;
                break;
            }
        }

    }

    /**
     * Inflates the same layout whatever theme code is stored, and stores it in bindingOcean before
     * returning its root.
     */
    @Override
    public View getRootView() {


        bindingOcean = ActivityLivePlayerOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }

    }
}
