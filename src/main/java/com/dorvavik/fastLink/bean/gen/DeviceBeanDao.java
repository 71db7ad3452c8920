/*
 * Maps DeviceBean objects to rows of DEVICE_BEAN for the greenDAO base class. The Properties
 * indices, the CREATE TABLE column order, the 1-based bind slots and the cursor offsets all follow
 * one column order, id through signalServer. bindValues writes an entity into a prepared
 * statement, and readEntity and readKey read a cursor row back. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity.
 */
package com.dorvavik.fastLink.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvavik.fastLink.bean.DeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_BEAN".
 */
public class DeviceBeanDao extends AbstractDao<DeviceBean, Long> {

    public static final String TABLENAME = "DEVICE_BEAN";

    /**
     * Properties of entity DeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Index 0 is the primary key; each index here equals the cursor offset used in readEntity
         * and is one less than the bind slot in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property ClientID = new Property(4, String.class, "clientID", false, "CLIENT_ID");
        public final static Property ServerID = new Property(5, String.class, "serverID", false, "SERVER_ID");
        /**
         * Properties of primitive type (int, boolean, long) get NOT NULL columns and are always
         * bound; properties of object type may be null.
         */
        public final static Property BitRate = new Property(6, int.class, "bitRate", false, "BIT_RATE");
        public final static Property OnlineState = new Property(7, int.class, "onlineState", false, "ONLINE_STATE");
        public final static Property IsOnline = new Property(8, boolean.class, "isOnline", false, "IS_ONLINE");
        public final static Property DeviceNo = new Property(9, String.class, "deviceNo", false, "DEVICE_NO");
        public final static Property StreamId = new Property(10, long.class, "streamId", false, "STREAM_ID");
        public final static Property SignalServer = new Property(11, String.class, "signalServer", false, "SIGNAL_SERVER");
    }


    public DeviceBeanDao(DaoConfig config) {
        super(config);
    }

    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The _id column is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may hand out a
        // deleted row's id again.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEVICE_ID\" INTEGER," + // 1: deviceId
                "\"NAME\" TEXT," + // 2: name
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"CLIENT_ID\" TEXT," + // 4: clientID
                "\"SERVER_ID\" TEXT," + // 5: serverID
                "\"BIT_RATE\" INTEGER NOT NULL ," + // 6: bitRate
                "\"ONLINE_STATE\" INTEGER NOT NULL ," + // 7: onlineState
                "\"IS_ONLINE\" INTEGER NOT NULL ," + // 8: isOnline
                "\"DEVICE_NO\" TEXT," + // 9: deviceNo
                "\"STREAM_ID\" INTEGER NOT NULL ," + // 10: streamId
                "\"SIGNAL_SERVER\" TEXT);"); // 11: signalServer
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is fixed, so nothing from outside enters this SQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // Clearing first lets a null field leave its slot NULL instead of a value kept from an
        // entity bound earlier on the same statement.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, and SQLite then assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String clientID = entity.getClientID();
        if (clientID != null) {
            stmt.bindString(5, clientID);
        }

        String serverID = entity.getServerID();
        if (serverID != null) {
            stmt.bindString(6, serverID);
        }
        // The primitive fields bitRate, onlineState and streamId are always bound, matching their
        // NOT NULL columns.
        stmt.bindLong(7, entity.getBitRate());
        stmt.bindLong(8, entity.getOnlineState());
        // Stores the boolean as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getIsOnline() ? 1L : 0L);

        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(10, deviceNo);
        }
        stmt.bindLong(11, entity.getStreamId());

        String signalServer = entity.getSignalServer();
        if (signalServer != null) {
            stmt.bindString(12, signalServer);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String clientID = entity.getClientID();
        if (clientID != null) {
            stmt.bindString(5, clientID);
        }

        String serverID = entity.getServerID();
        if (serverID != null) {
            stmt.bindString(6, serverID);
        }
        stmt.bindLong(7, entity.getBitRate());
        stmt.bindLong(8, entity.getOnlineState());
        stmt.bindLong(9, entity.getIsOnline() ? 1L : 0L);

        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(10, deviceNo);
        }
        stmt.bindLong(11, entity.getStreamId());

        String signalServer = entity.getSignalServer();
        if (signalServer != null) {
            stmt.bindString(12, signalServer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets one row carry
        // columns for more than one entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // Argument order must match the DeviceBean constructor and the table's column order;
        // nullable columns are checked with isNull, while NOT NULL ones are read directly.
        DeviceBean entity = new DeviceBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deviceId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clientID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // serverID
                cursor.getInt(offset + 6), // bitRate
                cursor.getInt(offset + 7), // onlineState
                cursor.getShort(offset + 8) != 0, // isOnline
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceNo
                cursor.getLong(offset + 10), // streamId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // signalServer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Fills an existing instance instead of creating one, using the same offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServerID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBitRate(cursor.getInt(offset + 6));
        entity.setOnlineState(cursor.getInt(offset + 7));
        entity.setIsOnline(cursor.getShort(offset + 8) != 0);
        entity.setDeviceNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStreamId(cursor.getLong(offset + 10));
        entity.setSignalServer(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public final Long updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // Writes the new row id into the entity; for example, when an entity with null id is
        // inserted and SQLite assigns 7, getId then returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceBean entity) {
        // Unlike getKey, this reads the id directly and needs a non-null entity; a null id means
        // the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates on rows matched by key.
        return true;
    }

}
