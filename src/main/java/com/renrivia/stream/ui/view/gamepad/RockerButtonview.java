/*
 * Draws the same four-armed round pad as the directional pad view and lights the arms a press
 * falls on, but reports nothing to any other object. Its only effects are paint changes, vibration
 * and a debug log line. onDraw stores the centre and radius from the current size, and
 * onTouchEvent tests presses against those stored values, so a press before the first draw sees a
 * centre and radius of zero. Release or cancel restores all arms to grey outlines.
 */
package com.renrivia.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class RockerButtonview extends View {

    // Context
    public Context context;

    // Paint
    public Paint circlePaint;
    public Paint downPaint;
    public Paint upPaint;
    public Paint leftPaint;
    public Paint rightPaint;

    // Center point of direction pad view
    public float centerX;
    public float centerY;
    /**
     * All three are written only by onDraw. In a view wider than it is tall, the radius comes from
     * the height, so the arms reach less far sideways than the view extends.
     */
    public float radius;


    public RockerButtonview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public RockerButtonview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init();
    }

    /**
     * Creates all five paints once; the arms share one translucent grey, 10 px stroke, which
     * onTouchEvent restores on release.
     */
    public final void init() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setARGB(142, 200, 200, 200);

        downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        downPaint.setStyle(Paint.Style.STROKE);
        downPaint.setARGB(142, 150, 150, 150);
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
        // For a 150x100 view: the centre is (75,50) and the radius 50, so each arm starts 16.7 px
        // from the centre and ends 43.75 px out; the left arm spans x 31.25 to 58.3.
        radius = Math.min(this.getWidth(), this.getHeight())/2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // The paths are rebuilt on every draw because the centre and radius can change with the
        // view size.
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
            // Logs the raw touch point next to the stored centre at debug level under the tag
            // Fizz, once for each press.
            Log.d("Fizz", "onTouchEvent x: " + touchX +
                    ", y: " + touchY +
                    ", centerX: " + centerX +
                    ", centerY: " + centerY);
            // Each direction is tested on its own axis with a dead zone of radius/3. In the
            // 150x100 example, a press at (130,90) has dx 55 and dy 40, both above 16.7, so right
            // and down light together and two vibrations are requested.
            if(touchX > centerX &&
                    (touchX - centerX) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                // The lit state exists only as the paint's style and colour, which onDraw picks up
                // after postInvalidate.
                rightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                rightPaint.setARGB(142, 0, 128, 255);
            }

            if(touchX < centerX &&
                    (centerX - touchX) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                leftPaint.setARGB(142, 0, 128, 255);
            }

            if(touchY < centerY &&
                    (centerY - touchY) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                upPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                upPaint.setARGB(142, 0, 128, 255);
            }

            if(touchY > centerY &&
                    (touchY - centerY) > radius/3) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                downPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                downPaint.setARGB(142, 0, 128, 255);
            }
        }

        // Release, or a cancelled gesture, resets all four arms to grey outlines regardless of
        // which were lit.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            upPaint.setStyle(Paint.Style.STROKE);
            upPaint.setARGB(142, 150, 150, 150);
            downPaint.setStyle(Paint.Style.STROKE);
            downPaint.setARGB(142, 150, 150, 150);
            leftPaint.setStyle(Paint.Style.STROKE);
            leftPaint.setARGB(142, 150, 150, 150);
            rightPaint.setStyle(Paint.Style.STROKE);
            rightPaint.setARGB(142, 150, 150, 150);
        }
        // A redraw is requested for every event, moves included; returning true keeps the rest of
        // the gesture, including the release that resets the arms, coming to this view.
        postInvalidate();
        return true;
    }
}
