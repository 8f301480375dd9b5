/*
 * Turns raw touch events into callbacks. onTouch records the view and passes every event to a
 * GestureDetector, whose inner listener sorts taps, long presses, double taps and flings into the
 * overridable methods. The recorded view's width is the only shared state. It decides the left or
 * right half for double taps and the outer thirds for vertical swipes, and it counts as zero until
 * the first event arrives.
 */
package com.welnerex.tvapk.mobile.extras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Touch gestures of the phone players, to be overridden as needed (each callback does nothing
 * here). A single tap (reported once it can no longer become a double tap), a long tap, a double
 * tap on the left or right half, and swipes: horizontal swipes go left or right; vertical swipes
 * go up or down in the middle third of the view, and count as left-edge (top/bottom left) or
 * right-edge (top/bottom right) swipes in the outer thirds.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both thresholds are raw pixels, and pixels per second for velocity, with no density scaling.
     * A fling must exceed both along its dominant axis.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;
    /**
     * Replaced on every event, so one listener attached to several views measures whichever view
     * was touched last.
     */
    private View touchedView;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchedView = view;
        // The detector's result tells the view whether the event was used. Since onDown always
        // returns true, every down event is consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public void onTap() {
    }

    public void onLongTap(MotionEvent e) {
    }

    public void onDoubleTapLeft() {
    }

    public void onDoubleTapRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void onSwipeTopLeft() {
    }

    public void onSwipeBottomLeft() {
    }

    public void onSwipeTopRight() {
    }

    public void onSwipeBottomRight() {
    }

    private int getTouchedWidth() {
        // Zero before any view is recorded. Every double tap then counts as right, and every
        // vertical swipe as a plain top or bottom.
        return touchedView != null ? touchedView.getWidth() : 0;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            // Claiming the down event is what brings the rest of the gesture to this listener.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            onTap();
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            onLongTap(e);
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            // Example: on a 1080-px-wide view, a second tap at x=600 is not below 540, so it
            // counts as right.
            if (e.getX() < getTouchedWidth() / 2f) {
                onDoubleTapLeft();
            } else {
                onDoubleTapRight();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            // With no start event there is no distance to measure, so the fling is left
            // unconsumed.
            if (e1 == null) return false;
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // The larger displacement picks the axis. A horizontal fling that is too short or too
            // slow returns false rather than falling through to the vertical test. A tie between
            // the two distances is treated as vertical.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // The third of the view where the swipe began picks the edge.
                int width = getTouchedWidth();
                // Screen y grows downward, so a negative diffY means an upward swipe.
                boolean up = diffY < 0;
                // Example: a width of 900 puts the third boundaries at 300 and 600. An upward
                // fling starting at x=120 calls onSwipeTopLeft, one at x=450 calls onSwipeTop, and
                // one at x=780 calls onSwipeTopRight. A start exactly at 300 or 600 counts as the
                // middle.
                if (width > 0 && e1.getX() < width / 3f) {
                    if (up) onSwipeTopLeft(); else onSwipeBottomLeft();
                } else if (width > 0 && e1.getX() > width * 2f / 3f) {
                    if (up) onSwipeTopRight(); else onSwipeBottomRight();
                } else {
                    if (up) onSwipeTop(); else onSwipeBottom();
                }
                return true;
            }
            return false;
        }
    }
}
