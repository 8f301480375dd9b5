/*
 * Shows three video players side by side and lets the user act on each tile, with the binding's
 * layout created in getRootView and then wired up in setupUI. A short press on a tile either calls
 * the host activity's playSound with that tile's index or opens the activity's channel list for
 * it, and per-tile flags decide which. A long press toggles that tile to fill the window. Each
 * showPlayer...FullScreen method is a toggle keyed by its public isFullScreen flag: it hides the
 * header and the other tiles, then puts them back on the next call. The host must be
 * TvMultiscreenActivity, which supplies the players through the setPlayer methods and whose header
 * and chooser are shown again in onDestroy.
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
import com.welnerex.tvapk.databinding.TvMultiscreenTripleBinding;

public class TvMultiscreenFragmentTriple extends BaseFragment {

    public static final String TAG = "Hendrik";

    FragmentManager fragmentManager;

    /**
     * These are press-pair flags for the three tiles: true means the last press on that tile
     * called playSound, so the next press on the same tile opens the channel list instead.
     * Pressing any tile clears the other two flags.
     */
    private boolean hasPressedOption1 = false;
    private boolean hasPressedOption2 = false;
    private boolean hasPressedOption3 = false;
    TvMultiscreenTripleBinding binding;
    /**
     * The three full-screen flags are read and flipped only by their matching
     * showPlayer...FullScreen toggle, and read by onPause. They are public, so code outside this
     * class can see or change which branch the next toggle takes.
     */
    public boolean isFullScreenFirst = false;

    public boolean isFullScreenSecond = false;

    public boolean isFullScreenThird = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each toggle is called while its flag is true, which sends it down its restore branch. So
        // a paused fragment goes back to the three-tile layout.
        if(isFullScreenFirst){
            showPlayerOneFullScreen();
        }
       if(isFullScreenSecond){
            showPlayerTwoFullScreen();
        }
        if(isFullScreenThird){
           showPlayerThreeFullScreen();
        }
    }

    @Override
    protected void setupUI() {

        // Every cast to TvMultiscreenActivity below throws ClassCastException if the fragment is
        // hosted by any other activity.
        fragmentManager = getActivity().getSupportFragmentManager();

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });

        // Gives the back button initial focus so that directional navigation starts there and not
        // on a player tile.
        binding.buttonBack.requestFocus();

        // Tile 1 trace when its player is playing: the first press sees the flag false, calls
        // playSound(1) and sets the flag true; a second press in a row opens the channel list for
        // slot 1 and sets it false. When the player is not playing, one press does both: the list
        // opens, the flag is forced false, and the check below then calls playSound(1) and sets
        // the flag true.
        binding.multiscreenOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hasPressedOption2 = false;
                hasPressedOption3 = false;

                // This reset is why an idle slot never reaches the else branch on the same press.
                if (!((TvMultiscreenActivity)requireActivity()).getMultiplayerOne().isPlaying()) {
                    ((TvMultiscreenActivity)requireActivity()).openCategotyChannelList(1);
                    hasPressedOption1 = false;
                }

                if (!hasPressedOption1) {
                    ((TvMultiscreenActivity)requireActivity()).playSound(1);
                    hasPressedOption1 = true;
                } else {
                    ((TvMultiscreenActivity)requireActivity()).openCategotyChannelList(1);

                    hasPressedOption1 = false;
                }
            }
        });

        // Tile 2 follows the same two-press pattern as tile 1, using getMultiplayerTwo and slot
        // index 2.
        binding.multiscreenOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hasPressedOption3 = false;
                hasPressedOption1 = false;

                if (!((TvMultiscreenActivity)requireActivity()).getMultiplayerTwo().isPlaying()) {
                    ((TvMultiscreenActivity)requireActivity()).openCategotyChannelList(2);
                    hasPressedOption2 = false;
                }

                if (!hasPressedOption2) {
                    ((TvMultiscreenActivity)requireActivity()).playSound(2);

                    hasPressedOption2 = true;
                } else {
                    ((TvMultiscreenActivity)requireActivity()).openCategotyChannelList(2);
                    hasPressedOption2 = false;
                }
            }
        });

        // Tile 3 follows the same two-press pattern, using getMultiplayerThree and slot index 3.
        binding.multiscreenOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hasPressedOption2 = false;
                hasPressedOption1 = false;

                if (!((TvMultiscreenActivity)requireActivity()).getMultiplayerThree().isPlaying()) {
                    ((TvMultiscreenActivity)requireActivity()).openCategotyChannelList(3);
                    hasPressedOption3 = false;
                }

                if (!hasPressedOption3) {
                    ((TvMultiscreenActivity)requireActivity()).playSound(3);
                    hasPressedOption3 = true;
                } else {
                    ((TvMultiscreenActivity)requireActivity()).openCategotyChannelList(3);
                    hasPressedOption3 = false;
                }
            }
        });

        // Returning true consumes the long press, so Android does not also deliver a click to the
        // short-press listener above. The press flags are left unchanged.
        binding.multiscreenOption1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TvMultiscreenActivity)requireActivity()).playSound(1);
                showPlayerOneFullScreen();
                return true;
            }
        });

        binding.multiscreenOption2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TvMultiscreenActivity)requireActivity()).playSound(2);
                showPlayerTwoFullScreen();
                return true;
            }
        });

        binding.multiscreenOption3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TvMultiscreenActivity)requireActivity()).playSound(3);
                showPlayerThreeFullScreen();
                return true;
            }
        });
    }



    /**
     * Attaches the activity's player to the first view. It dereferences binding, so it can only be
     * called after getRootView has inflated the layout.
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


    /**
     * Toggle for tile 1. Entering full screen hides the header and tiles 2 and 3, sizes
     * screenHolder and tile 1 to MATCH_PARENT, and makes the player view fill with
     * RESIZE_MODE_FILL. Leaving shows everything again and returns the player to RESIZE_MODE_FIT
     * with WRAP_CONTENT.
     */
    public void showPlayerOneFullScreen(){

        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer1Holder = binding.multiscreenOption1;
        RelativeLayout multiscreenPlayer2Holder = binding.multiscreenOption2;
        RelativeLayout multiscreenPlayer3Holder = binding.multiscreenOption3;
        PlayerView playerView1 = binding.playerView1;
        PlayerView playerView2 = binding.playerView2;
        ViewGroup.LayoutParams playerview1Params = binding.playerView1.getLayoutParams();


        if (isFullScreenFirst) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            multiscreenPlayer3Holder.setVisibility(View.VISIBLE);
            // One params object with weight 1.0 is shared by tiles 1 and 2, so both get the same
            // size and margins back.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            linearParams.gravity = Gravity.CENTER;
            // Converts 10 sp into whole pixels with the display's scaled density, truncated by the
            // cast. For example, at a scaled density of 2.0 this gives 20 px on every side.
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setVisibility(View.VISIBLE);
            playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerview1Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview1Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView1.setLayoutParams(playerview1Params);
            isFullScreenFirst = false;
        }
        else {
            binding.multiscreenHeader.setVisibility(View.GONE);
            multiscreenPlayer3Holder.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // screenHolder is set to MATCH_PARENT with no weight here, and the restore branch
            // above does not set it again.
            screenHolder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setVisibility(View.GONE);
            RelativeLayout.LayoutParams  relativeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerview1Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview1Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView1.setLayoutParams(playerview1Params);
            // Hides the navigation and status bars. IMMERSIVE_STICKY lets the bars show briefly on
            // a swipe and then hide again without the app seeing the change.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            isFullScreenFirst = true;
        }
    }

    /**
     * Toggle for tile 2. It mirrors the tile 1 toggle, but hides tiles 1 and 3 and resizes
     * playerView2.
     */
    public void showPlayerTwoFullScreen() {

        LinearLayout screenHolder = binding.screenHolder;
        RelativeLayout multiscreenPlayer1Holder = binding.multiscreenOption1;
        RelativeLayout multiscreenPlayer2Holder = binding.multiscreenOption2;
        RelativeLayout multiscreenPlayer3Holder = binding.multiscreenOption3;
        PlayerView playerView1 = binding.playerView1;
        PlayerView playerView2 = binding.playerView2;
        PlayerView playerView3 = binding.playerView3;
        ViewGroup.LayoutParams playerview2Params = binding.playerView2.getLayoutParams();


        // Restoring shows tile 1 and tile 3 again and gives tiles 1 and 2 the shared weighted
        // margins, so the layout that was there before is rebuilt.
        if (isFullScreenSecond) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            multiscreenPlayer3Holder.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            linearParams.gravity = Gravity.CENTER;
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            multiscreenPlayer1Holder.setLayoutParams(linearParams);
            multiscreenPlayer2Holder.setLayoutParams(linearParams);
            multiscreenPlayer1Holder.setVisibility(View.VISIBLE);
            playerView2.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerview2Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview2Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView2.setLayoutParams(playerview2Params);
            isFullScreenSecond = false;
        }
        else {
            // The same MATCH_PARENT params object is given to both screenHolder and tile 2.
            binding.multiscreenHeader.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            screenHolder.setLayoutParams(linearParams);
            multiscreenPlayer1Holder.setVisibility(View.GONE);
            multiscreenPlayer3Holder.setVisibility(View.GONE);
            multiscreenPlayer2Holder.setLayoutParams(linearParams);
            playerView2.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerview2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview2Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView2.setLayoutParams(playerview2Params);
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            isFullScreenSecond = true;
        }
    }

    /**
     * Toggle for tile 3. Instead of hiding tiles one by one, it hides the whole screenHolder2
     * container along with the header, then enlarges tile 3 alone.
     */
    public void showPlayerThreeFullScreen() {
        LinearLayout screenHolder = binding.screenHolder;
        LinearLayout screenHolder2 = binding.screenHolder2;

        RelativeLayout multiscreenPlayer3Holder = binding.multiscreenOption3;
        PlayerView playerView3 = binding.playerView3;

        ViewGroup.LayoutParams playerview3Params = binding.playerView3.getLayoutParams();


        // Restoring only makes screenHolder2 visible again and gives tile 3 the 10 sp weighted
        // margins. Tiles 1 and 2 keep the params they already had.
        if (isFullScreenThird) {
            binding.multiscreenHeader.setVisibility(View.VISIBLE);
            binding.screenHolder2.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            linearParams.gravity = Gravity.CENTER;
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            linearParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
            multiscreenPlayer3Holder.setLayoutParams(linearParams);
            playerView3.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerview3Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerview3Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerView3.setLayoutParams(playerview3Params);
            isFullScreenThird = false;
        }
        else {
            binding.multiscreenHeader.setVisibility(View.GONE);
            binding.screenHolder2.setVisibility(View.GONE);
            // Only tile 3's params change here. It grows because screenHolder2 is GONE, leaving it
            // the space that container took up.
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            multiscreenPlayer3Holder.setLayoutParams(linearParams3);
            playerView3.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerview3Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerview3Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView3.setLayoutParams(playerview3Params);
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            isFullScreenThird = true;
        }
    }


    /**
     * Makes the activity's own header and screen chooser visible again as this fragment goes away.
     * This runs before super.onDestroy, while requireActivity still returns the host.
     */
    @Override
    public void onDestroy() {
        ((TvMultiscreenActivity)requireActivity()).binding.multiscreenHeader.setVisibility(View.VISIBLE);
        ((TvMultiscreenActivity)requireActivity()).binding.screenChooserHolder.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    protected View getRootView() {
        // This is the only place binding is assigned. setupUI, the setters and the toggles all
        // rely on this having run first, and onViewCreated guarantees that for setupUI.
        binding = TvMultiscreenTripleBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


}
