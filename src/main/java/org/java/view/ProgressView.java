/*
 * Draws a circular progress ring: a full oval in the background paint, plus an arc from the top
 * whose sweep is progress's share of the min..max range. Values come from XML attributes read once
 * in the constructor. onMeasure forces a square and insets the drawing bounds by half the stroke
 * width. Setters update the fields or paints and invalidate. setProgressWithAnimation drives
 * setProgress through the "progress" property name.
 */
package org.java.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bramerel.allartinone.effect.R;

public class ProgressView extends View {

    private Paint backgroundPaint;

    private RectF bounds;

    private int color = Color.DKGRAY;

    private int max;

    private int min;

    private Paint progressPaint;

    private float progress;

    /**
     * In Canvas angles -90 degrees points straight up, so the arc starts at 12 o'clock and sweeps
     * clockwise.
     */
    private int startAngle = -90;

    private float strokeWidth = 4.0f;

    /**
     * Construct a new progress view with the given context and attribute set.
     *
     * @param context the application's context
     * @param attrs   the set of attributes to apply to the view
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = 0;
        min = 0;
        max = 100;
        initialize(context, attrs);
    }

    /**
     * Reads the XML attributes and sets up the background and progress paints.
     */
    private void initialize(Context context, AttributeSet attrs) {
        bounds = new RectF();

        Resources.Theme theme = context.getTheme();
        // Values are read by their index in the R.styleable.ProgressView array, so the indexes 0
        // to 4 below depend on the order of that styleable.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ProgressView, 0, 0);
        try {
            // Each read falls back to the field's current value when the attribute is absent, so
            // the constructor's 0, 0 and 100 and the field initializers act as defaults.
            strokeWidth = typedArray.getDimension(3, strokeWidth);
            progress = typedArray.getFloat(2, progress);
            color = typedArray.getInt(4, color);
            min = typedArray.getInt(1, min);
            max = typedArray.getInt(0, max);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }

        // Initialize background Paint.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The background starts as a resource colour unrelated to color; only setColor replaces it
        // with a faded copy of the progress colour.
        backgroundPaint.setColor(getResources().getColor(R.color.Aacho));
        backgroundPaint.setStyle(Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        // Initialize front Paint.
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public int getColor() {
        return color;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public float getProgress() {
        return progress;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background
        canvas.drawOval(bounds, backgroundPaint);
        // Draw progress
        float sweepAngle = ((progress - min) * 360) / (max - min);
        // useCenter false strokes only the arc, not a pie wedge back to the centre.
        canvas.drawArc(bounds, startAngle, sweepAngle, false, progressPaint);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view becomes a square with the smaller of the two offered sides.
        int smallest = Math.min(width, height);

        setMeasuredDimension(smallest, smallest);
        // Bounds are inset by half the stroke width: a 200 px square with stroke 4 gets bounds 2
        // to 198, so the stroke's outer edge meets the view edge.
        bounds.set(0 + strokeWidth / 2, 0 + strokeWidth / 2, smallest - strokeWidth / 2, smallest
                - strokeWidth / 2);
    }

    public void setColor(int color) {
        this.color = color;
        // The background becomes the same colour at 30% of its alpha, e.g. opaque 255 becomes 77.
        backgroundPaint.setColor(withAlpha(color, 0.3f));
        progressPaint.setColor(color);

        invalidate();
        requestLayout();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        // Animates from the current value to the target over 1500 ms with deceleration.
        // ObjectAnimator calls setProgress on each frame, and each call redraws.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", new float[]{progress});
        animation.setDuration(1500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }



    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);

        invalidate();
        // A layout is needed because the inset bounds depend on strokeWidth and are recomputed
        // only in onMeasure.
        requestLayout();
    }

    public int withAlpha(int color, float ratio) {
        int newColor = 0;
        // Only the alpha is scaled, rounded to the nearest integer; red, green and blue are kept.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }
}
