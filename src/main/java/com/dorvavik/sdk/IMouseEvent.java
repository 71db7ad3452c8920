/*
 * A mouse event that can be sent between processes. It carries integer X, Y and Z values, a Key
 * value and floating-point absolute X/Y positions. Every field starts at zero, and each setter
 * returns this so calls can be chained. The Parcel constructor reads the six fields in the same
 * order writeToParcel writes them: X, Y, Z, Key, AbsoluteX, AbsoluteY.
 */
package com.dorvavik.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class IMouseEvent implements Parcelable {
    /*
	 * mouse status
	 */
    public static final int STATE_PADING = 0;
    /**
     * Each button constant from here down is a distinct single bit (0x01 through 0x20), so no two
     * values overlap.
     */
    public static final int MOUSE_LEFT_BUTTON_DOWN = 0x00000001;
    public static final int MOUSE_LEFT_BUTTON_UP = 0x00000002;
    public static final int MOUSE_RIGHT_BUTTON_DOWN = 0x00000004;
    public static final int MOUSE_RIGHT_BUTTON_UP = 0x00000008;

    public static final int MOUSE_MIDLE_BUTTON_DOWN = 0x00000010;
    public static final int MOUSE_MIDLE_BUTTON_UP = 0x00000020;

    private int X = 0;

    public int getX() {
        return X;
    }

    public IMouseEvent setX(int x) {
        X = x;
        return this;
    }

    public int getY() {
        return Y;
    }

    public IMouseEvent setY(int y) {
        Y = y;
        return this;
    }

    public int getZ() {
        return Z;
    }

    public IMouseEvent setZ(int z) {
        Z = z;
        return this;
    }

    public int getKey() {
        return Key;
    }

    public IMouseEvent setKey(int key) {
        Key = key;
        return this;
    }

    public float getAbsoluteX() {
        return AbsoluteX;
    }

    public IMouseEvent setAbsoluteX(float absoluteX) {
        AbsoluteX = absoluteX;
        return this;
    }

    public float getAbsoluteY() {
        return AbsoluteY;
    }

    public IMouseEvent setAbsoluteY(float absoluteY) {
        AbsoluteY = absoluteY;
        return this;
    }

    /**
     * These fields are declared below the accessors but still start at zero before any constructor
     * runs.
     */
    private int Y = 0;
    private int Z = 0;
    private int Key = 0;
    private float AbsoluteX = 0.0f;
    private float AbsoluteY = 0.0f;

    /**
     * Leaves every field at zero; the setters fill in the rest.
     */
    public IMouseEvent() {
    }

    /**
     * Sets only X, Y and Z; Key and both absolute positions stay zero.
     */
    public IMouseEvent(int x, int y, int z) {
        X = x;
        Y = y;
        Z = z;
    }

    /**
     * The ints come first and then the two floats. This order must match writeToParcel exactly, or
     * values would land in the wrong fields.
     */
    protected IMouseEvent(Parcel in) {
        X = in.readInt();
        Y = in.readInt();
        Z = in.readInt();
        Key = in.readInt();
        AbsoluteX = in.readFloat();
        AbsoluteY = in.readFloat();
    }

    public static final Creator<IMouseEvent> CREATOR = new Creator<IMouseEvent>() {
        @Override
        public IMouseEvent createFromParcel(Parcel in) {
            return new IMouseEvent(in);
        }

        @Override
        public IMouseEvent[] newArray(int size) {
            return new IMouseEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(X);
        dest.writeInt(Y);
        dest.writeInt(Z);
        dest.writeInt(Key);
        dest.writeFloat(AbsoluteX);
        dest.writeFloat(AbsoluteY);
    }
}
