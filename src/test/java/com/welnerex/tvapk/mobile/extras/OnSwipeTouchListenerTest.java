/*
 * Feeds made-up gestures straight into an OnSwipeTouchListener and records, in one shared string,
 * which callback each gesture fires. The gesture helper sends a down, three moves and an up spread
 * evenly over 80 ms, then idles the main looper for a second. Three gestures follow: a still
 * touch, a mostly horizontal drag to the left, and an upward drag near the left edge. Together
 * they must give exactly tap, left and topLeft, in that order.
 */
package com.welnerex.tvapk.mobile.extras;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The players' gestures: a tap, a left swipe (next channel) and an upward swipe on the left edge (brightness). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnSwipeTouchListenerTest {

    /**
     * Each callback appends its name and a space, so both the order and the number of calls show
     * in one string.
     */
    private final StringBuilder heard = new StringBuilder();

    private void gesture(View view, OnSwipeTouchListener listener, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            // Point i of 4 lies i quarters of the way. For example, x from 700 to 200 runs 575,
            // 450, 325, 200.
            float x = fromX + (toX - fromX) * i / 4;
            float y = fromY + (toY - fromY) * i / 4;
            int action = i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            listener.onTouch(view, MotionEvent.obtain(down, down + 20L * i, action, x, y, 0));
        }
        // Idling lets any callback posted to the main looper run before the next gesture begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tellsTapsFromSwipes() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A 900 by 1600 frame gives the view a size: x = 450 is its middle and x = 100 lies in its
        // left ninth.
        view.layout(0, 0, 900, 1600);
        OnSwipeTouchListener listener = new OnSwipeTouchListener(view.getContext()) {
            @Override public void onTap() { heard.append("tap "); }
            @Override public void onSwipeLeft() { heard.append("left "); }
            @Override public void onSwipeRight() { heard.append("right "); }
            @Override public void onSwipeTop() { heard.append("top "); }
            @Override public void onSwipeTopLeft() { heard.append("topLeft "); }
            @Override public void onSwipeTopRight() { heard.append("topRight "); }
        };

        gesture(view, listener, 450, 800, 450, 800);
        // 500 to the left and only 20 down, so the horizontal movement dominates and must read as
        // a left swipe.
        gesture(view, listener, 700, 800, 200, 820);
        // 700 up and only 10 across, starting near the left edge, so it must fire onSwipeTopLeft
        // rather than onSwipeTop.
        gesture(view, listener, 100, 1200, 110, 500);

        assertEquals("tap left topLeft ", heard.toString());
    }
}
