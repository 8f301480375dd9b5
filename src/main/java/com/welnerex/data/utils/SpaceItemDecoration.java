/*
 * RecyclerView decoration that adds spacing around each item. One constructor sets four separate
 * per-side values for DEFAULT mode, and the other sets one value used by the chosen TypeSpace,
 * either on every side or on a single side.
 */
package com.welnerex.data.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final TypeSpace typeSpace;

    private int outRectLeft;
    private int outRectTop;
    private int outRectRight;
    private int outRectBottom;
    private int outRectSpace;


    public SpaceItemDecoration(TypeSpace typeSpace, int outRectSpace) {
        this.typeSpace = typeSpace;
        this.outRectSpace = outRectSpace;
    }

    public SpaceItemDecoration(int outRectLeft, int outRectTop, int outRectRight, int outRectBottom) {
        // This constructor always selects DEFAULT, so outRectSpace stays zero and only the four
        // per-side values matter.
        typeSpace = TypeSpace.DEFAULT;
        this.outRectLeft = outRectLeft;
        this.outRectTop = outRectTop;
        this.outRectRight = outRectRight;
        this.outRectBottom = outRectBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are added around every item, so ALL with 8 leaves a 16-pixel gap between
        // neighbours: 8 from each item.
        switch (typeSpace) {
            case DEFAULT:
                outRect.left = outRectLeft;
                outRect.top = outRectTop;
                outRect.right = outRectRight;
                outRect.bottom = outRectBottom;
                break;
            case ALL:
                outRect.left = outRect.top = outRect.right = outRect.bottom = outRectSpace;
                break;
            // Single-side modes set one edge and leave the other edges of outRect untouched.
            case LEFT:
                outRect.left = outRectSpace;
                break;
            case TOP:
                outRect.top = outRectSpace;
                break;
            case RIGHT:
                outRect.right = outRectSpace;
                break;
            case BOTTOM:
                outRect.bottom = outRectSpace;
                break;
        }
    }

    public enum TypeSpace {
        DEFAULT,
        ALL,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }
}
