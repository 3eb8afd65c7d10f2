/*
 * Base image view that paints its drawable through a bitmap shader, so a subclass can fill any
 * shape with the picture and optionally stroke a border around it. On each draw it reads the
 * drawable's intrinsic size, then builds a scale-and-centre matrix that makes the image cover the
 * whole view. It wraps the bitmap in a shader using that matrix and passes the fill paint to
 * drawContent, then a stroke paint to drawBorder when borders are on. Border settings come from
 * XML attributes. getContentWidth and getContentHeight tell subclasses how much space is left
 * inside the padding and the border.
 */
package com.taldatra.ssqjhssds.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldatra.ssqjhssds.R;

/**
 * ImageView mask view support
 */
public abstract class MaskImageView extends ImageView {

    /**
     * Both paints are reused on every draw, and fillPaint gets a fresh shader each time.
     */
    private Paint fillPaint, borderPaint;
    private Matrix shaderMatrix;

    private boolean borderEnabled = false;
    private int borderWidth = 10;
    private int borderColor = Color.WHITE;
    /**
     * The drawable's size in pixels, or -1 when there is no drawable. updateIntrinsicSize sets it
     * before updateMatrix and drawableToBitmap read it.
     */
    private int bitmapWidth, bitmapHeight;

    public MaskImageView(Context context) {
        super(context);
        initPaints();
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints();
        readAttributes(attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        readAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn at all, not even the border.
        if (getDrawable() == null) {
            return;
        }

        // The size must be set before the matrix and the bitmap conversion use it.
        updateIntrinsicSize();
        updateMatrix();

        // When no bitmap is obtained, the shader is cleared and the shape is filled with the
        // paint's own colour.
        fillPaint.setShader(createBitmapShader());
        drawContent(canvas, fillPaint);

        if (borderEnabled) {
            // The border paint is rebuilt from the fields on every draw, so a changed border
            // setting shows on the next draw.
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            drawBorder(canvas, borderPaint);
        }
    }

    public boolean isBorderEnabled() {
        return borderEnabled;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        shaderMatrix = new Matrix();
    }

    private void readAttributes(AttributeSet attrs) {
        // Indices 0, 1 and 2 are positions in the styleable array and must follow its declared
        // order. The defaults match the field initialisers: off, 10 pixels and white.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImageView);
        borderEnabled = typedArray.getBoolean(0, false);
        borderWidth = typedArray.getDimensionPixelSize(1, 10);
        borderColor = typedArray.getColor(2, Color.WHITE);

        typedArray.recycle();
    }

    private BitmapShader createBitmapShader() {
        Bitmap bitmap = drawableToBitmap();
        if (bitmap == null) {
            return null;
        }

        // The matrix makes the image cover the whole view, so the repeated tiles never show inside
        // it.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }

    protected int getContentWidth() {
        // Width left for the image; for width 200, padding 8 on each side and an enabled 10-pixel
        // border, this gives 200-16-20=164.
        return getWidth() - getPaddingLeft() - getPaddingRight() - (borderEnabled ? getBorderWidth() * 2 : 0);
    }

    protected int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom() - (borderEnabled ? getBorderWidth() * 2 : 0);
    }

    private void updateMatrix() {
        // A size of -1 means there is no drawable, so the matrix keeps its previous value.
        if (bitmapWidth < 0 || bitmapHeight < 0) {
            return;
        }
        // Each scale fits one axis of the view, and the larger one is used so the image covers the
        // view and the excess is cropped. For a 200x100 view and a 100x100 bitmap, the scale is 2,
        // the scaled height is 200 and the shift is 50 up, so the middle shows.
        float widthScale = 1f * getWidth() / bitmapWidth;
        float heightScale = 1f * getHeight() / bitmapHeight;
        if (widthScale > heightScale) {
            shaderMatrix.setScale(widthScale, widthScale);
            float scaledHeight = widthScale * bitmapHeight;
            float diff = (scaledHeight - getHeight()) / 2;
            shaderMatrix.postTranslate(0, -diff);
        } else {
            shaderMatrix.setScale(heightScale, heightScale);
            float scaledWidth = heightScale * bitmapWidth;
            float diff = (scaledWidth - getWidth()) / 2;
            shaderMatrix.postTranslate(-diff, 0);
        }
    }

    /**
     * Drawables with no intrinsic size report a negative value and fall back to the content box.
     */
    private void updateIntrinsicSize() {
        if (getDrawable() == null) {
            bitmapWidth = -1;
            bitmapHeight = -1;
        } else {
            bitmapWidth = getDrawable().getIntrinsicWidth();
            bitmapHeight = getDrawable().getIntrinsicHeight();
            if (bitmapWidth < 0) {
                bitmapWidth = getContentWidth();
            }
            if (bitmapHeight < 0) {
                bitmapHeight = getContentHeight();
            }
        }
    }

    private Bitmap drawableToBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used directly.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Any other drawable is rendered into a new ARGB bitmap of the recorded size on every
        // draw. Bitmap.createBitmap needs both sizes to be above zero.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Subclasses fill their shape with this paint in view coordinates, because the shader matrix
     * maps the image onto the whole view.
     */
    protected abstract void drawContent(Canvas canvas, Paint fillPaint);

    /**
     * A stroke is centred on the path, so half its width falls on each side of the shape's
     * outline.
     */
    protected abstract void drawBorder(Canvas canvas, Paint borderPaint);
}
