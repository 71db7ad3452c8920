/*
 * Turns mouse and pointer motion into relative moves, button presses and wheel notches on an
 * InputEventSender registered with StreamSDK. The BACK and MENU keys stand in for the right and
 * middle buttons, and while either is held, primary-button press and release events are not
 * forwarded. Absolute pointers are converted to deltas from the last position stored in lastX and
 * lastY, while relative-mouse events already carry deltas. handleMotionEvent returns false on
 * every path, so motion events always stay unconsumed.
 */
package com.dorvavik.input;

import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.device.InputEventSender;

public class MouseInput extends InputHandler {
    /**
     * Last absolute pointer position; (0, 0) means no position is known yet, so the next move only
     * records a position and sends no delta.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Each flag stays false from the first press to the release, so auto-repeated ACTION_DOWN
     * events are swallowed instead of resending the button.
     */
    private boolean backReleased = true;
    private boolean menuReleased = true;
    private InputEventSender mouseAdapter = new InputEventSender();

    public MouseInput() {
        StreamSDK.getInstance().setMouseAdapter(mouseAdapter);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent ev) {
        if (ev.getAction() == KeyEvent.ACTION_DOWN) {
            return handleKeyState(ev.getKeyCode(), true);
        } else {
            return handleKeyState(ev.getKeyCode(), false);
        }
    }

    private boolean handleKeyState(int keyCode, boolean isDown) {
        boolean handleResult;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (isDown) {
                    handleResult = true;
                    if (backReleased) {
                        mouseAdapter.sendRightButton(isDown);
                        backReleased = false;
                    }
                } else {
                    handleResult = true;
                    // The release is sent whenever an up event arrives, whether or not a press was
                    // sent before it.
                    mouseAdapter.sendRightButton(isDown);
                    backReleased = true;
                }
                break;
            }
            case KeyEvent.KEYCODE_MENU : {
                if (isDown) {
                    handleResult = true;
                    if (menuReleased) {
                        mouseAdapter.sendMiddleButton(true);
                        menuReleased = false;
                    }
                } else {
                    mouseAdapter.sendMiddleButton(false);
                    handleResult = true;
                    menuReleased = true;
                }
                break;
            }
            // Any other key is declined, so InputDispatcher reports it unhandled.
            default: {
                Log.d("mouseKeyState", "unknow:" + keyCode);
                handleResult = false;
                break;
            }
        }

        return handleResult;
    }

    @Override
    public boolean handleMotionEvent(MotionEvent ev) {
        // Below API 26, DOWN and UP become left-button clicks and MOVE is differenced here; on
        // those versions the later ACTION_MOVE branch sends nothing unless the source is a
        // relative mouse.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mouseAdapter.sendLeftButton(true);
                return false;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                mouseAdapter.sendLeftButton(false);
                return false;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: with a last position of (100, 50), an event at (110, 45) sends a move
                // of (10, -5).
                if (!(lastX == 0.0f && lastY == 0.0f)) {
                    mouseAdapter.sendMouseMove((int) (ev.getX() - lastX), (int) (ev.getY() - lastY));
                    lastX = ev.getX();
                    lastY = ev.getY();
                    return false;
                }
                lastX = ev.getX();
                lastY = ev.getY();
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
            // The primary button is not forwarded while BACK or MENU is held down.
            if (backReleased && menuReleased) {
                mouseAdapter.sendLeftButton(true);
                return false;
            }
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
            if (backReleased && menuReleased) {
                mouseAdapter.sendLeftButton(false);
                return false;
            }
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_SCROLL) {
            // Each event is one 120-unit wheel notch in its sign's direction, and a value of 0 (a
            // horizontal-only scroll) sends none.
            if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                mouseAdapter.sendMouseWheel(-120);
                return false;
            }
            if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) > 0.0f) {
                mouseAdapter.sendMouseWheel(120);
            }
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            // Hover moves are differenced the same way; for example, going from (200, 300) to
            // (195, 310) sends (-5, 10).
            if (!(lastX == 0.0f && lastY == 0.0f)) {
                mouseAdapter.sendMouseMove((int) (ev.getX() - lastX), (int) (ev.getY() - lastY));
                lastX = ev.getX();
                lastY = ev.getY();
                return false;
            }
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A relative mouse's coordinates are already deltas, so batched history samples are
            // summed rather than differenced.
            if (ev.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
                float totalX = sumHistoricalX(ev);
                float totalY = sumHistoricalY(ev);
                mouseAdapter.sendMouseMove((int) totalX, (int) totalY);
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!(lastX == 0.0f && lastY == 0.0f)) {
                    mouseAdapter.sendMouseMove((int) (ev.getX() - lastX), (int) (ev.getY() - lastY));
                    lastX = (int) ev.getX();
                    lastY = (int) ev.getY();
                    return false;
                }
                lastX = ev.getX();
                lastY = ev.getY();
            }
        }
        return false;
    }

    /**
     * Starts from the current sample and adds each batched earlier sample; for example, a current
     * X of 3 with history values 2 and 4 gives 9.
     */
    private float sumHistoricalX(MotionEvent event) {
        float x = event.getX();
        for (int i = 0; i < event.getHistorySize(); i++) {
            x += event.getHistoricalX(i);
        }
        return x;
    }

    private float sumHistoricalY(MotionEvent event) {
        float y = event.getY();
        for (int i = 0; i < event.getHistorySize(); i++) {
            y += event.getHistoricalY(i);
        }
        return y;
    }
}
