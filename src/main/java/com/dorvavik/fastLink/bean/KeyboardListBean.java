/*
 * Parcelable record for one named keyboard layout: an optional id, a usage counter, a display name
 * and a config string. The config string is stored and passed on unchanged.
 */
package com.dorvavik.fastLink.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyboardListBean implements Parcelable {
    public static final Parcelable.Creator<KeyboardListBean> CREATOR = new Parcelable.Creator<KeyboardListBean>() {

        @Override
        public KeyboardListBean createFromParcel(Parcel in) {
            return new KeyboardListBean(in);
        }

        @Override
        public KeyboardListBean[] newArray(int size) {
            return new KeyboardListBean[size];
        }
    };
    private String config;

    private Long id;
    private String name;
    private int useCount;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves id null and useCount 0, which matches an entry with no id yet.
     */
    public KeyboardListBean(String name, String config) {
        this.name = name;
        this.config = config;
    }

    public KeyboardListBean(Long id, int useCount, String name, String config) {
        this.id = id;
        this.useCount = useCount;
        this.name = name;
        this.config = config;
    }

    public KeyboardListBean() {
    }

    /**
     * A zero flag byte leaves id at its default null. The read order of flag, id, useCount, name
     * and config must match writeToParcel exactly, or every later field shifts.
     */
    public KeyboardListBean(Parcel in) {
        if (in.readByte() != 0) {
            this.id = in.readLong();
        }
        this.useCount = in.readInt();
        this.name = in.readString();
        this.config = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The presence byte lets a null id survive the round trip, because writeLong cannot encode
        // null.
        if (this.id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.id);
        }
        parcel.writeInt(this.useCount);
        parcel.writeString(this.name);
        parcel.writeString(this.config);
    }

    public int getUseCount() {
        return this.useCount;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getConfig() {
        return this.config;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
