package com.dorvavik.input;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.device.DeviceManager;
import com.dorvavik.device.GamepadReport;
import com.dorvavik.util.Logger;

import java.util.HashMap;

/**
 * Maps Android gamepad key and axis events onto one GamepadReport per player slot, keyed by player
 * index.
 */
public class GamepadInput extends InputHandler {
    /**
     * The held state of each player's digital triggers, indexed by player slot (0 to 3).
     */
    private int[] leftTrigger = new int[4];
    private int[] rightTrigger = new int[4];
    private HashMap<Integer, GamepadReport> gamepads = new HashMap<>();

    public GamepadInput() {
        setType(gamepadType);
    }

    /**
     * Replaces any report already stored for this index and points the stream at the newest
     * report.
     */
    public void addGamepad(int playerIndex) {
        GamepadReport gamepad = new GamepadReport(playerIndex);
        gamepads.put(playerIndex, gamepad);

        StreamSDK.getInstance().setGamepadAdpter(gamepad);
    }

    public void removeGamepad(int playerIndex) {
        gamepads.remove(playerIndex);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Devices with no slot in DeviceManager.inputSlots are left unhandled; a slot whose pad
        // was never added here makes gamepads.get return null.
        Integer playIndex = DeviceManager.inputSlots.get(String.valueOf(keyEvent.getDevice().getId()));
        if (playIndex == null) {
            return false;
        } else if (keyEvent.getAction() == 0) {
            return dispatchKey(playIndex, keyEvent.getKeyCode(), true);
        } else {
            return dispatchKey(playIndex, keyEvent.getKeyCode(), false);
        }
    }

    @Override
    public boolean handleMotionEvent(MotionEvent motionEvent) {
        Integer playerIndex = DeviceManager.inputSlots.get(String.valueOf(motionEvent.getDevice().getId()));
        Log.d("Nova", "ev.getDevice.getid: " + motionEvent.getDevice().getId());
        Log.d("Nova","genericMotionEvent: "+ playerIndex);

        if (playerIndex == null) {
            return false;
        }

        handleSticks(motionEvent, playerIndex);
        handleDpad(motionEvent, playerIndex);
        handleTriggers(motionEvent, playerIndex);
        return true;
    }

