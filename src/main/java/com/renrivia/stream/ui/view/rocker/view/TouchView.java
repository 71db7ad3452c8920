/*
 * Shows a virtual joystick built from bitmaps: a ring and a knob, each with a pressed variant,
 * plus an optional arrow pointing from the centre toward the knob. applyConfig must run first,
 * because it decodes and scales the bitmaps, sets the view size and places the pad centre in a
 * bottom corner; drawing and touch handling read what it sets. A press that passes the pad style's
 * hit test starts tracking. Each move keeps the knob within a circle inside the ring and reports
 * its offset to the RockerListener, from -1 to 1 per axis. A release sends the knob back to its
 * start corner with a 200 ms animation.
 */
package com.renrivia.stream.ui.view.rocker.view;

import a.f.a.g_2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.stream.MathUtils;
import app.core.stream.ui.view.rocker.listener.RockerListener;
import app.core.stream.ui.view.rocker.model.PadStyle;
import app.core.stream.ui.view.rocker.model.RockerConfig;

import com.dorvavik.fastLink.R;

public class TouchView extends View {

    public RockerConfig config;
    /**
     * This is the knob bitmap's top-left corner when it rests at the pad centre. The reset
     * animation runs back to it, and onDraw shows the arrow only while the knob is away from it.
     */
    public float startTop;
    public float startLeft;
    public float areaWidth;
    public float areaHeight;
    public float inset = 20;
    public boolean pressed;
    /**
     * knobLeft and knobTop are the knob bitmap's top-left corner, not its centre; setPosition
     * turns a centre point into this corner.
     */
    public float knobLeft;
    public float knobTop;
    /**
     * These set the arrow bitmap size, the DOWN hit boxes and the corner placement. The knob
     * bitmap itself is scaled to knobRadius * 2.
     */
    public float knobWidth;  //  摇杆大小
    public float knobHeight;
    public int radius;
    public RockerListener listener;
    public Bitmap ringBitmap;
    public Bitmap knobBitmap;
    public Bitmap arrowBitmap;
    public Bitmap pressedRingBitmap;
    public Bitmap pressedKnobBitmap;

