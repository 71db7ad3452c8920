/*
 * Draws a four-way direction pad as a filled circle with four arm outlines around a central
 * square. It turns the touch-down position into right, left, down and up flags for a
 * GamePadPresent. The centre and radius fields are written in onDraw and read by onTouchEvent for
 * hit testing, so a touch is judged against the size from the last draw. Each arm has its own
 * paint, which the touch handler switches between an idle outline and a filled highlight before
 * asking for a redraw.
 */
package com.dorvavik.fastLink.ui.view.VirtualGamePad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class DirectionPadView extends View {
    private Context mContex;
    private String mViewName = "";
    private Paint mPaintCircle, mPaintUp, mPaintDown, mPaintLeft, mPaintRight;
    private float mCenterX;
    private float mCenterY;
    private float mCenterRedius;
    private GamePadPresent mPresent;

    public DirectionPadView(Context context) {
        super(context);
        mContex = context;
        init();
    }

    public DirectionPadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        init();
    }

    public DirectionPadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        init();
    }


    public DirectionPadView(Context context, String viewName) {
        super(context);
        mContex = context;
        // The name has to be set before init() hands it to the presenter. When the other
        // constructors are used, the presenter gets the empty default.
        mViewName = viewName;
        init();
    }

    /**
     * The four arm paints start out identical. The release branch of onTouchEvent restores exactly
     * these values, so any change to the idle look must be made in both places.
     */
    private void init() {
        mPresent = new GamePadPresent(this, mViewName);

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
        // These are integer halves, as in CircleView, and the radius is half the smaller side. For
        // a 275 px square view the centre is 137 and the radius 137, so the arms reach from r/3
        // (about 45.7 px) to 7r/8 (about 119.9 px) from the centre.
        mCenterX = this.getWidth() / 2;
        mCenterY = this.getHeight() / 2;
        mCenterRedius = Math.min(this.getWidth(), this.getHeight()) / 2;

        canvas.drawCircle(mCenterX, mCenterY, mCenterRedius, mPaintCircle);

        // Each arm is three segments running from one inner-square corner out to 7/8 of the radius
        // and back to the next corner, which leaves the side facing the centre open. When the
        // paint is switched to FILL_AND_STROKE, the fill closes that side.
        Path pathDown = new Path();
        pathDown.moveTo(mCenterX + mCenterRedius / 3, mCenterY + mCenterRedius / 3);
        pathDown.lineTo(mCenterX + mCenterRedius / 3, mCenterY + mCenterRedius * 7 / 8);
        pathDown.lineTo(mCenterX - mCenterRedius / 3, mCenterY + mCenterRedius * 7 / 8);
        pathDown.lineTo(mCenterX - mCenterRedius / 3, mCenterY + mCenterRedius / 3);
        canvas.drawPath(pathDown, mPaintDown);

        Path pathLeft = new Path();
        pathLeft.moveTo(mCenterX - mCenterRedius / 3, mCenterY + mCenterRedius / 3);
        pathLeft.lineTo(mCenterX - mCenterRedius * 7 / 8, mCenterY + mCenterRedius / 3);
        pathLeft.lineTo(mCenterX - mCenterRedius * 7 / 8, mCenterY - mCenterRedius / 3);
        pathLeft.lineTo(mCenterX - mCenterRedius / 3, mCenterY - mCenterRedius / 3);
        canvas.drawPath(pathLeft, mPaintLeft);

        Path pathUp = new Path();
        pathUp.moveTo(mCenterX - mCenterRedius / 3, mCenterY - mCenterRedius / 3);
        pathUp.lineTo(mCenterX - mCenterRedius / 3, mCenterY - mCenterRedius * 7 / 8);
        pathUp.lineTo(mCenterX + mCenterRedius / 3, mCenterY - mCenterRedius * 7 / 8);
        pathUp.lineTo(mCenterX + mCenterRedius / 3, mCenterY - mCenterRedius / 3);
        canvas.drawPath(pathUp, mPaintUp);

        Path pathRight = new Path();
        pathRight.moveTo(mCenterX + mCenterRedius / 3, mCenterY - mCenterRedius / 3);
        pathRight.lineTo(mCenterX + mCenterRedius * 7 / 8, mCenterY - mCenterRedius / 3);
        pathRight.lineTo(mCenterX + mCenterRedius * 7 / 8, mCenterY + mCenterRedius / 3);
        pathRight.lineTo(mCenterX + mCenterRedius / 3, mCenterY + mCenterRedius / 3);
        canvas.drawPath(pathRight, mPaintRight);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean right, left, up, down;
        right = left = up = down = false;

        // Only the down position is tested, against a threshold of one third of the radius on each
        // axis. The central square therefore selects nothing, and a corner touch sets two flags.
        // With centre (137,137) and radius 137, a touch at (200,60) passes 63 > 45.7 on x and 77 >
        // 45.7 on y, so it gives right and up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            if (x > mCenterX && x - mCenterX > mCenterRedius / 3) {
                // Each matching direction vibrates on its own, so a diagonal press triggers two 50
                // ms vibrations.
                Vibrator v = (Vibrator) mContex.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(50);
                right = true;
                mPaintRight.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintRight.setARGB(142, 0, 128, 255);
            }
            if (x < mCenterX && mCenterX - x > mCenterRedius / 3) {
                Vibrator v = (Vibrator) mContex.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(50);
                left = true;
                mPaintLeft.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintLeft.setARGB(142, 0, 128, 255);
            }
            if (y < mCenterY && mCenterY - y > mCenterRedius / 3) {
                Vibrator v = (Vibrator) mContex.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(50);
                up = true;
                mPaintUp.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintUp.setARGB(142, 0, 128, 255);
            }
            if (y > mCenterY && y - mCenterY > mCenterRedius / 3) {
                Vibrator v = (Vibrator) mContex.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(50);
                down = true;
                mPaintDown.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintDown.setARGB(142, 0, 128, 255);
            }
            // The arguments go in the order right, left, down, up, which differs from the
            // up-then-down order of the checks above. A down in the dead zone still sends four
            // false values.
            mPresent.setDpadState(right,
                    left,
                    down,
                    up);
        }
        // Release or cancel clears every direction and restores all four outline paints to the idle
        // look set in init. Moves between down and up never update the direction.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPresent.setDpadState(false, false, false, false);
            mPaintUp.setStyle(Paint.Style.STROKE);
            mPaintUp.setARGB(142, 150, 150, 150);
            mPaintDown.setStyle(Paint.Style.STROKE);
            mPaintDown.setARGB(142, 150, 150, 150);
            mPaintLeft.setStyle(Paint.Style.STROKE);
            mPaintLeft.setARGB(142, 150, 150, 150);
            mPaintRight.setStyle(Paint.Style.STROKE);
            mPaintRight.setARGB(142, 150, 150, 150);

        }
        postInvalidate();
        // Returning true claims the gesture, so the matching up or cancel reaches this view and
        // clears the direction.
        return true;
    }

}
