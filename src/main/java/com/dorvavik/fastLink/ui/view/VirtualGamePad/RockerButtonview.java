/*
 * Draws a round pad with four outlined arms forming a cross, and lights the arms a finger lands on
 * with a vibration for each. onDraw recomputes the centre and radius from the current size on
 * every draw, and onTouchEvent reads those fields, so before the first draw they are still zero.
 * Touch handling only changes the four arm paints and asks for a redraw; this view holds no
 * GamePadPresent and sends no gamepad events. A press lights arms, and the release returns all
 * four to the idle grey outline.
 */
package com.dorvavik.fastLink.ui.view.VirtualGamePad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class RockerButtonview extends View {

    /**
     * Each arm has its own paint so it can be highlighted on its own; idle arms are grey 10-pixel
     * outlines and pressed arms are filled blue.
     */
    private Paint mPaintCircle;
    private Paint mPaintUp;
    private Paint mPaintDown;
    private Paint mPaintLeft;
    private Paint mPaintRight;

    private float mCenterX;
    private float mCenterY;
    private float mCenterRedius;
    private boolean mIsFirst = true;
    private Context mContex;

    public RockerButtonview(Context context) {
        super(context);
        mContex = context;
        init();
    }

    public RockerButtonview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public RockerButtonview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        init();
    }

    private void init() {
        mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setARGB(142, 200, 200, 200);
        mPaintDown = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDown.setStyle(Paint.Style.STROKE);
        mPaintDown.setARGB(142, 150, 150, 150);
        mPaintDown.setStrokeWidth(10);
        mPaintUp = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintUp.setStyle(Paint.Style.STROKE);
        mPaintUp.setARGB(142, 150, 150, 150);
        mPaintUp.setStrokeWidth(10);
        mPaintLeft = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLeft.setStyle(Paint.Style.STROKE);
        mPaintLeft.setARGB(142, 150, 150, 150);
        mPaintLeft.setStrokeWidth(10);
        mPaintRight = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRight.setStyle(Paint.Style.STROKE);
        mPaintRight.setARGB(142, 150, 150, 150);
        mPaintRight.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float store, so odd sizes round down; a 201x150 view
        // gives centre (100,75) and radius 75.
        mCenterX = getWidth()/2;
        mCenterY = getHeight()/2;
        mCenterRedius = Math.min(getWidth(), getHeight())/2;

        canvas.drawCircle(mCenterX, mCenterY, mCenterRedius, mPaintCircle);

        // Each arm is an open three-sided outline that runs from r/3 to 7r/8 out from the centre
        // and is 2r/3 wide. It ends at the corners (±r/3, ±r/3) where the next arm starts, so the
        // four together trace a cross. With r = 75, the down arm spans x from 25 left to 25 right
        // of the centre and y from 25 to 65.625 below it.
        Path pathDown = new Path();
        pathDown.moveTo(mCenterX + mCenterRedius/3, mCenterY + mCenterRedius/3);
        pathDown.lineTo(mCenterX + mCenterRedius/3, mCenterY + mCenterRedius*7/8);
        pathDown.lineTo(mCenterX - mCenterRedius/3, mCenterY + mCenterRedius*7/8);
        pathDown.lineTo(mCenterX - mCenterRedius/3, mCenterY + mCenterRedius/3);
        canvas.drawPath(pathDown,mPaintDown);

        Path pathLeft = new Path();
        pathLeft.moveTo(mCenterX - mCenterRedius/3, mCenterY + mCenterRedius/3);
        pathLeft.lineTo(mCenterX - mCenterRedius*7/8, mCenterY + mCenterRedius/3);
        pathLeft.lineTo(mCenterX - mCenterRedius*7/8, mCenterY - mCenterRedius/3);
        pathLeft.lineTo(mCenterX - mCenterRedius/3, mCenterY - mCenterRedius/3);
        canvas.drawPath(pathLeft,mPaintLeft);

        Path pathUp = new Path();
        pathUp.moveTo(mCenterX - mCenterRedius/3, mCenterY - mCenterRedius/3);
        pathUp.lineTo(mCenterX - mCenterRedius/3, mCenterY - mCenterRedius*7/8);
        pathUp.lineTo(mCenterX + mCenterRedius/3, mCenterY - mCenterRedius*7/8);
        pathUp.lineTo(mCenterX + mCenterRedius/3, mCenterY - mCenterRedius/3);
        canvas.drawPath(pathUp,mPaintUp);

        Path pathRight = new Path();
        pathRight.moveTo(mCenterX + mCenterRedius/3, mCenterY - mCenterRedius/3);
        pathRight.lineTo(mCenterX + mCenterRedius*7/8, mCenterY - mCenterRedius/3);
        pathRight.lineTo(mCenterX + mCenterRedius*7/8, mCenterY + mCenterRedius/3);
        pathRight.lineTo(mCenterX + mCenterRedius/3, mCenterY + mCenterRedius/3);
        canvas.drawPath(pathRight,mPaintRight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is tested and moves do not update the highlight, so the arms lit at the
        // press stay lit until release.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            Log.d("Fizz", "onTouchEvent x: " + x + ", y: " + y + ", centerX: " + mCenterX + ", centerY: " + mCenterY);
            // Each axis is tested on its own against a dead zone of r/3 around the centre. A
            // diagonal press therefore lights two arms and vibrates twice, and a press inside the
            // centre square lights none; with r = 75, a touch 30 right and 30 up of centre lights
            // right and up.
            if(x > mCenterX && x - mCenterX > mCenterRedius /3) {
                ((Vibrator)mContex.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                mPaintRight.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintRight.setARGB(142, 0, 128, 255);
            }
            if(x < mCenterX && mCenterX - x > mCenterRedius /3) {
                ((Vibrator)mContex.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                mPaintLeft.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintLeft.setARGB(142, 0, 128, 255);
            }
            if(y < mCenterY && mCenterY - y > mCenterRedius / 3) {
                ((Vibrator)mContex.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                mPaintUp.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintUp.setARGB(142, 0, 128, 255);
            }
            if(y > mCenterY && y - mCenterY > mCenterRedius / 3) {
                ((Vibrator)mContex.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                mPaintDown.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintDown.setARGB(142, 0, 128, 255);
            }
        }

        // Release puts all four arms back to the idle style set in init, whichever ones were lit.
        if(event.getAction() == MotionEvent.ACTION_UP) {

            mPaintUp.setStyle(Paint.Style.STROKE);
            mPaintUp.setARGB(142, 150, 150, 150);
            mPaintDown.setStyle(Paint.Style.STROKE);
            mPaintDown.setARGB(142, 150, 150, 150);
            mPaintLeft.setStyle(Paint.Style.STROKE);
            mPaintLeft.setARGB(142, 150, 150, 150);
            mPaintRight.setStyle(Paint.Style.STROKE);
            mPaintRight.setARGB(142, 150, 150, 150);

        }
        // Returning true keeps this view receiving the rest of the gesture, including the
        // ACTION_UP that clears the highlight.
        postInvalidate();
        return true;
    }
}
