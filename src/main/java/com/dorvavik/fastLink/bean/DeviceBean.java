/*
 * Holds one remote device's identity, online state, stream id and signalling/STUN connection data,
 * and carries it between Android components as a Parcelable. Two parallel field sets describe the
 * same device. One is the device-side set: deviceId, deviceName, onlineState and deviceNo. The
 * other is the client-side set: id, name, isOnline, serverID and clientID. The short constructors
 * fill both sets, while build() copies device-side values into the client-side ones, so call it
 * only after those values are set. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.dorvavik.fastLink.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrivia.common.bean.IdTransferBean;

import java.util.List;

public class DeviceBean implements Parcelable {
    /**
     * Android uses this to rebuild instances and arrays on the receiving side; each instance is
     * read by the Parcel constructor.
     */
    public static final Parcelable.Creator<DeviceBean> CREATOR = new Parcelable.Creator<DeviceBean>() {

        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
    private String clientID;
    private Long deviceId;
    private String deviceName;
    private String deviceNo;
    private int bitRate;
    private String name;
    private String serverID;
    /**
     * Any non-zero value counts as online in getIsOnline and build, so 2 reads as online just like
     * 1.
     */
    private int onlineState;
    private boolean isOnline;

    private long streamId;
    /**
     * Filled only by setStreamConfig, the Parcel constructor or direct assignment; no non-Parcel
     * constructor sets stunAddrs.
     */
    public String signalServer;
    public List<String> stunAddrs;

    /**
     * id, name and isOnline are separate from deviceId, deviceName and onlineState; the public
     * getters and setters for id, name and online read or write the device fields, not these. The
     * six- and eight-argument constructors set both.
     */
    private Long id;

    @Override
    public int describeContents() {
        return 0;
    }

    public DeviceBean() {
    }

    /**
     * Mirrors each client value into its device-side twin, with isOnline true becoming onlineState
     * 1 and false becoming 0. deviceNo, streamId, signalServer and stunAddrs keep their defaults
     * of null or 0.
     */
    public DeviceBean(Long id, String name, String clientID, String serverID, int bitRate, boolean isOnline) {
        this.id = id;
        this.name = name;
        this.clientID = clientID;
        this.serverID = serverID;
        this.bitRate = bitRate;
        this.isOnline = isOnline;
        this.deviceId = id;
        this.deviceName = name;
        this.onlineState = isOnline ? 1 : 0;
    }

    public DeviceBean(Long id, String name, String clientID, String serverID, int bitRate, boolean isOnline, String deviceNo, long streamId) {
        this.id = id;
        this.name = name;
        this.clientID = clientID;
        this.serverID = serverID;
        this.bitRate = bitRate;
        this.isOnline = isOnline;
        this.deviceId = id;
        this.deviceName = name;
        this.onlineState = isOnline ? 1 : 0;
        this.deviceNo = deviceNo;
        this.streamId = streamId;
    }

    /**
     * Sets every pair independently, so id and deviceId, or isOnline and onlineState, may disagree
     * after construction.
     */
    public DeviceBean(Long id, Long deviceId, String name, String deviceName, String clientID, String serverID, int bitRate, int onlineState, boolean isOnline, String deviceNo, long streamId, String signalServer) {
        this.id = id;
        this.deviceId = deviceId;
        this.name = name;
        this.deviceName = deviceName;
        this.clientID = clientID;
        this.serverID = serverID;
        this.bitRate = bitRate;
        this.onlineState = onlineState;
        this.isOnline = isOnline;
        this.deviceNo = deviceNo;
        this.streamId = streamId;
        this.signalServer = signalServer;
    }

    /**
     * Derives client-side fields from device-side ones, and serverID is overwritten with deviceNo.
     * clientID becomes the current epoch milliseconds as a decimal string, so two calls normally
     * yield different clientIDs.
     */
    public void build() {
        this.name = this.deviceName;
        this.id = this.deviceId;
        this.isOnline = this.onlineState != 0;
        this.serverID = this.deviceNo;
        this.clientID = System.currentTimeMillis() + "";
    }

    /**
     * The two nullable Longs are each preceded by a presence byte, where 0 means null. The
     * remaining fields follow in write order, and a null stunAddrs list comes back as null.
     */
    public DeviceBean(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        if (in.readByte() == 0) {
            this.deviceId = null;
        } else {
            this.deviceId = in.readLong();
        }
        this.name = in.readString();
        this.deviceName = in.readString();
        this.clientID = in.readString();
        this.serverID = in.readString();
        this.bitRate = in.readInt();
        this.onlineState = in.readInt();
        this.isOnline = in.readByte() != 0;
        this.deviceNo = in.readString();
        this.streamId = in.readLong();
        this.signalServer = in.readString();
        this.stunAddrs = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot carry null, so a flag byte tells the reader whether a value follows.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        if (this.deviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.deviceId);
        }
        dest.writeString(this.name);
        dest.writeString(this.deviceName);
        dest.writeString(this.clientID);
        dest.writeString(this.serverID);
        dest.writeInt(this.bitRate);
        dest.writeInt(this.onlineState);
        dest.writeByte((byte) (this.isOnline ? 1 : 0));
        dest.writeString(this.deviceNo);
        dest.writeLong(this.streamId);
        dest.writeString(this.signalServer);
        dest.writeStringList(this.stunAddrs);
    }

    /**
     * Returns deviceId, not the id field; getName likewise returns deviceName.
     */
    public Long getId() {
        return this.deviceId;
    }

    public String getName() {
        return this.deviceName;
    }

    public String getClientID() {
        return this.clientID;
    }

    public String getServerID() {
        return this.serverID;
    }

    public int getBitRate() {
        return this.bitRate;
    }

    /**
     * Derived from onlineState, so the isOnline field has no effect here.
     */
    public boolean getIsOnline() {
        return this.onlineState != 0;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getOnlineState() {
        return this.onlineState;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceNo() {
        return this.deviceNo;
    }

    public String getSignalServer() {
        return this.signalServer;
    }

    public long getStreamId() {
        return this.streamId;
    }

    /**
     * Writes deviceId; the id field is reached only through constructors, build and parcelling.
     */
    public void setId(Long id) {
        this.deviceId = id;
    }

    public void setName(String name) {
        this.deviceName = name;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * Updates both representations so getIsOnline and the parcelled isOnline byte agree.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
        this.onlineState = isOnline ? 1 : 0;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Leaves isOnline untouched until build() or setIsOnline runs.
     */
    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setSignalServer(String signalServer) {
        this.signalServer = signalServer;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    /**
     * A null config leaves both fields unchanged; otherwise the server and the STUN list are
     * replaced together, storing the returned list reference.
     */
    public void setStreamConfig(IdTransferBean.StreamConfig streamConfig) {
        if (streamConfig != null) {
            this.signalServer = streamConfig.getSignalServer();
            this.stunAddrs = streamConfig.getStunAddrs();
        }
    }
}
