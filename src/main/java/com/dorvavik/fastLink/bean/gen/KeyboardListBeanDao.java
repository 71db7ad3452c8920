/*
 * Maps KeyboardListBean objects to rows of KEYBOARD_LIST_BEAN with four columns in a fixed order:
 * id, useCount, name and config. The Properties indices, the bind slots and the cursor offsets
 * follow that order. Bound statements write entities, cursor reads rebuild them, and inserts write
 * the generated id back.
 */
package com.dorvavik.fastLink.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvavik.fastLink.bean.KeyboardListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEYBOARD_LIST_BEAN".
 */
public class KeyboardListBeanDao extends AbstractDao<KeyboardListBean, Long> {

    public static final String TABLENAME = "KEYBOARD_LIST_BEAN";

    /**
     * Properties of entity KeyboardListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each index equals the cursor offset used below and is one less than the bind slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UseCount = new Property(1, int.class, "useCount", false, "USE_COUNT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Config = new Property(3, String.class, "config", false, "CONFIG");
    }


    public KeyboardListBeanDao(DaoConfig config) {
        super(config);
    }

    public KeyboardListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT makes SQLite avoid reusing ids of deleted rows, unlike DEVICE_BEAN's plain
        // INTEGER PRIMARY KEY.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEYBOARD_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USE_COUNT\" INTEGER NOT NULL ," + // 1: useCount
                "\"NAME\" TEXT," + // 2: name
                "\"CONFIG\" TEXT);"); // 3: config
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYBOARD_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, KeyboardListBean entity) {
        // Clearing first means a null name or config is written as NULL, not as a value left from
        // a previous binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // useCount is a primitive int, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getUseCount());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(4, config);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, KeyboardListBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUseCount());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(4, config);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's starting offset in the cursor, which may be nonzero when
        // the row holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public KeyboardListBean readEntity(Cursor cursor, int offset) {
        // useCount is read without a null check because its column is NOT NULL; name and config
        // may be null.
        KeyboardListBean entity = new KeyboardListBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // useCount
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // config
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyboardListBean entity, int offset) {
        // Refills an existing instance, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseCount(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfig(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(KeyboardListBean entity, long rowId) {
        // Copies the row id SQLite generated into the entity, so a later update or delete can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyboardListBean entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyboardListBean entity) {
        // Needs a non-null entity; a null id marks one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
