/*
 * EditText subclass that keeps the real text but hides the framework cursor and draws its own row
 * of item boxes. The constructor reads the style attributes into final fields and caps input
 * length at the item count. onMeasure sizes the view from those fields, and onDraw paints each
 * item's background, outline, character and blinking cursor from the current text. Caret and
 * selection are pinned to the end of the text, so input only appends or deletes. A self-reposting
 * runnable drives the blink while the view has focus, and every text change redraws the view and
 * may notify the completion listener.
 */
package com.welnerex.tvapk.common.ui.custom.otp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnOtpCompletionListener;

import java.util.Locale;

/**
 * PIN or code entry drawn as a row of item boxes, one character each. Typing beyond the item
 * count is refused; the completion listener gets the code once every item is filled.
 * Styled by the OtpView attributes (OtpViewType: 0 rectangle, 1 line, 2 none).
 */
public class OtpView extends AppCompatEditText {

    /**
     * Any other OtpViewType value, such as 2, matches neither constant, so onDraw draws no outline
     * at all.
     */
    private static final int VIEW_TYPE_RECTANGLE = 0;
    private static final int VIEW_TYPE_LINE = 1;
    private static final int DEFAULT_ITEM_COUNT = 4;
    private static final long BLINK_INTERVAL = 500;
    /**
     * Drawable states for items: SELECTED_STATE marks the item where the next character goes, and
     * FILLED_STATE marks an item that already holds one.
     */
    private static final int[] FILLED_STATE = {R.attr.OtpState_filled};
    private static final int[] SELECTED_STATE = {android.R.attr.state_selected};

    private final int viewType;
    private final int itemCount;
    private final int itemWidth;
    private final int itemHeight;
    private final int itemRadius;
    private final int itemSpacing;
    private final int lineWidth;
    private final int cursorWidth;
    private final int cursorColor;
    private final ColorStateList lineColor;
    private final boolean hideLineWhenFilled;
    private final boolean rtlTextDirection;
    private final boolean allCaps;
    private final String maskingChar;
    private final Drawable itemBackground;
    /**
     * Not final, because setCursorVisible changes it. It controls only the drawn cursor; the
     * EditText's own cursor stays off.
     */
    private boolean otpCursorVisible;

    /**
     * Shared by the outlines and the cursor. onDraw changes its colour and width per item and
     * restores the width after drawing the cursor.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final RectF itemRect = new RectF();

    private OnOtpCompletionListener onOtpCompletionListener;
    private boolean cursorBlinkOn = true;
    /**
     * Toggles the blink phase, redraws, and reposts itself every 500 ms. It keeps running until it
     * is removed in onFocusChanged or onDetachedFromWindow.
     */
    private final Runnable blinkAction = new Runnable() {
        @Override
        public void run() {
            cursorBlinkOn = !cursorBlinkOn;
            invalidate();
            postDelayed(this, BLINK_INTERVAL);
        }
    };

    public OtpView(@NonNull Context context) {
        this(context, null);
    }

