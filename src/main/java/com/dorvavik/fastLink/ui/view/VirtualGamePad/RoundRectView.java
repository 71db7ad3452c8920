/*
 * Draws a labelled rounded-rectangle button and reports press and release to a GamePadPresent
 * built with the view's name, which picks the gamepad button. A press sends the pressed state,
 * vibrates and turns the fill blue. A release or cancel sends the released state and restores the
 * grey fill.
 */
package com.dorvavik.fastLink.ui.view.VirtualGamePad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class RoundRectView extends View {

    private Paint mPaintRect;
    private Paint mPaintText;
    private String mViewName = "";

    private GamePadPresent mPresent;
    private Context mContex;

    public RoundRectView(Context context) {
        super(context);
        mContex = context;
        init();
    }

    public RoundRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public RoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        init();
    }

    /**
     * Only this constructor sets the name, which is both the drawn label and the key
     * GamePadPresent matches. The others leave it empty, so they draw no label and send nothing.
     */
    public RoundRectView(Context context, String name) {
        super(context);
        mContex = context;
        mViewName = name;
        init();
    }

    private void init() {
        mPresent = new GamePadPresent(this, mViewName);
        mPaintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRect.setStyle(Paint.Style.FILL);
        mPaintRect.setARGB(142, 200, 200, 200);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text is half the view height with its baseline at three quarters of the height,
        // which places it near the middle; the corner radii are a quarter of each side.
        mPaintText.setTextSize(getHeight()/2);
        canvas.drawRoundRect(new RectF(0,0,getWidth(), getHeight()),getWidth() / 4,getHeight() / 4,mPaintRect);
        canvas.drawText(mViewName, getWidth() / 2, getHeight() * 3 / 4, mPaintText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Moves are ignored, so sliding off the button keeps it pressed until ACTION_UP or
        // ACTION_CANCEL arrives.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPresent.setButtonState(false);
            mPaintRect.setARGB(142, 200, 200, 200);
        } else if(event.getAction() == MotionEvent.ACTION_DOWN){
            mPresent.setButtonState(true);
            ((Vibrator)mContex.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
            mPaintRect.setARGB(142, 0, 128, 255);
        }
        postInvalidate();
        return true;
    }

}
