/*
 * Shows a live-playback overlay with the channel number, name, logo and upcoming programme-guide
 * entries, acting as the view side of an EpgPresenter. Callers push the channel with
 * updateChannelInfo and request the guide with updateEpgList. The presenter answers through
 * onEpgByChannel, which drops past entries and fills a fresh adapter. show() and hide() run a
 * combined scale and bottom slide transition. The end of the show transition schedules an
 * automatic hide after five seconds, and the end of the hide transition detaches the guide list's
 * adapter. Visibility is judged from the guide rows container, which is toggled together with the
 * other two parts.
 */
package com.welnerex.tvapk.common.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.databinding.LivePlayerInfoViewBinding;
import com.welnerex.tvapk.television.extras.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LivePlayerInfoView extends RelativeLayout  implements Epg.View {



    private LivePlayerInfoViewBinding binding;

    private ListAdapter<EpgDataEntity> epgAdapter;
    private EpgPresenter epgPresenter;
    private boolean isAttachedToWindow;
    private OnBackPressedListener onBackPressedListener;

    /**
     * Kept as a single instance so removeCallbacks can cancel exactly what postDelayed queued.
     */
    private final Runnable hideAction = this::hide;

    public LivePlayerInfoView(Context context) {
        super(context);
        init();
    }

    public LivePlayerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LivePlayerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LivePlayerInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after construction, so the binding created in init() is already present outside
        // edit mode.
        initializeViews();
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only records attachment for hideAfterTimeout; unlike attach, detaching leaves any posted
        // hide in the queue.
        isAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
    }



    private void initializeViews() {
        binding.verticalViewEpg.setItemAnimator(new DefaultItemAnimator());
        // The back button is forwarded to the listener; with no listener set, clicks do nothing.
        binding.buttonBack.setOnClickListener(v ->{
            if(onBackPressedListener != null) {
                onBackPressedListener.onBackPressed();
            }
        });
    }

    public void updateChannelInfo(ChannelDataEntity channelDataEntity, int position) {

        // Glide.with rejects a destroyed Activity, so updates are skipped once the host is gone.
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        //update channel title
        binding.textChannel.setText(position +  ".  " + channelDataEntity.name);
        //update channel logo
        Glide.with(getContext()).load(channelDataEntity.icon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.imageChannelLogo);

    }

    public void updateEpgList(ChannelDataEntity channelDataEntity) {
        //update epg list
        if(channelDataEntity.epgName != null) {
          // The result arrives later through onEpgByChannel; the remote-config cache period in
          // hours is narrowed from long to int.
          epgPresenter.fetchEpgByChannel(true, channelDataEntity.id, channelDataEntity.epgName,
                  (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString()));
        } else {
           // The adapter exists only after a first response; clearing it removes the previous
           // channel's entries.
           if(epgAdapter != null) {
               epgAdapter.setDataList(new ArrayList<>());
           }
           binding.textNoInfo.setVisibility(VISIBLE);
        }

    }

    private void init() {
        // In the layout editor nothing is inflated and no presenter is made, so binding stays
        // null.
        if (isInEditMode()) {
            return;
        }
        binding = LivePlayerInfoViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The layout itself stays out of focus traversal.
        setFocusable(false);
        epgPresenter = new EpgPresenter(this, SharedPrefUtils.getUserToken());
    }

    public void show() {
       // Guarded so that repeat calls while shown neither restart the transition nor the timer.
       if (!isVisible()) {
            showInfoBar(true);
        }
    }

    public void hide() {
        showInfoBar(false);
    }

    public boolean isVisible() {
        // Reliable because showInfoBar always sets all three containers to the same visibility.
        return binding.epgRowsContainer.getVisibility() == View.VISIBLE;
    }

    private void showInfoBar(boolean visible) {
        TransitionSet transitionSet = new TransitionSet();
        //Transition scale of current show image
        Scale currentShowContainerScale = new Scale(0.4f);
        currentShowContainerScale.addTarget(binding.currentShowContainer);
        // On show, the scale starts 200 ms after the slide; on hide, both start together.
        currentShowContainerScale.setStartDelay(visible ? 200 : 0);
        transitionSet.addTransition(currentShowContainerScale);
        //Transition slide for epg row container
        Slide slide = new Slide(Gravity.BOTTOM);
        slide.setDuration(400);
        slide.addTarget(binding.epgRowsContainer);
        slide.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if(visible) {
                    // Passing 0 selects the default five-second timeout.
                    hideAfterTimeout(0);
                } else {
                    // Cancels any queued auto-hide and unbinds the list; onEpgByChannel binds a
                    // new adapter on the next response.
                    removeCallbacks(hideAction);
                    binding.verticalViewEpg.setAdapter(null);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        transitionSet.addTransition(slide);
        // Must precede the visibility changes below so that the framework captures and animates
        // them.
        TransitionManager.beginDelayedTransition(binding.parent, transitionSet);
        binding.epgRowsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.verticalViewEpg.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.currentShowContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideAfterTimeout(long hideTimeOutMilliSec) {
        // Five seconds unless a non-zero value is given; for example, 3000 gives a three-second
        // timeout.
        long SHOW_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
        if(hideTimeOutMilliSec != 0) {
            SHOW_TIMEOUT_MS = hideTimeOutMilliSec;
        }
        removeCallbacks(hideAction);
        // When detached nothing is posted and no deadline is stored, so the bar stays until hidden
        // by other means.
        if (isAttachedToWindow) {
            postDelayed(hideAction, SHOW_TIMEOUT_MS);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(IErrorBundle e, Request request) {

    }

    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> responseMap) {

    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> responseList) {
        // A new adapter for every response replaces any earlier one, including the one that
        // updateEpgList clears.
        epgAdapter = new ListAdapter<>(getContext(), ListAdapter.Type.EPG_LIVE, binding.verticalViewEpg);
        binding.verticalViewEpg.setAdapter(epgAdapter);
        if(responseList != null && !responseList.isEmpty()) {
            binding.textNoInfo.setVisibility(GONE);
            List<EpgDataEntity> newEpgDataList = new ArrayList<>();
            for (EpgDataEntity e : responseList) {
                // Keeps only entries for which isPast() is false; if all are past, the list ends
                // up empty while the no-info text stays hidden.
                if(!e.isPast()) {
                    newEpgDataList.add(e);
                }
            }
            epgAdapter.setDataList(newEpgDataList);
        } else {
            epgAdapter.setDataList(new ArrayList<>());
            binding.textNoInfo.setVisibility(VISIBLE);
        }
    }


    /**
     * Receives clicks on the overlay's back button.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