    /**
     * These are kept so the next touch can detach their update listeners before it moves the knob.
     */
    public ValueAnimator resetYAnimator;
    public ValueAnimator resetXAnimator;
    public PadStyle padStyle = PadStyle.FIXED;
    public int padAlign = 1;
    public boolean showArrow;
    /**
     * The pad centre, in view coordinates, is set by computeStartPosition and moved to the touch
     * point by an ordinal 0 press.
     */
    public float centerX, centerY;

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyConfig(RockerConfig config) {
        this.config = config;

        this.padStyle = config.padStyle;
        this.padAlign = config.padAlign;

        Bitmap ring = BitmapFactory.decodeResource(getResources(), config.ringResId);
        Bitmap ringPressed = BitmapFactory.decodeResource(getResources(), config.pressedRingResId);
        Bitmap knob = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wheel_control);
        Bitmap knobPressed = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wheel_control);

        this.inset = config.inset;
        this.areaHeight = config.areaHeight;
        this.areaWidth = config.areaWidth;
        this.knobWidth = config.knobWidth;
        this.knobHeight = config.knobHeight;
        this.radius = config.radius;
        this.pressed = false;
        this.showArrow = config.showArrow;
        if (showArrow) {

            Bitmap arrow = BitmapFactory.decodeResource(getResources(), config.arrowResId);
            arrow = Bitmap.createScaledBitmap(arrow, (int) knobWidth, (int) knobHeight, true);
            this.arrowBitmap = arrow;
        }
        this.ringBitmap = ring;
        this.pressedRingBitmap = ringPressed;
        this.knobBitmap = knob;
        this.pressedKnobBitmap = knobPressed;

        // The cast binds before the multiply, so radius 150 and inset 20 give (int) 130 * 2 = 260
        // px.
        int ringDiameter = (int) (radius - inset) * 2;

        this.ringBitmap = Bitmap.createScaledBitmap(ring, ringDiameter, ringDiameter, true);
        this.pressedRingBitmap = Bitmap.createScaledBitmap(ringPressed, ringDiameter, ringDiameter, true);
        this.knobBitmap = Bitmap.createScaledBitmap(knob, config.knobRadius * 2, config.knobRadius * 2, false);
        this.pressedKnobBitmap = Bitmap.createScaledBitmap(knobPressed, config.knobRadius * 2, config.knobRadius * 2, false);

        // This must come after the knob bitmap is scaled, since the start corner is offset by half
        // its size.
        computeStartPosition();

        // Update ui size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) config.areaWidth, (int) config.areaHeight);
        setLayoutParams(layoutParams);

    }

    // Update touch position.
    public final void updateTouchPosition(MotionEvent event) {
        // A touch during a reset animation detaches its listeners so they stop overwriting
        // knobLeft and knobTop while the finger drags.
        if (resetXAnimator != null && resetYAnimator != null) {
            this.resetXAnimator.removeAllUpdateListeners();
            this.resetYAnimator.removeAllUpdateListeners();
        }

        float dist = (float) MathUtils.getDistance(centerX, centerY, event.getX(), event.getY());

        // The knob centre may travel half of the ring width minus the knob width. Both widths are
        // ints, so a 260 px ring and an 80 px knob give 90.
        double maxDist = (this.ringBitmap.getWidth() - this.knobBitmap.getWidth()) / 2;
        float touchX;
        float touchY;
        if (dist <= maxDist) {
            touchX = event.getX();
            touchY = event.getY();
        } else {
            // Limit the touch point to the ring along the touch angle
            double angle = MathUtils.getAngle(centerX, centerY, event.getX(), event.getY()) * Math.PI / 180.0;
            // The conversion and the subtraction from centerY treat the angle as degrees with y
            // growing upward. For example, a touch 200 px straight right of centre lands 90 px
            // right of it.
            double[] point = {(float) (Math.cos(angle) * maxDist + centerX), (float) (centerY - Math.sin(angle) * maxDist)};
            touchX = (float) point[0];
            touchY = (float) point[1];
        }
        setPosition(touchX, touchY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before applyConfig decodes the ring or before layout gives the view a
        // width.
        if (ringBitmap == null || getWidth() <= 0) {
            return;
        }

        canvas.drawBitmap(pressed ? pressedRingBitmap : ringBitmap,
                centerX  - (ringBitmap.getWidth() / 2),
                centerY  - (ringBitmap.getHeight() / 2),
                null);

        // The arrow shows only while both corner coordinates differ from the start corner, so a
        // knob moved along a single axis hides it.
        if (showArrow && startLeft != knobLeft && startTop != knobTop) {
            float angle = (float) MathUtils.getAngle(centerX, centerY, knobLeft + knobBitmap.getWidth() / 2, knobTop + (knobBitmap.getWidth() / 2));
            float width = knobWidth;
            float height = knobHeight;
            Bitmap arrow = arrowBitmap;
            float left = centerX - width / 2.0f;
            float top =  centerY - height / 2.0f;

            // The arrow is rotated about its own middle: its centre is shifted to the origin,
            // rotated by 180 minus the angle, then moved onto the pad centre.
            Matrix matrix = new Matrix();
            int halfX = arrow.getWidth() / 2;
            int halfY = arrow.getHeight() / 2;
            matrix.postTranslate(-halfX, -halfY);
            matrix.postRotate(180.0F - angle);
            matrix.postTranslate(left + halfX, top + halfY);

            canvas.drawBitmap(arrow, matrix, null);
        }

        canvas.drawBitmap(pressed ? pressedKnobBitmap
                        : knobBitmap, knobLeft,
                knobTop,
                null);
    }


    public void setPosition(float x, float y) {
        knobLeft = x - (knobBitmap.getWidth() / 2);
        knobTop = y - (knobBitmap.getHeight() / 2);
        invalidate();

        if (listener != null) {
            // Each offset is divided by the ring-minus-knob span and doubled, which is the same as
            // dividing by the maximum travel, so the rim reads ±1 and up is positive. With 260 and
            // 80 px bitmaps, x = centerX + 90 gives 90 / 180 * 2 = 1.0.
            float scaleX = (x - centerX) / (ringBitmap.getWidth() - knobBitmap.getWidth()) * 2;
            float scaleY = (centerY - y) / (ringBitmap.getHeight() - knobBitmap.getHeight()) * 2;

            listener.onMove(scaleX, scaleY);
        }
    }


    public void animateToStart() {
        // Animating the resetting process.
        resetXAnimator = new ValueAnimator();
        // Each axis runs on its own 200 ms animator from the current corner to the start corner,
        // redrawing on every update.
        TouchView.this.resetXAnimator.setFloatValues(knobLeft, startLeft);
        resetXAnimator.setDuration(200);
        resetXAnimator.start();
        resetXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                knobLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        resetYAnimator = new ValueAnimator();
        TouchView.this.resetYAnimator.setFloatValues(knobTop, startTop);
        resetYAnimator.setDuration(200);
        resetYAnimator.start();
        resetYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                knobTop = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // onReset is sent as soon as the animations start, not when they end.
        if (listener != null) {
            listener.onReset();
        }
    }

    public void computeStartPosition() {
        // Result 0 puts the centre half a knob in from the left edge and half a knob up from the
        // bottom, and result 1 does the same from the right edge. For example, a 400x300 area with
        // a 200 px knob size gives (100,200) or (300,200). Any other result leaves the centre as
        // it was.
        switch (g_2.a(padAlign)) {
            case 0: // Align.left
                centerX = 0 + knobWidth / 2 + 0;
                centerY = areaHeight - knobHeight / 2 - 0;
                break;
            case 1:// Align.Right
                centerX = areaWidth - knobWidth / 2 + 0;
                centerY = areaHeight - knobHeight / 2 - 0;
                break;
        }

        // top-left X
        startLeft = centerX - (knobBitmap.getWidth() / 2);
        // top-left Y
        startTop = centerY - (knobBitmap.getHeight() / 2);

        // Set initial position.
        this.knobLeft = startLeft;
        this.knobTop = startTop;
    }


    // Listener
    public void setListener(RockerListener listener) {
        this.listener = listener;
    }

    // PadStyle
    public void setPadStyle(PadStyle padStyle) {
        this.padStyle = padStyle;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getRawX();
        event.getRawY();
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (padStyle.ordinal()) {
                    // Ordinal 0 accepts a press left of the area's middle plus half a knob, and at
                    // least half a knob below the top. It then recentres the pad on the finger, so
                    // the knob starts right under it. Returning false on DOWN leaves the whole
                    // gesture to other views.
                    case 0:
                        if (event.getX() > (areaWidth / 2.0f) + (knobWidth / 2.0f)){
                            return false;
                        }

                        if (event.getY() < (knobHeight / 2.0f))
                            return false;

                        // The touched point becomes the center.
                        this.centerX = event.getX();
                        this.centerY = event.getY();

                        pressed = true;
                        updateTouchPosition(event);

                        if (listener != null) {
                            listener.onPress();
                        }
                        return true;
                    // Ordinal 1 accepts only presses inside a knob-sized box around the current
                    // centre.
                    case 1:
                        // Bounds check
                        if (event.getX() < centerX - (knobWidth / 2.0f))
                            return false;
                        if (event.getX() > centerX + (knobWidth / 2.0f))
                            return false;
                        if (event.getY() < centerY - (knobHeight / 2.0f))
                            return false;
                        if (event.getY() > centerY + (knobHeight / 2.0f))
                            return false;

                        pressed = true;
                        updateTouchPosition(event);

                        if (listener != null) {
                            listener.onPress();
                        }
                        return true;
                }
                // Any other ordinal claims the gesture without pressing, so later moves are
                // ignored.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last finger's lift after the first one already released finds the pad idle.
                if (!pressed) {
                    break;
                }
                pressed = false;
                // The centre is restored first because an ordinal 0 press moved it to the touch
                // point, and the animation then targets that restored start corner.
                computeStartPosition();
                animateToStart();

                if (listener != null) {
                    listener.onRelease();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    updateTouchPosition(event);
                }
                break;
        }
        // After UP, CANCEL and MOVE this returns false even though the gesture was handled, which
        // is harmless only because DOWN already returned true.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling during a drag recentres the knob. The listener gets onReset through
        // animateToStart, but not onRelease.
        if (!enabled && pressed) {
            pressed = false;
            animateToStart();
        }
    }
}
