/*
 * Shows two channel players side by side, one per tile, and lets the remote control each tile. A
 * click plays the tile's sound, and a second click on the same tile opens the channel list for
 * that slot. A long click switches the tile between its split size and full screen. The host
 * TvMultiscreenActivity owns the players, sounds and channel list, and passes players in through
 * setPlayerOne and setPlayerTwo. The fragment casts requireActivity() to that type, so it only
 * works inside that activity. onPause leaves full screen, and both the back button and onDestroy
 * show the activity's header and chooser again.
 */
package com.welnerex.tvapk.television.ui.channelmultiscreen;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.databinding.TvMultiscreenDualBinding;

public class TvMultiscreenFragmentDual extends BaseFragment {

    public static final String TAG = "Tomislav";



    /**
     * Assigned in getRootView when the layout is inflated; every other method reaches views
     * through it, so none of them may run before that.
     */
    TvMultiscreenDualBinding binding;


    FragmentManager fragmentManager;

    /**
     * Press flags for the two tiles: true means the tile has had one click and its next click
     * opens the channel list. A click on one tile clears the other tile's flag, so both clicks
     * must land on the same tile in a row.
     */
    private boolean hasPressedOption1 = false;
    private boolean hasPressedOption2 = false;

    /**
     * True while the matching tile fills the screen; the two show methods read it to pick a
     * direction and flip it at the end.
     */
    private boolean isFullScreenFirst = false;
    private boolean isFullScreenSecond = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // setupUI reads binding, which getRootView has filled in by this point.
        setupUI();


    }

    @Override
    protected void setupUI() {
        fragmentManager = getActivity().getSupportFragmentManager();
        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TvMultiscreenActivity) requireActivity()).binding.multiscreenHeader.setVisibility(View.VISIBLE);
                ((TvMultiscreenActivity) requireActivity()).binding.screenChooserHolder.setVisibility(View.VISIBLE);

                // The activity's header and chooser are made visible before the back press, so
                // they are already showing when this fragment goes away.
                requireActivity().onBackPressed();

            }
        });

        // Focus starts on the back button, so the remote has a starting point without selecting a
        // tile.
        binding.buttonBack.requestFocus();

        binding.multiscreenOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking tile one drops any half-finished double click on tile two.
                hasPressedOption2 = false;


                // An idle player opens the channel list once on every click, which then counts as a
                // first click below.
                if (!((TvMultiscreenActivity) requireActivity()).getMultiplayerOne().isPlaying()) {
                    ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(1);
                    hasPressedOption1 = false;
                }

                // Trace with player one playing: click 1 plays sound 1 and sets the flag, click 2
                // opens list 1 and clears it, and click 3 starts over. With player one idle, every
                // click opens the list and plays the sound, leaving the flag true.
                if (!hasPressedOption1) {
                    // First click
                    ((TvMultiscreenActivity) requireActivity()).playSound(1);
                    hasPressedOption1 = true;
                } else {
                    // Second click
                    ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(1);
                    hasPressedOption1 = false;
                }


            }
        });


        binding.multiscreenOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of tile one, using player two, sound 2 and channel list 2.
                hasPressedOption1 = false;


                if (!((TvMultiscreenActivity) requireActivity()).getMultiplayerTwo().isPlaying()) {
                    ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(2);
                    hasPressedOption2 = false;
                }

                if (!hasPressedOption2) {
                    // First click
                    ((TvMultiscreenActivity) requireActivity()).playSound(2);
                    hasPressedOption2 = true;
                } else {
                    // Second click
                    ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(2);
                    hasPressedOption2 = false;
                }
            }
        });

        binding.multiscreenOption1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ((TvMultiscreenActivity) requireActivity()).playSound(1);

                // Returning true consumes the long press, so the tile's click listener does not
                // also fire for it.
                showPlayerOneFullScreen();

                return true;
            }
        });

        binding.multiscreenOption2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ((TvMultiscreenActivity) requireActivity()).playSound(2);
                showPlayerTwoFullScreen();

                return true;
            }
        });


    }


    /**
     * Shows the given player in the first view; this does not start playback and needs binding to
     * be set already.
     */
    public void setPlayerOne(ExoPlayer player) {

        binding.playerView1.setPlayer(player);
    }

    public void setPlayerTwo(ExoPlayer player) {

        binding.playerView2.setPlayer(player);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen drops a full-screen tile back to the split layout, because calling a
        // show method while its flag is set restores the normal size and clears the flag.
        if (isFullScreenFirst) {
            showPlayerOneFullScreen();
        }
        if (isFullScreenSecond) {
            showPlayerTwoFullScreen();
        }
    }

    /**
     * Toggles tile one between full screen and the split row, using isFullScreenFirst as the
     * direction.
     */
    public void showPlayerOneFullScreen(){
        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer1Holder = binding.multiscreenOption1;
        RelativeLayout multiscreenPlayer2Holder = binding.multiscreenOption2;

        PlayerView playerView1 = binding.playerView1;
        PlayerView playerView2 = binding.playerView2;

        // These params are edited in place and set again on the view, so it lays out with the new
        // size.
        ViewGroup.LayoutParams playerview1Params = binding.playerView1.getLayoutParams();



        if (isFullScreenFirst) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            // Back to previous size
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);


            // Width 0 with weight 1 lets the two visible tiles share the row's width equally. Both
            // tiles receive this same params object, so a change to one tile's params affects the
            // other.
            linearParams.gravity = Gravity.CENTER;

            // Set margins

            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics());


            // Converts 10 sp to pixels: at a scaled density of 2.0 this gives 20 px, with the int
            // cast dropping any fraction, and the same value goes on all four sides.
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);


            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setLayoutParams(linearParams);


            // Tile two was hidden on entry to full screen and returns here.
            multiscreenPlayer2Holder.setVisibility(View.VISIBLE);


            playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            // FIT mode with WRAP_CONTENT keeps the video's aspect ratio inside the tile.
            playerview1Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview1Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView1.setLayoutParams(playerview1Params);

            isFullScreenFirst = false;
        } else {

            binding.multiscreenHeader.setVisibility(View.GONE);
            // Set the PlayerView to occupy the full screen
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The header is hidden, and the row holder and tile one take MATCH_PARENT, so tile one
            // can grow to the whole area.
            screenHolder.setLayoutParams(linearParams);
            // GONE removes tile two from the row, so it takes no space.
            multiscreenPlayer2Holder.setVisibility(View.GONE);

            RelativeLayout.LayoutParams screenFullScrenParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            multiscreenPlayer1Holder.setLayoutParams(linearParams);

            // FILL stretches the video over the whole view and ignores its aspect ratio.
            playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);


            playerview1Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview1Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView1.setLayoutParams(playerview1Params);


            // Sticky immersive mode hides the status and navigation bars; an edge swipe shows them
            // only for a moment.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            isFullScreenFirst = true;

        }


    }

    /**
     * Same toggle for tile two, driven by isFullScreenSecond; entering full screen hides tile one
     * instead.
     */
    public void showPlayerTwoFullScreen(){
        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer1Holder = binding.multiscreenOption1;
        RelativeLayout multiscreenPlayer2Holder = binding.multiscreenOption2;

        PlayerView playerView1 = binding.playerView1;
        PlayerView playerView2 = binding.playerView2;

        ViewGroup.LayoutParams playerview2Params = binding.playerView2.getLayoutParams();



        if (isFullScreenSecond) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);

            // Back to previous size
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);


            linearParams.gravity = Gravity.CENTER;

            // Set margins

            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics());


            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);

            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setLayoutParams(linearParams);

            multiscreenPlayer1Holder.setVisibility(View.VISIBLE);

            playerView2.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            playerview2Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview2Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView2.setLayoutParams(playerview2Params);
            isFullScreenSecond = false;
        } else {

            binding.multiscreenHeader.setVisibility(View.GONE);
            // Set the PlayerView to occupy the full screen
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            screenHolder.setLayoutParams(linearParams);

            // Only tile two gets the full-size params, because tile one is hidden.
            multiscreenPlayer2Holder.setLayoutParams(linearParams);


            multiscreenPlayer1Holder.setVisibility(View.GONE);

            playerView2.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);


            playerview2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview2Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView2.setLayoutParams(playerview2Params);


            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            isFullScreenSecond = true;

        }


    }


    /**
     * Shows the activity's header and chooser again, so they return even when the fragment is
     * removed without the back button.
     */
    @Override
    public void onDestroy() {
        ((TvMultiscreenActivity) requireActivity()).binding.multiscreenHeader.setVisibility(View.VISIBLE);
        ((TvMultiscreenActivity) requireActivity()).binding.screenChooserHolder.setVisibility(View.VISIBLE);


        super.onDestroy();
    }

    @Override
    protected View getRootView() {
        // Inflates the layout with the fragment's own inflater and no parent, then returns its
        // root.
        binding = TvMultiscreenDualBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


}
