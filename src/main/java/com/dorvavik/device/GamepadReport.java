/*
 * Keeps one player's controller state, a button bitmask plus two trigger bytes and four stick
 * axes, and reports changes to an optional listener. Every setter copies the current state,
 * applies its change, and calls onEvent with the player id only when the copy and the new state
 * differ, so repeating a value produces no event. The listener gets the live state object rather
 * than a copy, so later setter calls change what it holds. With no listener, changes are still
 * stored, and setting a listener later does not replay them.
 */
package com.dorvavik.device;

public class GamepadReport {
    // 按钮标志常量
    private final int flag1 = 1;
    /**
     * One bit per button setter, from setDpadUp (1) to setButtonY (32768); 2048 is not assigned to
     * any button.
     */
    private final int flag2 = 2;
    private final int flag4 = 4;
    private final int flag8 = 8;
    private final int flag16 = 16;
    private final int flag32 = 32;
    private final int flag64 = 64;
    private final int flag128 = 128;
    private final int flag256 = 256;
    private final int flag512 = 512;
    private final int flag1024 = 1024;
    private final int flag4096 = 4096;
    private final int flag8192 = 8192;
    private final int flag16384 = 16384;
    private final int flag32768 = 32768;
    
    private int playerId;
    private ReportState state = new ReportState();
    private ReportListener listener;
    
    // 手柄状态类
    public class ReportState {
        /**
         * The setters write these public fields in place: the triggers are bytes and the stick
         * axes are shorts.
         */
        public int buttons = 0;
        public byte leftTrigger = 0;
        public byte rightTrigger = 0;
        public short leftStickX = 0;
        public short leftStickY = 0;
        public short rightStickX = 0;
        public short rightStickY = 0;
        
        /**
         * Compares all seven fields, and the setters use it only to detect a change against their
         * snapshot. The argument is cast without a type check, so an object of another type throws
         * ClassCastException.
         */
        @Override
        public boolean equals(Object obj) {
            ReportState other = (ReportState)obj;
            return other.buttons == this.buttons &&
                   other.leftTrigger == this.leftTrigger &&
                   other.rightTrigger == this.rightTrigger &&
                   other.leftStickX == this.leftStickX &&
                   other.leftStickY == this.leftStickY &&
                   other.rightStickX == this.rightStickX &&
                   other.rightStickY == this.rightStickY;
        }
        
        /**
         * Copies exactly the fields that equals compares, which makes each setter's snapshot
         * complete. A field present in one but not the other would hide real changes or report
         * unchanged states.
         */
        public void copyFrom(ReportState other) {
            this.buttons = other.buttons;
            this.leftTrigger = other.leftTrigger;
            this.rightTrigger = other.rightTrigger;
            this.leftStickX = other.leftStickX;
            this.leftStickY = other.leftStickY;
            this.rightStickX = other.rightStickX;
            this.rightStickY = other.rightStickY;
        }
    }
    
    // 事件监听器接口
    public interface ReportListener {
        /**
         * Called on the setter's own thread, with the same state instance each time.
         */
        void onEvent(int playerId, ReportState state);
    }
    
    /**
     * playerId is passed unchanged with every event.
     */
    public GamepadReport(int playerId) {
        this.playerId = playerId;
    }
    
    /**
     * Snapshots the state before the change so that a press of an already-set bit does not fire
     * the listener. Each button setter below follows the same pattern for its own bit.
     */
    public void setDpadUp(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag1;
        } else {
            state.buttons &= ~flag1;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setDpadDown(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag2;
        } else {
            state.buttons &= ~flag2;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setDpadLeft(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag4;
        } else {
            state.buttons &= ~flag4;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setDpadRight(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag8;
        } else {
            state.buttons &= ~flag8;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setStart(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag16;
        } else {
            state.buttons &= ~flag16;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setBack(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag32;
        } else {
            state.buttons &= ~flag32;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setLeftThumb(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag64;
        } else {
            state.buttons &= ~flag64;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setRightThumb(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag128;
        } else {
            state.buttons &= ~flag128;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setLeftShoulder(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag256;
        } else {
            state.buttons &= ~flag256;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setRightShoulder(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag512;
        } else {
            state.buttons &= ~flag512;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setGuide(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag1024;
        } else {
            state.buttons &= ~flag1024;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    /**
     * Example: with buttons 0x1001 (dpad up and A), setButtonA(false) gives 0x1001 & ~0x1000 =
     * 0x0001, which differs and sends one event. A second setButtonA(false) leaves 0x0001 and
     * sends nothing.
     */
    public void setButtonA(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag4096;
        } else {
            state.buttons &= ~flag4096;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setButtonB(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag8192;
        } else {
            state.buttons &= ~flag8192;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setButtonX(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag16384;
        } else {
            state.buttons &= ~flag16384;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setButtonY(boolean pressed) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        if (pressed) {
            state.buttons |= flag32768;
        } else {
            state.buttons &= ~flag32768;
        }
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    /**
     * Both axes are replaced together and at most one event is sent. For example, moving from
     * (0,0) to (0,100) fires once although only y changed, and (0,100) again fires nothing.
     */
    public void setLeftStick(short x, short y) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        state.leftStickX = x;
        state.leftStickY = y;
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    public void setRightStick(short x, short y) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        state.rightStickX = x;
        state.rightStickY = y;
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    /**
     * Triggers follow the same rule: both bytes are replaced together, with one event when either
     * differs.
     */
    public void setTriggers(byte lt, byte tr) {
        ReportState tempObj = new ReportState();
        tempObj.copyFrom(state);
        state.leftTrigger = lt;
        state.rightTrigger = tr;
        if (listener != null && !state.equals(tempObj)) {
            listener.onEvent(playerId, state);
        }
    }
    
    /**
     * Replaces any earlier listener. Null stops events while the setters keep updating state.
     */
    public void setListener(ReportListener listener) {
        this.listener = listener;
    }
}
