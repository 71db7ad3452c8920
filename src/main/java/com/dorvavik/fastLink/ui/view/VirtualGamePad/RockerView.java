/*
 * Draws a thumbstick as a large circle with a smaller ball that follows the finger, and forwards
 * the finger position to a GamePadPresent built with the view's name. Moves send raw pixel
 * coordinates, which the presenter rescales and clamps. Releasing after a move re-centres the ball
 * and sends the centre, which the presenter turns into 0,0. A release with no move counts as a tap
 * on the stick's thumb button. The geometry is taken from the view's size on the first draw only.
 */
package com.dorvavik.fastLink.ui.view.VirtualGamePad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class RockerView extends View {

    private float mCenterX;
    private float mCenterY;
    private float mCenterRedius;
    private float mTouchBallX;
    private float mTouchBallY;
    private float mTouchBallRedius;
    private Paint mPaintCircle;
    private Paint mPaintTouch;
    private boolean mIsMoving = false;
    private boolean mIsFirst = true;
    private String mViewName = "";

    private Context mContex;
    private GamePadPresent mPresent;

    public RockerView(Context context) {
        super(context);
        mContex = context;
        init();
    }

    public RockerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public RockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        init();
    }

    /**
     * Only this constructor sets a name. The others leave it empty, which matches no case in
     * GamePadPresent, so such a stick sends nothing.
     */
    public RockerView(Context context, String name) {
        super(context);
        mContex = context;
        mViewName = name;
        init();
    }

    private void init() {
        mPresent = new GamePadPresent(this ,mViewName);

        mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setARGB(142, 200, 200, 200);
        mPaintTouch = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintTouch.setStyle(Paint.Style.FILL);
        mPaintTouch.setARGB(142, 150, 150, 150);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle radius is half the shorter side and the ball radius a sixth of it, so the
        // ball can travel r minus its own radius from the centre; a 300x300 view gives r = 150,
        // ball 50 and travel 100. These values are kept after the first draw.
        if(mIsFirst) {
            mCenterX = getWidth() / 2;
            mCenterY = getHeight() / 2;
            mCenterRedius = Math.min(getWidth(), getHeight()) / 2;
            mTouchBallX = getWidth() / 2;
            mTouchBallY = getHeight() / 2;
            mTouchBallRedius = Math.min(getWidth(), getHeight()) / 6;

            mIsFirst = false;
        }
        canvas.drawCircle(mCenterX, mCenterY, mCenterRedius, mPaintCircle);
        canvas.drawCircle(mTouchBallX, mTouchBallY, mTouchBallRedius, mPaintTouch);

        Log.d("Fizz", "onDraw: x:" + mCenterX + "y:" + mCenterY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A cancel re-centres a moved stick as a release does, but is no tap.
        if(event.getAction() == MotionEvent.ACTION_UP || (event.getAction() == MotionEvent.ACTION_CANCEL && mIsMoving)) {
            // A release with no move before it is a tap: press and release are sent back to back,
            // with a vibration between them.
            if(!mIsMoving) {
                mPresent.setButtonState(true);
                ((Vibrator)mContex.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                mPresent.setButtonState(false);
            } else {
                mPresent.setThumbValue((short)(getWidth()/2), (short)(getHeight()/2));
            }
            mTouchBallX = getWidth() / 2;
            mTouchBallY = getHeight() / 2;
            mIsMoving = false;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE){
            mIsMoving = true;
            mTouchBallY = event.getY();
            mTouchBallX = event.getX();

            // The raw finger position is sent before the ball is clamped, so the presenter gets
            // the unclamped point and clamps it to the circle itself.
            mPresent.setThumbValue((short) event.getX(), (short) event.getY());

            // Each axis is clamped on its own to the travel limit, which holds the ball inside a
            // square around the centre; in a 300x300 view, a finger at (400,150) puts the ball at
            // x = 250.
            if(event.getY() > mCenterY && event.getY() - mCenterY > mCenterRedius - mTouchBallRedius) {
                mTouchBallY = mCenterY + mCenterRedius - mTouchBallRedius;
            }
            if(event.getY() < mCenterY && mCenterY - event.getY() > mCenterRedius - mTouchBallRedius) {
                mTouchBallY = mCenterY - (mCenterRedius - mTouchBallRedius);
            }
            if(event.getX() > mCenterX && event.getX() - mCenterX > mCenterRedius - mTouchBallRedius) {
                mTouchBallX = mCenterX + mCenterRedius - mTouchBallRedius;
            }
            if(event.getX() < mCenterX && mCenterX - event.getX() > mCenterRedius - mTouchBallRedius) {
                mTouchBallX = mCenterX - (mCenterRedius - mTouchBallRedius);
            }
        } else if(event.getAction() == MotionEvent.ACTION_DOWN) {

        }

        postInvalidate();
        return true;
    }
}
