/*
 * Shows four ExoPlayer tiles inside TvMultiscreenActivity and sends tile clicks, long clicks and
 * the back button to that activity. getRootView inflates the binding that every other method
 * reads, so it must run before setupUI, any setPlayer call or any show method. A short click on a
 * tile either plays that tile's sound or opens its channel list, based on the hasPressedOption
 * flags. A long click switches the tile between the grid and full screen through its show method
 * and its isFullScreen flag. onPause returns any full-screen tile to the grid, and onDestroy makes
 * the activity's header and screen chooser visible again.
 */
package com.welnerex.tvapk.television.ui.channelmultiscreen;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.databinding.TvMultiscreenQuadBinding;

public class TvMultiscreenFragmentQuad extends BaseFragment {

    public static final String TAG = "Dravon";
    /**
     * Set only by getRootView. Every method below dereferences it, so none of them may run before
     * the view is inflated.
     */
    TvMultiscreenQuadBinding binding;
    /**
     * Taken from the host activity each time setupUI runs.
     */
    FragmentManager fragmentManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * One flag per tile, marking that the tile's last click was the first of a pair. Each click
     * listener clears the other three flags, so at most one of them is true at a time.
     */
    private boolean hasPressedOption1 = false;
    private boolean hasPressedOption2 = false;
    private boolean hasPressedOption3 = false;
    private boolean hasPressedOption4 = false;

    /**
     * True while the matching tile fills the screen. Each show method reads its own flag to pick a
     * branch and flips it at the end of that branch. onPause reads all four.
     */
    public boolean isFullScreenFirst = false;
    public boolean isFullScreenSecond = false;
    public boolean isFullScreenThird = false;
    public boolean isFullScreenFour = false;


