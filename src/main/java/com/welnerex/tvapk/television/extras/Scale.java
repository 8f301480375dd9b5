/*
 * Animates views entering or leaving a scene by scaling them relative to the scale they already
 * have, as an androidx Visibility transition built from code or XML. onAppear and onDisappear both
 * go through createAnimation. It sets the start scale on the view at once and returns an animator
 * between the two scaled values. It also registers a listener on the transition that puts the
 * captured scale back at the end. Both constructors set the only state, disappearedScale, through
 * the checked setter.
 */
package com.welnerex.tvapk.television.extras;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import com.welnerex.tvapk.R;

/**
 * Visibility transition that grows an appearing view from disappearedScale times its own scale
 * up to its own scale, and shrinks a disappearing one the other way (0 by default: from and to
 * nothing). The view's own scale is restored once the transition ends.
 */
public class Scale extends Visibility {

    /**
     * Zero means an appearing view starts at no size and a disappearing one ends there. The XML
     * constructor also falls back on this value when the attribute is absent.
     */
    private float disappearedScale = 0f;

    public Scale(float disappearedScale) {
        setDisappearedScale(disappearedScale);
    }

    /**
     * For transition XML: the disappearedScale attribute sets the scale.
     */
    public Scale(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Scale);
        setDisappearedScale(a.getFloat(R.styleable.Scale_disappearedScale, disappearedScale));
        a.recycle();
    }

    /**
     * A negative scale would mirror the view, so it is refused.
     */
    public Scale setDisappearedScale(float disappearedScale) {
        if (disappearedScale < 0f) {
            throw new IllegalArgumentException("disappearedScale cannot be negative");
        }
        this.disappearedScale = disappearedScale;
        return this;
    }

    @Nullable
    @Override
    public Animator onAppear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                             @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return createAnimation(view, disappearedScale, 1f);
    }

    @Nullable
    @Override
    public Animator onDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                                @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return createAnimation(view, 1f, disappearedScale);
    }

    /**
     * The factors apply to the view's own scale, so a view kept at 1.2 appears up to 1.2.
     */
    private Animator createAnimation(final View view, float fromFactor, float toFactor) {
        // Equal factors, as with disappearedScale 1, leave nothing to animate, so no animator is
        // returned and the view is left untouched.
        if (fromFactor == toFactor) {
            return null;
        }
        // The current scale is captured before the view is changed, so both the animated range and
        // the restore at the end use it.
        final float ownScaleX = view.getScaleX();
        final float ownScaleY = view.getScaleY();
        // With own scale 1.2 and disappearedScale 0.5, appearing sets 0.6 here and animates 0.6 to
        // 1.2, while disappearing animates 1.2 to 0.6.
        view.setScaleX(ownScaleX * fromFactor);
        view.setScaleY(ownScaleY * fromFactor);
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, ownScaleX * fromFactor, ownScaleX * toFactor),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, ownScaleY * fromFactor, ownScaleY * toFactor));
        // The listener goes on the transition, not the animator, and restores the captured scale
        // when the whole transition ends. Without it, a view that disappeared would keep its
        // shrunken scale. It removes itself so a reused transition does not collect stale
        // listeners.
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                view.setScaleX(ownScaleX);
                view.setScaleY(ownScaleY);
                transition.removeListener(this);
            }
        });
        return animator;
    }
}
