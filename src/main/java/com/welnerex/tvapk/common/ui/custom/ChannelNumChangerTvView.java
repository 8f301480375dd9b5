/*
 * Collects remote-control digit presses into a fixed-width channel number, finds the entry at that
 * one-based position in a supplied list, and hands it to a listener once input pauses. show()
 * makes the bar visible, resets the digits to zeros and arms a two-second timer. Each digit key
 * shifts the number, updates the title and re-arms the timer. When hideAction runs, it reports the
 * selected entry and slides the bar away. The pending deadline in hideAtMs is shared with the
 * attach and detach callbacks, so a timer dropped while detached can be restored.
 */
package com.welnerex.tvapk.common.ui.custom;

import android.animation.Animator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Strings;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.tvapk.databinding.ViewChannelNumChangerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChannelNumChangerTvView extends LinearLayout {

    /**
     * Sentinel meaning no hide is scheduled; no real uptime deadline can equal it.
     */
    public static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Inactivity period after which the typed number is committed and the bar hides.
     */
    public static final long SHOW_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);


    private ViewChannelNumChangerBinding binding;
    private List<ChannelDataEntity> channelDataList;
    /**
     * Exactly minEms digits once show() has run; updateChannelNumber depends on this fixed width
     * when it drops the first character.
     */
    private String channelNumberValue;
    /**
     * Number of digits shown and kept; falls back to 3 when the text view reports a negative
     * minimum.
     */
    private int minEms;
    private ChannelDataEntity channelDataEntity;

    /**
     * Uptime at which hideAction is due, or TIME_UNSET when nothing is pending.
     */
    private long hideAtMs;
    private OnChannelChangeListener onChannelChangeListener;


    /**
     * Reports the entry picked by the last digit only when it matched a list position, then hides;
     * it is posted both by the timeout and by remove().
     */
    public final Runnable hideAction =
            new Runnable() {
                @Override
                public void run() {
                    if(onChannelChangeListener != null && channelDataEntity != null) {
                        onChannelChangeListener.onChannelChange(channelDataEntity);
                    }
                    hide();
                }
            };

    private boolean isAttachedToWindow;


    public ChannelNumChangerTvView(Context context) {
        super(context);
        init();
    }

    public ChannelNumChangerTvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelNumChangerTvView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnChannelChangeListener(OnChannelChangeListener onChannelChangeListener) {
        this.onChannelChangeListener = onChannelChangeListener;
    }

    private void init() {
        binding = ViewChannelNumChangerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // A negative value means no ems minimum was set, so three digits are used.
        minEms =  binding.textChannelNumber.getMinEms() < 0 ? 3 : binding.textChannelNumber.getMinEms();
        channelDataList = new ArrayList<>();

        setVisibility(View.GONE);
        // Starts hidden; being focusable lets requestFocus() in show() route key events to
        // onKeyUp.
        setFocusable(true);
      }


    public void show() {
        if (!isVisible()) {
            setVisibility(View.VISIBLE);
            requestFocus();

            // With minEms 3 the display starts as "000".
            channelNumberValue = Strings.repeat("0", minEms);
            binding.textChannelNumber.setText(channelNumberValue);

            // Slides back to its resting place, undoing the upward offset applied by hide().
            animate().translationY(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // Also runs when already visible, so a repeated show() pushes the deadline back.
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            // Moves the bar up by its own height; it becomes GONE only when the animation ends.
            animate().translationY(-getHeight()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    clearAnimation();
                    setVisibility(GONE);
                    // Clearing the deadline stops onAttachedToWindow from re-arming a finished
                    // hide.
                    hideAtMs = TIME_UNSET;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }


    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        hideAtMs = SystemClock.uptimeMillis() + SHOW_TIMEOUT_MS;
        if (isAttachedToWindow) {
            postDelayed(hideAction, SHOW_TIMEOUT_MS);
        } else {
            // When detached nothing is posted and the deadline is dropped, so reattaching will not
            // restart it.
            hideAtMs = TIME_UNSET;
        }
    }


    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While visible, every key (digit or not) is consumed here, so the center-key branch below
        // is reached only when the bar is hidden.
        boolean handled = updateChannelNumber(event.getKeyCode());
        if (handled) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            remove();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Cancels the pending timeout and runs hideAction on the next message loop pass, committing
     * the current selection at once.
     */
    public void remove() {
        removeCallbacks(hideAction);
        post(hideAction);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        // Restores a deadline kept across detach: one 1500 ms away is re-posted with 1500 ms,
        // while one already passed calls hide() directly, which does not notify the listener.
        if (hideAtMs != TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideAction, delayMs);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        // The callback is dropped but hideAtMs is kept, so onAttachedToWindow can restore it.
        removeCallbacks(hideAction);
    }


    /**
     * Maps the digit keys 0 to 9 to their characters; any other key code yields null.
     */
    private String keyCodeToNumberString(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                return "0";

            case KeyEvent.KEYCODE_1:
                return "1";
            case KeyEvent.KEYCODE_2:
                return "2";
            case KeyEvent.KEYCODE_3:
                return "3";
            case KeyEvent.KEYCODE_4:
                return "4";
            case KeyEvent.KEYCODE_5:
                return "5";
            case KeyEvent.KEYCODE_6:
                return "6";
            case KeyEvent.KEYCODE_7:
                return "7";
            case KeyEvent.KEYCODE_8:
                return "8";
            case KeyEvent.KEYCODE_9:
               return "9";
            default:
                return null;
        }
    }

    private boolean updateChannelNumber(int keyCode) {
        if (!isVisible()) {
            return false;
        }
        String number = keyCodeToNumberString(keyCode);
        if (number != null) {
            // Shifts left and appends: "000" then 4 gives "004", 7 gives "047", 2 gives "472", and
            // a further 5 gives "725".
            channelNumberValue = channelNumberValue.substring(1) + number;
            binding.textChannelNumber.setText(channelNumberValue);

            // Parsed as decimal, so "047" is position 47 and selects index 46.
            int position = Integer.parseInt(channelNumberValue, 10);
            // Reset first so that a number matching no entry commits nothing.
            channelDataEntity = null;
            // Position 0 (for example "000") or one past the list size clears the title.
            if(channelDataList == null || channelDataList.isEmpty() || position <= 0 || position > channelDataList.size()) {
                binding.textChannelTitle.setText("");
            } else  {
                channelDataEntity = channelDataList.get(position - 1);
                binding.textChannelTitle.setText(channelDataEntity.name);
            }
            hideAfterTimeout();
        }
        return true;
    }

    public void setChannelList(List<ChannelDataEntity> channelList) {
        // Stored as given; a null list is tolerated by the lookup in updateChannelNumber.
        this.channelDataList = channelList;
    }

    public interface OnChannelChangeListener {
        void onChannelChange(ChannelDataEntity channelDataEntity);
    }
}
