/*
 * Plays live channels, catch-up archives, VOD titles and radio streams in one ExoPlayer that is
 * created in onCreate and released in onDestroy. Each play method stops and clears the current
 * player (or creates one if missing), works out a URL and passes it to setMediaSource, which picks
 * an HLS, DASH or progressive source by the path's suffix, prepares the player and starts
 * playback. The channel set by playChannel or playRadio is kept so that retryChannel and the
 * audio-underrun handler can rebuild the same stream into the existing videoSource. Catch-up and
 * VOD playback also post a delayed seek that runs after preparation has begun.
 */
package com.welnerex.tvapk.common.ui.base;

import static androidx.media3.common.C.TYPE_DASH;
import static androidx.media3.common.C.TYPE_HLS;
import static androidx.media3.common.C.TYPE_OTHER;
import static androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LivePlaybackSpeedControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.ui.PlayerControlView;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.common.utils.DeviceUtils;

import java.util.concurrent.TimeUnit;

/**
 * Subclasses call the play methods; the buffer sizes come from the inherited device field, which
 * must be loaded before onCreate here calls initExoPlayer.
 */
public abstract class BasePlayerActivity extends BaseActivity {

    public ExoPlayer player;
    /**
     * Source built by the most recent setMediaSource call; the retry paths update and reuse it
     * instead of building a new one.
     */
    public MediaSource videoSource;
    private boolean isChannelPlaying = false;
    /**
     * Starts at -1 until a subclass sets a position.
     */
    private int clickedItemPosition = -1;

    @Override
    public int getClickedItemPosition() {
        return clickedItemPosition;
    }

    @Override
    public void setClickedItemPosition(int clickedItemPosition) {
        this.clickedItemPosition = clickedItemPosition;
    }

    /**
     * Set only by playChannel and playRadio; catch-up and VOD playback leave the previous value in
     * place.
     */
    private ChannelDataEntity channelCurrentPlaying;

    public ChannelDataEntity getChannelCurrentPlaying() {
        return channelCurrentPlaying;
    }

    public boolean isChannelPlaying() {
        return isChannelPlaying;
    }

    public void setChannelPlaying(boolean channelPlaying) {
        isChannelPlaying = channelPlaying;
    }

    public void setChannelCurrentPlaying(ChannelDataEntity channelCurrentPlaying) {
        this.channelCurrentPlaying = channelCurrentPlaying;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so that inherited state such as device is set up before the
        // buffer settings are read.
        this.initExoPlayer();
    }

    @OptIn(markerClass = UnstableApi.class)
    public void initExoPlayer() {
        // Guarded so repeated calls from the play methods keep the existing player and its
        // listeners.
        if (player == null) {

            // Prefer mode lets extension renderers be chosen ahead of the platform decoders when
            // both are present.
            RenderersFactory renderersFactory = new DefaultRenderersFactory(this)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            // Minimum and maximum fallback speeds of 1 keep live playback at normal speed when the
            // stream gives no speed range of its own.
            LivePlaybackSpeedControl livePlaybackSpeedControl = new DefaultLivePlaybackSpeedControl.Builder()
                    .setFallbackMaxPlaybackSpeed(1)
                    .setFallbackMinPlaybackSpeed(1)
                    .build();

            DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
            // Arguments map in order to minimum buffer, maximum buffer, buffer needed to start,
            // and buffer needed to resume after a rebuffer, all in milliseconds from the device
            // settings.
            builder.setBufferDurationsMs(device.minBufferMs, device.maxBufferMs, device.startBufferMs, device.retryBufferMs);
            // Seek back and forward steps are 30 seconds, that is 30000 ms each.
            player = new ExoPlayer.Builder(this, renderersFactory)
                    .setLivePlaybackSpeedControl(livePlaybackSpeedControl)
                    .setLoadControl(builder.build())
                    .setSeekBackIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .setSeekForwardIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .build();

            player.addAudioOffloadListener(new ExoPlayer.AudioOffloadListener() {
                @Override
                public void onOffloadedPlayback(boolean offloadedPlayback) {
                    ExoPlayer.AudioOffloadListener.super.onOffloadedPlayback(offloadedPlayback);
                    Log.e("devtag", "onOffloadedPlayback: ");
                }
            });

            player.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onAudioUnderrun(@NonNull EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
                    AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
                    Log.e("devtag", "onAudioUnderrun: retry stream");

                    // Only a stream set by playChannel or playRadio is restarted; without one the
                    // underrun is only logged.
                    if (channelCurrentPlaying != null) {
                        // The 100 ms delay lets the current callback finish before the player is
                        // stopped and rebuilt.
                        new Handler().postDelayed(() -> {
                            player.stop();
                            player.clearMediaItems();

                            MediaItem mediaItem = new MediaItem.Builder()
                                    .setUri(channelCurrentPlaying.url)
                                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                                    .setMimeType(MimeTypes.AUDIO_AAC)
                                    .build();

                            // Swaps the item inside the existing videoSource, so it keeps the HLS,
                            // DASH or progressive type chosen by setMediaSource for the last URL.
                            videoSource.updateMediaItem(mediaItem);
                            player.setMediaSource(videoSource);

                            player.prepare();
                            player.setPlayWhenReady(true);
                        }, 100);
                    }
                }

                @Override
                public void onAudioSinkError(@NonNull EventTime eventTime, @NonNull Exception audioSinkError) {
                    AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
                    Log.e("devtag", "onAudioSinkError: ");
                }

                @Override
                public void onAudioCodecError(@NonNull EventTime eventTime, @NonNull Exception audioCodecError) {
                    AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
                    Log.e("devtag", "onAudioCodecError:");
                }
            });

