/*
 * Plays an internet radio stream in a background service with ExoPlayer and keeps it in the
 * foreground through a media notification. onCreate creates a silent low-importance notification
 * channel and builds the player. Each start intent that carries a parcelled channel replaces the
 * current media, picks an HLS, DASH or progressive source from the URL path suffix, and attaches a
 * new notification manager to the player. Playing-state changes and player errors are broadcast
 * under the action radio_action with two boolean extras, so a screen can update its controls. The
 * notification's posted and cancelled callbacks put the service in the foreground or stop it.
 */
package com.welnerex.tvapk.mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LivePlaybackSpeedControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.ui.PlayerNotificationManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.mobile.ui.radio.RadioActivity;

import java.util.concurrent.TimeUnit;

@UnstableApi
public class RadioNotificationService extends Service {

    /**
     * Action of the status broadcast; a receiver reads KEY_PLAY_RADIO and KEY_PLAY_ERROR from its
     * extras.
     */
    public static final String INTENT_RADIO_ACTION = "radio_action";

    /**
     * Extra key under which onStartCommand expects the ChannelDataEntity to play.
     */
    public static final String CHANNEL_DATA = "channel_data";
    /**
     * Used both ways: in a start intent it says the stream was already playing, so the start
     * pauses it; in a broadcast it carries the current playing state.
     */
    public static final String KEY_PLAY_RADIO = "playing";
    public static final String KEY_PLAY_ERROR = "error";
    private static final String NOTIFICATION_CHANNEL_ID = "CHANNEL_ID";
    /**
     * The same id goes to PlayerNotificationManager and, through onNotificationPosted, to
     * startForeground, so one notification is updated in place rather than stacked.
     */
    private static final int NOTIFICATION_ID = 151;
    private ExoPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            // No sound on the channel, so frequent notification updates during playback stay
            // silent.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        // Building the player here means it exists before the first onStartCommand arrives.
        initExoPlayer();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system passes when it recreates a sticky service, returns
        // START_NOT_STICKY so the service is not restarted again with nothing to play.
        if (intent != null && intent.getExtras() != null) {
            ChannelDataEntity channelDataEntity = null;
            // From API 33 the typed getParcelable is used; older versions only have the untyped
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                channelDataEntity = intent.getExtras().getParcelable(CHANNEL_DATA, ChannelDataEntity.class);
            } else {
                channelDataEntity = intent.getExtras().getParcelable(CHANNEL_DATA);
            }
            boolean isPlaying = intent.getBooleanExtra(KEY_PLAY_RADIO, false);
            // An intent without a channel leaves current playback untouched but still returns
            // START_STICKY.
            if (channelDataEntity != null) {
                playRadio(channelDataEntity, isPlaying);
            }
        } else {
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        // Frees decoders and network resources; the field is not cleared, so the instance must not
        // be used after this.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app out of recents stops the radio; onDestroy then releases the player.
        stopSelf();
    }

    public void initExoPlayer() {
        if (player == null) {
            // With PREFER mode, extension decoders, when bundled, are tried before the platform
            // decoders.
            RenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this)
                            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            // Fallback minimum and maximum of 1.0 keep a live stream at normal speed when the
            // stream gives no speed range, instead of speeding up or slowing down to reach its
            // target offset.
            LivePlaybackSpeedControl livePlaybackSpeedControl = new DefaultLivePlaybackSpeedControl.Builder()
                    .setFallbackMaxPlaybackSpeed(1.0f)
                    .setFallbackMinPlaybackSpeed(1.0f)
                    .build();

            player = new ExoPlayer.Builder(this, renderersFactory)
                    .setLivePlaybackSpeedControl(livePlaybackSpeedControl)
                    .setSeekBackIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .setSeekForwardIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .build();
            player.addListener(new Player.Listener() {

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Every play/pause transition is broadcast with the error flag false.
                    sendBroadcast(isPlaying, false);
                }

                @Override
                public void onPlayerError(@NonNull PlaybackException error) {
                    // An error is reported as not playing with the error flag set.
                    sendBroadcast(false, true);
                }
            });
        }
    }

    /**
     * The two-argument overload builds the intent; the single-argument call inside it is the
     * platform Context.sendBroadcast.
     */
    private void sendBroadcast(boolean playing, boolean isError) {
        Intent intent = new Intent();
        intent.setAction(INTENT_RADIO_ACTION);
        intent.putExtra(KEY_PLAY_RADIO, playing);
        intent.putExtra(KEY_PLAY_ERROR, isError);
        sendBroadcast(intent);
    }


    /**
     * Order matters: the old media is stopped and cleared first, then the new source is prepared,
     * then a notification bound to the player is built.
     */
    public void playRadio(ChannelDataEntity radioStream, boolean isRadioPlaying) {
        if (player != null) {
            // Stopping before clearing halts loading of the old stream before the new source is
            // set.
            player.stop();
            player.clearMediaItems();
        } else {
            initExoPlayer();
        }
        Uri mediaUri = Uri.parse(radioStream.url);
        setMediaSource(mediaUri, isRadioPlaying);
        createRadioNotification(radioStream);


    }


    /**
     * Connect and read timeouts are 10000 ms each, cross-protocol redirects such as http to https
     * are followed, and the user agent includes the app name.
     */
    private void setMediaSource(Uri mediaUri, boolean isRadioPlaying) {
        DataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
        int type;
        // Only the path is checked, so a query string does not affect the choice: a path ending in
        // "playlist.m3u8" gives HLS, one ending in ".mpd" gives DASH, and one ending in ".mp3"
        // falls to progressive.
        if (mediaUri.getPath().endsWith("m3u8")) {
            type = C.CONTENT_TYPE_HLS;
        } else if (mediaUri.getPath().endsWith("mpd")) {
            type = C.CONTENT_TYPE_DASH;
        } else {
            type = C.CONTENT_TYPE_OTHER;
        }

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(mediaUri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setMimeType(MimeTypes.AUDIO_AAC)
                .build();
        MediaSource mediaSource;
        if (type == C.CONTENT_TYPE_HLS) {
            // Chunkless preparation builds tracks from the playlist without downloading a first
            // segment; the extractor flag allows keyframes that are not IDR frames, and true
            // exposes CEA-608 captions when undeclared.
            mediaSource = new HlsMediaSource.Factory(httpDataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES, true))
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else if (type == C.CONTENT_TYPE_DASH) {
            mediaSource = new DashMediaSource.Factory(httpDataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        }
        try {
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
            // A Handler made without a looper uses the current thread's looper, here the main
            // thread, so the runnable runs after the current start command finishes.
            Handler handler = new Handler();
            // A stream that was already playing is toggled to paused
            handler.post(() -> {
                // When pausing, the state is broadcast directly because isPlaying has likely not
                // become true yet, so onIsPlayingChanged may not fire.
                if (isRadioPlaying) {
                    player.setPlayWhenReady(false);
                    sendBroadcast(false, false);
                } else {
                    player.setPlayWhenReady(true);
                }
            });
        } catch (NullPointerException ignored) {

        }
    }


    private void createRadioNotification(ChannelDataEntity channelDataEntity) {
        // The builder uses the channel id created in onCreate; a new manager is built on every
        // playRadio call.
        PlayerNotificationManager playerNotificationManager =
                new PlayerNotificationManager.Builder(
                        this,
                        NOTIFICATION_ID,
                        NOTIFICATION_CHANNEL_ID)
                        .setMediaDescriptionAdapter(new PlayerNotificationManager.MediaDescriptionAdapter() {


                            @Override
                            public CharSequence getCurrentContentTitle(@NonNull Player player) {
                                // The title is the name of the channel passed to this call.
                                return channelDataEntity.name;
                            }

                            @Nullable
                            @Override
                            public PendingIntent createCurrentContentIntent(@NonNull Player player) {
                                Intent intent = new Intent(RadioNotificationService.this, RadioActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an existing RadioActivity
                                // instead of stacking another one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PendingIntent pendingIntent;
                                // From API 31 a PendingIntent must declare its mutability, so
                                // FLAG_MUTABLE is added there.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent = PendingIntent.getActivity(RadioNotificationService.this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                } else {
                                    pendingIntent = PendingIntent.getActivity(RadioNotificationService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                                return pendingIntent;
                            }

                            @Nullable
                            @Override
                            public CharSequence getCurrentContentText(@NonNull Player player) {
                                // No subtitle line is shown.
                                return null;
                            }

                            @Nullable
                            @Override
                            public Bitmap getCurrentLargeIcon(@NonNull Player player, @NonNull PlayerNotificationManager.BitmapCallback callback) {
                                // The icon loads asynchronously: null is returned now and the
                                // bitmap reaches the notification later through the callback,
                                // which refreshes it.
                                Glide.with(RadioNotificationService.this)
                                        .asBitmap()
                                        .load(R.mipmap.ic_launcher)
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                callback.onBitmap(resource);

                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }
                                        });

                                return null;
                            }


                        })
                        .setChannelNameResourceId(R.string.radio_channel_name_notification)
                        .setChannelDescriptionResourceId(R.string.radio_channel_name_notification_desc)
                        .setChannelImportance(NotificationManager.IMPORTANCE_LOW)
                        .setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                            @Override
                            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                                // When the notification goes away, whether dismissed by the user
                                // or removed by the manager, the service stops itself.
                                stopSelf();
                            }

                            @Override
                            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                                // Called on every post; repeating startForeground keeps the
                                // service in the foreground while the notification is shown.
                                startForeground(notificationId, notification);
                            }

                        })
                        .build();
        playerNotificationManager.setPriority(NotificationCompat.PRIORITY_LOW);
        playerNotificationManager.setColor(ContextCompat.getColor(this, R.color.fern_primary));
        playerNotificationManager.setColorized(true);
        // These five calls hide stop, fast-forward, previous, next and rewind, leaving the
        // play/pause control.
        playerNotificationManager.setUseStopAction(false);
        playerNotificationManager.setUseFastForwardAction(false);
        playerNotificationManager.setUsePreviousAction(false);
        playerNotificationManager.setUseNextAction(false);
        playerNotificationManager.setUseRewindAction(false);
        playerNotificationManager.setSmallIcon(R.mipmap.ic_launcher);
        // The player is attached last, so the first notification is posted with all the settings
        // above.
        playerNotificationManager.setPlayer(player);
    }


}
