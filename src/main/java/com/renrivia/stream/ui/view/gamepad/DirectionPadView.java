/*
 * Draws a round directional pad with four open-ended arm outlines and reports which arms a press
 * falls on to a GamePadPresent helper. onDraw recomputes the centre and radius from the view size
 * each time, and onTouchEvent tests the press against those stored values, so hit testing depends
 * on a draw having happened. On a press, each matching arm is filled blue and triggers a
 * vibration. Release or cancel clears all four flags and returns every arm to a grey outline. The
 * Paint objects carry the lit state from the touch handler to the next draw.
 */
package com.renrivia.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvavik.fastLink.ui.view.VirtualGamePad.GamePadPresent;

public class DirectionPadView extends View {

    // Context
    public Context context;
    /**
     * No constructor here assigns it, and each constructor calls init while it is still empty, so
     * the helper is built with an empty label.
     */
    public String label = "";

    // Touch Helper
    public GamePadPresent touchHelper;

    // Paint
    public Paint circlePaint;
    public Paint downPaint;
    public Paint upPaint;
    public Paint leftPaint;
    public Paint rightPaint;

    // Center point of direction pad view
    public float centerX;
    public float centerY;
    public float radius;


    public DirectionPadView(Context context) {
        super(context);

        this.context = context;
        init();
    }

    public DirectionPadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public DirectionPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init();
    }

    public final void init() {
        touchHelper = new GamePadPresent(this, label);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setARGB(142, 200, 200, 200);

        downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        downPaint.setStyle(Paint.Style.STROKE);
        downPaint.setARGB(142, 150, 150, 150);
        // All four arms use a 10 px stroke in the same translucent grey; onTouchEvent resets each
        // arm to exactly these values on release.
        downPaint.setStrokeWidth(10);
        upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upPaint.setStyle(Paint.Style.STROKE);
        upPaint.setARGB(142, 150, 150, 150);
        upPaint.setStrokeWidth(10);
        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftPaint.setStyle(Paint.Style.STROKE);
        leftPaint.setARGB(142, 150, 150, 150);
        leftPaint.setStrokeWidth(10);
        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setStyle(Paint.Style.STROKE);
        rightPaint.setARGB(142, 150, 150, 150);
        rightPaint.setStrokeWidth(10);


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = this.getWidth()/2;
        centerY = this.getHeight()/2;
        // Integer division again: a 200x200 view gives the centre (100,100) and a radius of 100.
        radius = Math.min(this.getWidth(), this.getHeight())/2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // Each arm is a three-sided outline from radius/3 to 7*radius/8 out from the centre, with
        // its open side facing the centre. With radius 100 the down arm spans x 66.7 to 133.3 and
        // y 133.3 to 187.5. When the arm is filled, the fill closes the path on its own.
        Path pathDown = new Path();
        pathDown.moveTo(centerX + radius/3, centerY + radius/3);
        pathDown.lineTo(centerX + radius/3, centerY + 7*radius/8);
        pathDown.lineTo(centerX - radius/3, centerY + 7*radius/8);
        pathDown.lineTo(centerX - radius/3, centerY + radius/3);

        canvas.drawPath(pathDown, downPaint);

        Path pathLeft = new Path();
        pathLeft.moveTo(centerX - radius/3, centerY + radius/3);
        pathLeft.lineTo(centerX - 7*radius/8, centerY + radius/3);
        pathLeft.lineTo(centerX - 7*radius/8, centerY - radius/3);
        pathLeft.lineTo(centerX - radius/3, centerY - radius/3);

        canvas.drawPath(pathLeft, leftPaint);

        Path pathUp = new Path();
        pathUp.moveTo(centerX - radius/3, centerY - radius/3);
        pathUp.lineTo(centerX - radius/3, centerY - 7*radius/8);
        pathUp.lineTo(centerX + radius/3, centerY - 7*radius/8);
        pathUp.lineTo(centerX + radius/3, centerY - radius/3);

        canvas.drawPath(pathUp, upPaint);

        Path pathRight = new Path();
        pathRight.moveTo(centerX + radius/3, centerY - radius/3);
        pathRight.lineTo(centerX + 7*radius/8, centerY - radius/3);
        pathRight.lineTo(centerX + 7*radius/8, centerY + radius/3);
        pathRight.lineTo(centerX + radius/3, centerY + radius/3);

        canvas.drawPath(pathRight, rightPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            float touchY = event.getY();

            boolean touchUp = false;
            boolean touchDown = false;
            boolean touchLeft = false;
            boolean touchRight = false;

            // The horizontal and vertical tests are separate half-plane checks around a dead zone
            // of radius/3. A diagonal press therefore lights two arms and vibrates twice, a press
            // inside the dead zone lights none, and a press outside the circle but inside the view
            // still counts. With centre (100,100) and radius 100, a press at (170,40) has dx 70
            // and dy -60, both beyond 33.3, so right and up are set.
            if(touchX > centerX && (touchX - centerX) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                // FILL_AND_STROKE turns the outline into a solid blue shape until the release
                // handler sets STROKE again.
                rightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                rightPaint.setARGB(142, 0, 128, 255);

                touchRight = true;
            }

            // The comparisons are strict, so a press exactly radius/3 from the centre along an
            // axis counts for neither side of that axis.
            if(touchX < centerX && (centerX - touchX) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                leftPaint.setARGB(142, 0, 128, 255);

                touchLeft = true;
            }

            if(touchY < centerY && (centerY - touchY) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                upPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                upPaint.setARGB(142, 0, 128, 255);

                touchUp = true;
            }

            if(touchY > centerY && (touchY - centerY) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                downPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                downPaint.setARGB(142, 0, 128, 255);

                touchDown = true;
            }

            // The argument order is right, left, down, up. All four flags are sent even when none
            // matched, so a press in the dead zone reports every direction as released.
            touchHelper.setDpadState(touchRight, touchLeft, touchDown, touchUp);
        }

        // Release, or a cancelled gesture, clears every direction at once; sliding onto another
        // arm while held does not change the flags until the next ACTION_DOWN.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchHelper.setDpadState(false, false, false, false);

            upPaint.setStyle(Paint.Style.STROKE);
            upPaint.setARGB(142, 150, 150, 150);
            downPaint.setStyle(Paint.Style.STROKE);
            downPaint.setARGB(142, 150, 150, 150);
            leftPaint.setStyle(Paint.Style.STROKE);
            leftPaint.setARGB(142, 150, 150, 150);
            rightPaint.setStyle(Paint.Style.STROKE);
            rightPaint.setARGB(142, 150, 150, 150);
        }
        // A redraw is requested for every event, moves included, so the paint changes above show
        // on the next frame; returning true keeps the rest of the gesture coming to this view.
        postInvalidate();
        return true;
    }
}
