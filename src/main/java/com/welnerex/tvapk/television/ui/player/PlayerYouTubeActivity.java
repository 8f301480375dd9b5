/*
 * Shows a full-screen YouTube player for the video id in the launching intent. It closes itself
 * when the id is missing, when playback ends or on any player error. setupUI ties the player view
 * to the activity lifecycle and registers a listener: onReady loads the video, and the other
 * callbacks call finish.
 */
package com.welnerex.tvapk.television.ui.player;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.databinding.ActivityPlayerYouTubeBinding;

/**
 * Plays a movie's or series' YouTube trailer full screen, for phone and TV alike. The VOD
 * activities pass the video id under KEY_YOUTUBE_ID. The screen closes when the trailer ends or
 * cannot be played.
 */
public class PlayerYouTubeActivity extends BaseActivity {

    public static final String KEY_YOUTUBE_ID = "key_youtube_ide";

    /**
     * Assigned only in getRootView, and setupUI reads it, so getRootView must have run before
     * setupUI is called.
     */
    private ActivityPlayerYouTubeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI();
    }

    @Override
    public View getRootView() {
        binding = ActivityPlayerYouTubeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setupUI() {
        String youTubeId = getIntent().getStringExtra(KEY_YOUTUBE_ID);
        // A null or blank id finishes at once, before the view is tied to the lifecycle or given a
        // listener.
        if (youTubeId == null || youTubeId.trim().isEmpty()) {
            finish();
            return;
        }
        // The view follows the activity's lifecycle: it pauses, resumes and is released with it.
        getLifecycle().addObserver(binding.youtubePlayerView);
        binding.youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The id is trimmed here because the value read from the intent keeps any
                // surrounding spaces; playback starts at second 0.
                youTubePlayer.loadVideo(youTubeId.trim(), 0f);
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                // Only ENDED closes the screen; pausing or buffering leaves it open.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    finish();
                }
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                finish();
            }
        });
    }
}
