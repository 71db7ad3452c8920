/*
 * A key event made of a key code and a status (0 up, 1 down) that can be passed between processes
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the two fields in the same
 * order.
 */
package com.dorvavik.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class IKeyboardEvent implements Parcelable {
    /**
     * 0 up
     */
    public static final int KEY_STATUS_UP = 0;
    /**
     * 1 down
     */
    public static final int KEY_STATUS_DOWN = 1;

    public int getKey() {
        return key;
    }

    /**
     * Both setters return this, so calls can be chained on one event.
     */
    public IKeyboardEvent setKey(int key) {
        this.key = key;
        return this;
    }

    public int getKeystatus() {
        return keystatus;
    }

    public IKeyboardEvent setKeystatus(int keystatus) {
        this.keystatus = keystatus;
        return this;
    }

    private int key;
    private int keystatus;


    /**
     * Reads key and then keystatus, the order writeToParcel writes them. Changing the order on
     * only one side would swap the two fields on the receiving end.
     */
    protected IKeyboardEvent(Parcel in) {
        key = in.readInt();
        keystatus = in.readInt();
    }

    public static final Creator<IKeyboardEvent> CREATOR = new Creator<IKeyboardEvent>() {
        @Override
        public IKeyboardEvent createFromParcel(Parcel in) {
            return new IKeyboardEvent(in);
        }

        @Override
        public IKeyboardEvent[] newArray(int size) {
            return new IKeyboardEvent[size];
        }
    };

    public IKeyboardEvent(int key, int keystatus) {
        this.key = key;
        this.keystatus = keystatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeInt(keystatus);
    }
}