    /**
     * Sets the same two activity views visible as the back button does. The back button is
     * therefore not the only path that restores them.
     */
    public void onDestroy() {
        ((TvMultiscreenActivity) requireActivity()).binding.multiscreenHeader.setVisibility(View.VISIBLE);
        ((TvMultiscreenActivity) requireActivity()).binding.screenChooserHolder.setVisibility(View.VISIBLE);
        super.onDestroy();
    }
    /**
     * setupUI reads binding, so this relies on getRootView having already run for this view.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    /**
     * Each setOn...Listener call keeps one listener per view, so running this again replaces the
     * listeners rather than adding to them.
     */
    @Override
    protected void setupUI() {
        fragmentManager = getActivity().getSupportFragmentManager();
        // Setup back button
        binding.buttonBack.setOnClickListener((view) -> {
            ((TvMultiscreenActivity) requireActivity()).binding.multiscreenHeader.setVisibility(View.VISIBLE);
            ((TvMultiscreenActivity) requireActivity()).binding.screenChooserHolder.setVisibility(View.VISIBLE);
            // The activity views are made visible before the back action runs, so they are already
            // shown when the activity handles it.
            requireActivity().onBackPressed();
        });
        // Gives the back button the first focus, so remote or D-pad navigation starts there.
        binding.buttonBack.requestFocus();

        // Tile 1 opens the channel list once on any click while its player is not playing, which
        // then counts as a first click. Otherwise
        // the first click calls playSound(1) and a second click in a row opens the list. A click
        // on another tile clears this flag, so the count starts over. For example, clicks on 1, 2,
        // 1 leave hasPressedOption1 true, and one more click on 1 is needed to open the list.
        binding.multiscreenOption1.setOnClickListener((view) -> {
            hasPressedOption2 = false;
            hasPressedOption3 = false;
            hasPressedOption4 = false;
            if (!((TvMultiscreenActivity) requireActivity()).getMultiplayerOne().isPlaying()) {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(1);
                hasPressedOption1 = false;
            }
            if (!hasPressedOption1) {
                ((TvMultiscreenActivity) requireActivity()).playSound(1);
                hasPressedOption1 = true;
            } else {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(1);
                hasPressedOption1 = false;
            }
        });


        // Same two-click rule as tile 1, for player two. When the player is not playing, one click
        // runs both openCategotyChannelList(2) and playSound(2). This happens because the first if
        // clears the flag, and the second if then takes its first-click branch.
        binding.multiscreenOption2.setOnClickListener((view) -> {
            hasPressedOption3 = false;
            hasPressedOption1 = false;
            hasPressedOption4 = false;
            if (!((TvMultiscreenActivity) requireActivity()).getMultiplayerTwo().isPlaying()) {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(2);
                hasPressedOption2 = false;
            }
            if (!hasPressedOption2) {
                ((TvMultiscreenActivity) requireActivity()).playSound(2);
                hasPressedOption2 = true;
            } else {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(2);
                hasPressedOption2 = false;
            }
        });

        // Tile 3 follows the same rule. For example, a click while player three is playing and
        // hasPressedOption3 is false only plays sound 3 and sets the flag. The next click on tile
        // 3 then opens list 3 and clears the flag.
        binding.multiscreenOption3.setOnClickListener((view) -> {
            hasPressedOption2 = false;
            hasPressedOption1 = false;
            hasPressedOption4 = false;
            if (!((TvMultiscreenActivity) requireActivity()).getMultiplayerThree().isPlaying()) {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(3);
                hasPressedOption3 = false;
            }
            if (!hasPressedOption3) {
                ((TvMultiscreenActivity) requireActivity()).playSound(3);
                hasPressedOption3 = true;
            } else {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(3);
                hasPressedOption3 = false;
            }
        });

        // Tile 4 follows the same rule. Clicking it first clears the flags of tiles 1 to 3, so a
        // pending first click on any of those tiles is dropped.
        binding.multiscreenOption4.setOnClickListener((view) -> {
            hasPressedOption3 = false;
            hasPressedOption2 = false;
            hasPressedOption1 = false;
            if (!((TvMultiscreenActivity) requireActivity()).getMultiplayerFour().isPlaying()) {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(4);
                hasPressedOption4 = false;
            }
            if (!hasPressedOption4) {
                ((TvMultiscreenActivity) requireActivity()).playSound(4);
                hasPressedOption4 = true;
            } else {
                ((TvMultiscreenActivity) requireActivity()).openCategotyChannelList(4);
                hasPressedOption4 = false;
            }
        });


        // Returning true consumes the long press, so Android does not also fire the tile's click
        // listener. The two-click flags are left as they were.
        binding.multiscreenOption1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TvMultiscreenActivity) requireActivity()).playSound(1);
                showPlayerOneFullScreen();
                return true;
            }
        });
        // Long clicks on tiles 2 to 4 work like tile 1: play that tile's sound, then switch that
        // tile's full-screen state.
        binding.multiscreenOption2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TvMultiscreenActivity) requireActivity()).playSound(2);
                showPlayerTwoFullScreen();
                return true;
            }
        });
        binding.multiscreenOption3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TvMultiscreenActivity) requireActivity()).playSound(3);
                showPlayerThreeFullScreen();
                return true;
            }
        });
        binding.multiscreenOption4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TvMultiscreenActivity) requireActivity()).playSound(4);
                showPlayerFourFullScreen();
                return true;
            }
        });

    }

    /**
     * Each show method toggles, so calling it while its flag is true takes the grid branch and
     * clears the flag. Tiles already in the grid are left alone. For example, with only
     * isFullScreenThird true, only showPlayerThreeFullScreen runs, and the grid comes back before
     * the fragment is paused.
     */
    public void onPause() {
        super.onPause();
        if (isFullScreenFirst)
            showPlayerOneFullScreen();
        if (isFullScreenSecond)
            showPlayerTwoFullScreen();
        if (isFullScreenThird)
            showPlayerThreeFullScreen();
        if (isFullScreenFour)
            showPlayerFourFullScreen();
    }

    /**
     * Attaches the given player to tile 1's view, so binding must already be inflated. The media3
     * PlayerView accepts null here, which detaches the current player.
     */
    public void setPlayerOne(ExoPlayer player) {
        binding.playerView1.setPlayer(player);
    }
    public void setPlayerTwo(ExoPlayer player) {
        binding.playerView2.setPlayer(player);
    }
    public void setPlayerThree(ExoPlayer player) {
        binding.playerView3.setPlayer(player);
    }
    public void setPlayerFour(ExoPlayer player) {
        binding.playerView4.setPlayer(player);
    }

    // Toggles player one between full screen and the quad grid
    public void showPlayerOneFullScreen() {
        // Only tile 1 and tile 2 are touched, together with the holders around them. Tiles 3 and 4
        // are reached only by hiding or showing screenHolder3.
        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer1Holder = binding.multiscreenOption1;
        RelativeLayout multiscreenPlayer2Holder = binding.multiscreenOption2;
        LinearLayout screenHolder2 = binding.screenHolder2;
        LinearLayout screenHolder3 = binding.screenHolder3;
        PlayerView playerView1 = binding.playerView1;
        PlayerView playerView2 = binding.playerView2;
        ViewGroup.LayoutParams playerview1Params = binding.playerView1.getLayoutParams();
        // The flag picks the branch: true returns to the grid and false goes full screen. The flag
        // is flipped as the last step of each branch, so the next call does the opposite.
        if (isFullScreenFirst) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            screenHolder3.setVisibility(View.VISIBLE);
            // Weight 1 with MATCH_PARENT makes LinearLayout siblings that have the same weight
            // share their parent's space equally, so tiles 1 and 2 get equal shares.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams.gravity = Gravity.CENTER;
            // Converts 10 sp to whole pixels using the display's scaled density. For example, a
            // scaled density of 2.0 gives 20 px, and 1.5 gives 15 px. The cast drops any fraction.
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams2.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            linearParams2.gravity = Gravity.CENTER;
            screenHolder2.setLayoutParams(linearParams2);
            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            // One LayoutParams object is set on both tiles, so they share the same weight, gravity
            // and margins.
            multiscreenPlayer2Holder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setVisibility(View.VISIBLE);
            // FIT keeps the video's aspect ratio, and WRAP_CONTENT lets the player view size
            // itself inside the tile instead of filling it.
            playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            playerview1Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview1Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView1.setLayoutParams(playerview1Params);
            isFullScreenFirst = false;
        } else {
            // The header and the screenHolder3 row are hidden so that tile 1's holders can take
            // the whole screen.
            binding.multiscreenHeader.setVisibility(View.GONE);
            screenHolder3.setVisibility(View.GONE);
            // There is no weight here: MATCH_PARENT alone makes screenHolder, screenHolder2 and
            // tile 1 take all the space left once screenHolder3 and tile 2 are gone. This single
            // object is set on all three views.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Apply the layout parameters to the LinearLayout
            screenHolder.setLayoutParams(linearParams);
            screenHolder2.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            // FILL stretches the video to the view's size and ignores its aspect ratio, so the
            // picture covers the whole screen.
            playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

            playerview1Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview1Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView1.setLayoutParams(playerview1Params);
            // Hides the status and navigation bars. With sticky immersive mode, a swipe shows the
            // bars only briefly before they hide again. The grid branch does not change these
            // flags.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            isFullScreenFirst = true;
        }
    }

    /**
     * Mirrors showPlayerOneFullScreen for tile 2. In full screen, tile 1 is hidden instead of tile
     * 2, and screenHolder3 is still the row that gets hidden.
     */
    public void showPlayerTwoFullScreen() {
        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer1Holder = binding.multiscreenOption1;
        RelativeLayout multiscreenPlayer2Holder = binding.multiscreenOption2;
        LinearLayout screenHolder2 = binding.screenHolder2;
        LinearLayout screenHolder3 = binding.screenHolder3;
        PlayerView playerView1 = binding.playerView1;
        PlayerView playerView2 = binding.playerView2;
        ViewGroup.LayoutParams playerview2Params = binding.playerView2.getLayoutParams();
        if (isFullScreenSecond) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            screenHolder3.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams.gravity = Gravity.CENTER;
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams2.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            screenHolder2.setLayoutParams(linearParams2);
            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setLayoutParams(linearParams);
            multiscreenPlayer1Holder.setVisibility(View.VISIBLE);
            playerView2.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerview2Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview2Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView2.setLayoutParams(playerview2Params);
            isFullScreenSecond = false;
        } else {
            // Here tile 1 and screenHolder3 are hidden after some of the new params are set. Once
            // layout runs, the result matches tile 1's full-screen branch with the roles of tiles
            // 1 and 2 swapped.
            binding.multiscreenHeader.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Apply the layout parameters to the LinearLayout
            screenHolder.setLayoutParams(linearParams);
            multiscreenPlayer1Holder.setVisibility(View.GONE);
            screenHolder2.setLayoutParams(linearParams);
            screenHolder3.setVisibility(View.GONE);
            multiscreenPlayer2Holder.setLayoutParams(linearParams);
            playerView2.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

            playerview2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview2Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView2.setLayoutParams(playerview2Params);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            isFullScreenSecond = true;
        }
    }

    /**
     * Mirrors the tile 1 version for tile 3, whose pair is tile 4. Full screen hides screenHolder2
     * instead of screenHolder3 and stretches screenHolder3.
     */
    public void showPlayerThreeFullScreen() {
        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer3Holder = binding.multiscreenOption3;
        RelativeLayout multiscreenPlayer4Holder = binding.multiscreenOption4;
        LinearLayout screenHolder2 = binding.screenHolder2;
        LinearLayout screenHolder3 = binding.screenHolder3;
        PlayerView playerView3 = binding.playerView3;
        ViewGroup.LayoutParams playerview3Params = binding.playerView3.getLayoutParams();
        if (isFullScreenThird) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            screenHolder2.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams.gravity = Gravity.CENTER;
            // In the grid, screenHolder gets height 0 with weight 1, so its height comes from
            // weight sharing inside its parent rather than from MATCH_PARENT.
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            binding.screenHolder.setLayoutParams(linearParams1);
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams2.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            screenHolder3.setLayoutParams(linearParams2);
            multiscreenPlayer3Holder.setLayoutParams(linearParams);
            multiscreenPlayer4Holder.setLayoutParams(linearParams);
            multiscreenPlayer4Holder.setVisibility(View.VISIBLE);

            playerView3.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            playerview3Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview3Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView3.setLayoutParams(playerview3Params);
            isFullScreenThird = false;

        } else {
            // The header and the screenHolder2 row go first, so only screenHolder3 remains for
            // tile 3.
            binding.multiscreenHeader.setVisibility(View.GONE);
            screenHolder2.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Apply the layout parameters to the LinearLayout
            screenHolder.setLayoutParams(linearParams);
            screenHolder3.setLayoutParams(linearParams);
            multiscreenPlayer4Holder.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // LinearLayout params set on tile 3 with no weight, so it fills screenHolder3 once
            // tile 4 is gone.
            multiscreenPlayer3Holder.setLayoutParams(linearParams);
            playerView3.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerview3Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview3Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView3.setLayoutParams(playerview3Params);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            isFullScreenThird = true;
        }
    }

    /**
     * Mirrors showPlayerThreeFullScreen for tile 4. In full screen, tile 3 is hidden instead of
     * tile 4.
     */
    public void showPlayerFourFullScreen() {
        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer3Holder = binding.multiscreenOption3;
        RelativeLayout multiscreenPlayer4Holder = binding.multiscreenOption4;
        LinearLayout screenHolder2 = binding.screenHolder2;
        LinearLayout screenHolder3 = binding.screenHolder3;
        PlayerView playerView4 = binding.playerView4;
        ViewGroup.LayoutParams playerview4Params = binding.playerView4.getLayoutParams();
        if (isFullScreenFour) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            screenHolder2.setVisibility(View.VISIBLE);
            // Sets the same height 0, weight 1 params on screenHolder as the tile 3 grid branch,
            // so both branches leave the layout the same way.
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            binding.screenHolder.setLayoutParams(linearParams1);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams.gravity = Gravity.CENTER;
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            linearParams2.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            screenHolder3.setLayoutParams(linearParams2);
            multiscreenPlayer4Holder.setLayoutParams(linearParams);
            multiscreenPlayer3Holder.setLayoutParams(linearParams);
            multiscreenPlayer3Holder.setVisibility(View.VISIBLE);
            playerView4.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerview4Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview4Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView4.setLayoutParams(playerview4Params);
            isFullScreenFour = false;
        } else {
            // The header, screenHolder2 and tile 3 are hidden, and screenHolder, screenHolder3 and
            // tile 4 are set to MATCH_PARENT.
            binding.multiscreenHeader.setVisibility(View.GONE);
            screenHolder2.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Apply the layout parameters to the LinearLayout
            screenHolder.setLayoutParams(linearParams);
            screenHolder3.setLayoutParams(linearParams);
            multiscreenPlayer3Holder.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            multiscreenPlayer4Holder.setLayoutParams(linearParams);
            playerView4.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerview4Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview4Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView4.setLayoutParams(playerview4Params);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            isFullScreenFour = true;
        }
    }

    /**
     * Supplies the fragment's root view and is the only place in this class where binding is
     * assigned.
     */
    @Override
    protected View getRootView() {
        // Each call inflates a new layout and replaces the field, so later calls act on the views
        // from the most recent inflation.
        binding = TvMultiscreenQuadBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


}