            player.addListener(new Player.Listener() {
                @Override
                public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                    // Only logs; seeks report their old and new positions, and other causes report
                    // the reason code.
                    if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                        Log.d("devtag", "Seek operation detected: oldPosition=" + oldPosition.positionMs + ", newPosition=" + newPosition.positionMs);
                    } else {
                        Log.d("devtag", "Position discontinuity detected: reason=" + reason);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Released once here; any later play call on this instance would need a fresh player
            // from initExoPlayer.
            player.release();
        }
    }

    /**
     * Expects player, videoSource and channelCurrentPlaying to have been set by an earlier
     * playChannel or playRadio; it does nothing while the player reports it is playing.
     */
    public void retryChannel() {
        if (!player.isPlaying()) {
            Log.e("devtag", "Do retryChannel: player not playing, do retry");
            // Same restart sequence as the underrun handler, delayed 100 ms.
            new Handler().postDelayed(() -> {

                player.stop();
                player.clearMediaItems();

                MediaItem mediaItem = new MediaItem.Builder()
                        .setUri(channelCurrentPlaying.url)
                        .setMimeType(MimeTypes.APPLICATION_M3U8)
                        .setMimeType(MimeTypes.AUDIO_AAC)
                        .build();

                videoSource.updateMediaItem(mediaItem);
                player.setMediaSource(videoSource);

                player.prepare();
                player.setPlayWhenReady(true);
            }, 100);
        }
    }

    @UnstableApi
    public void playChannel(ChannelDataEntity channel) {
        // Stopping and clearing before the new source is set prevents the previous stream from
        // continuing while the new one prepares.
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        } else {
            this.initExoPlayer();
        }