    public OtpView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.otpViewStyle);
    }

    public OtpView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OtpView, defStyleAttr, 0);
        try {
            viewType = a.getInt(R.styleable.OtpView_OtpViewType, VIEW_TYPE_RECTANGLE);
            // At least one item, so itemCount - 1 in onMeasure and onDraw is never negative.
            itemCount = Math.max(1, a.getInt(R.styleable.OtpView_OtpItemCount, DEFAULT_ITEM_COUNT));
            itemWidth = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemWidth, res.getDimensionPixelSize(R.dimen.otp_view_item_size));
            itemHeight = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemHeight, res.getDimensionPixelSize(R.dimen.otp_view_item_size));
            itemRadius = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemRadius, res.getDimensionPixelSize(R.dimen.otp_view_item_radius));
            itemSpacing = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemSpacing, res.getDimensionPixelSize(R.dimen.otp_view_item_spacing));
            lineWidth = a.getDimensionPixelSize(R.styleable.OtpView_OtpLineWidth, res.getDimensionPixelSize(R.dimen.otp_view_item_line_width));
            cursorWidth = a.getDimensionPixelSize(R.styleable.OtpView_OtpCursorWidth, res.getDimensionPixelSize(R.dimen.otp_view_cursor_width));
            ColorStateList lines = a.getColorStateList(R.styleable.OtpView_OtpLineColor);
            // Without OtpLineColor, the outlines follow the text colour states.
            lineColor = lines != null ? lines : getTextColors();
            cursorColor = a.getColor(R.styleable.OtpView_OtpCursorColor, getCurrentTextColor());
            hideLineWhenFilled = a.getBoolean(R.styleable.OtpView_OtpHideLineWhenFilled, false);
            rtlTextDirection = a.getBoolean(R.styleable.OtpView_OtpRtlTextDirection, false);
            maskingChar = a.getString(R.styleable.OtpView_OtpMaskingChar);
            itemBackground = a.getDrawable(R.styleable.OtpView_android_itemBackground);
            otpCursorVisible = a.getBoolean(R.styleable.OtpView_android_cursorVisible, true);
            allCaps = a.getBoolean(R.styleable.OtpView_android_textAllCaps, false);
        } finally {
            a.recycle();
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        // The items are drawn here; the EditText's own cursor, selection handles and long-press
        // menu would only get in the way.
        super.setCursorVisible(false);
        setTextIsSelectable(false);
        setLongClickable(false);
        setMaxLines(1);
        // LengthFilter drops input beyond itemCount characters: with 4 items, a fifth key press
        // changes nothing and pasted text is cut to 4 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
    }

    public void setOtpCompletionListener(OnOtpCompletionListener onOtpCompletionListener) {
        this.onOtpCompletionListener = onOtpCompletionListener;
    }

    @Override
    public void setCursorVisible(boolean visible) {
        otpCursorVisible = visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width of all items and the gaps between them, plus padding: 4 items of 48 px with 8 px
        // spacing and no padding give 4 * 48 + 3 * 8 = 216 px.
        int width = getPaddingLeft() + getPaddingRight() + itemCount * itemWidth + (itemCount - 1) * itemSpacing;
        int height = getPaddingTop() + getPaddingBottom() + itemHeight;
        // resolveSize keeps this size unless the parent's spec is exact or its at-most limit is
        // smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The caret always sits after the last character, so typing appends and delete removes
        // from the end.
        if (text != null && getSelectionEnd() != text.length()) {
            setSelection(text.length());
        }
        // Restarting the blink phase on each change makes the cursor visible right after typing or
        // deleting.
        cursorBlinkOn = true;
        invalidate();
        // Fires on every change that leaves exactly itemCount characters, so deleting the last
        // character and typing it again reports the code again.
        if (onOtpCompletionListener != null && text != null && text.length() == itemCount) {
            onOtpCompletionListener.onOtpCompleted(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any selection that is not at the end, such as one made by a tap inside the text, is
        // moved back to the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Removing the callback first keeps at most one blink chain running, however often focus
        // is gained.
        removeCallbacks(blinkAction);
        if (focused) {
            cursorBlinkOn = true;
            postDelayed(blinkAction, BLINK_INTERVAL);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blinkAction);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText() == null ? "" : getText();
        int length = text.length();
        getPaint().setColor(getCurrentTextColor());

        for (int i = 0; i < itemCount; i++) {
            // With RTL direction the first character goes into the right-most item.
            int slot = rtlTextDirection ? itemCount - 1 - i : i;
            // Boxes are laid out by slot from left to right, while the character index i still
            // decides filled and current. With 4 items and RTL, the first character lands in slot
            // 3.
            float left = getPaddingLeft() + slot * (itemWidth + itemSpacing);
            float top = getPaddingTop();
            itemRect.set(left, top, left + itemWidth, top + itemHeight);

            boolean filled = i < length;
            // The current item is the one after the last character, clamped to the last item once
            // all are filled. With 4 items and 2 characters it is index 2; with 4 characters it is
            // index 3.
            boolean current = isFocused() && i == Math.min(length, itemCount - 1);

            if (itemBackground != null) {
                itemBackground.setBounds((int) itemRect.left, (int) itemRect.top, (int) itemRect.right, (int) itemRect.bottom);
                // Selected takes precedence over filled, so a full code still shows its last item
                // as selected while the view is focused.
                itemBackground.setState(current ? SELECTED_STATE : (filled ? FILLED_STATE : new int[0]));
                itemBackground.draw(canvas);
            }

            if (!(hideLineWhenFilled && filled)) {
                // Outline colour follows the same precedence. An empty item that is not current
                // uses the view's own drawable state, and the default colour covers states the
                // list does not define.
                linePaint.setColor(lineColor.getColorForState(current ? SELECTED_STATE : (filled ? FILLED_STATE : getDrawableState()), lineColor.getDefaultColor()));
                // The stroke is centred on the path, so moving it in by half the line width keeps
                // the stroke inside the item: a 4 px line is inset by 2 px.
                float inset = lineWidth / 2f;
                if (viewType == VIEW_TYPE_RECTANGLE) {
                    itemRect.inset(inset, inset);
                    canvas.drawRoundRect(itemRect, itemRadius, itemRadius, linePaint);
                    // Undoes the inset so the character and cursor drawn next are centred on the
                    // full item box.
                    itemRect.inset(-inset, -inset);
                } else if (viewType == VIEW_TYPE_LINE) {
                    canvas.drawLine(itemRect.left, itemRect.bottom - inset, itemRect.right, itemRect.bottom - inset, linePaint);
                }
            }

            if (filled) {
                // With masking, every filled item shows the first character of maskingChar;
                // otherwise the real character is drawn.
                String character = !TextUtils.isEmpty(maskingChar) ? maskingChar.substring(0, 1) : String.valueOf(text.charAt(i));
                // Upper-casing happens only on screen; getText still returns what was typed.
                if (allCaps) character = character.toUpperCase(Locale.getDefault());
                drawCentered(canvas, character, itemRect);
            } else if (current && otpCursorVisible && cursorBlinkOn) {
                linePaint.setColor(cursorColor);
                // The cursor is as tall as the text size and centred vertically in the item.
                float cursorHeight = getTextSize();
                float x = itemRect.centerX();
                float oldWidth = linePaint.getStrokeWidth();
                linePaint.setStrokeWidth(cursorWidth);
                canvas.drawLine(x, itemRect.centerY() - cursorHeight / 2, x, itemRect.centerY() + cursorHeight / 2, linePaint);
                // Restored because the next item's outline uses the same paint.
                linePaint.setStrokeWidth(oldWidth);
            }
        }
    }

    private void drawCentered(Canvas canvas, String character, RectF rect) {
        Paint paint = getPaint();
        paint.getTextBounds(character, 0, character.length(), textBounds);
        float x = rect.centerX() - paint.measureText(character) / 2f;
        // Text bounds are measured relative to the baseline, so centerY + height / 2 - bottom puts
        // the middle of the glyph box on the item's centre. Bounds from -30 to 0 place the
        // baseline 15 px below the centre.
        float y = rect.centerY() + textBounds.height() / 2f - textBounds.bottom;
        canvas.drawText(character, x, y, paint);
    }
}
