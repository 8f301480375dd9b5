/*
 * Runs the radio screen: it shows a category list or a channel list in one fragment container and
 * plays a channel by starting RadioNotificationService with the channel and a playing flag. The
 * service reports back through a "radio_action" broadcast with "playing" and "error" booleans, and
 * the receiver uses them to set the play/pause icon, the spinner and the error text. Previous,
 * play/pause and next move the clicked position within contentDataList, restart the stream, set
 * the title and highlight the row in the channel fragment. The receiver is built in setupUI during
 * onCreate, registered in onResume and unregistered in onDestroy, which also stops the service.
 */
package com.welnerex.tvapk.mobile.ui.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BasePlayerActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityRadioOceanBinding;
import com.welnerex.tvapk.mobile.service.RadioNotificationService;

public class RadioActivity extends BasePlayerActivity {

    private ActivityRadioOceanBinding bindingOcean;
    private boolean isPlaying;

    private BroadcastReceiver radioNotificationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme runs before super.onCreate so the theme is in place before any view is
        // inflated.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            setTheme(R.style.Theme_Fern_OceanBlue);
        }

        super.onCreate(savedInstanceState);
        devicePresenter = new DevicePresenter(this, token);
        // setupUI dereferences bindingOcean, which only getRootView assigns, so getRootView must
        // already have run by this point.
        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume(this);
        // The receiver is created in setupUI during onCreate, so it already exists when onResume
        // registers it.
        // ContextCompat.registerReceiver needs androidx.core 1.9, newer than this build's 1.6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the export flag is passed explicitly; RECEIVER_EXPORTED lets
            // broadcasts sent from outside this activity's own process reach the receiver.
            registerReceiver(radioNotificationReceiver, new IntentFilter("radio_action"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(radioNotificationReceiver, new IntentFilter("radio_action"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first, so stopping the service cannot deliver a late
        // broadcast into views that are being torn down.
        unregisterReceiver(radioNotificationReceiver);
        clearNotification();
    }

    @Override
    public void setupUI() {
        openRadioCategoryFragment();
        // Define the BroadcastReceiver
        radioNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                // An intent with no extras is ignored, so isPlaying keeps its previous value.
                if (extras != null) {
                    // The stored flag is what playPauseRadio later sends back to the service as
                    // the current state.
                    isPlaying = intent.getBooleanExtra("playing", false);
                    boolean showError = intent.getBooleanExtra("error", false);

                    if (isPlaying) {
                        bindingOcean.textError.setVisibility(View.GONE);
                        RadioActivity.this.showProgressBar(false);
                        bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));
                    } else {
                        bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_play));
                    }

                    // The error check runs after the playing branch, so an intent with both flags
                    // true ends with the error text shown and the play icon.
                    if (showError) {
                        bindingOcean.textError.setVisibility(View.VISIBLE);
                        RadioActivity.this.showProgressBar(false);
                        bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_play));
                    }
                }
            }
        };

        // Listeners are attached only when the theme code matches OCEAN_BLUE's string and not
        // STB_EXTREME's; with any other theme the buttons get no click handlers.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(v -> onBackPressed());
            bindingOcean.buttonPrev.setOnClickListener(v -> playPrevRadio());
            bindingOcean.buttonPlay.setOnClickListener(v -> playPauseRadio());
            bindingOcean.buttonNext.setOnClickListener(v -> playNextRadio());
        }
    }

    /**
     * INVISIBLE keeps the spinner's layout space, whereas the category fragment's spinner uses
     * GONE.
     */
    public void showProgressBar(boolean show) {

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * This moves to the item before the clicked position. For example, position 3 in a list of
     * five plays index 2. A position past the end, such as 7 in a list of five, is clamped to
     * index 4, the last item. At position 0 nothing is played.
     */
    private void playPrevRadio() {
        bindingOcean.textError.setVisibility(View.GONE);
        showProgressBar(true);
        if (!contentDataList.isEmpty()) {
            if (getClickedItemPosition() > 0) {
                int index = getClickedItemPosition() - 1;
                if (getClickedItemPosition() >= contentDataList.size()) {
                    index = contentDataList.size() - 1;
                }
                bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));

                setClickedItemPosition(index);
                playRadioStream(contentDataList.get(index), false);
                setTextRadioTitle(contentDataList.get(index).name);
                //update the selected position
                if (getRadioChannelFragment() != null) {
                    getRadioChannelFragment().getRadioAdapter().updateChannelSelected(index);
                }
            }
        }
    }

    /**
     * This records the channel as current, shows the play icon and restarts the notification
     * service with the channel and flag. Callers set the pause icon first, but this method resets
     * it to play; the icon becomes pause again only when the receiver hears playing=true. The
     * spinner is hidden here only when isPlaying is true.
     */
    public void playRadioStream(ChannelDataEntity data, boolean isPlaying) {
        setChannelCurrentPlaying(data);

        bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_play));

        if (isPlaying) {
            showProgressBar(false);
        }

        // Any running notification service is stopped before the new start intent is sent.
        clearNotification();

        Intent intent = new Intent(this, RadioNotificationService.class);
        intent.putExtra("channel_data", data);
        intent.putExtra("playing", isPlaying);

        // From Android 8 the service is started with startForegroundService, which obliges the
        // service to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void clearNotification() {
        Intent intent = new Intent(this, RadioNotificationService.class);
        stopService(intent);
    }

    /**
     * A negative position, such as -1 when nothing was chosen, becomes 0, so the first channel
     * plays. The last state reported by the receiver is passed as the playing extra.
     */
    private void playPauseRadio() {
        bindingOcean.textError.setVisibility(View.GONE);
        showProgressBar(true);
        int index = getClickedItemPosition();
        if (index < 0) {
            index = 0;
        }
        if (!contentDataList.isEmpty()) {
            if (index < contentDataList.size()) {
                bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));

                setClickedItemPosition(index);
                playRadioStream(contentDataList.get(index), isPlaying);
                setTextRadioTitle(contentDataList.get(index).name);
                //update the selected position
                if (getRadioChannelFragment() != null) {
                    getRadioChannelFragment().getRadioAdapter().updateChannelSelected(index);
                }
            }
        }
    }

    /**
     * Next needs at least two items and a position below the last one. For example, position 3 in
     * a list of five plays index 4, and at position 4 nothing happens.
     */
    private void playNextRadio() {
        bindingOcean.textError.setVisibility(View.GONE);
        showProgressBar(true);
        if (!contentDataList.isEmpty()) {
            if (contentDataList.size() > 1) {
                if (getClickedItemPosition() < contentDataList.size() - 1) {
                    int index = getClickedItemPosition() + 1;
                    if (getClickedItemPosition() >= contentDataList.size()) {
                        index = contentDataList.size() - 1;
                    }
                    bindingOcean.buttonPlay.setImageDrawable(getDrawable(R.drawable.btn_player_pause));

                    setClickedItemPosition(index);
                    playRadioStream(contentDataList.get(index), false);
                    setTextRadioTitle(contentDataList.get(index).name);
                    //update the selected position
                    if (getRadioChannelFragment() != null) {
                        getRadioChannelFragment().getRadioAdapter().updateChannelSelected(index);
                    }
                }
            }
        }
    }

    public void setTextRadioTitle(String text) {

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textRadioPlaying.setText(text);
        }
    }

    /**
     * This writes the same text view as setTextRadioTitle.
     */
    public void setTextHeader(String text) {

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textRadioPlaying.setText(text);
        }
    }

    /**
     * The category list replaces the container without a back-stack entry, so it is the root
     * screen.
     */
    public void openRadioCategoryFragment() {
        RadioCategoryFragment mRadioCategoryFragment = new RadioCategoryFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, mRadioCategoryFragment, RadioCategoryFragment.TAG);
        fragmentTransaction.commit();
    }

    public void openRadioChannelFragment(CategoryDataEntity category) {
        RadioChannelFragment mRadioChannelFragment = RadioChannelFragment.getInstance(category);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, mRadioChannelFragment, RadioChannelFragment.TAG);
        // The channel list is pushed onto the back stack, so Back returns to the category list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View getRootView() {

        // The binding is stored for every other method, and all three branches return the same
        // root, so every theme gets the Ocean layout.
        bindingOcean = ActivityRadioOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
