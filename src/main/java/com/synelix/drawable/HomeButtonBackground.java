/*
 * Draws a pill-shaped button background whose corner radius is half its height, and swaps its fill
 * colour while pressed. The constructor chooses one of two layouts from the alpha of the solid
 * colour. If that colour is fully opaque, the stroke colour is filled across the whole rect and
 * the solid colour is painted over it, inset by the stroke width, leaving a coloured ring.
 * Otherwise the solid colour fills the whole rect and a true stroke outline is drawn on top.
 * setState tracks the pressed flag that draw reads.
 */
package com.synelix.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.synelix.util.ColorUtils;

/**
 * Rounded, stateful background drawable for the home buttons.
 */
public class HomeButtonBackground extends Drawable {
    private final RectF mRect;
    private final float mStrokeWidth;
    private final boolean mHasSolidForeground;
    private final Paint mSolidPaint;
    private final Paint mTappedPaint;
    private final Paint mStrokePaint;

    private boolean mIsBeingPressed = false;

    public HomeButtonBackground(int solidColor, int strokeColor, float strokeWidth, float density) {
        mRect = new RectF();

        // Converts the stroke width to pixels and truncates it to a whole pixel, e.g. density 2.75
        // and strokeWidth 1 give 2.75, stored as 2.
        mStrokeWidth = (int) (density * strokeWidth);
        // Alpha 255 means fully opaque, and selects the layout where the stroke is a filled shape
        // underneath the solid one.
        mHasSolidForeground = Color.alpha(solidColor) == 255;

        mSolidPaint = new Paint();
        mSolidPaint.setColor(solidColor);
        mSolidPaint.setAntiAlias(true);
        mSolidPaint.setDither(true);

        mTappedPaint = new Paint();
        mTappedPaint.setColor(ColorUtils.pressedColor(solidColor));
        mTappedPaint.setAntiAlias(true);
        mTappedPaint.setDither(true);

        mStrokePaint = new Paint();
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setDither(true);

        // Only the translucent layout uses a real stroke; in the opaque layout mStrokePaint keeps
        // the default fill style.
        if (!mHasSolidForeground) {
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setStrokeWidth(mStrokeWidth);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int width = getBounds().width();
        final int height = getBounds().height();
        // mRect is reset on every draw because each branch shrinks it for its second, inset shape.
        mRect.set(0f, 0f, width, height);
        if (mHasSolidForeground) {
            // The radius uses integer division, so a height of 45 gives 22.
            canvas.drawRoundRect(mRect, height/2, height/2, mStrokePaint);

            // Insetting by the full stroke width on each side leaves a ring of stroke colour that
            // wide; with height 40 and stroke 2 the inner radius is (40 - 2) / 2 = 19.
            mRect.set(mStrokeWidth, mStrokeWidth, width - mStrokeWidth, height - mStrokeWidth);
            if (mIsBeingPressed) {
                canvas.drawRoundRect(mRect, (height - mStrokeWidth) / 2f, (height - mStrokeWidth) / 2f, mTappedPaint);
            } else {
                canvas.drawRoundRect(mRect, (height - mStrokeWidth) / 2f, (height - mStrokeWidth) / 2f, mSolidPaint);
            }
        } else {
            canvas.drawRoundRect(mRect, height/2, height/2, mIsBeingPressed ? mTappedPaint : mSolidPaint);

            // The stroke is centred on the path, so insetting by half its width keeps it inside
            // the bounds; a stroke of 2 insets by 1.
            mRect.set(mStrokeWidth/2, mStrokeWidth/2, width - mStrokeWidth/2, height - mStrokeWidth/2);
            canvas.drawRoundRect(mRect, height/2, height/2, mStrokePaint);
        }
    }

    /**
     * Has no effect; the paints keep the colours given to the constructor.
     */
    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Sets the pressed flag if state_pressed appears anywhere in the state set, and redraws only
     * when that flag changes.
     */
    @Override
    public boolean setState(int[] stateSet) {
        boolean isBeingPressed = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                isBeingPressed = true;
            }
        }
        if (isBeingPressed != mIsBeingPressed) {
            mIsBeingPressed = isBeingPressed;
            invalidateSelf();
        }
        return super.setState(stateSet);
    }
}
