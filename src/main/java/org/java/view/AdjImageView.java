/*
 * An ImageView that, when adjustBounds is on and a drawable is set, gives the dimension the parent
 * leaves free a size from the image's aspect ratio. setAdjustViewBounds keeps adjustBounds in step
 * with ImageView's own setting. Every other case uses the standard ImageView measurement.
 */
package org.java.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AdjImageView extends ImageView {

    boolean adjustBounds;

    /**
     * While either value is 0, onMeasure takes the ratio from the drawable's intrinsic size
     * instead.
     */
    private int originalWidth = 0, originalHeight = 0;

    public AdjImageView(Context context) {
        super(context);
    }

    /**
     * Walks up the ancestors and returns true if any ViewGroup delays its children's pressed
     * state. The result decides whether the computed size may exceed the spec size.
     */
    private boolean isChildPressedDelayed() {
        for (ViewParent p = getParent(); p != null && p instanceof ViewGroup; p = p
                .getParent()) {
            if (((ViewGroup) p).shouldDelayChildPressedState())
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getDrawable();

        if (d == null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else if (adjustBounds){
            int r_h;
            int r_w;

            if (originalWidth == 0
                    || originalHeight == 0){
                r_w = d.getIntrinsicWidth();
                r_h = d.getIntrinsicHeight();
            }
            else {
                r_w = originalWidth;
                r_h = originalHeight;
            }

            int fixed_height = MeasureSpec.getSize(heightMeasureSpec);
            int fixed_width = MeasureSpec.getSize(widthMeasureSpec);

            int h_mode = MeasureSpec.getMode(heightMeasureSpec);
            int w_mode = MeasureSpec.getMode(widthMeasureSpec);

            // Height is exact and width is free, so width = r_w * height / r_h. A 400x300 image at
            // exact height 600 gets width 800. Under a delaying ancestor 800 is kept; otherwise it
            // is capped at the width spec size.
            if (h_mode == MeasureSpec.EXACTLY && w_mode != MeasureSpec.EXACTLY){

                int f_width = r_w * fixed_height / r_h;

                if (isChildPressedDelayed()){
                    setMeasuredDimension(f_width, fixed_height);
                }
                else {
                    setMeasuredDimension(Math
                                    .min(f_width, fixed_width),
                            Math.min(fixed_height, fixed_height));
                }
            }
            else if (w_mode == MeasureSpec.EXACTLY
                    && h_mode != MeasureSpec.EXACTLY){

                // Width is exact, so height = r_h * width / r_w. A 400x300 image at width 720 gets
                // height 540, capped at the height spec size unless an ancestor delays pressed
                // state.
                int f_height = r_h * fixed_width / r_w;

                if (isChildPressedDelayed()) {
                    setMeasuredDimension(fixed_width, f_height);
                }
                else {

                    setMeasuredDimension(Math
                                    .min(fixed_width, fixed_width),
                            Math.min(f_height, fixed_height));
                }
            }
            else{
                // Both dimensions are exact, or neither is, so the aspect ratio cannot pick a free
                // side.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustBounds) {
        // Kept here because onMeasure reads this flag, and still passed to super so ImageView
        // keeps its own handling.
        this.adjustBounds = adjustBounds;
        super.setAdjustViewBounds(adjustBounds);
    }

    public AdjImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
