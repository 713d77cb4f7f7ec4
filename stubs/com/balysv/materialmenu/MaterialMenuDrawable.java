// Stand-in for the material-menu library (com.balysv.materialmenu), written from its caller in this project.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A 24dp icon drawn in one colour: three bars for BURGER, an arrow pointing left for ARROW.
 */
public class MaterialMenuDrawable extends Drawable {
    /**
     * The library's IconState also has X and CHECK; this stub has only BURGER and ARROW.
     */
    public enum IconState {
        BURGER, ARROW
    }

    /**
     * The library's Stroke also has REGULAR and EXTRA_THIN; here THIN, at 2dp, is the only width.
     */
    public enum Stroke {
        THIN(2);

        private final int mWidthDp;

        Stroke(int widthDp) {
            mWidthDp = widthDp;
        }
    }

    private static final int SIZE_DP = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private IconState mIconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        mSize = Math.round(SIZE_DP * density);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke.mWidthDp * density);
    }

    public IconState getIconState() {
        return mIconState;
    }

    public void setIconState(IconState iconState) {
        mIconState = iconState;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Laid out on a grid of 24 units across the bounds, with 3 units of margin each side.
        Rect bounds = getBounds();
        float unit = bounds.width() / (float) SIZE_DP;
        float left = bounds.left + 3 * unit;
        float right = bounds.right - 3 * unit;
        float centerY = bounds.exactCenterY();
        if (mIconState == IconState.BURGER) {
            for (int bar = -1; bar <= 1; bar++) {
                canvas.drawLine(left, centerY + bar * 6 * unit, right, centerY + bar * 6 * unit, mPaint);
            }
        } else {
            canvas.drawLine(left, centerY, right, centerY, mPaint);
            canvas.drawLine(left, centerY, left + 7 * unit, centerY - 7 * unit, mPaint);
            canvas.drawLine(left, centerY, left + 7 * unit, centerY + 7 * unit, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
