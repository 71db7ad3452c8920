/*
 * Turns Android key and motion events from game controllers into per-player GamepadReport state
 * that is handed to StreamSDK. Each event's device id is looked up, as a string, in
 * DeviceManager.inputSlots to find a player slot, and events from unmapped devices are declined.
 * Key codes go through dispatchKey to button, d-pad and digital-trigger setters. Motion events
 * pass through the stick, hat and analog-trigger handlers in that order. addGamepad must have run
 * for a slot before that slot's events arrive, because every setter fetches the slot's report from
 * the gamepads map.
 */
package com.dorvavik.input;

import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.device.DeviceManager;
import com.dorvavik.device.GamepadReport;
import com.dorvavik.util.Logger;

import java.util.HashMap;

/**
 * An InputHandler tagged with gamepadType, which is how InputDispatcher.addGamepad and
 * removeGamepad find this handler among the others.
 */
public class GamepadInput extends InputHandler {
    /**
     * The held state of each player's digital triggers, indexed by player slot (0 to 3).
     */
    private int[] leftTrigger = new int[4];
    /**
     * Both arrays hold 0 or 255 per slot and are only written by setTrigger, so a slot outside
     * 0..3 cannot be stored here.
     */
    private int[] rightTrigger = new int[4];
    /**
     * Reports keyed by player slot; addGamepad puts a fresh report, replacing any earlier one for
     * the same slot.
     */
    private HashMap<Integer, GamepadReport> gamepads = new HashMap<>();

    public GamepadInput() {
        // Uses the shared static gamepadType value that InputDispatcher compares handler types
        // against.
        setType(gamepadType);
    }

    public void addGamepad(int playerIndex) {
        // A new report starts from whatever initial state GamepadReport gives it, so buttons held
        // during re-adding are not carried over.
        GamepadReport gamepad = new GamepadReport(playerIndex);
        gamepads.put(playerIndex, gamepad);

        // The report is passed to StreamSDK as its gamepad adapter, so the setters below reach the
        // stream through this object.
        StreamSDK.getInstance().setGamepadAdapter(gamepad);
    }

    public void removeGamepad(int playerIndex) {
        // Only the map entry is dropped; the remembered trigger values for the slot stay in
        // leftTrigger and rightTrigger.
        gamepads.remove(playerIndex);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Slot keys are strings, so the int device id is converted before lookup; an unknown
        // device gives null and the event is declined for other consumers.
        Integer playIndex = DeviceManager.inputSlots.get(String.valueOf(keyEvent.getDevice().getId()));
        if (playIndex == null) {
            return false;
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return dispatchKey(playIndex, keyEvent.getKeyCode(), true);
        } else {
            return dispatchKey(playIndex, keyEvent.getKeyCode(), false);
        }
    }

    @Override
    public boolean handleMotionEvent(MotionEvent motionEvent) {
        // Same string-keyed slot lookup as for key events; the two log lines print the device id
        // and the slot found.
        Integer playerIndex = DeviceManager.inputSlots.get(String.valueOf(motionEvent.getDevice().getId()));
        Log.d("Nova", "ev.getDevice.getid: " + motionEvent.getDevice().getId());
        Log.d("Nova","genericMotionEvent: "+ playerIndex);

        if (playerIndex == null) {
            return false;
        }

        // All three handlers run on every motion event; an absent axis reads 0, so a stick-only
        // event also rewrites the hat flags and the analog triggers from zero readings.
        handleSticks(motionEvent, playerIndex);
        handleDpad(motionEvent, playerIndex);
        handleTriggers(motionEvent, playerIndex);
        return true;
    }

