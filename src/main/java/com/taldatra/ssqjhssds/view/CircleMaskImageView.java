/*
 * Paints the masked image as a circle and, when borders are on, strokes a ring along the same
 * circle. Both the fill and the border go through one helper, so their centre and radius always
 * match.
 */
package com.taldatra.ssqjhssds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 圆形遮罩的图片
 *
 */
public class CircleMaskImageView extends MaskImageView {

    public CircleMaskImageView(Context context) {
        super(context);
    }

    public CircleMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CircleMaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawContent(Canvas canvas, Paint fillPaint) {
        drawCircleMask(canvas, fillPaint);
    }

    @Override
    protected void drawBorder(Canvas canvas, Paint borderPaint) {
        drawCircleMask(canvas, borderPaint);
    }

    protected void drawCircleMask(Canvas canvas, Paint paint) {
        // The radius is half the smaller content side, so the circle fits inside the content box;
        // for content 200x120 the radius is 60.
        float radius = getContentWidth() > getContentHeight() ? getContentHeight() / 2f : getContentWidth() / 2f;
        // The centre sits one radius in from the left padding and border, so the circle touches
        // the left edge of the content box; for padding 8, border 10 and radius 60, x is 78.
        float offset = getPaddingLeft() + (isBorderEnabled() ? getBorderWidth() : 0) + radius;
        float offsetY = getPaddingTop() + (isBorderEnabled() ? getBorderWidth() : 0) + radius;
        canvas.drawCircle(offset, offsetY, radius, paint);
    }
}
