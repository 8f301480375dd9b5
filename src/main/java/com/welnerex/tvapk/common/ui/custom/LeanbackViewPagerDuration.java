/*
 * ViewPager subclass that refuses every page change the user starts and can swap in a scroller
 * with a fixed duration. Key handling and both touch hooks return false: arrow keys are left to
 * normal focus search and touches to the child views, while setCurrentItem still runs the
 * scroller.
 */
package com.welnerex.tvapk.common.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager for D-pad and touch screens alike whose pages turn only from code (setCurrentItem):
 * a D-pad press moves focus inside the page and a swipe does nothing, so no onboarding step is
 * skipped. setScrollerDuration sets how long a page turn takes.
 */
public class LeanbackViewPagerDuration extends ViewPager {

    public LeanbackViewPagerDuration(@NonNull Context context) {
        super(context);
    }

    public LeanbackViewPagerDuration(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every later page turn, smooth or not, lasts this many milliseconds. ViewPager keeps its
     * scroller private, so it is replaced by reflection; if that fails the default duration stays.
     */
    public void setScrollerDuration(int duration) {
        try {
            // The field is looked up on ViewPager.class, not getClass(), because it is declared
            // there and getDeclaredField does not search superclasses.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext(), duration));
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // the default scroller stays
        }
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
            // The duration ViewPager computes from the scroll distance is ignored, and the fixed
            // duration is used instead.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