    /**
     * Returns true for every recognised key, SELECT included even though it changes nothing, and
     * false only for codes that reach the innermost default; the nested switches work as one flat
     * lookup.
     */
    private boolean dispatchKey(int playerIndex, int keyCode, boolean isDown) {
        boolean handleResult = true;
        Logger.debug("kmt", "mapKeycode : " + keyCode + "down : " + isDown);
        // BACK, L1 and R1 are tested first and return true straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gamepads.get(playerIndex).setBack(isDown);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            gamepads.get(playerIndex).setLeftShoulder(isDown);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            gamepads.get(playerIndex).setRightShoulder(isDown);
            return true;
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    gamepads.get(playerIndex).setDpadUp(isDown);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    gamepads.get(playerIndex).setDpadDown(isDown);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    gamepads.get(playerIndex).setDpadLeft(isDown);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    gamepads.get(playerIndex).setDpadRight(isDown);
                    break;
                default:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BUTTON_A:
                            gamepads.get(playerIndex).setButtonA(isDown);
                            break;
                        case KeyEvent.KEYCODE_BUTTON_B:
                            gamepads.get(playerIndex).setButtonB(isDown);
                            break;
                        default:
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BUTTON_X:
                                    gamepads.get(playerIndex).setButtonX(isDown);
                                    break;
                                case KeyEvent.KEYCODE_BUTTON_Y:
                                    gamepads.get(playerIndex).setButtonY(isDown);
                                    break;
                                default:
                                    switch (keyCode) {
                                        // The digital L2 and R2 triggers are sent as full or
                                        // zero trigger values.
                                        case KeyEvent.KEYCODE_BUTTON_L2:
                                            setTrigger(playerIndex, true, isDown);
                                            break;
                                        case KeyEvent.KEYCODE_BUTTON_R2:
                                            setTrigger(playerIndex, false, isDown);
                                            break;
                                        // SELECT is only logged yet still reports handled.
                                        case KeyEvent.KEYCODE_BUTTON_THUMBL:
                                            gamepads.get(playerIndex).setLeftThumb(isDown);
                                            break;
                                        case KeyEvent.KEYCODE_BUTTON_THUMBR:
                                            gamepads.get(playerIndex).setRightThumb(isDown);
                                            break;
                                        case KeyEvent.KEYCODE_BUTTON_START:
                                            gamepads.get(playerIndex).setStart(isDown);
                                            break;
                                        case KeyEvent.KEYCODE_BUTTON_SELECT:
                                            Log.d("Nova", "SELECT");
                                            break;
                                        default:
                                            Log.d("Nova", "unknow:" + keyCode);
                                            handleResult = false;
                                            break;
                                    }
                            }
                    }
            }
            // Every switch path ends here; handleResult is false only after the innermost default.
            return handleResult;

        }
    }

    /**
     * A digital trigger is 255 while held and 0 when released; the other trigger's last remembered
     * value for the same player is resent with it so one press does not clear the other.
     */
    private void setTrigger(int playerIndex, boolean isLeft, boolean isDown) {
        // Example: L2 pressed while R2 is held stores 255 on the left and sends (255, 255);
        // releasing R2 later sends (255, 0). (byte) 255 is -1, the bit pattern 0xFF.
        if (isLeft) {
            GamepadReport gamepadReport = gamepads.get(playerIndex);
            int value = 255;
            if (!isDown) {
                value = 0;
            }
            leftTrigger[playerIndex] = value;
            gamepadReport.setTriggers((byte) value, (byte) rightTrigger[playerIndex]);
            return;
        }
        // The right-trigger branch mirrors the left one, keeping the left value from the array.
        GamepadReport gamepadReport = gamepads.get(playerIndex);
        int value = 255;
        if (!isDown) {
            value = 0;
        }
        rightTrigger[playerIndex] = value;
        gamepadReport.setTriggers((byte) leftTrigger[playerIndex], (byte) value);
    }

    /**
     * Only the pressed direction is set; both opposite flags clear together when the axis returns
     * to 0.
     */
    private boolean handleDpad(MotionEvent motionEvent, int playerIndex) {
        // The hat reports direction as signed axes: positive X is right, negative X is left,
        // positive Y is down, negative Y is up.
        float axisX = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X);
        float axisY = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);
        if (axisX > 0.0f) {
            gamepads.get(playerIndex).setDpadRight(true);
        } else if (axisX < 0.0f) {
            gamepads.get(playerIndex).setDpadLeft(true);
        } else {
            gamepads.get(playerIndex).setDpadLeft(false);
            gamepads.get(playerIndex).setDpadRight(false);
        }
        if (axisY > 0.0f) {
            gamepads.get(playerIndex).setDpadDown(true);
        } else if (axisY < 0.0f) {
            gamepads.get(playerIndex).setDpadUp(true);
        } else {
            gamepads.get(playerIndex).setDpadUp(false);
            gamepads.get(playerIndex).setDpadDown(false);
        }
        return true;
    }

    /**
     * Values inside the device's flat zone snap to 0 to hide stick drift; a pad without Z or RZ
     * reads 0 there.
     */
    private boolean handleSticks(MotionEvent motionEvent, int playerIndex) {
        float leftX = motionEvent.getAxisValue(MotionEvent.AXIS_X);
        float leftY = motionEvent.getAxisValue(MotionEvent.AXIS_Y);
        float rightX = motionEvent.getAxisValue(MotionEvent.AXIS_Z);
        float rightY = motionEvent.getAxisValue(MotionEvent.AXIS_RZ);
        // getFlat is the device's dead-zone radius; for example a reading of 0.03 with a flat of
        // 0.05 becomes 0.
        if (Math.abs(leftX) < motionEvent.getDevice().getMotionRange(MotionEvent.AXIS_X).getFlat()) {
            leftX = 0.0f;
        }
        if (Math.abs(leftY) < motionEvent.getDevice().getMotionRange(MotionEvent.AXIS_Y).getFlat()) {
            leftY = 0.0f;
        }
        // The right stick's ranges are fetched once and null-checked, since a pad may not report Z
        // or RZ at all.
        InputDevice.MotionRange rangeZ = motionEvent.getDevice().getMotionRange(MotionEvent.AXIS_Z);
        if (rangeZ != null && Math.abs(rightX) < rangeZ.getFlat()) {
            rightX = 0.0f;
        }
        InputDevice.MotionRange rangeRZ = motionEvent.getDevice().getMotionRange(MotionEvent.AXIS_RZ);
        if (rangeRZ != null && Math.abs(rightY) < rangeRZ.getFlat()) {
            rightY = 0.0f;
        }

        // Scales -1..1 to -32767..32767 and flips Y so up is positive; for example leftY = -0.5
        // becomes 16383.
        gamepads.get(playerIndex).setLeftStick((short) ((int) (32767.0f * leftX)), (short) ((int) ((-1.0f) * 32767.0f * leftY)));
        // The cast to int truncates toward zero, so 0.99999 gives 32766, not 32767.
        gamepads.get(playerIndex).setRightStick((short) ((int) (32767.0f * rightX)), (short) ((int) ((-1.0f) * 32767.0f * rightY)));
        return true;
    }

    /**
     * BRAKE is the left and GAS the right trigger; 0..1 becomes 0..255, e.g. 0.5 gives 127, and
     * these analog values overwrite any digital trigger state.
     */
    private boolean handleTriggers(MotionEvent motionEvent, int playerIndex) {
        float brake = motionEvent.getAxisValue(MotionEvent.AXIS_BRAKE);
        float gas = motionEvent.getAxisValue(MotionEvent.AXIS_GAS);
        // Example: a brake of 0.5 gives 127.5, truncated to 127; a full 1.0 gives 255, sent as
        // byte -1.
        gamepads.get(playerIndex).setTriggers((byte) ((int) (255.0f * brake)), (byte) ((int) (255.0f * gas)));
        return true;
    }
}
