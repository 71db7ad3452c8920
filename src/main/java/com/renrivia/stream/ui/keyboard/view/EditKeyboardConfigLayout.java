/*
 * A RelativeLayout for editing key layouts. It fades each child added with explicit layout params
 * to 80% opacity, and draws full-length guide lines through the centre of up to two anchor views,
 * one vertical and one horizontal.
 */
package com.renrivia.stream.ui.keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.zalrilor.lib.util.DensityUtil;

public class EditKeyboardConfigLayout extends RelativeLayout {
    public Paint linePaint;
    public View verticalAnchor;
    public View horizontalAnchor;
    public int margin = DensityUtil.dp2px(5);

    public EditKeyboardConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#EC970E"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(DensityUtil.dp2px(1));
    }

    /**
     * Only the (View, LayoutParams) overload is overridden, so children added through other
     * addView overloads are not faded here.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyAlpha(child, false);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (verticalAnchor != null) {
            // The centre comes from translation plus half the width because children are placed by
            // translation. The anchors are read on every draw, so a change to them shows only
            // after an invalidate.
            float x = verticalAnchor.getTranslationX() + (verticalAnchor.getWidth() >> 1);
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }

        if (horizontalAnchor != null) {
            float y = horizontalAnchor.getTranslationY() + (horizontalAnchor.getHeight() >> 1);
            canvas.drawLine(0, y, getWidth(), y, linePaint);
        }
    }


    public final void applyAlpha(View child, boolean override) {
        // Posted so the check runs after the child's current setup finishes. Views without a
        // background keep their alpha, and passing override as true restores full opacity.
        child.post(new Runnable() {
            @Override
            public void run() {
                if (child.getBackground() != null) {
                    child.setAlpha(override ? 1.0f : 0.8f);
                }
            }
        });
    }
}
