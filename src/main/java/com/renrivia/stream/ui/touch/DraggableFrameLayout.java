/*
 * A FrameLayout that forwards touch interception, touch events and scroll computation to a helper
 * object built with a DragCallback bound to this layout. The layout's own part is deciding whether
 * a touch lands on a child and redrawing while the helper asks for it. Two styled attributes and
 * the display width are read once, at construction.
 */
package com.renrivia.stream.ui.touch;

import a.j.a.e_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.module.stream.Styleables;
import app.module.stream.ui.drag.DragCallback;

public class DraggableFrameLayout extends FrameLayout {

    public e_2 dragHelper;
    public int screenWidth;
    public int mScrollMode = 0;
    public float mDragScale = 1.0f;
    public int activePointerId = -1;
    public int secondaryPointerId = -1;

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.draggableFrameLayout);
        // attribute 0: scroll mode, attribute 1: drag scale
        mScrollMode = typedArray.getInt(0, mScrollMode);
        mDragScale = typedArray.getFloat(1, 1F);
        // Recycling hands the array back, so every read of it has to come before this line.
        typedArray.recycle();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width in pixels of the default display, read once here; nothing in this class refreshes
        // it after a rotation or resize.
        screenWidth = outMetrics.widthPixels;

        // 工具方法执行拖拽方法
        dragHelper = new e_2(getContext(), this, new DragCallback(this));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 处理拖拽
        return dragHelper.y(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.r(event);

        // True only when the touch point lies inside some child's current box, which keeps the
        // rest of the gesture coming here; e.g. a child at x=100 with width 50 contains a touch at
        // x=120, while a touch at x=160 returns false.
        boolean res = false;
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            rect.set((int) child.getX(), (int) child.getY(), (int) child.getX() + child.getWidth(), (int) child.getY() + child.getHeight());

            if (rect.contains((int) event.getX(), (int) event.getY())) {
                res = true;
                break;
            }
        }

        return res;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // invalidate leads to another draw, which calls computeScroll again, so this repeats frame
        // by frame until j(true) returns false.
        if (dragHelper.j(true)) {
            invalidate();
        }
    }

}
