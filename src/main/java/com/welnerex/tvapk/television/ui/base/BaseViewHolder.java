/*
 * A RecyclerView holder base whose constructor installs focus, click and long-click listeners on
 * the item view. When focus changes, the holder plays the subclass's scale-up or scale-down
 * animation and keeps its end state. It can also set elevation to 25 or 0 and alpha to 1 or 0.5,
 * then reports the event with the adapter position. The listener fields are read when each event
 * happens, so they can be set after construction.
 */
package com.welnerex.tvapk.television.ui.base;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private OnFocusChangeListener onFocusChangeListener;
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnFocusChangeListener(((v, hasFocus) -> {
            if (hasFocus) {
                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), getScaleUpAnimation());
                itemView.startAnimation(animation);
                // Fill-after keeps the scaled end state, so a focused card stays enlarged instead
                // of snapping back when the animation ends.
                animation.setFillAfter(true);
                if (useElevation()) {
                    ViewCompat.setElevation(itemView, 25F);
                }
                if (useFadeAnimation()) {
                    itemView.setAlpha(1);
                }
            } else {
                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), getScaleDownAnimation());
                itemView.startAnimation(animation);
                animation.setFillAfter(true);
                if (useElevation()) {
                    ViewCompat.setElevation(itemView, 0F);
                }
                if (useFadeAnimation()) {
                    itemView.setAlpha(0.5f);
                }
            }
            // Focus events are not reported while the holder has no adapter position, for example
            // while its item is being removed.
            if (onFocusChangeListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onFocusChangeListener.onFocusChange(hasFocus, getBindingAdapterPosition());
            }
        }));

        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        });

        itemView.setOnLongClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(getBindingAdapterPosition());
            }
            // Returning true consumes the long press, so a normal click does not follow it.
            return true;
        });

    }

    public interface OnFocusChangeListener {
        void onFocusChange(boolean hasFocus, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    public abstract boolean useFadeAnimation();
    public abstract boolean useElevation();
    public abstract int getScaleUpAnimation();
    public abstract int getScaleDownAnimation();

}
