/*
 * Joystick control for the key layout, built on the rocker TouchView and driven by a KeyBean.
 * addToGroup tags the view with its key and picks ring and knob images from the key type. It then
 * turns the stored fractional geometry into pixels, fills a RockerConfig with sizes, radii and
 * arrow settings, applies it, positions the view by translation and adds it to the group. setSize
 * later rebuilds the inherited config for one of ten fixed sizes, and setListener attaches touch
 * handling and swaps the drawn ring bitmap.
 */
package com.renrivia.stream.ui.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renrivia.common.util.DisplayUtils;
import com.renrivia.stream.bean.KeyBean;
import com.renrivia.stream.ui.keyboard.listener.KeyTouchListener;
import com.renrivia.stream.ui.view.rocker.view.PadStyle;
import com.renrivia.stream.ui.view.rocker.view.RockerConfig;
import com.dorvavik.fastLink.R;

public class TouchView extends com.renrivia.stream.ui.view.rocker.view.TouchView implements KeyView {
    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Positions this view from the KeyBean tagged on the given view. A key at (0, 0) is centred
     * using the inherited config's width and height; otherwise its fractions are scaled by screen
     * width and height.
     */
    private void setTranslation(View view) {
        KeyBean key = (KeyBean) view.getTag();
        float xAxis;
        float yAxis;
        if (key.getX() == 0 && key.getY() == 0) {
            xAxis = (DisplayUtils.screenWidth(getContext()) - config.width) / 2;
            yAxis = (DisplayUtils.screenHeight(getContext()) - config.height) / 2;
        } else {
            int screenWidth = DisplayUtils.screenWidth(view.getContext());
            int screenHeight = DisplayUtils.screenHeight(view.getContext());
            xAxis = key.getX() * screenWidth;
            yAxis = key.getY() * screenHeight;
        }
        setTranslationX(xAxis);
        setTranslationY(yAxis);
    }

    @Override
    public void setSize(int size, String title) {
        int width, height;
        // Steps run from 140 dp to 230 dp in 10 dp increments. The default case falls through to
        // case 1, so values outside 1 to 10 give 140 dp.
        switch (size) {
            default:
            case 1:
                width = DisplayUtils.dpToPx(140, getContext());
                height = DisplayUtils.dpToPx(140, getContext());
                break;
            case 2:
                width = DisplayUtils.dpToPx(150, getContext());
                height = DisplayUtils.dpToPx(150, getContext());
                break;
            case 3:
                width = DisplayUtils.dpToPx(160, getContext());
                height = DisplayUtils.dpToPx(160, getContext());
                break;
            case 4:
                width = DisplayUtils.dpToPx(170, getContext());
                height = DisplayUtils.dpToPx(170, getContext());
                break;
            case 5:
                width = DisplayUtils.dpToPx(180, getContext());
                height = DisplayUtils.dpToPx(180, getContext());
                break;
            case 6:
                width = DisplayUtils.dpToPx(190, getContext());
                height = DisplayUtils.dpToPx(190, getContext());
                break;
            case 7:
                width = DisplayUtils.dpToPx(200, getContext());
                height = DisplayUtils.dpToPx(200, getContext());
                break;
            case 8:
                width = DisplayUtils.dpToPx(210, getContext());
                height = DisplayUtils.dpToPx(210, getContext());
                break;
            case 9:
                width = DisplayUtils.dpToPx(220, getContext());
                height = DisplayUtils.dpToPx(220, getContext());
                break;
            case 10:
                width = DisplayUtils.dpToPx(230, getContext());
                height = DisplayUtils.dpToPx(230, getContext());
                break;
        }
        config.width = width;
        config.height = height;
        // Ring and knob both take the larger side, which equals either side because each step is
        // square.
        config.ringSize = width > height ? width : height;
        config.knobSize = width > height ? width : height;
        int ringRadius = (int) (config.ringSize / 2);
        config.radius = ringRadius;
        // The knob radius is the ring radius divided by 3.5 and truncated: a 420 px ring gives
        // radius 210 and knob radius 60.
        config.knobRadius = (int) ((ringRadius * 1.0) / 3.5);
        applyConfig(config);
        // Uses pressedRingBitmap as the drawn ring and requests a redraw.
        ringBitmap = pressedRingBitmap;
        invalidate();
    }

