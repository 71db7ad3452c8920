/*
 * Draws a round, labelled gamepad button and passes its press and release to a GamePadPresent
 * built from this view and its name. A touch changes the fill paint and the presenter state, then
 * asks for a redraw. onDraw works out the circle geometry again from the current size on every
 * pass.
 */
package com.dorvavik.fastLink.ui.view.VirtualGamePad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {
    private Context mContex;
    private String mViewName = "";
    private Paint mPaintCircle;
    private Paint mPaintText;
    private float mCenterX;
    private float mCenterY;
    private float mCenterRedius;
    private GamePadPresent mPresent;

    public CircleView(Context context) {
        super(context);
        mContex = context;
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        init();
    }

    public CircleView(Context context, String viewName) {
        super(context);
        mContex = context;
        // The name has to be set before init(), because init() hands it to the presenter. The
        // other constructors leave it as the empty default.
        mViewName = viewName;
        init();
    }

    private void init() {
        mPresent = new GamePadPresent(this, mViewName);

        mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setARGB(142, 200, 200, 200);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The division is done in integers before the float is stored, so an odd size rounds down:
        // a 121 px wide view gives a centre x of 60. The radius is half the smaller side, so the
        // circle fits inside a view that isn't square.
        mCenterX = this.getWidth() / 2;
        mCenterY = this.getHeight() / 2;
        mCenterRedius = Math.min(this.getWidth(), this.getHeight()) / 2;

        canvas.drawCircle(mCenterX, mCenterY, mCenterRedius, mPaintCircle);

        mPaintText.setTextSize(this.getHeight() / 2);
        // The baseline sits a fixed 50 px below the centre, while the text size scales with half
        // the view height.
        canvas.drawText(mViewName, mCenterX, mCenterY + 50, mPaintText);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP (or ACTION_CANCEL) change state; moves and other actions
        // just trigger a redraw.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPresent.setButtonState(false);
            mPaintCircle.setARGB(142, 200, 200, 200);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPresent.setButtonState(true);
            Vibrator v = (Vibrator) mContex.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(50);
            mPaintCircle.setARGB(142, 0, 128, 255);
        }
        postInvalidate();
        // Returning true on the down event keeps the matching up or cancel coming to this view, so
        // the pressed state is always cleared.
        return true;
    }
}