    private boolean dispatchKey(int playerIndex, int keyCode, boolean isDown) {
        boolean handleResult = true;
        Logger.debug("kmt", "mapKeycode : " + keyCode + "down : " + isDown);
        // Android key codes: 4 is BACK, 102 and 103 are the left and right shoulders.
        if (keyCode == 4) {
            gamepads.get(playerIndex).setBack(isDown);
            return true;
        } else if (keyCode == 102) {
            gamepads.get(playerIndex).setLeftShoulder(isDown);
            return true;
        } else if (keyCode == 103) {
            gamepads.get(playerIndex).setRightShoulder(isDown);
            return true;
        } else {
            switch (keyCode) {
                // Codes 19 to 22 are DPAD up, down, left and right.
                case 19:
                    gamepads.get(playerIndex).setDpadUp(isDown);
                    break;
                case 20:
                    gamepads.get(playerIndex).setDpadDown(isDown);
                    break;
                case 21:
                    gamepads.get(playerIndex).setDpadLeft(isDown);
                    break;
                case 22:
                    gamepads.get(playerIndex).setDpadRight(isDown);
                    break;
                default:
                    switch (keyCode) {
                        // Codes 96, 97, 99 and 100 are the A, B, X and Y face buttons.
                        case 96:
                            gamepads.get(playerIndex).setButtonA(isDown);
                            break;
                        case 97:
                            gamepads.get(playerIndex).setButtonB(isDown);
                            break;
                        default:
                            switch (keyCode) {
                                case 99:
                                    gamepads.get(playerIndex).setButtonX(isDown);
                                    break;
                                case 100:
                                    gamepads.get(playerIndex).setButtonY(isDown);
                                    break;
                                default:
                                    switch (keyCode) {
                                        // Codes 104 and 105 are the digital L2 and R2 triggers,
                                        // sent as full or zero trigger values.
                                        case 104:
                                            setTrigger(playerIndex, true, isDown);
                                            break;
                                        case 105:
                                            setTrigger(playerIndex, false, isDown);
                                            break;
                                        // Codes 106 to 108 are the thumb clicks and START; 109
                                        // (SELECT) is only logged yet still reports handled.
                                        case 106:
                                            gamepads.get(playerIndex).setLeftThumb(isDown);
                                            break;
                                        case 107:
                                            gamepads.get(playerIndex).setRightThumb(isDown);
                                            break;
                                        case 108:
                                            gamepads.get(playerIndex).setStart(isDown);
                                            break;
                                        case 109:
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
            return handleResult;

        }
    }

    /**
     * A digital trigger is 255 while held and 0 when released; the other trigger's last remembered
     * value for the same player is resent with it so one press does not clear the other.
     */
    private void setTrigger(int playerIndex, boolean isLeft, boolean isDown) {
        if (isLeft) {
            GamepadReport gamepadReport = gamepads.get(playerIndex);
            int i = 255;
            if (!isDown) {
                i = 0;
            }
            leftTrigger[playerIndex] = i;
            gamepadReport.setTriggers((byte) i, (byte) rightTrigger[playerIndex]);
            return;
        }
        GamepadReport gamepadReport2 = gamepads.get(playerIndex);
        int i2 = leftTrigger[playerIndex];
        int i3 = 255;
        if (!isDown) {
            i3 = 0;
        }
        rightTrigger[playerIndex] = i3;
        gamepadReport2.setTriggers((byte) i2, (byte) i3);
    }

    /**
     * Axes 15 and 16 are HAT_X and HAT_Y. Only the pressed direction is set; both opposite flags
     * clear together when the axis returns to 0.
     */
    private boolean handleDpad(MotionEvent motionEvent, int playerIndex) {
        float axisX = motionEvent.getAxisValue(15);
        float axisY = motionEvent.getAxisValue(16);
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
     * Axes 0, 1, 11 and 14 are X, Y, Z and RZ. Values inside the device's flat zone snap to 0 to
     * hide stick drift; a pad without Z or RZ reads 0 there.
     */
    private boolean handleSticks(MotionEvent motionEvent, int playerIndex) {
        float inx1 = motionEvent.getAxisValue(0);
        float iny1 = motionEvent.getAxisValue(1);
        float inx2 = motionEvent.getAxisValue(11);
        float iny2 = motionEvent.getAxisValue(14);
        if (Math.abs(inx1) < motionEvent.getDevice().getMotionRange(0).getFlat()) {
            inx1 = 0.0f;
        }
        if (Math.abs(iny1) < motionEvent.getDevice().getMotionRange(1).getFlat()) {
            iny1 = 0.0f;
        }
        if (motionEvent.getDevice().getMotionRange(11) != null && Math.abs(inx2) < motionEvent.getDevice().getMotionRange(11).getFlat()) {
            inx2 = 0.0f;
        }
        if (motionEvent.getDevice().getMotionRange(14) != null && Math.abs(iny2) < motionEvent.getDevice().getMotionRange(14).getFlat()) {
            iny2 = 0.0f;
        }

        // Scales -1..1 to -32767..32767 and flips Y so up is positive; for example iny1 = -0.5
        // becomes 16383.
        gamepads.get(playerIndex).setLeftStick((short) ((float) ((int) (32767.0f * inx1))), (short) ((float) ((int) ((-1.0f) * 32767.0f * iny1))));
        gamepads.get(playerIndex).setRightStick((short) ((float) ((int) (32767.0f * inx2))), (short) ((float) ((int) ((-1.0f) * 32767.0f * iny2))));
        return true;
    }

    /**
     * Axes 23 and 22 are GAS and BRAKE; 0..1 becomes 0..255, e.g. 0.5 gives 127, and these analog
     * values overwrite any digital trigger state.
     */
    private boolean handleTriggers(MotionEvent motionEvent, int playerIndex) {
        float f = motionEvent.getAxisValue(23);
        float f2 = motionEvent.getAxisValue(22);
        gamepads.get(playerIndex).setTriggers((byte) ((int) (255.0f * f)), (byte) ((int) (255.0f * f2)));
        return true;
    }
}