    public void addToGroup(ViewGroup group, KeyBean key) {
        setTag(key);
        Context context = group.getContext();
        RockerConfig rockerConfig;
        // Types 13, 15, 16 and 17 pick their own ring images, and every other type, including 0,
        // uses the default wheel. All types share the same knob image.
        switch (key.getType()) {
            default:
                rockerConfig = new RockerConfig(R.mipmap.bg_wheel, R.mipmap.bg_wheel_pressed, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            case 13:
                rockerConfig = new RockerConfig(R.mipmap.bg_wheel_wasd, R.mipmap.bg_wheel_wasd_pressed, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            case 15:
                rockerConfig = new RockerConfig(R.mipmap.ic_add_key_rocker_mouse, R.mipmap.ic_add_key_rocker_mouse, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            case 16:
                rockerConfig = new RockerConfig(R.mipmap.ic_add_key_rocker_mouse_left, R.mipmap.ic_add_key_rocker_mouse_left, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            case 17:
                rockerConfig = new RockerConfig(R.mipmap.ic_add_key_rocker_mouse_right, R.mipmap.ic_add_key_rocker_mouse_right, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
        }

        int width, height;
        float xAxis, yAxis;
        int screenWidth = DisplayUtils.screenWidth(getContext());
        int screenHeight = DisplayUtils.screenHeight(getContext());
        // A key at exactly (0, 0) counts as never placed and gets a 180 dp square centred on
        // screen, sized with this class's dpToPx.
        if (key.getX() == 0 && key.getY() == 0) {
            width = (int) dpToPx(180, context);
            height = (int) dpToPx(180, context);
            rockerConfig.width = width;
            rockerConfig.height = height;
            rockerConfig.ringSize = (int) dpToPx(180, context);
            rockerConfig.knobSize = (int) dpToPx(180, context);
            xAxis = (DisplayUtils.screenWidth(getContext()) - rockerConfig.width) / 2;
            yAxis = (DisplayUtils.screenHeight(getContext()) - rockerConfig.height) / 2;
        } else {
            width = (int) (key.getW() * screenWidth);
            // Height is scaled by screen width too, because KeyBean.setH stores it as a fraction
            // of screen width; ring and knob sizes follow the width.
            height = (int) (key.getH() * screenWidth);
            rockerConfig.width = width;
            rockerConfig.height = height;
            rockerConfig.ringSize = width;
            rockerConfig.knobSize = width;
            xAxis = key.getX() * screenWidth;
            yAxis = key.getY() * screenHeight;
        }
        setTranslationX(xAxis);
        setTranslationY(yAxis);

        // Radii are derived the same way as in setSize: a 495 px ring gives radius 247 and knob
        // radius 70.
        int ringRadius = (int) (rockerConfig.ringSize / 2);
        rockerConfig.radius = ringRadius;
        rockerConfig.knobRadius = (int) ((ringRadius * 1.0) / 3.5);
        rockerConfig.arrowRes = R.drawable.ui_pic_joystick_arrow;
        rockerConfig.showArrow = true;
        rockerConfig.padStyle = PadStyle.FIXED;
        rockerConfig.padAlign = 2;
        rockerConfig.inset = context.getResources().getDimensionPixelSize(R.dimen.ui_joystick_circle_bg_padding);
        applyConfig(rockerConfig);
        // Added without layout params, unlike DirectionView, so the group's default params apply.
        group.addView(this);
    }

    @Override
    public void setListener(KeyTouchListener touchListener) {
        setOnTouchListener(touchListener);
        // Same ring swap as at the end of setSize.
        ringBitmap = pressedRingBitmap;
        invalidate();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 141 dp at density 1.5 gives
     * 211.5 + 0.5 = 212. A null context gives density 0 and so a result of 0.
     */
    public static int dpToPx(float dp, Context context) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 0.0f;
        return (int) (dp * density + 0.5f);
    }
}
