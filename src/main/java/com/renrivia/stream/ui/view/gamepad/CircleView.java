/*
 * Draws a round, translucent grey button with a centred text label and turns it blue while a
 * finger is down on it. A press also asks for a 50 ms vibration. Press and release are passed to a
 * GamePadPresent helper as true or false through setButtonState. The helper is created once in
 * init from this view and the label, so the label has to be set before init runs.
 */
package com.renrivia.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvavik.fastLink.ui.view.VirtualGamePad.GamePadPresent;

public class CircleView extends View {

    // Context
    public Context context;
    /**
     * Stays empty for the two layout-inflation constructors, so their helper is built with an
     * empty label; only the label constructor assigns it before init.
     */
    public String label = "";

    // Touch Helper
    public GamePadPresent touchHelper;

    // Paint
    public Paint fillPaint;
    public Paint textPaint;

    // Center of the circle
    public float centerX;
    public float centerY;
    /**
     * Half the shorter side, so the circle fits inside a non-square view; set together with the
     * centre on every onDraw.
     */
    public float radius;


    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public CircleView(Context context, String label) {
        super(context);
        this.context = context;
        this.label = label;
        init();
    }

    public final void init() {
        touchHelper = new GamePadPresent(this, label);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // An alpha of 142 out of 255 gives a grey that is about 56% opaque; onTouchEvent restores
        // this exact colour on release.
        fillPaint.setARGB(142, 200, 200, 200);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() and getHeight() are ints, so the halves are truncated before widening to
        // float: a view 121 px wide gets centerX 60, not 60.5.
        centerX = this.getWidth()/2;
        centerY = this.getHeight()/2;
        radius = Math.min(this.getWidth(), this.getHeight())/2;

        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // The text size is half the view height, but the baseline sits a fixed 50 px below the
        // centre and does not scale; a view 120 px tall gets size 60 with the baseline at 110.
        textPaint.setTextSize(this.getHeight()/2);
        canvas.drawText(label, centerX, centerY + 50, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP (or a cancelled gesture) and ACTION_DOWN change state; move events just
        // trigger a redraw.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchHelper.setButtonState(false);
            fillPaint.setARGB(142, 200, 200, 200);
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            touchHelper.setButtonState(true);
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);

            fillPaint.setARGB(142, 0, 128, 255);
        }
        // Returning true consumes the gesture, so this view keeps receiving its later events,
        // including the release that resets the colour.
        postInvalidate();
        return true;
    }
}
