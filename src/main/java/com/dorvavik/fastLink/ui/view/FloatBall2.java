/*
 * Draws a filled circle that the user can drag inside the area given to setResolution. On release
 * it snaps the ball to the nearer side edge. A touch that never moves past the system touch slop
 * counts as a tap and goes to the callback. onTouchEvent carries the gesture from down to up in
 * the fields: the raw touch point and view position at down, and whether the touch has become a
 * drag.
 */
package com.dorvavik.fastLink.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

/**
 * 悬浮球：可拖动，松手时贴到左右边缘，轻点时回调
 */
public class FloatBall2 extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private clickCallback mCallback;
    private int mScreenWidth, mScreenHeight;
    /**
     * Raw screen coordinates and the view's x/y, captured at ACTION_DOWN. Each move offsets the
     * start position by the finger's total travel, not by its last step.
     */
    private float mDownX, mDownY, mStartX, mStartY;
    private boolean mDragging;

    public interface clickCallback {
        void onClickListener();
    }

    public FloatBall2(Context context) {
        this(context, null);
    }

    public FloatBall2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts in the half-transparent colour, so the first draw has a colour set.
        modifyTranslateBg(true);
    }

    public void setCallback(clickCallback callback) {
        mCallback = callback;
    }

    /**
     * 可拖动的范围（屏幕宽高）
     */
    public void setResolution(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    /**
     * true：半透明（平时）；false：不透明（帮助图显示时）
     */
    public void modifyTranslateBg(boolean translate) {
        mPaint.setColor(translate ? 0x806200EE : 0xFF6200EE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's diameter is the view's shorter side, centred, so a non-square view still
        // draws a round ball.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Once the finger has gone farther than the slop, the gesture stays a drag until
                // the next down, so small jitter before then still ends as a tap.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Example: screen width 1080, view width 120, start x 900 and dx 100 gives
                    // 1000, which is clamped to 960 so the ball stays fully on screen.
                    setX(clamp(mStartX + dx, mScreenWidth - getWidth()));
                    setY(clamp(mStartY + dy, mScreenHeight - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Snapping goes by the ball's centre. At x 400 with width 120 the centre is 460,
                // below 540 on a 1080 screen, so the ball goes to 0. Otherwise it goes to the
                // right edge, or to 0 when the view is wider than the area.
                if (mDragging) {
                    // 贴边
                    setX(getX() + getWidth() / 2f < mScreenWidth / 2f ? 0 : Math.max(0, mScreenWidth - getWidth()));
                } else if (mCallback != null) {
                    mCallback.onClickListener();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither snaps nor calls back, so the ball stays where the
                // last move left it.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float value, int max) {
        // A negative max, such as when setResolution was never called and both sizes are 0, pins
        // the value to 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
