/*
 * Plays either a catch-up programme from a channel's archive or a VOD movie or series episode in
 * one full-screen player, picking the mode from the intent extras read in onCreate. onCreate reads
 * those extras and builds the presenters, then setupUI binds the player views, wires gestures and
 * remote keys, and starts playCatchup or playVod. For catch-up, a background thread fetches
 * thumbnail timestamps and an executor caches the images in the app's "thumbs" folder for scrub
 * previews. Leaving goes through finishOrSaveVodPosition, whose exitPlayerSavePosition flag
 * decides whether onVodPositionSaved closes the activity.
 */
package com.welnerex.tvapk.television.ui.player;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.TimeBar;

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
import com.google.gson.Gson;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BasePlayerActivity;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.databinding.ActivityPlayerCatchupVodBinding;
import com.welnerex.tvapk.mobile.cast.ExpandedControlsActivity;
import com.welnerex.tvapk.mobile.extras.OnSwipeTouchListener;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.channel.TvChannelAspectRatioDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.ExitPlayerDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Reminder.View so the ReminderPresenter created in onCreate can deliver programme
 * reminders through showEpgReminder while playback runs.
 */
public class PlayerCatchupVodActivity extends BasePlayerActivity implements Reminder.View {
    /**
     * Keys that showPlayerControlInfo switches on to choose the seek icon shown in the overlay;
     * the position text is the same for each of them.
     */
    private static final String FAST_FORWARD_5_MIN = "fast-forward-five-min";
    private static final String FAST_FORWARD_30_SEC = "fast-forward-thirty-sec";
    private static final String FAST_BACKWARD_5_MIN = "backward-five-min";
    private static final String FAST_BACKWARD_30_SEC = "backward-thirty-sec";
    /**
     * Image inside the controller's preview layout that onScrubMove fills with the thumbnail
     * nearest the scrub position; looked up in onCreate.
     */
    public ImageView previewImage;
    private RelativeLayout previewLayout;
    public MediaMetadataRetriever retriever;
    /**
     * Thumbnail times in epoch seconds, written by the fetch thread in downloadThumbs and read by
     * onScrubMove on the UI thread. It stays null until the response arrives, so scrubbing before
     * then shows the preview layout without changing its image.
     */
    long[] briefThumbnails;
    /**
     * Set by finishOrSaveVodPosition to the value of its isFinish argument. When true,
     * onVodPositionSaved finishes the activity and onPause skips its own save, so an exit saves
     * the position once.
     */
    private boolean exitPlayerSavePosition;
    /**
     * Single-thread executor that downloads and stores thumbnail images; it shuts itself down
     * after its loop, and deleteThumbs stops it early with shutdownNow.
     */
    private ExecutorService thumbsExecutor;
    /**
     * Maps a thumbnail time in seconds to the absolute path of its saved file. The executor
     * creates and fills it while onScrubMove reads it, so both sides lock on the activity instance
     * before touching it.
     */
    private HashMap<Long, String> bitmapHashMap;
    /**
     * Continue-watching flag from the intent, passed to playVod only for the first item; the
     * next-episode paths pass false instead.
     */
    private boolean continueWatching;
    private AudioManager audioManager;
    /**
     * System volume steps multiplied by 10, so a swipe step of 2 is one fifth of a real step. With
     * a stream maximum of 15 this is 150.
     */
    private int maxVolume;
    /**
     * Volume in the same tenths-of-a-step units; 0 means "read the stream volume again", which
     * showAudioView(false) forces by resetting it after the panel hides.
     */
    private int currentVolume;
    private ImageView buttonPlayPause;
    /**
     * Posts hideControlInfo on the main thread; hideControlsAfterTimeout removes and reposts it so
     * the seek overlay stays up until 2 seconds after the last seek.
     */
    private final Handler hideControlInfoHandler = new Handler();
    private final Runnable hideControlInfoAction = this::hideControlInfo;
    private ChannelDataEntity channel;
    private EpgDataEntity epgEntity;
    private List<EpgDataEntity> epgDataList;
    private MovieDetailsDataEntity movieDataEntity;
    private SeriesDetailsDataEntity seriesDataEntity;
    private EpisodeDataEntity episodeDataEntity;
    /**
     * Defaults to true when the intent lacks the extra. It selects guided-step dialogs and
     * remote-key behaviour on TV, or bottom sheets, touch gestures and Cast on phones.
     */
    private boolean isTvDevice;
    /**
     * These three flags record which dialog is open so onBackPressed can tell whether back should
     * close a dialog, confirm an exit, or hide the controller.
     */
    private boolean isOpenedExitDialog = false;
    private boolean isOpenedAspectRatioDialog = false;
    private boolean isOpenedNextEpisodeDialog = false;
    public static final String KEY_EPG_PLAYER = "key_epg_player";
    public static final String KEY_CHANNEL_PLAYER = "key_channel_player";
    public static final String KEY_MOVIE_PLAYER = "key_movie_player";
    public static final String KEY_EPISODE_PLAYER = "key_episode_player";
    public static final String KEY_LOCKED_CATEGORY = "key_locked_category";
    public static final String KEY_DEVICE = "key_device";
    public static final String KEY_CONTINUE_WATCHING = "key_continue_watching";
    /**
     * When true, finishOrSaveVodPosition saves nothing and exits at once, for movies and episodes
     * alike.
     */
    private boolean isLockedCategory;
    /**
     * Taken from the shared CastContext in onCreate and replaced by the session listener on
     * connect; loadRemoteMedia does nothing while it is null.
     */
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private CastContext mCastContext;
    /**
     * On TV, a guided-step list starts from the saved ratio index and the clicked row's position
     * becomes the new mode; on phones, a bottom sheet returns the index as an Integer in its
     * entity. Both paths end in setResizePlayerMode with a toast, which also stores the choice.
     * Only the TV path sets isOpenedAspectRatioDialog; onBackPressed clears it.
     */
    private void openAspectRatioDialog() {
        if (isTvDevice) {
            isOpenedAspectRatioDialog = true;
            TvChannelAspectRatioDialogFragment instance = new TvChannelAspectRatioDialogFragment(SharedPrefUtils.getAspectRatioPlayerLive());
            instance.setOnItemClickListener(new OnItemClickListener<Integer>() {
                @Override
                public void onItemClick(Integer item, int position) {
                    // The row position is used directly as the mode index 0 to 3 that
                    // setResizePlayerMode understands.
                    setResizePlayerMode(position, true);
                }

                @Override
                public void onItemLongClick(Integer item, int position) {
                }
            });
            GuidedStepSupportFragment.add(getSupportFragmentManager(), instance);
        } else {
            CustomBottomSheet bottomSheet = CustomBottomSheet.newInstance(BottomSheetType.ASPECT_RATIO_OCEAN, getString(R.string.channel_live_format_display), getString(R.string.channel_sort_filter_desc), new CommonEntity<>(SharedPrefUtils.getAspectRatioPlayerLive()));
            bottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                @Override
                public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                    // A confirm without an Integer payload only dismisses the sheet and keeps the
                    // current mode.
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
                public void onInputText(CustomBottomSheet dialog, String text) {

                }
            });
            bottomSheet.show(getSupportFragmentManager(), BottomSheetType.ASPECT_RATIO_OCEAN.name());
        }
    }

    @Override
    public View getRootView() {
        // binding is assigned only here, so every later use of binding in this class depends on
        // this inflation having run first.
        binding = ActivityPlayerCatchupVodBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private ActivityPlayerCatchupVodBinding binding;

    /**
     * Started and resumed sessions move playback to the receiver through onApplicationConnected;
     * an ended session or a failed start or resume leaves the player through
     * finishOrSaveVodPosition(true). The starting, ending, resuming and suspended callbacks are
     * ignored. The listener is only built here; onResume registers it and onPause removes it.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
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
            public void onSessionStarting(CastSession session) {}

            @Override
            public void onSessionEnding(CastSession session) {}

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {}

            @Override
            public void onSessionSuspended(CastSession session, int reason) {}

            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                // Passes the local position in milliseconds with autoplay on, so the receiver
                // continues from where the phone was playing.
                loadRemoteMedia(player.getCurrentPosition(), true);
            }

            private void onApplicationDisconnected() {
                // For VOD the activity finishes only after the save is confirmed in
                // onVodPositionSaved. For catch-up or a locked category it finishes at once.
                finishOrSaveVodPosition(true);
            }
        };
    }

    /**
     * Returns silently when there is no session or no media client. Otherwise it registers a
     * callback that, on the first status update, opens ExpandedControlsActivity with extra
     * "source" set to "VOD" and then unregisters itself, so the screen opens once per load. Then
     * it builds media info for either the VOD item or the catch-up archive stream.
     */
    private void loadRemoteMedia(long position, boolean autoPlay) {
        if (mCastSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(PlayerCatchupVodActivity.this, ExpandedControlsActivity.class);
                intent.putExtra("source", "VOD");
                startActivity(intent);
                remoteMediaClient.unregisterCallback(this);
            }
        });

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        // The VOD branch is taken whenever channel or programme is missing; a movie wins over an
        // episode, and with neither the URL stays null and nothing is loaded.
        if (channel == null || epgEntity == null) {
            String url = null;
            if (movieDataEntity != null) {
                mediaMetadata.putString(MediaMetadata.KEY_TITLE, movieDataEntity.name);
                mediaMetadata.addImage(new WebImage(Uri.parse(movieDataEntity.movieProperties.movieImage)));
                url = movieDataEntity.url;
            } else if (episodeDataEntity != null) {
                mediaMetadata.putString(MediaMetadata.KEY_TITLE, episodeDataEntity.name);
                // The episode's image is the series cover, taken from the series details that
                // onCreate read from preferences.
                mediaMetadata.addImage(new WebImage(Uri.parse(seriesDataEntity.cover)));
                url = episodeDataEntity.url;
            }
            if (url != null) {
                MediaInfo mediaInfo = new MediaInfo.Builder(url)
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType("application/mp4")
                        .setMetadata(mediaMetadata)
                        .build();
                remoteMediaClient.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).build());
                // This request carries the autoplay flag and the start position in milliseconds
                // given by the caller.
                remoteMediaClient.load(new MediaLoadRequestData.Builder()
                        .setMediaInfo(mediaInfo)
                        .setAutoplay(autoPlay)
                        .setCurrentTime(position)
                        .build());
            }
        } else {
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, channel.name);
            mediaMetadata.addImage(new WebImage(Uri.parse(channel.icon)));
            // Everything before the first "index" in the archive URL is used as the base; a URL
            // with no "index" yields the whole string as element 0.
            String[] split_url = channel.archive.split("index", 2);
            String base_url = split_url[0];
            // Programme length in seconds, as the archive URL expects. For example, a one-hour
            // programme spans 3,600,000 ms and gives 3600.
            long duration = (epgEntity.getEndTimestamp() - epgEntity.getStartTimestamp()) / 1000;

            // The start is converted to seconds and shifted back by the UTC difference, as in the
            // archive URL that playCatchup plays.
            String url = base_url + "archive-" + ((epgEntity.getStartTimestamp() / 1000) - TimeUnit.MILLISECONDS.toSeconds(TimeUtils.differenceRelativeToUTC())) + "-" + duration + ".m3u8?token=" + getToken();
            // Stream duration is given to the Cast framework in milliseconds, unlike the seconds
            // used in the URL above.
            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("application/x-mpegURL")
                    .setMetadata(mediaMetadata)
                    .setStreamDuration(epgEntity.getEndTimestamp() - epgEntity.getStartTimestamp())
                    .build();
            remoteMediaClient.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).build());
            remoteMediaClient.load(new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(autoPlay)
                    .setCurrentTime(position)
                    .build());
        }
    }

    /**
     * True shows the play icon (playback halted), false the pause icon; both drawables are loaded
     * on each call.
     */
    private void updatePlayPauseButton(boolean shouldShowPlayButton) {
        Drawable playDrawable = ContextCompat.getDrawable(this, R.drawable.btn_player_play);
        Drawable pauseDrawable = ContextCompat.getDrawable(this, R.drawable.btn_player_pause);
        buttonPlayPause.setImageDrawable(shouldShowPlayButton ? playDrawable : pauseDrawable);
    }

    /**
     * Must run after onCreate has read the intent, because it branches on channel, epgEntity,
     * movieDataEntity and seriesDataEntity. initExoPlayerView runs first so the player is attached
     * to the views before playCatchup or playVod starts it.
     */
    @Override
    public void setupUI() {
        initExoPlayerView();
        buttonPlayPause = binding.playerControllerView.findViewById(R.id.button_play_pause);
        ImageButton buttonAspectRatio = binding.playerControllerView.findViewById(R.id.button_aspect_ratio);
        DefaultTimeBar mExoProgress = binding.playerControllerView.findViewById(R.id.exo_progress);
        // This runs after initExoPlayerView, so the 15-second step set here is the time bar's
        // final key increment, replacing the 30 seconds set there.
        mExoProgress.setKeyTimeIncrement(TimeUnit.SECONDS.toMillis(15));
        // Thumbnails are fetched whenever a channel is present; downloadThumbs reads the
        // programme's start and end and the channel's archive URL.
        if (channel != null) {
            downloadThumbs(epgEntity);
        }
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                updatePlayPauseButton(player.getPlayWhenReady());
            }
        });
        binding.buttonBack.setOnClickListener(v -> {
            openExitPlayerDialog();
        });
        // The controller's own show/hide animation is off; the visibility listener in
        // initExoPlayerView plays the slide-up and slide-down animations instead.
        binding.playerControllerView.setAnimationEnabled(false);
        buttonAspectRatio.setOnClickListener(view -> {
            openAspectRatioDialog();
        });

        // Add touch to hide widgets in mobile
        if (!isTvDevice) {
            // Phone gestures: a tap toggles the controller, double taps seek 30 seconds while
            // playing, vertical swipes on the left change brightness and on the right change
            // volume, and plain up or down swipes show or hide the controller.
            binding.root.setOnTouchListener(new OnSwipeTouchListener(this) {
                @Override
                public void onTap() {
                    super.onTap();
                    // The Cast and back buttons sit outside the controller view, so they are
                    // hidden and shown together with it by hand.
                    if (binding.playerControllerView.isVisible()) {
                        binding.playerControllerView.hide();
                        binding.mediaRouteButton.setVisibility(View.GONE);
                        binding.buttonBack.setVisibility(View.GONE);
                    } else {
                        binding.playerControllerView.show();
                        if (!isTvDevice){
                            binding.mediaRouteButton.setVisibility(View.VISIBLE);
                            binding.buttonBack.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onDoubleTapRight() {
                    super.onDoubleTapRight();
                    // Seeking by double tap only happens while playing; a paused player ignores
                    // it, and no bound is applied to the new position here.
                    if (player != null && player.isPlaying()) {
                        player.seekTo(player.getCurrentMediaItemIndex(), player.getCurrentPosition() + TimeUnit.SECONDS.toMillis(30));
                        showPlayerControlInfo(FAST_FORWARD_30_SEC);
                    }
                }

                @Override
                public void onDoubleTapLeft() {
                    super.onDoubleTapLeft();
                    if (player != null && player.isPlaying()) {
                        player.seekTo(player.getCurrentMediaItemIndex(), player.getCurrentPosition() - TimeUnit.SECONDS.toMillis(30));
                        showPlayerControlInfo(FAST_BACKWARD_30_SEC);
                    }
                }

                @Override
                public void onSwipeTop() {
                    super.onSwipeBottom();
                    // Only shows the controller when hidden, so swiping up over a visible
                    // controller does not restart its timeout.
                    if (!binding.playerControllerView.isVisible()) {
                        binding.playerControllerView.show();
                        if (!isTvDevice){
                            binding.mediaRouteButton.setVisibility(View.VISIBLE);
                            binding.buttonBack.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSwipeBottom() {
                    super.onSwipeBottom();
                    binding.playerControllerView.hide();
                    binding.mediaRouteButton.setVisibility(View.GONE);
                    binding.buttonBack.setVisibility(View.GONE);
                }

                @Override
                public void onSwipeTopLeft() {
                    super.onSwipeTopLeft();
                    // Left-side vertical swipes step brightness by 4 out of 255 per event in
                    // setBrightness.
                    setBrightness(true);
                }

                @Override
                public void onSwipeBottomLeft() {
                    super.onSwipeBottomLeft();
                    setBrightness(false);
                }

                @Override
                public void onSwipeTopRight() {
                    super.onSwipeTopRight();
                    // Right-side vertical swipes step volume by 2 tenths of a system step per
                    // event in setAudioVolume.
                    setAudioVolume(true);
                }

                @Override
                public void onSwipeBottomRight() {
                    super.onSwipeBottomRight();
                    setAudioVolume(false);
                }
            });
            // Swipes on the bottom sheet container only hide the player controller
            binding.playerControllerView.findViewById(R.id.container_bottom_sheet).setOnTouchListener(new OnSwipeTouchListener(this) {
                @Override
                public void onSwipeBottom() {
                    super.onSwipeBottom();
                    binding.playerControllerView.hide();
                }

                @Override
                public void onSwipeTopLeft() {
                    super.onSwipeTopLeft();
                    binding.playerControllerView.hide();
                }

                @Override
                public void onSwipeBottomLeft() {
                    super.onSwipeBottomLeft();
                    binding.playerControllerView.hide();
                }

                @Override
                public void onSwipeTopRight() {
                    super.onSwipeTopRight();
                    binding.playerControllerView.hide();
                }

                @Override
                public void onSwipeBottomRight() {
                    super.onSwipeBottomRight();
                    binding.playerControllerView.hide();
                }
            });
        }
        // Catch-up needs both channel and programme; otherwise the VOD branch runs, and it calls
        // playVod even when neither movie nor episode was supplied.
        if (channel != null && epgEntity != null) {
            binding.playerControllerView.findViewById(R.id.card_view_epg).setVisibility(View.VISIBLE);
            binding.playerControllerView.findViewById(R.id.card_view_vod).setVisibility(View.GONE);
            // Starts the archive stream; the catch-up card with channel logo and programme title
            // is shown while the VOD card is hidden.
            playCatchup(channel, epgEntity, binding.playerControllerView);

            Glide.with(this)
                    .load(channel.icon)
                    .into((ImageView) binding.playerControllerView.findViewById(R.id.image_logo));

            ((TextView) binding.playerControllerView.findViewById(R.id.text_epg_title)).setText(epgEntity.title);
        } else {
            // A movie's poster is preferred; a series is used only when its cover is set, and the
            // title then comes from the episode.
            if (movieDataEntity != null) {
                Glide.with(this)
                        .load(movieDataEntity.movieProperties.movieImage)
                        .into((ImageView) binding.playerControllerView.findViewById(R.id.image_logo_vod));
                ((TextView) binding.playerControllerView.findViewById(R.id.text_epg_title)).setText(movieDataEntity.name);
            } else if (seriesDataEntity != null && seriesDataEntity.cover != null) {
                Glide.with(this)
                        .load(seriesDataEntity.cover)
                        .into((ImageView) binding.playerControllerView.findViewById(R.id.image_logo_vod));
                ((TextView) binding.playerControllerView.findViewById(R.id.text_epg_title)).setText(episodeDataEntity.name);
            }
            binding.playerControllerView.findViewById(R.id.card_view_epg).setVisibility(View.GONE);
            binding.playerControllerView.findViewById(R.id.card_view_vod).setVisibility(View.VISIBLE);
            // On phones the VOD poster card is forced to 80 by 120 dp, converted to pixels for the
            // current screen density.
            if (!isTvDevice) {
                int newWidthInPixels = (int) CommonUtils.convertDpToPixel(80, this); // Convert width to pixels
                int newHeightInPixels = (int) CommonUtils.convertDpToPixel(120, this); // Convert height to pixels
                ViewGroup.LayoutParams layoutParams = binding.playerControllerView.findViewById(R.id.card_view_vod).getLayoutParams();
                layoutParams.width = newWidthInPixels;
                layoutParams.height = newHeightInPixels;
                binding.playerControllerView.findViewById(R.id.card_view_vod).setLayoutParams(layoutParams);
            }
            // The initial item honours the continue-watching flag from the intent; later episodes
            // started from the next-episode dialog pass false.
            playVod(movieDataEntity, episodeDataEntity, continueWatching);
        }
    }

    /**
     * Builds the whole screen from the intent: window flags, extras, presenters, then setupUI,
     * then Cast and the saved aspect ratio. The window feature and fullscreen flag are set before
     * super.onCreate, since Android rejects requestWindowFeature once content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // binding is already usable here, which means it was inflated during super.onCreate.
        previewImage = binding.playerControllerView.findViewById(R.id.scrubbingPreview);
        previewLayout = binding.playerControllerView.findViewById(R.id.preview_layout);
        retriever = new MediaMetadataRetriever();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Scaled by 10 to match the tenths-of-a-step units of currentVolume used in
        // setAudioVolume.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10;
        epgDataList = new ArrayList<>();
        // Android 13 and later use the typed getParcelableExtra; older versions use the untyped
        // call. Series details come from a JSON string in preferences rather than the intent, and
        // are read only when no movie was passed.
        if (getIntent() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                epgEntity = getIntent().getParcelableExtra(KEY_EPG_PLAYER, EpgDataEntity.class);
                channel = getIntent().getParcelableExtra(KEY_CHANNEL_PLAYER, ChannelDataEntity.class);
                movieDataEntity = getIntent().getParcelableExtra(KEY_MOVIE_PLAYER, MovieDetailsDataEntity.class);
                if (movieDataEntity == null) {
                    String seriesDetailsDataEntityString = SharedPrefUtils.getSeriesDetailsDataEntity();
                    Gson gson = new Gson();
                    seriesDataEntity = gson.fromJson(seriesDetailsDataEntityString, SeriesDetailsDataEntity.class);
                    episodeDataEntity = getIntent().getParcelableExtra(KEY_EPISODE_PLAYER, EpisodeDataEntity.class);
                }
            } else {
                epgEntity = getIntent().getParcelableExtra(KEY_EPG_PLAYER);
                channel = getIntent().getParcelableExtra(KEY_CHANNEL_PLAYER);
                movieDataEntity = getIntent().getParcelableExtra(KEY_MOVIE_PLAYER);
                if (movieDataEntity == null) {
                    String seriesDetailsDataEntityString = SharedPrefUtils.getSeriesDetailsDataEntity();
                    Gson gson = new Gson();
                    seriesDataEntity = gson.fromJson(seriesDetailsDataEntityString, SeriesDetailsDataEntity.class);
                    episodeDataEntity = getIntent().getParcelableExtra(KEY_EPISODE_PLAYER);
                }
            }
            // A missing device extra means TV; missing locked-category and continue-watching
            // extras mean false.
            isTvDevice = getIntent().getBooleanExtra(KEY_DEVICE, true);
            isLockedCategory = getIntent().getBooleanExtra(KEY_LOCKED_CATEGORY, false);
            continueWatching = getIntent().getBooleanExtra(KEY_CONTINUE_WATCHING, false);
        }
        reminderPresenter = new ReminderPresenter(this);
        vodPresenter = new VodPresenter(
                this,
                user.profile.id,
                token
        );
        epgPresenter = new EpgPresenter(
                this,
                token
        );
        devicePresenter = new DevicePresenter(
                this,
                token
        );
        // EPG for the channel is requested only for catch-up; the reply arrives in onEpgByChannel
        // and feeds openDialogNextEpg. The cache time from remote config is cast from long to int.
        // channel is dereferenced here, so a programme extra is expected to come with a channel.
        if (epgEntity != null) {
            epgPresenter.fetchEpgByChannel(
                    false,
                    channel.id,
                    channel.epgName,
                    (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_MINUTES.toString())
            );
        }
        setupUI();
        // Cast and immersive mode are set up only on phones, and not on the single device model
        // compared against Build.MODEL here.
        if (!isTvDevice && !Build.MODEL.equals("KFTUWI")) {
            setupCastListener();
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), binding.mediaRouteButton);
            mCastContext = CastContext.getSharedInstance(this);
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            binding.mediaRouteButton.setVisibility(View.VISIBLE);
            binding.buttonBack.setVisibility(View.VISIBLE);
            hideSystemUI();
        }
        // Reapplies the saved aspect ratio at start without showing the toast that a user choice
        // shows.
        setResizePlayerMode(SharedPrefUtils.getAspectRatioPlayerLive(), false);
    }

    /**
     * The Cast listener is added here and removed in onPause, so session changes reach this screen
     * only while it is in the foreground. Reminders are fetched again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isTvDevice && mCastContext != null) {
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        reminderPresenter.onResume(this);
        reminderPresenter.fetchEpgReminders();
        devicePresenter.onResume(this);
        vodPresenter.onResume(this);
        epgPresenter.onResume(this);
        binding.playerView.onResume();
    }

    /**
     * Saves the VOD position on every pause unless an exit has already saved it, then stops the
     * player. The save does not finish the activity because finishOrSaveVodPosition gets false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isTvDevice && mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        reminderPresenter.dispose();
        if (!exitPlayerSavePosition) {
            finishOrSaveVodPosition(false);
        }
        binding.playerView.onPause();
        player.stop();
    }

    /**
     * Clears the series details that onCreate read from preferences for this player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefUtils.clearSeriesDetailsDataEntityPlayer();
    }

    /**
     * Called when the presenter confirms a save. Only a save made as part of an exit finishes the
     * activity; saves from onPause or the next-episode dialog leave it open.
     */
    @Override
    public void onVodPositionSaved(VodContinueWatchingDataEntity continueWatchingDataEntity) {
        super.onVodPositionSaved(continueWatchingDataEntity);
        if (exitPlayerSavePosition) {
            finish();
        }
    }

    /**
     * Reads the stream volume on the first step after the panel was hidden, updates the progress
     * bar, then moves by 2 with clamping to 0 and maxVolume. The bar shows the value before this
     * step. Example: maximum 15 gives 150; volume 7 gives 70; five swipes up give 80, and integer
     * division sets the stream to 8.
     */
    private void setAudioVolume(boolean isUp) {
        showAudioView(true);
        if (currentVolume == 0) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
        }
        binding.progressAudio.setMax(maxVolume);
        binding.progressAudio.setProgress(currentVolume);
        if (isUp) {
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
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume / 10, 0);
    }

    /**
     * Showing hides the brightness panel and reschedules the hide for 1 second after the latest
     * gesture. Hiding resets currentVolume to 0, so the next swipe reads the real volume again.
     */
    private void showAudioView(boolean show) {
        if (show) {
            binding.playerControlsBrightness.setVisibility(View.GONE);
            binding.playerControlsAudio.setVisibility(View.VISIBLE);
            handlerAudio.removeCallbacksAndMessages(null);
            handlerAudio.postDelayed(runnableAudio, 1000);
        } else {
            currentVolume = 0;
            binding.playerControlsAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Works on a 0 to 255 scale and stores the result as a 0 to 1 window brightness. A window
     * value of -1 means it follows the system, so the system setting is read. Example: window 0.5
     * gives 127.5; one swipe up gives 131.5, the bar shows 131, and the window gets 131.5 / 255,
     * about 0.516.
     */
    private void setBrightness(boolean isUp) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        float brightness;
        if (layoutParams.screenBrightness == -1) {
            try {
                brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                // Without the system setting, the window value itself is scaled, as in the branch
                // below.
                brightness = layoutParams.screenBrightness * 255.0f;
                e.printStackTrace();
            }
        } else {
            brightness = layoutParams.screenBrightness * 255.0f;
        }
        if (isUp) {
            brightness = brightness + 4;
            if (brightness >= 255.0f) {
                brightness = 255.0f;
            }
        } else {
            brightness = brightness - 4;
            if (brightness <= 0) {
                brightness = 0;
            }
        }
        binding.progressBrightness.setProgress((int) brightness);
        showBrightnessView(true);
        layoutParams.screenBrightness = brightness / 255.0f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Showing hides the volume panel and restarts the 1-second hide timer, so the panel disappears
     * 1 second after the last brightness gesture.
     */
    private void showBrightnessView(boolean isShow) {

        if (isShow) {
            binding.playerControlsAudio.setVisibility(View.GONE);
            binding.playerControlsBrightness.setVisibility(View.VISIBLE);
            handlerBrightness.removeCallbacksAndMessages(null);
            handlerBrightness.postDelayed(runnableBrightness, 1000);
        } else {
            binding.playerControlsBrightness.setVisibility(View.GONE);
        }
    }

    /**
     * Stores isFinish first, so onVodPositionSaved and onPause see whether this call is an exit.
     * Once the activity is destroyed it neither saves nor finishes. Movies and episodes save
     * unless the category is locked; nothing else is saved.
     */
    private void finishOrSaveVodPosition(boolean isFinish) {
        exitPlayerSavePosition = isFinish;
        if (!isDestroyed()) {
            long totalDuration = player.getDuration();
            long currentDuration = player.getCurrentPosition();

            // Rounded percentage watched. An unknown duration is reported by Media3 as
            // C.TIME_UNSET, a huge negative value, so the ratio rounds to 0 and the current
            // position is saved.
            int percentage = (int) Math.round(((double) currentDuration / (double) totalDuration) * 100.0d);

            if (movieDataEntity != null) {
                if (!isLockedCategory) {
                    // Below 91 percent the current position is saved, from 91 upward the full
                    // duration. Example: 90.4 minutes of 100 rounds to 90 and saves the position;
                    // 90.5 rounds to 91 and saves the duration.
                    vodPresenter.saveVodPosition(movieDataEntity.id, (percentage < 91) ? player.getCurrentPosition() : player.getDuration());
                }
            }
            if (episodeDataEntity != null) {
                if (!isLockedCategory) {
                    vodPresenter.saveVodPosition(episodeDataEntity.id, (percentage < 91) ? player.getCurrentPosition() : player.getDuration());
                }
            }
            if (isFinish) {
                // Nothing is saved for catch-up or a locked category, so no save confirms the exit.
                if ((movieDataEntity == null && episodeDataEntity == null) || isLockedCategory) {
                    finish();
                }
            }
        }
    }

    /**
     * Looks up the programme now playing by id in epgDataList and offers the entry at the next
     * index. If it is missing or last, the flag is set but no dialog opens. Accepting updates the
     * title, replaces epgEntity and restarts playCatchup; declining finishes directly, since
     * catch-up has no position to save.
     */
    private void openDialogNextEpg() {
        isOpenedNextEpisodeDialog = true;
        if (epgDataList != null && !epgDataList.isEmpty()) {
            for (int i = 0; i < epgDataList.size(); i++) {
                if (epgEntity.id == epgDataList.get(i).id) {
                    if (i + 1 < epgDataList.size()) {
                        EpgDataEntity epgNext = epgDataList.get(i + 1);
                        if (isTvDevice) {
                            ExitPlayerDialogFragment exitPlayerDialogFragment = new ExitPlayerDialogFragment(true, getString(R.string.player_dialog_title_next_epg), epgNext.title, R.drawable.ic_archive);
                            exitPlayerDialogFragment.setOnItemClickListener(new OnItemClickListener<Boolean>() {
                                @Override
                                public void onItemClick(Boolean playNext, int position) {
                                    // The result is handled in a posted task, after the click
                                    // callback has returned. Guided-step fragments are finished
                                    // only when state is not yet saved, because fragment
                                    // transactions after state saving throw.
                                    new Handler().post(() -> {
                                        if (!isDestroyed()) {
                                            if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null && !getSupportFragmentManager().isStateSaved()) {
                                                GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                                            }
                                            isOpenedNextEpisodeDialog = false;
                                            if (playNext) {
                                                ((TextView) binding.playerControllerView.findViewById(R.id.text_epg_title)).setText(epgNext.title);
                                                epgEntity = epgNext;
                                                playCatchup(channel, epgEntity, binding.playerControllerView);

                                            } else {
                                                PlayerCatchupVodActivity.this.finish();
                                            }
                                        }
                                    });


                                }

                                @Override
                                public void onItemLongClick(Boolean aBoolean, int position) {

                                }
                            });
                            GuidedStepSupportFragment.add(getSupportFragmentManager(), exitPlayerDialogFragment);
                        } else {
                            CommonEntity<Boolean> entity = new CommonEntity<>();
                            // Phones get a timed yes/no sheet titled with the next programme; the
                            // body joins the "next programme" text with the timer text formatted
                            // with "10".
                            CustomBottomSheet bottomSheet = CustomBottomSheet.newInstance(BottomSheetType.YES_NO_TIMER, epgNext.title, getString(R.string.player_dialog_title_next_epg) + " " + getString(R.string.player_dialog_breadcrumb_timer, "10"), entity);
                            bottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                                @Override
                                public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                                    dialog.dismiss();
                                    ((TextView) binding.playerControllerView.findViewById(R.id.text_epg_title)).setText(epgNext.title);
                                    epgEntity = epgNext;
                                    playCatchup(channel, epgEntity, binding.playerControllerView);
                                }

                                @Override
                                public void onOtherOptionClicked(CustomBottomSheet bottomSheet, CommonEntity<?> entity) {

                                }

                                @Override
                                public void onNegativeClicked(CustomBottomSheet dialog) {
                                    dialog.dismiss();
                                    PlayerCatchupVodActivity.this.finish();
                                }

                                @Override
                                public void onInputText(CustomBottomSheet dialog, String text) {

                                }
                            });
                            bottomSheet.show(getSupportFragmentManager(), BottomSheetType.YES_NO_TIMER.name());
                        }


                        // The loop ends once the matching programme has been found and the next
                        // one offered.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Saves the position first without finishing, then flattens every season's episodes in the
     * map's key order and finds the current episode by id. The following episode is offered; for
     * the last episode the player exits through the save path. If the episode is not found nothing
     * more happens. seasons entries that are null are skipped.
     */
    private void openDialogNextEpisode() {
        isOpenedNextEpisodeDialog = true;
        finishOrSaveVodPosition(false);
        if (seriesDataEntity != null) {
            List<EpisodeDataEntity> episodeAllList = new ArrayList<>();
            // Keys are copied to a list first, so the loop reads a fixed snapshot of the season
            // order.
            List<String> key = new ArrayList<>(seriesDataEntity.seasons.keySet());
            for (String k : key) {
                if (seriesDataEntity.seasons.get(k) != null) {
                    episodeAllList.addAll(Objects.requireNonNull(seriesDataEntity.seasons.get(k)));
                }
            }
            for (int i = 0; i < episodeAllList.size(); i++) {
                if (episodeDataEntity != null && episodeDataEntity.id == episodeAllList.get(i).id) {
                    // An episode at the end of one season continues with the first episode of the
                    // next key in the flattened list.
                    if (i + 1 < episodeAllList.size()) {
                        EpisodeDataEntity episodeNext = episodeAllList.get(i + 1);
                        if (isTvDevice) {
                            if (episodeNext != null) {
                                ExitPlayerDialogFragment exitPlayerDialogFragment = new ExitPlayerDialogFragment(true, getString(R.string.player_dialog_title_next_episode), episodeNext.name, R.drawable.ic_series);
                                exitPlayerDialogFragment.setOnItemClickListener(new OnItemClickListener<Boolean>() {
                                    @Override
                                    public void onItemClick(Boolean playNext, int position) {
                                        new Handler().post(() -> {
                                            if (!isDestroyed()) {
                                                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null && !getSupportFragmentManager().isStateSaved()) {
                                                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                                                }
                                                isOpenedNextEpisodeDialog = false;
                                                if (playNext) {
                                                    ((TextView) binding.playerControllerView.findViewById(R.id.text_epg_title)).setText(episodeNext.name);
                                                    episodeDataEntity = episodeNext;
                                                    // Passes false for continue-watching, unlike the
                                                    // first item which passes the intent flag.
                                                    playVod(movieDataEntity, episodeDataEntity, false);
                                                } else {
                                                    // Declining exits through the save path;
                                                    // onVodPositionSaved then finishes once the save is
                                                    // confirmed.
                                                    finishOrSaveVodPosition(true);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onItemLongClick(Boolean aBoolean, int position) {
                                        showErrorToast("Not implemented");
                                    }
                                });
                                GuidedStepSupportFragment.add(getSupportFragmentManager(), exitPlayerDialogFragment);
                            }
                        } else {
                            if (episodeNext != null) {
                                CommonEntity<Boolean> entity = new CommonEntity<>();
                                CustomBottomSheet bottomSheet = CustomBottomSheet.newInstance(BottomSheetType.YES_NO_TIMER, episodeNext.name, getString(R.string.player_dialog_title_next_episode) + " " + getString(R.string.player_dialog_breadcrumb_timer, "10"), entity);
                                bottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                                    @Override
                                    public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                                        dialog.dismiss();
                                        ((TextView) binding.playerControllerView.findViewById(R.id.text_epg_title)).setText(episodeNext.name);
                                        episodeDataEntity = episodeNext;
                                        playVod(movieDataEntity, episodeDataEntity, false);
                                    }

                                    @Override
                                    public void onOtherOptionClicked(CustomBottomSheet bottomSheet, CommonEntity<?> entity) {

                                    }

                                    @Override
                                    public void onNegativeClicked(CustomBottomSheet dialog) {
                                        dialog.dismiss();
                                        finishOrSaveVodPosition(true);
                                    }

                                    @Override
                                    public void onInputText(CustomBottomSheet dialog, String text) {
                                    }
                                });
                                bottomSheet.show(getSupportFragmentManager(), BottomSheetType.YES_NO_TIMER.name());
                            }
                        }
                    } else {
                        // After the last episode the player exits through the save path, so the
                        // finish waits for onVodPositionSaved.
                        finishOrSaveVodPosition(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Handles remote keys; returning true stops the event from reaching the controller and time
     * bar. Rewind and left skip back 30 seconds only when the result stays above 0; at 20 seconds,
     * 20,000 minus 30,000 is negative, so the key falls through to super. Forward and right have
     * no upper bound here.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int keyAction = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    // With the controller visible and no dialog fragment, a press goes on to the
                    // focused control; show() only restarts its timeout.
                    if (getVisibleFragment() == null && binding.playerControllerView.isVisible()) {
                        binding.playerControllerView.show();
                        return super.dispatchKeyEvent(event);
                    }
                } else if (getVisibleFragment() == null) {
                    // Releasing OK with no dialog showing brings the controller up, so a press on
                    // a hidden controller reveals it.
                    binding.playerControllerView.show();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    binding.playerControllerView.show();
                    if (player != null && player.getCurrentPosition() - TimeUnit.SECONDS.toMillis(30) > 0) {
                        player.seekTo(player.getCurrentMediaItemIndex(), player.getCurrentPosition() - TimeUnit.SECONDS.toMillis(30));
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    binding.playerControllerView.show();
                    if (player != null) {
                        player.seekTo(player.getCurrentMediaItemIndex(), player.getCurrentPosition() + TimeUnit.SECONDS.toMillis(30));
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    // While the controller is visible, left and right only restart its timeout and
                    // go on to focus navigation; seeking happens only when it is hidden.
                    if (binding.playerControllerView.isVisible()) {
                        binding.playerControllerView.show();
                    } else {
                        if (player != null && player.getCurrentPosition() - TimeUnit.SECONDS.toMillis(30) > 0) {
                            player.seekTo(player.getCurrentMediaItemIndex(), player.getCurrentPosition() - TimeUnit.SECONDS.toMillis(30));
                            showPlayerControlInfo(FAST_BACKWARD_30_SEC);
                            return true;
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    if (binding.playerControllerView.isVisible()) {
                        binding.playerControllerView.show();
                    } else {
                        if (player != null) {
                            player.seekTo(player.getCurrentMediaItemIndex(), player.getCurrentPosition() + TimeUnit.SECONDS.toMillis(30));
                            showPlayerControlInfo(FAST_FORWARD_30_SEC);
                            return true;
                        }
                    }
                }
                break;
            // Toggles by the player's actual playing state and consumes the key whenever a player
            // exists.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    binding.playerControllerView.show();
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.play();
                        }
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        // Keys not consumed above, including both actions of the handled keys that fell through,
        // get the default handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back first hides a visible controller, unless the aspect-ratio or next-episode dialog is
     * open. On TV, back while a dialog is open closes it, and while the exit dialog is open it
     * also exits through the save path; otherwise it opens the exit dialog. On phones back always
     * stops and deletes thumbnails, then either closes the open exit sheet or opens it.
     */
    @Override
    public void onBackPressed() {
        if (binding.playerControllerView.isVisible() && !isOpenedAspectRatioDialog && !isOpenedNextEpisodeDialog) {
            binding.playerControllerView.hide();
            binding.mediaRouteButton.setVisibility(View.GONE);
            binding.buttonBack.setVisibility(View.GONE);
        } else {
            if (isTvDevice) {
                if (isOpenedExitDialog || isOpenedAspectRatioDialog || isOpenedNextEpisodeDialog) {
                    if (isOpenedExitDialog) {
                        // A second back while the exit dialog is open counts as confirming the
                        // exit, so the position is saved before the dialog is popped.
                        deleteThumbs();
                        finishOrSaveVodPosition(true);
                    }
                    isOpenedExitDialog = false;
                    isOpenedAspectRatioDialog = false;
                    isOpenedNextEpisodeDialog = false;
                    deleteThumbs();
                    super.onBackPressed();
                } else {
                    openExitPlayerDialog();
                }
            } else {
                deleteThumbs();
                if (isOpenedExitDialog) {
                    isOpenedExitDialog = false;
                    super.onBackPressed();
                } else {
                    openExitPlayerDialog();
                }
            }
        }
    }

    /**
     * Sets isOpenedExitDialog before showing, so onBackPressed treats the next back as closing or
     * confirming it. On TV the answer is handled in a posted task that finishes guided-step
     * fragments when state is not saved; on phones a yes/no sheet confirms the exit or clears the
     * flag.
     */
    private void openExitPlayerDialog() {
        isOpenedExitDialog = true;
        if (isTvDevice) {
            ExitPlayerDialogFragment exitPlayerDialogFragment = new ExitPlayerDialogFragment();
            exitPlayerDialogFragment.setOnItemClickListener(new OnItemClickListener<Boolean>() {
                @Override
                public void onItemClick(Boolean exit, int position) {
                    new Handler().post(() -> {
                        if (!isDestroyed()) {
                            if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null && !getSupportFragmentManager().isStateSaved()) {
                                GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                            }
                            isOpenedExitDialog = false;
                            // Only a positive answer stops thumbnails and exits; a negative one
                            // just closes the dialog and clears the flag.
                            if (exit) {
                                deleteThumbs();
                                finishOrSaveVodPosition(true);
                            }
                        }
                    });
                }

                @Override
                public void onItemLongClick(Boolean aBoolean, int position) {

                }
            });
            GuidedStepSupportFragment.add(getSupportFragmentManager(), exitPlayerDialogFragment);
        } else {
            CommonEntity<Boolean> entity = new CommonEntity<>();
            CustomBottomSheet bottomSheet = CustomBottomSheet.newInstance(BottomSheetType.YES_NO, getString(R.string.home_card_exit), getString(R.string.tv_archive_dialog_exit_desc), entity);
            bottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                @Override
                public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                    dialog.dismiss();
                    finishOrSaveVodPosition(true);
                }

                @Override
                public void onOtherOptionClicked(CustomBottomSheet bottomSheet, CommonEntity<?> entity) {

                }

                @Override
                public void onNegativeClicked(CustomBottomSheet dialog) {
                    dialog.dismiss();
                    // Declining clears the flag so the next back opens the exit sheet again
                    // instead of leaving.
                    isOpenedExitDialog = false;
                }

                @Override
                public void onInputText(CustomBottomSheet dialog, String text) {

                }
            });
            bottomSheet.show(getSupportFragmentManager(), BottomSheetType.YES_NO.name());
        }
    }

    /**
     * Subtracts the local zone offset at that instant, so a formatter in the local zone prints UTC
     * wall-clock fields. Example: in UTC+2, an instant at 12:00 UTC prints as 14:00 locally;
     * shifting it back 2 hours makes it print as 12:00.
     */
    public static Date dateToUTC(Date date) {
        return new Date(date.getTime() - Calendar.getInstance().getTimeZone().getOffset(date.getTime()));
    }

    /**
     * Attaches the player to both views and installs three listeners: scrubbing with thumbnail
     * previews, controller visibility that animates and toggles the outer buttons, and player
     * events that refresh the play icon, handle playback end and recover from errors.
     */
    private void initExoPlayerView() {
        binding.playerView.setPlayer(player);
        binding.playerControllerView.setPlayer(player);
        DefaultTimeBar mExoProgress = binding.playerControllerView.findViewById(R.id.exo_progress);
        mExoProgress.setKeyTimeIncrement(TimeUnit.SECONDS.toMillis(30));
        mExoProgress.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                // Playback pauses while dragging; onScrubStop always resumes it, whatever the
                // state was before scrubbing.
                player.pause();
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                timeBar.setPosition(position);
                MediaItem currentItem = player.getCurrentMediaItem();
                // Previews appear only for catch-up with an archive URL; VOD scrubbing moves the
                // bar without a preview.
                if (channel != null) {
                    if ((currentItem != null) && (channel.archive != null)) {
                        String[] split_url = channel.archive.split("index", 2);
                        String base_url = "";
                        if (split_url.length > 0) {
                            base_url = split_url[0];
                        }
                        previewImage.setVisibility(View.VISIBLE);
                        previewLayout.setVisibility(View.VISIBLE);
                        // The scrub position is relative to the programme start and is shifted
                        // back by the UTC difference, as the thumbnail list is. For example, with
                        // no difference, start 1,700,000,000,000 ms plus 90,000 ms gives
                        // 1,700,000,090 s.
                        long time = (epgEntity.getStartTimestamp() + position) / 1000 - TimeUnit.MILLISECONDS.toSeconds(TimeUtils.differenceRelativeToUTC());
                        // Until the thumbnail list has arrived or if it was empty, the preview
                        // layout is shown but its image is not changed.
                        if (briefThumbnails != null && briefThumbnails.length > 0) {
                            // The nearest stored thumbnail time is used, so the preview jumps
                            // between thumbnail times rather than following every scrub position.
                            long nearest = findNearest(time, briefThumbnails);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss");
                            Date date = new Date(nearest * 1000L);
                            Date utcDate = dateToUTC(date);
                            String dateString = sdf.format(utcDate);
                            // Built the same way as in downloadThumbs, so the URL used here and
                            // the cached file both belong to the same thumbnail time.
                            String previewImageUrl = base_url + dateString + "-preview.jpg?token=" + getToken();
                            String cachedPath;
                            // Read under the same lock the executor uses while filling the map.
                            synchronized (PlayerCatchupVodActivity.this) {
                                cachedPath = bitmapHashMap != null ? bitmapHashMap.get(nearest) : null;
                            }
                            // A saved file is used when present; a null path or a missing file
                            // gives null, and the image is then loaded from the URL.
                            Bitmap previewBitmap = loadImageFromStorage(cachedPath);
                            if (previewBitmap != null) {
                                Glide.with(previewImage).load(previewBitmap).into(previewImage);
                            } else {
                                Glide.with(previewImage).load(previewImageUrl).into(previewImage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // The player is prepared again and set to play, so scrubbing always ends with
                // playback running.
                player.prepare();
                player.setPlayWhenReady(true);
                previewLayout.setVisibility(View.GONE);
            }
        });
        // Shown controllers slide up, hidden ones slide down. Hiding also hides the Cast and back
        // buttons; showing focuses play/pause so remote keys start there, redraws its icon and, on
        // phones, shows the outer buttons.
        binding.playerControllerView.addVisibilityListener(visibilit -> {
            showPlayerVewControllerAnimation(visibilit == View.VISIBLE);
            if (visibilit == View.GONE) {
                binding.mediaRouteButton.setVisibility(View.GONE);
                binding.buttonBack.setVisibility(View.GONE);
            } else if (visibilit == View.VISIBLE) {
                buttonPlayPause.requestFocus();
                updatePlayPauseButton(Util.shouldShowPlayButton(player));
                if (!isTvDevice) {
                    binding.mediaRouteButton.setVisibility(View.VISIBLE);
                    binding.buttonBack.setVisibility(View.VISIBLE);
                }
            }
        });
        player.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
                // These are the events that can change whether the play or the pause icon should
                // show.
                if (events.containsAny(Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED,
                        Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED)) {
                    updatePlayPauseButton(Util.shouldShowPlayButton(player));
                }
            }

            // While the player is set to play, the controller hides after 5 seconds; otherwise the
            // timeout is 0, which in Media3 keeps it shown. At the end of playback, catch-up
            // offers the next programme, a series offers the next episode, and a movie exits
            // through the save path.
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    binding.playerControllerView.setShowTimeoutMs(5000);
                } else if (playbackState == Player.STATE_ENDED) {
                    if (epgEntity != null) {
                        openDialogNextEpg();
                    } else if (seriesDataEntity != null) {
                        openDialogNextEpisode();
                    } else {
                        finishOrSaveVodPosition(true);
                    }
                } else if (player.getPlayWhenReady()) {

                    binding.playerControllerView.setShowTimeoutMs(5000);
                } else {

                    binding.playerControllerView.setShowTimeoutMs(0);
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                showErrorToast(error.getMessage());
                // Falling behind the live window is recovered by jumping to the default position
                // and preparing again; other errors only show the toast.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    player.seekToDefaultPosition();
                    player.prepare();
                }
            }
        });
    }

    /**
     * Plays the slide-up animation when the controller becomes visible and the slide-down
     * animation when it hides.
     */
    private void showPlayerVewControllerAnimation(boolean isShown) {
        if (isShown) {
            Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            binding.playerControllerView.startAnimation(slideUpAnimation);
        } else {
            Animation slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            binding.playerControllerView.startAnimation(slideDownAnimation);
        }
    }

    /**
     * Removing before posting keeps a single pending hide, so repeated seeks push it to 2 seconds
     * after the last one.
     */
    public void hideControlsAfterTimeout() {
        hideControlInfoHandler.removeCallbacks(hideControlInfoAction);
        hideControlInfoHandler.postDelayed(hideControlInfoAction, 2000);
    }

    /**
     * Updates the seek overlay with the new position and icon and resets its 2-second hide timer.
     * The fade-in runs only when the overlay is not already visible; its end marks the overlay
     * visible and restarts the timer.
     */
    private void showPlayerControlInfo(String title) {
        hideControlsAfterTimeout();
        // Position split into hours, minutes and seconds, with hours wrapped at 24. Example:
        // 3,725,000 ms is 3725 seconds and prints as 01:02:05.
        long seconds = (player.getCurrentPosition() / 1000) % 60;
        long minutes = (player.getCurrentPosition() / (1000 * 60)) % 60;
        long hours = (player.getCurrentPosition() / (1000 * 60 * 60)) % 24;
        String timePosition = String.format(Locale.getDefault(), // Use the default locale
                "%02d:%02d:%02d", // Format string
                hours, minutes, seconds); // Arguments
        switch (title) {
            case FAST_FORWARD_30_SEC:
                binding.playerControlInfoIcon.setImageResource(R.drawable.ic_player_forward_30sec);
                binding.playerControlInfoTitle.setText(timePosition);
                break;
            case FAST_FORWARD_5_MIN:
                binding.playerControlInfoIcon.setImageResource(R.drawable.ic_player_forward_5min);
                binding.playerControlInfoTitle.setText(timePosition);
                break;
            case FAST_BACKWARD_30_SEC:
                binding.playerControlInfoIcon.setImageResource(R.drawable.ic_player_backward_30sec);
                binding.playerControlInfoTitle.setText(timePosition);
                break;
            case FAST_BACKWARD_5_MIN:
                binding.playerControlInfoIcon.setImageResource(R.drawable.ic_player_backward_5min);
                binding.playerControlInfoTitle.setText(timePosition);
                break;
        }
        if (binding.playerControlsInfo.getVisibility() != View.VISIBLE) {
            binding.playerControlsInfo.animate().alpha(1.0F).scaleX(1.5F).scaleY(1.5F)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            binding.playerControlsInfo.clearAnimation();
                            // Visibility is set only when the animation ends, so a seek during the
                            // fade-in starts it again.
                            binding.playerControlsInfo.setVisibility(View.VISIBLE);
                            hideControlsAfterTimeout();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
        }
    }

    /**
     * Does nothing unless the overlay is visible. Otherwise it fades to half opacity and normal
     * scale, then hides the overlay; the timer rescheduled at the end finds it gone and stops.
     */
    private void hideControlInfo() {
        if (binding.playerControlsInfo.getVisibility() == View.VISIBLE) {
            binding.playerControlsInfo.animate().alpha(0.5F).scaleX(1.0F).scaleY(1.0F)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            binding.playerControlsInfo.clearAnimation();
                            binding.playerControlsInfo.setVisibility(View.GONE);
                            hideControlsAfterTimeout();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });

        }
    }

    /**
     * Keeps the channel's programme list for openDialogNextEpg; each reply replaces the previous
     * list.
     */
    @Override
    public void onEpgByChannel(List<EpgDataEntity> response) {
        super.onEpgByChannel(response);
        epgDataList = response;
    }

    /**
     * Reminders are shown only on TV and only while the fragment manager is alive and the activity
     * is not finishing; on phones they are ignored. Closing with a programme opens
     * TvChannelActivity with it under "key_epg" and finishes this player; closing with null only
     * dismisses.
     */
    @Override
    public void showEpgReminder(ReminderDataEntity notification) {
        if (!getSupportFragmentManager().isDestroyed() && !isFinishing()) {
            if (isTvDevice) {
                TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(notification);
                tvReminderEpgDialogFragment.setOnCloseReminderListener(reminderEpg -> {
                    if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null) {
                        GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                    }
                    if (reminderEpg != null) {
                        Intent intent = new Intent(this, TvChannelActivity.class);
                        intent.putExtra("key_epg", reminderEpg);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                });
                GuidedStepSupportFragment.add(getSupportFragmentManager(), tvReminderEpgDialogFragment);
            }
        }
    }

    /**
     * Linear scan for the value with the smallest absolute difference. Ties keep the earlier
     * element, because only a strictly smaller difference replaces it. Example: target 100 in [90,
     * 110, 130] returns 90. Throws on null or empty input, which onScrubMove avoids by checking
     * the length first.
     */
    public long findNearest(long target, long[] array) {
        if (array == null || array.length == 0) {
            throw new IllegalArgumentException("Array is null or empty");
        }

        long nearest = array[0];
        long minDifference = Math.abs(array[0] - target);

        for (int i = 1; i < array.length; i++) {
            long difference = Math.abs(array[i] - target);
            if (difference < minDifference) {
                minDifference = difference;
                nearest = array[i];
            }
        }

        return nearest;
    }

    /**
     * Writes the bitmap into directory under filename and returns its absolute path, or null on
     * any exception; a null path then leads onScrubMove to load the image from the URL instead.
     */
    private String saveImageToStorage(File directory, Bitmap bitmap, String filename) {
        try {
            File file = new File(directory, filename);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the file is missing or anything fails; a null path throws inside new File,
     * which the catch turns into null.
     */
    private Bitmap loadImageFromStorage(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Thread that fetches the thumbnail time list; deleteThumbs interrupts it while alive.
     */
    private Thread thread;
    /**
     * Set when a download starts and cleared by deleteThumbs; the executor checks it before each
     * image and stops once it is false.
     */
    private boolean isDownloading;

    /**
     * Stops any running download, then deletes the saved thumbnail files. bitmapHashMap is left as
     * it is, so later lookups find paths to deleted files and fall back to the URL.
     */
    public void deleteThumbs() {
        isDownloading = false;
        if (thumbsExecutor != null && !thumbsExecutor.isShutdown()) {
            thumbsExecutor.shutdownNow();
        }
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
        File directory = new File(getApplicationContext().getFilesDir(), "thumbs");
        if (directory.isDirectory()) {
            for (File file : Objects.requireNonNull(directory.listFiles())) {
                file.delete();
            }
        }
    }

    /**
     * Runs the whole download off the UI thread: the fetch thread requests the thumbnail times for
     * the programme from the channel's archive base URL, stores them in briefThumbnails, then
     * hands the image downloads to a single-thread executor. Each image is saved as a file and its
     * path recorded in bitmapHashMap.
     */
    public void downloadThumbs(EpgDataEntity epgEntity) {
        isDownloading = true;
        // Both bounds are in seconds, shifted back by the UTC difference as in the archive URL
        // that playCatchup plays.
        final long start = (epgEntity.getStartTimestamp() / 1000) - TimeUnit.MILLISECONDS.toSeconds(TimeUtils.differenceRelativeToUTC());
        final long end = (epgEntity.getEndTimestamp() / 1000) - TimeUnit.MILLISECONDS.toSeconds(TimeUtils.differenceRelativeToUTC());
        String[] split_url = channel.archive.split("index", 2);
        final String base_url = split_url[0];
        // Create a new Thread to perform the network request
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks the archive for the recording status between start and end, in seconds,
                    // with the brief thumbnails list.
                    String getUrl = "recording_status.json?from=" + start + "&to=" + end + "&request=brief_thumbnails&token=" + getToken();
                    URL url = new URL(base_url + getUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 is dropped without a message, leaving no
                    // thumbnails for this programme.
                    if (responseCode == HttpURLConnection.HTTP_OK) { // success
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String inputLine;
                        StringBuffer response = new StringBuffer();
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());
                            // Only the first object's brief_thumbnails array is used; an empty
                            // top-level array leaves briefThumbnails untouched and starts no
                            // downloads.
                            if (jsonArray.length() > 0) { // Parse the JSONArray to extract the brief_thumbnails
                                JSONObject jsonResponse = jsonArray.getJSONObject(0);
                                JSONArray briefThumbnailsJson = jsonResponse.getJSONArray("brief_thumbnails");
                                // The whole array is replaced at once, so onScrubMove sees either
                                // the previous array or the complete new one.
                                briefThumbnails = new long[briefThumbnailsJson.length()];
                                for (int i = 0; i < briefThumbnailsJson.length(); i++) {
                                    briefThumbnails[i] = briefThumbnailsJson.getLong(i);
                                }

                                // Start a background thread to download and save the thumbnails
                                thumbsExecutor = Executors.newSingleThreadExecutor();
                                thumbsExecutor.execute(() -> {
                                    synchronized (PlayerCatchupVodActivity.this) {
                                        // A new map replaces any earlier one under the lock, so
                                        // paths from a previous run are not reused.
                                        bitmapHashMap = new HashMap<>();
                                    }
                                    // Create a folder to store the thumbnails
                                    File directory = new File(getApplicationContext().getFilesDir(), "thumbs");
                                    // An existing folder is emptied first, so only files from this
                                    // run remain.
                                    if (!directory.exists()) {
                                        directory.mkdirs();
                                    } else if (directory.isDirectory()) {
                                        File[] files = directory.listFiles();
                                        if (files != null) {
                                            for (File file : files) {
                                                file.delete();
                                            }
                                        }
                                    }
                                    for (long timestamp : briefThumbnails) { // Download and save the thumbnails
                                        // Checked before each image, so deleteThumbs stops the
                                        // loop after the image in progress.
                                        if (!isDownloading) {
                                            break;
                                        }
                                        // Same path format and UTC shift as in onScrubMove, so
                                        // both build the same URL for a given thumbnail time.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss");
                                        Date date = new Date(timestamp * 1000L); // Multiply by 1000 to convert to milliseconds
                                        Date utcDate = dateToUTC(date);
                                        String dateString = sdf.format(utcDate);
                                        String previewImageUrl = base_url + dateString + "-preview.jpg?token=" + getToken();
                                        // A failed or undecodable download returns null and is
                                        // skipped, leaving that time out of the map.
                                        Bitmap bitmap = downloadImage(previewImageUrl);
                                        if (bitmap != null) {
                                            // The file is named by the thumbnail time in seconds,
                                            // the same value used as the map key.
                                            String filename = timestamp + ".jpg";
                                            String filePath = saveImageToStorage(directory, bitmap, filename);
                                            synchronized (PlayerCatchupVodActivity.this) {
                                                // A failed save stores a null path, which
                                                // onScrubMove treats as not cached.
                                                bitmapHashMap.put(timestamp, filePath);
                                            }
                                            bitmap.recycle();
                                        }
                                    }
                                    // The executor shuts itself down after the last image, so no
                                    // further tasks run on it.
                                    thumbsExecutor.shutdown();
                                });
                            }
                        } catch (Exception e) {
                            // JSON parsing errors only show a toast; showErrorToast moves that
                            // onto the UI thread.
                            showErrorToast(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorToast(e.getMessage());
                }
            }
        });
        thread.start();
    }

    /**
     * Blocking download on the calling thread, used from the thumbnail executor. Any exception
     * shows a toast and returns null; data that cannot be decoded also gives null.
     */
    public Bitmap downloadImage(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            showErrorToast(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Safe to call from background threads because the toast is posted with runOnUiThread; it is
     * skipped once the activity is destroyed.
     */
    public void showErrorToast(String message) {
        if (!isDestroyed()) {
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Saves the index before applying it, so an index outside 0 to 3 is stored but changes no
     * view. The outer frame fixes the ratio and the player view fills it. Example: for 16:9 on a
     * frame 1080 pixels high, the outer frame is 1920 pixels wide.
     */
    public void setResizePlayerMode(int position, boolean showToast) {
        SharedPrefUtils.setAspectRatioPlayerLive(position);
        switch (position) {
            case 0: // Original
                // Original: the outer frame fills the screen while the player keeps its height
                // fixed and sizes its width from the video.
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                if (showToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_original), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1: // 16:9
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                // Fixed-height mode with a 16:9 ratio gives a width of height times 16/9; the
                // player view then fills that frame.
                binding.aspectRatioLayout.setAspectRatio(16.0f / 9.0f);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (showToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_16_9), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // 4:3
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                binding.aspectRatioLayout.setAspectRatio(4.0f / 3.0f);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (showToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_4_3), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // Fullscreen
                binding.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                if (showToast) {
                    Toast.makeText(this, getString(R.string.channel_live_toast_format_fullscreen), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Used only on phones from onCreate, together with the Cast setup; the sticky immersive flag
     * makes system bars hidden by a swipe hide again by themselves.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | // Hidden system bars reappear temporarily after a swipe
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | // Keep the content layout stable when system UI changes
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | // Lay out content behind the navigation bar
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // Lay out content behind the status bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // Hide the status bar
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide the navigation bar
        );
    }

    /**
     * Hides the brightness panel 1 second after the last brightness gesture; showBrightnessView
     * reposts it on every step.
     */
    private final Handler handlerBrightness = new Handler();
    private final Runnable runnableBrightness = () -> showBrightnessView(false);

    /**
     * Hides the volume panel 1 second after the last volume gesture; hiding also resets
     * currentVolume so the next swipe reads the stream volume again.
     */
    private final Handler handlerAudio = new Handler();
    private final Runnable runnableAudio = () -> showAudioView(false);
}
