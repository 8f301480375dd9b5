/*
 * Shows a TV live-playback overlay with the channel number, name, logo, a current-time clock and
 * upcoming programme-guide entries, acting as the view side of an EpgPresenter. Callers push the
 * channel with updateChannelInfo and request the guide with updateEpgList. The presenter answers
 * through onEpgByChannel, which drops past entries into a fresh adapter. show() animates the bar
 * in, starts the clock and, once the transition ends, schedules an automatic hide after five
 * seconds. The clock's refreshes all run on periodicTaskHandler, and hide() clears that handler
 * before animating out, so the clock runs only while shown.
 */
package com.welnerex.tvapk.common.ui.custom;

import android.content.Context;
import android.os.Handler;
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
import com.welnerex.tvapk.databinding.LivePlayerInfoViewTvBinding;
import com.welnerex.tvapk.television.extras.Scale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LivePlayerInfoViewTV extends RelativeLayout  implements Epg.View {



    private LivePlayerInfoViewTvBinding binding;

    /**
     * Null until the first guide response; updateEpgList checks for that before clearing it.
     */
    ListAdapter<EpgDataEntity> epgAdapter;
    private EpgPresenter epgPresenter;
    private boolean isAttachedToWindow;

    /**
     * Kept as a single instance so removeCallbacks can cancel exactly what postDelayed queued; it
     * is posted on the view, not on periodicTaskHandler.
     */
    private final Runnable hideAction = this::hide;
    /**
     * Formats the clock as 24-hour hours and minutes in the device locale.
     */
    private final SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so clock updates run
     * on the thread that built the view.
     */
    private final Handler periodicTaskHandler = new Handler();



    public LivePlayerInfoViewTV(Context context) {
        super(context);
        init();
    }

    public LivePlayerInfoViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LivePlayerInfoViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeViews();
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
    }



    private void initializeViews() {
        // Sets the guide list's item animator; it runs after construction, so the binding from
        // init() is present outside edit mode.
        binding.verticalViewEpg.setItemAnimator(new DefaultItemAnimator());

    }

    private void init() {
        // In the layout editor nothing is inflated and no presenter is made, so binding stays
        // null.
        if (isInEditMode()) {
            return;
        }
        binding = LivePlayerInfoViewTvBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setFocusable(false);
        epgPresenter = new EpgPresenter(this, SharedPrefUtils.getUserToken());
    }


    private void updateCurrentShowContainer()  {
        Date currentDate = new Date();
        // Shows the time at once, then hands further refreshes to the periodic task.
        binding.tvCurrentTime.setText(currentTimeFormat.format(currentDate));
        updateCurrentShowContainerTime();
   }

    private void updateCurrentShowContainerTime() {
        // The first refresh comes after 10000 * 5 = 50,000 ms; after that, TaskRunnable reposts
        // itself every 30,000 ms.
        periodicTaskHandler.postDelayed(new TaskRunnable(), 10000 * 5);
    }
    /**
     * The title reads as position, a period, two spaces and the name, so 12 and "News" give "12.
     * News"; the logo loads from icon with Glide's automatic disk caching.
     */
    public void updateChannelInfo(ChannelDataEntity channelDataEntity, int position) {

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
           // Clearing the existing adapter removes the previous channel's entries when the new
           // channel has no guide name.
           if(epgAdapter != null) {
               epgAdapter.setDataList(new ArrayList<>());
           }
           binding.textNoInfo.setVisibility(VISIBLE);
        }

    }


    public void show() {
       // The clock is started only when going from hidden to shown, so repeated calls do not stack
       // refresh chains.
       if (!isVisible()) {
            showInfoBar(true);
            updateCurrentShowContainer();
        }
    }

    public void hide() {
        // Passing null removes every queued callback and message on this handler, which stops the
        // clock chain.
        periodicTaskHandler.removeCallbacksAndMessages(null);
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
        // When detached nothing is posted and no deadline is kept, so the bar stays until hidden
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
        // A new adapter of the TV guide type for every response replaces any earlier one.
        epgAdapter = new ListAdapter<>(getContext(), ListAdapter.Type.EPG_LIVE_TV, binding.verticalViewEpg);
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
     * A self-rescheduling clock tick that keeps running until hide() clears periodicTaskHandler.
     */
    private class TaskRunnable implements Runnable {
        @Override
        public void run() {
            // Any Throwable from formatting or setting the text is swallowed, so the repost below
            // always runs.
            try {
                Date currentDate = new Date();
                binding.tvCurrentTime.setText(currentTimeFormat.format(currentDate));
            } catch (Throwable t) {
            }
            // Re-queues this same instance every 30 seconds, keeping a single chain per show().
            periodicTaskHandler.postDelayed(this, 30000);
        }
    }

}
