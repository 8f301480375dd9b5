/*
 * Runs up to four live channel streams side by side, one ExoPlayer per slot, inside a layout
 * fragment the user picks from a chooser. The activity creates and owns all four players, while
 * the layout fragments get them through the getters or through the setPlayerOne to setPlayerFour
 * calls that playChannel makes. A slot number from 1 to 4 travels from openCategotyChannelList
 * through the category and channel list dialogs back into playChannel. playChannel stops the
 * slot's player, remembers the channel in channel1 to channel4, and builds an HLS, DASH or
 * progressive source from the URL's path suffix. onPause stops every player, onResume replays each
 * remembered channel, onDestroy releases the players, and playSound leaves exactly one existing
 * slot audible.
 */
package com.welnerex.tvapk.television.ui.channelmultiscreen;

import android.app.ActivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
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

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.databinding.TvMultiscreenChooserActivityBinding;

import java.util.concurrent.TimeUnit;

/**
 * Slot numbers 1 to 4 map to multiplayerOne to multiplayerFour, channel1 to channel4 and the
 * setPlayerOne to setPlayerFour calls on the layout fragments.
 */
public class TvMultiscreenActivity extends BaseActivity {

    /**
     * Assigned in getRootView; setupUI and showProgressBar read it, so it must be set before
     * onCreate reaches setupUI.
     */
    TvMultiscreenChooserActivityBinding binding;
    /**
     * Built by initExoPlayers during onCreate and released in onDestroy; the layout fragments
     * render them and playChannel feeds them new sources.
     */
    public ExoPlayer multiplayerOne, multiplayerTwo, multiplayerThree, multiplayerFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The players must exist before setupUI and setPlayersErrorHandling run, because
        // setPlayersErrorHandling calls addListener on each one without a null check and would
        // throw on a missing player.
        initExoPlayers();
        setupUI();
        setPlayersErrorHandling();
    }

    /**
     * Gives each of the four players its own listener that shows the PlaybackException text in a
     * short toast; the failed slot keeps its channel and is not retried from here.
     */
    private void setPlayersErrorHandling() {

        multiplayerOne.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // The application context is used, so the toast does not depend on this activity's
                // window.
                Toast.makeText(getApplicationContext(), "Error:" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        multiplayerTwo.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Toast.makeText(getApplicationContext(), "Error:" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        multiplayerThree.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Toast.makeText(getApplicationContext(), "Error:" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        multiplayerFour.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Toast.makeText(getApplicationContext(), "Error:" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Taken from getSupportFragmentManager in setupUI and used by the four option click handlers.
     */
    FragmentManager fragmentManager;

    /**
     * Each layout field becomes non-null when its option is clicked and stays set afterwards;
     * playChannel pushes a player to every non-null layout field, not only to the one on screen.
     */
    TvMultiscreenFragmentDual tvMultiscreenFragmentDual;

    TvMultiscreenFragmentDualVertical tvMultiscreenFragmentDualVertical;

    TvMultiscreenFragmentTriple tvMultiscreenFragmentTriple;

    TvMultiscreenFragmentQuad tvMultiscreenFragmentQuad;

    /**
     * Wires the back button and the four layout options, then hides the options that need more
     * players on devices with little total memory.
     */
    @Override
    public void setupUI() {

        fragmentManager = getSupportFragmentManager();


        // The back button finishes the activity outright; the system back key goes through
        // onBackPressed instead.
        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Gives the back button the initial focus, so a D-pad remote has a starting point on the
        // chooser screen.
        binding.buttonBack.requestFocus();

        // The first option opens the dual layout, which uses slots 1 and 2.
        binding.multiscreenOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back button and the chooser are hidden, so the layout fragment in
                // multiscreenFrame is the only visible content.
                binding.buttonBack.setVisibility(View.GONE);
                binding.screenChooserHolder.setVisibility(View.GONE);

                Log.e("tavrin", "onClick: ");

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                tvMultiscreenFragmentDual = new TvMultiscreenFragmentDual();
                // replace swaps out whatever layout multiscreenFrame holds. addToBackStack makes
                // the next back press pop this layout before it can finish the activity.
                fragmentTransaction.replace(R.id.multiscreenFrame, tvMultiscreenFragmentDual, "Tavrin");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        // The second option opens the vertical dual layout, which also uses slots 1 and 2.
        binding.multiscreenOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.buttonBack.setVisibility(View.GONE);
                binding.screenChooserHolder.setVisibility(View.GONE);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                tvMultiscreenFragmentDualVertical = new TvMultiscreenFragmentDualVertical();
                fragmentTransaction.replace(R.id.multiscreenFrame, tvMultiscreenFragmentDualVertical, "MulticscreenVertical");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        // The third option opens the triple layout, which uses slots 1 to 3.
        binding.multiscreenOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.buttonBack.setVisibility(View.GONE);
                binding.screenChooserHolder.setVisibility(View.GONE);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                tvMultiscreenFragmentTriple = new TvMultiscreenFragmentTriple();
                fragmentTransaction.replace(R.id.multiscreenFrame, tvMultiscreenFragmentTriple, "Tavrin");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // The fourth option opens the quad layout, which uses all four slots.
        binding.multiscreenOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.buttonBack.setVisibility(View.GONE);
                binding.screenChooserHolder.setVisibility(View.GONE);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                tvMultiscreenFragmentQuad = new TvMultiscreenFragmentQuad();
                fragmentTransaction.replace(R.id.multiscreenFrame, tvMultiscreenFragmentQuad, "Tavrin");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Hide the layouts with more screens on devices with little memory
        ActivityManager actManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // totalMem is the device's total RAM in bytes. Dividing by 1073741824, which is 2 to the
        // power of 30, gives gibibytes. For example, 3221225472 bytes gives 3.0 and falls in the
        // second branch, so only the quad option is hidden.
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        double totalMemBytes = memInfo.totalMem;
        double totalMemGb = totalMemBytes/1073741824.0;

        Log.e("tavrin", "AAAAAAAA: memory: " + totalMemGb);

        // At 2.0 or below, for example 2147483648 bytes, both the triple and quad options are
        // hidden. Above 3.0 neither branch runs, and all four options keep their layout from the
        // XML.
        if(totalMemGb <= 2){

            binding.multiscreenOption3.setVisibility(View.GONE);
            binding.multiscreenOption4.setVisibility(View.GONE);
            // One params object is shared by both remaining buttons. A weight of 0.5 each splits
            // the row evenly, with a 5 px right margin.
            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            l1.rightMargin = 5;
            l1.weight = 0.5f;
            l1.gravity = Gravity.CENTER;
            binding.multiscreenOption1.setLayoutParams(l1);
            binding.multiscreenOption2.setLayoutParams(l1);

        }else if(totalMemGb > 2 && totalMemGb <= 3){

            // Between 2 and 3 the three remaining options share one params object with weight 0.35
            // each, so together they take roughly a third of the row apiece.
            binding.multiscreenOption4.setVisibility(View.GONE);
            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            l1.rightMargin = 5;
            l1.weight = 0.35f;
            l1.gravity = Gravity.CENTER;
            binding.multiscreenOption1.setLayoutParams(l1);
            binding.multiscreenOption2.setLayoutParams(l1);
            binding.multiscreenOption3.setLayoutParams(l1);

        }

    }


    /**
     * Accessors the layout fragments can use to attach the players; they are non-null once
     * onCreate has run initExoPlayers.
     */
    public ExoPlayer getMultiplayerOne() {
        return multiplayerOne;
    }

    public ExoPlayer getMultiplayerTwo() {
        return multiplayerTwo;
    }

    public ExoPlayer getMultiplayerThree() {
        return multiplayerThree;
    }

    public ExoPlayer getMultiplayerFour() {
        return multiplayerFour;
    }

    /**
     * The isDestroyed check keeps a late caller from touching the progress view after the activity
     * has been torn down.
     */
    public void showProgressBar(boolean show) {
        if (!isDestroyed())
            binding.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    TvMultiscreenChannelCategoryFragment tvMultiscreenChannelCategoryFragment;

    /**
     * Shows the category picker as a dialog for the given slot; the slot number is carried forward
     * so the chosen channel ends up in playChannel with the same playerId.
     */
    public void openCategotyChannelList(int playerId) {

        tvMultiscreenChannelCategoryFragment = TvMultiscreenChannelCategoryFragment.getInstance(playerId);
        tvMultiscreenChannelCategoryFragment.show(getSupportFragmentManager(), "Tavrin");
    }

    TvMultiscreenChannelListFragment tvChannelListFragment;
    TvMultiscreenChannelListMobileFragment tvMultiscreenChannelListMobileFragment;

    /**
     * Chooses the channel list dialog by comparing the stored device type with DeviceType.MOBILE.
     * Each variant has its own field, so closeTvChannelListFragment can dismiss whichever one is
     * open.
     */
    public void openTvChannelListFragment(CategoryDataEntity category, int playerId) {

        Log.e("Tavrin", "openTvChannelListFragment: playerId je " + playerId);

        if (SharedPrefUtils.getDeviceType().equals(DeviceType.MOBILE.toString())) {
            tvMultiscreenChannelListMobileFragment = TvMultiscreenChannelListMobileFragment.getInstance(category, playerId);
            tvMultiscreenChannelListMobileFragment.show(getSupportFragmentManager(), "Tavrin");
        } else {
            tvChannelListFragment = TvMultiscreenChannelListFragment.getInstance(category, playerId);
            tvChannelListFragment.show(getSupportFragmentManager(), "Tavrin");
        }
    }

    /**
     * Both variants are checked because either may have been shown last. The isVisible check
     * avoids dismissing a dialog that was never shown or is already gone.
     */
    public void closeTvChannelListFragment() {
        if (tvChannelListFragment != null && tvChannelListFragment.isVisible()) {
            tvChannelListFragment.dismiss();
        }
        if (tvMultiscreenChannelListMobileFragment != null && tvMultiscreenChannelListMobileFragment.isVisible()) {
            tvMultiscreenChannelListMobileFragment.dismiss();
        }
    }

    /**
     * Called from playChannel, so choosing a channel also closes the category picker that led to
     * it.
     */
    public void closeCategoryChannelListFragment() {
        if (tvMultiscreenChannelCategoryFragment != null && tvMultiscreenChannelCategoryFragment.isVisible()) {
            tvMultiscreenChannelCategoryFragment.dismiss();
        }
    }

    /**
     * Held here for other components to read and set; nothing shown in this class invokes it.
     */
    private OnItemFocusListener<ChannelDataEntity> onItemFocusEpgShortListener;

    public OnItemFocusListener<ChannelDataEntity> getOnItemFocusEpgShortListener() {
        return onItemFocusEpgShortListener;
    }

    public void setOnItemFocusEpgShortListener(OnItemFocusListener<ChannelDataEntity> onItemFocusEpgShortListener) {
        this.onItemFocusEpgShortListener = onItemFocusEpgShortListener;
    }

    /**
     * Inflates a new binding on every call and stores it in the binding field, which then replaces
     * any earlier binding.
     */
    @Override
    public View getRootView() {
        binding = TvMultiscreenChooserActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Replays each remembered channel through playChannel, because onPause stopped every player.
     * On the first resume all channel fields are null, so nothing plays. Each replay builds a
     * fresh media source rather than resuming the old one.
     */
    @Override
    protected void onResume() {

        if (multiplayerOne != null && channel1 != null) {
            playChannel(1, channel1);
        }

        if (multiplayerTwo != null && channel2 != null) {
            playChannel(2, channel2);
        }

        if (multiplayerThree != null && channel3 != null) {
            playChannel(3, channel3);
        }

        if (multiplayerFour != null && channel4 != null) {
            playChannel(4, channel4);
        }

        super.onResume();
    }

    /**
     * Stops every existing player so no stream keeps loading or playing in the background.
     * channel1 to channel4 are left intact for onResume.
     */
    @Override
    protected void onPause() {

        if (multiplayerOne != null) {
            multiplayerOne.stop();
        }

        if (multiplayerTwo != null) {
            multiplayerTwo.stop();
        }

        if (multiplayerThree != null) {
            multiplayerThree.stop();
        }

        if (multiplayerFour != null) {
            multiplayerFour.stop();
        }
        super.onPause();
    }

    /**
     * release frees each player's decoders and threads. The fields are not reset to null
     * afterwards.
     */
    @Override
    protected void onDestroy() {

        if (multiplayerOne != null) {
            multiplayerOne.release();
        }

        if (multiplayerTwo != null) {
            multiplayerTwo.release();
        }

        if (multiplayerThree != null) {
            multiplayerThree.release();
        }

        if (multiplayerFour != null) {
            multiplayerFour.release();
        }
        super.onDestroy();
    }

    /**
     * The last channel chosen for each slot. playChannel sets it just before loading the stream,
     * and onResume reads it to restart playback.
     */
    ChannelDataEntity channel1;
    ChannelDataEntity channel2;
    ChannelDataEntity channel3;
    ChannelDataEntity channel4;

    /**
     * Closes both picker dialogs, then handles only playerIds 1 to 4; any other value does nothing
     * beyond closing the dialogs. For example, playChannel(3, ch) with the quad layout open stops
     * and clears multiplayerThree, passes it to the triple and quad fields that are set, stores ch
     * in channel3, and loads Uri.parse(ch.url) through setMediaSourceThree.
     */
    public void playChannel(int playerId, ChannelDataEntity channel) {

        Log.e("Tavrin", "playMultiChannel: " + playerId);
        closeTvChannelListFragment();
        closeCategoryChannelListFragment();

        if (playerId == 1) {

            if(multiplayerOne!=null) {
                // stop followed by clearMediaItems drops the previous stream before the new source
                // is set. Without it, the old item could remain in the playlist.
                multiplayerOne.stop();
                multiplayerOne.clearMediaItems();
            } else {
                // If the slot's player is null, initExoPlayers builds every missing player,
                // including this one, before it is handed to the layouts.
                initExoPlayers();
            }
            // Slots 1 and 2 appear in all four layouts, so every non-null layout field gets the
            // player.
            if (tvMultiscreenFragmentDual != null) {
                tvMultiscreenFragmentDual.setPlayerOne(multiplayerOne);
            }
            if (tvMultiscreenFragmentDualVertical != null) {
                tvMultiscreenFragmentDualVertical.setPlayerOne(multiplayerOne);
            }
            if (tvMultiscreenFragmentTriple != null) {
                tvMultiscreenFragmentTriple.setPlayerOne(multiplayerOne);
            }
            if (tvMultiscreenFragmentQuad != null) {
                tvMultiscreenFragmentQuad.setPlayerOne(multiplayerOne);
            }
            String url = channel.url;
            Uri uri = Uri.parse(url);
            channel1 = channel;
            setMediaSourceOne(uri);

        } else if (playerId == 2) {

            if(multiplayerTwo!=null) {
                multiplayerTwo.stop();
                multiplayerTwo.clearMediaItems();
            } else {
                initExoPlayers();
            }
            if (tvMultiscreenFragmentDual != null) {
                tvMultiscreenFragmentDual.setPlayerTwo(multiplayerTwo);
            }
            if (tvMultiscreenFragmentDualVertical != null) {
                tvMultiscreenFragmentDualVertical.setPlayerTwo(multiplayerTwo);
            }
            if (tvMultiscreenFragmentTriple != null) {
                tvMultiscreenFragmentTriple.setPlayerTwo(multiplayerTwo);
            }
            if (tvMultiscreenFragmentQuad != null) {
                tvMultiscreenFragmentQuad.setPlayerTwo(multiplayerTwo);
            }

            String url = channel.url;
            Uri uri = Uri.parse(url);
            channel2 = channel;
            setMediaSourceTwo(uri);

        } else if (playerId == 3) {

            if(multiplayerThree!=null) {
                multiplayerThree.stop();
                multiplayerThree.clearMediaItems();
            } else {
                initExoPlayers();
            }
            // Slot 3 exists only in the triple and quad layouts.
            if (tvMultiscreenFragmentTriple != null) {
                tvMultiscreenFragmentTriple.setPlayerThree(multiplayerThree);
            }
            if (tvMultiscreenFragmentQuad != null) {
                tvMultiscreenFragmentQuad.setPlayerThree(multiplayerThree);
            }

            String url = channel.url;
            Uri uri = Uri.parse(url);
            channel3 = channel;
            setMediaSourceThree(uri);

        } else if (playerId == 4) {

            if(multiplayerFour!=null) {
                multiplayerFour.stop();
                multiplayerFour.clearMediaItems();
            } else {
                initExoPlayers();
            }
            // Slot 4 exists only in the quad layout.
            if (tvMultiscreenFragmentQuad != null) {
                tvMultiscreenFragmentQuad.setPlayerFour(multiplayerFour);
            }

            String url = channel.url;
            Uri uri = Uri.parse(url);
            channel4 = channel;
            setMediaSourceFour(uri);

        }

    }

    /**
     * Builds only the players that are still null, so repeated calls leave existing players
     * untouched. All four get the same settings. Extension decoders are preferred over platform
     * decoders when both are available. Live speed control has a fallback minimum and maximum of
     * 1.0, which keeps the speed at normal when the stream gives no speed range. Seek back and
     * forward move by 30000 ms, from TimeUnit converting 30 seconds.
     */
    public void initExoPlayers() {

        if(multiplayerOne==null){
            // Each player gets its own RenderersFactory and live speed control instance instead of
            // sharing one across slots.
            RenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this)
                            .setExtensionRendererMode(
                                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            LivePlaybackSpeedControl liveSpeedControl = new DefaultLivePlaybackSpeedControl.Builder()
                    .setFallbackMaxPlaybackSpeed(1.0f)
                    .setFallbackMinPlaybackSpeed(1.0f)
                    .build();

            multiplayerOne = new ExoPlayer.Builder(this, renderersFactory)
                    .setLivePlaybackSpeedControl(liveSpeedControl)
                    .setSeekBackIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .setSeekForwardIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .build();
        }

        if(multiplayerTwo==null){
            RenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this)
                            .setExtensionRendererMode(
                                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            LivePlaybackSpeedControl liveSpeedControl = new DefaultLivePlaybackSpeedControl.Builder()
                    .setFallbackMaxPlaybackSpeed(1.0f)
                    .setFallbackMinPlaybackSpeed(1.0f)
                    .build();

            multiplayerTwo = new ExoPlayer.Builder(this, renderersFactory)
                    .setLivePlaybackSpeedControl(liveSpeedControl)
                    .setSeekBackIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .setSeekForwardIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .build();
        }

        if(multiplayerThree==null){
            RenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this)
                            .setExtensionRendererMode(
                                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            LivePlaybackSpeedControl liveSpeedControl = new DefaultLivePlaybackSpeedControl.Builder()
                    .setFallbackMaxPlaybackSpeed(1.0f)
                    .setFallbackMinPlaybackSpeed(1.0f)
                    .build();

            multiplayerThree = new ExoPlayer.Builder(this, renderersFactory)
                    .setLivePlaybackSpeedControl(liveSpeedControl)
                    .setSeekBackIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .setSeekForwardIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .build();
        }

        if(multiplayerFour==null){
            RenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this)
                            .setExtensionRendererMode(
                                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            LivePlaybackSpeedControl liveSpeedControl = new DefaultLivePlaybackSpeedControl.Builder()
                    .setFallbackMaxPlaybackSpeed(1.0f)
                    .setFallbackMinPlaybackSpeed(1.0f)
                    .build();

            multiplayerFour = new ExoPlayer.Builder(this, renderersFactory)
                    .setLivePlaybackSpeedControl(liveSpeedControl)
                    .setSeekBackIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .setSeekForwardIncrementMs(TimeUnit.SECONDS.toMillis(30))
                    .build();

        }

    }

    /**
     * Loads the URI into multiplayerOne. The HTTP source waits at most 10000 ms to connect and
     * 10000 ms per read, follows redirects between http and https, and sends a user agent built
     * from the app name.
     */
    private void setMediaSourceOne(Uri uri) {
        MediaSource mediaSource;
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
        int type;

        if (uri.getPath().endsWith("m3u8")) {
            type = C.TYPE_HLS;

        } else if (uri.getPath().endsWith("mpd")) {
            type = C.TYPE_DASH;

        } else {
            type = C.TYPE_OTHER;

        }
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setMimeType(MimeTypes.AUDIO_AAC)
                .build();
        // HLS uses chunkless preparation, so prepare can rely on playlist data without first
        // loading media chunks. The TS extractor treats non-IDR keyframes as sync points, and its
        // second argument set to true exposes CEA-608 captions even when the playlist does not
        // declare them. All three source types retry a failed load at least 3 times through
        // DefaultLoadErrorHandlingPolicy(3).
        if (type == C.TYPE_HLS) {
            mediaSource = new HlsMediaSource.Factory(factory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(
                            new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES,
                                    true))
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else if (type == C.TYPE_DASH) {
            mediaSource = new DashMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        }
        // setMediaSource and prepare must come before playback is requested. setPlayWhenReady is
        // posted through a Handler on the calling thread's looper, so it runs on a later message
        // rather than inside this call.
        try {
            multiplayerOne.setMediaSource(mediaSource);
            multiplayerOne.prepare();
            Handler handler = new Handler();
            handler.post(() -> multiplayerOne.setPlayWhenReady(true));
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same steps as setMediaSourceOne, applied to multiplayerTwo.
     */
    private void setMediaSourceTwo(Uri uri) {
        MediaSource mediaSource;
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
        int type;

        if (uri.getPath().endsWith("m3u8")) {
            type = C.TYPE_HLS;

        } else if (uri.getPath().endsWith("mpd")) {
            type = C.TYPE_DASH;

        } else {
            type = C.TYPE_OTHER;
        }
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setMimeType(MimeTypes.AUDIO_AAC)
                .build();
        if (type == C.TYPE_HLS) {
            mediaSource = new HlsMediaSource.Factory(factory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(
                            new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES,
                                    true))
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else if (type == C.TYPE_DASH) {
            mediaSource = new DashMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        }
        try {
            multiplayerTwo.setMediaSource(mediaSource);
            multiplayerTwo.prepare();
            Handler handler = new Handler();
            handler.post(() -> multiplayerTwo.setPlayWhenReady(true));
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same steps as setMediaSourceOne, applied to multiplayerThree.
     */
    private void setMediaSourceThree(Uri uri) {
        MediaSource mediaSource;
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
        int type;

        if (uri.getPath().endsWith("m3u8")) {
            type = C.TYPE_HLS;

        } else if (uri.getPath().endsWith("mpd")) {
            type = C.TYPE_DASH;

        } else {
            type = C.TYPE_OTHER;
        }
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setMimeType(MimeTypes.AUDIO_AAC)
                .build();
        if (type == C.TYPE_HLS) {
            mediaSource = new HlsMediaSource.Factory(factory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(
                            new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES,
                                    true))
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else if (type == C.TYPE_DASH) {
            mediaSource = new DashMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        }
        try {
            multiplayerThree.setMediaSource(mediaSource);
            multiplayerThree.prepare();
            Handler handler = new Handler();
            handler.post(() -> multiplayerThree.setPlayWhenReady(true));
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same steps as setMediaSourceOne, applied to multiplayerFour.
     */
    private void setMediaSourceFour(Uri uri) {
        MediaSource mediaSource;
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
        int type;

        if (uri.getPath().endsWith("m3u8")) {
            type = C.TYPE_HLS;

        } else if (uri.getPath().endsWith("mpd")) {
            type = C.TYPE_DASH;

        } else {
            type = C.TYPE_OTHER;
        }
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setMimeType(MimeTypes.AUDIO_AAC)
                .build();
        if (type == C.TYPE_HLS) {
            mediaSource = new HlsMediaSource.Factory(factory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(
                            new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES,
                                    true))
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else if (type == C.TYPE_DASH) {
            mediaSource = new DashMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(mediaItem);
        }
        try {
            multiplayerFour.setMediaSource(mediaSource);
            multiplayerFour.prepare();
            Handler handler = new Handler();
            handler.post(() -> multiplayerFour.setPlayWhenReady(true));
        } catch (NullPointerException e) {

        }
    }

    /**
     * Stops every player before the default back handling. That handling pops the layout fragment
     * added with addToBackStack, or finishes the activity when the back stack is empty.
     */
    @Override
    public void onBackPressed() {
        Log.e("Tavrin", "onBackPressed: ");

        if (multiplayerOne != null) {
            multiplayerOne.stop();
        }

        if (multiplayerTwo != null) {
            multiplayerTwo.stop();
        }

        if (multiplayerThree != null) {
            multiplayerThree.stop();
        }

        if (multiplayerFour != null) {
            multiplayerFour.stop();
        }

        super.onBackPressed();
    }

    /**
     * Makes one slot audible by setting its volume to 1.0 and muting the others at 0.0, skipping
     * any null player. For example, playSound(3) unmutes only multiplayerThree. An id outside 1 to
     * 4 leaves every volume as it was.
     */
    public void playSound(int id) {

        if (id == 1) {
            if (multiplayerOne != null) {
                multiplayerOne.setVolume(1.0f);
            }
            if (multiplayerTwo != null) {
                multiplayerTwo.setVolume(0.0f);
            }
            if (multiplayerThree != null) {
                multiplayerThree.setVolume(0.0f);
            }
            if (multiplayerFour != null) {
                multiplayerFour.setVolume(0.0f);
            }

        }

        if (id == 2) {
            if (multiplayerOne != null) {
                multiplayerOne.setVolume(0.0f);
            }
            if (multiplayerTwo != null) {
                multiplayerTwo.setVolume(1.0f);
            }
            if (multiplayerThree != null) {
                multiplayerThree.setVolume(0.0f);
            }
            if (multiplayerFour != null) {
                multiplayerFour.setVolume(0.0f);
            }
        }

        if (id == 3) {
            if (multiplayerOne != null) {
                multiplayerOne.setVolume(0.0f);
            }
            if (multiplayerTwo != null) {
                multiplayerTwo.setVolume(0.0f);
            }
            if (multiplayerThree != null) {
                multiplayerThree.setVolume(1.0f);
            }
            if (multiplayerFour != null) {
                multiplayerFour.setVolume(0.0f);
            }
        }

        if (id == 4) {
            if (multiplayerOne != null) {
                multiplayerOne.setVolume(0.0f);
            }
            if (multiplayerTwo != null) {
                multiplayerTwo.setVolume(0.0f);
            }
            if (multiplayerThree != null) {
                multiplayerThree.setVolume(0.0f);
            }
            if (multiplayerFour != null) {
                multiplayerFour.setVolume(1.0f);
            }
        }
    }
}