        // Recorded before the source is built so that retries and underrun recovery reload this
        // channel.
        this.setChannelCurrentPlaying(channel);
        String url = channel.url;
        Uri uri = Uri.parse(url);
        setMediaSource(uri);
    }

    @UnstableApi
    public void playCatchup(ChannelDataEntity channel, EpgDataEntity epgEntity, PlayerControlView exoController) {

        if (player != null) {
            player.stop();
            player.clearMediaItems();
        } else {
            this.initExoPlayer();
        }

        // Takes everything before the first "index" in the archive URL as the base, for example
        // "prefix/index.m3u8" gives "prefix/"; if "index" is absent the whole string is used.
        String [] split = channel.archive.split("index", 2);
        String base_url = split[0];
        // Programme length in seconds: start 10000000 ms and end 13600000 ms give 3600.
        long duration = (epgEntity.getEndTimestamp() - epgEntity.getStartTimestamp()) / 1000;
        // Start seconds shifted by the UTC offset: with the times above and an offset of 3600000
        // ms the URL becomes base + "archive-6400-3600.m3u8?token=…"; it ends in m3u8, so
        // setMediaSource builds an HLS source.
        String url = base_url + "archive-" + ((epgEntity.getStartTimestamp() / 1000) - TimeUnit.MILLISECONDS.toSeconds(TimeUtils.differenceRelativeToUTC())) + "-" + duration + ".m3u8?token=" + getToken();
        Uri uri = Uri.parse(url);
        setMediaSource(uri);

        // After 500 ms, a programme marked current is sought to 1 ms.
        new Handler(Looper.getMainLooper()).postDelayed(()-> {
            if (epgEntity.isCurrent() && player != null) {

                player.seekTo(1);
            }
        }, 500);
    }

    @UnstableApi
    public void playVod(MovieDetailsDataEntity movieDataEntity, EpisodeDataEntity episodeDataEntity, boolean continueWatching) {
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        } else {
            this.initExoPlayer();
        }

        String url;
        // A movie takes precedence; the episode is used only when no movie is given, so one of the
        // two must be non-null.
        if (movieDataEntity != null) {
            url = movieDataEntity.url;
        } else {
            url = episodeDataEntity.url;
        }

        Uri uri = Uri.parse(url);
        setMediaSource(uri);

        // The seek waits 1000 ms after preparation starts and is skipped if the player has been
        // set to null by then.
        new Handler(Looper.getMainLooper()).postDelayed(()-> {
            if (player != null) {
                if (movieDataEntity != null) {
                    // Resumes only when asked to and the saved percentage is strictly between 0
                    // and 95: 40 resumes at the saved position, while 0 or 95 start from 1 ms.
                    if (movieDataEntity.continueWatching != null && movieDataEntity.continueWatching.percentage > 0 && movieDataEntity.continueWatching.percentage < 95 && continueWatching) {
                        player.seekTo(movieDataEntity.continueWatching.position);
                    } else {
                        player.seekTo(1);
                    }
                } else {
                    if (episodeDataEntity.continueWatching != null && episodeDataEntity.continueWatching.percentage > 0 && episodeDataEntity.continueWatching.percentage < 95 && continueWatching) {
                        player.seekTo(episodeDataEntity.continueWatching.position);
                    } else {
                        player.seekTo(1);
                    }
                }
            }
        }, 1000);
    }

    @UnstableApi
    public void playRadio(ChannelDataEntity radioStream) {
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        } else {
            this.initExoPlayer();
        }

        this.setChannelCurrentPlaying(radioStream);
        String url = radioStream.url;

        Uri uri = Uri.parse(url);
        setMediaSource(uri);
    }

    @UnstableApi
    private void setMediaSource(Uri uri) {
        // Every source uses HTTP with 10 second connect and read timeouts, follows redirects
        // across http and https, and sends a user agent that includes the device UID.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent("Fern-A-" + DeviceUtils.getUID());

        int type;
        // Uses the URI path, which excludes the query, so a trailing "?token=…" does not hide the
        // m3u8 suffix.
        if (uri.getPath().endsWith("m3u8")) {
            type = TYPE_HLS;
        } else if (uri.getPath().endsWith("mpd")) {
            type = TYPE_DASH;
        } else {
            type = TYPE_OTHER;
        }

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setMimeType(MimeTypes.AUDIO_AAC)
                .build();

        if (type == TYPE_HLS) {
            // Chunkless preparation lets HLS prepare from the playlist alone, and the extractor
            // flag accepts keyframes that are not IDR frames; each source type retries a failed
            // load at least 3 times.
            videoSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(new DefaultHlsExtractorFactory(FLAG_ALLOW_NON_IDR_KEYFRAMES, true))
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else if (type == TYPE_DASH) {
            videoSource = new DashMediaSource.Factory(dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else {
            videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        }

        try {
            player.setMediaSource(videoSource);
            player.prepare();

            // Handler() binds to the calling thread's looper, so playWhenReady is set only after
            // the current message, including the prepare call, has finished.
            Handler handler = new Handler();
            handler.post(() -> {
                player.setPlayWhenReady(true);
            });
        } catch (NullPointerException ignored) {
        }
    }
}
