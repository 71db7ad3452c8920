/*
 * Stores one settings record in the SETTINGS_BEAN SQLite table through greenDAO's AbstractDao. The
 * record has eleven columns: an id, eight integer modes and levels, and two flags. createTable and
 * dropTable manage the schema. bindValues writes an entity's fields into a prepared statement by
 * position, and readKey and the two readEntity methods read them back from a cursor in the same
 * order. Properties, createTable, the bind indexes and the cursor offsets all address columns by
 * position, so their order must stay aligned.
 */
package com.dorvavik.fastLink.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvavik.fastLink.bean.SettingsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SettingsBeanDao extends AbstractDao<SettingsBean, Long> {

    /**
     * Same table name as the one quoted inside the SQL strings below; all of them must change
     * together.
     */
    public static final String TABLENAME = "SETTINGS_BEAN";

    /**
     * Properties of entity SettingsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. Ordinals follow the column order in createTable and the cursor
         * offsets in readEntity, and the last argument is the column name used when building
         * queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TouchMode = new Property(1, int.class, "touchMode", false, "TOUCH_MODE");
        public final static Property ResolutionMode = new Property(2, int.class, "resolutionMode", false, "RESOLUTION_MODE");
        public final static Property QualityMode = new Property(3, int.class, "qualityMode", false, "QUALITY_MODE");
        public final static Property DisplayMode = new Property(4, int.class, "displayMode", false, "DISPLAY_MODE");
        public final static Property FrameMode = new Property(5, int.class, "frameMode", false, "FRAME_MODE");
        public final static Property MouseSpeed = new Property(6, int.class, "mouseSpeed", false, "MOUSE_SPEED");
        public final static Property KeyboardAlpha = new Property(7, int.class, "keyboardAlpha", false, "KEYBOARD_ALPHA");
        public final static Property FloatballAlpha = new Property(8, int.class, "floatballAlpha", false, "FLOATBALL_ALPHA");
        /**
         * Declared as boolean but stored as an INTEGER 0 or 1; see bindValues and readEntity.
         */
        public final static Property IsShock = new Property(9, boolean.class, "isShock", false, "IS_SHOCK");
        public final static Property IsTouchPadTips = new Property(10, boolean.class, "isTouchPadTips", false, "IS_TOUCH_PAD_TIPS");
    }


    public SettingsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, which is passed on to the base class; the
     * one-argument form has no session.
     */
    public SettingsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL, so an insert may leave it null and SQLite assigns the row id. Every
        // other column is NOT NULL, matching the primitive fields of the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SETTINGS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOUCH_MODE\" INTEGER NOT NULL ," + // 1: touchMode
                "\"RESOLUTION_MODE\" INTEGER NOT NULL ," + // 2: resolutionMode
                "\"QUALITY_MODE\" INTEGER NOT NULL ," + // 3: qualityMode
                "\"DISPLAY_MODE\" INTEGER NOT NULL ," + // 4: displayMode
                "\"FRAME_MODE\" INTEGER NOT NULL ," + // 5: frameMode
                "\"MOUSE_SPEED\" INTEGER NOT NULL ," + // 6: mouseSpeed
                "\"KEYBOARD_ALPHA\" INTEGER NOT NULL ," + // 7: keyboardAlpha
                "\"FLOATBALL_ALPHA\" INTEGER NOT NULL ," + // 8: floatballAlpha
                "\"IS_SHOCK\" INTEGER NOT NULL ," + // 9: isShock
                "\"IS_TOUCH_PAD_TIPS\" INTEGER NOT NULL );"); // 10: isTouchPadTips
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTINGS_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, SettingsBean entity) {
        // Clears the values left by the previous entity, so a null id leaves parameter 1 as NULL
        // instead of reusing the last id bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is not bound, so the insert writes NULL and SQLite picks a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTouchMode());
        stmt.bindLong(3, entity.getResolutionMode());
        stmt.bindLong(4, entity.getQualityMode());
        stmt.bindLong(5, entity.getDisplayMode());
        stmt.bindLong(6, entity.getFrameMode());
        stmt.bindLong(7, entity.getMouseSpeed());
        stmt.bindLong(8, entity.getKeyboardAlpha());
        stmt.bindLong(9, entity.getFloatballAlpha());
        // Booleans are written as 1 or 0. Bind indexes run from 1, one above the column index, so
        // IS_SHOCK (column 9) is parameter 10.
        stmt.bindLong(10, entity.getIsShock() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsTouchPadTips() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, SettingsBean entity) {
        // Binds exactly as the DatabaseStatement overload above does; the two must change
        // together, since either may be called depending on the statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTouchMode());
        stmt.bindLong(3, entity.getResolutionMode());
        stmt.bindLong(4, entity.getQualityMode());
        stmt.bindLong(5, entity.getDisplayMode());
        stmt.bindLong(6, entity.getFrameMode());
        stmt.bindLong(7, entity.getMouseSpeed());
        stmt.bindLong(8, entity.getKeyboardAlpha());
        stmt.bindLong(9, entity.getFloatballAlpha());
        stmt.bindLong(10, entity.getIsShock() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsTouchPadTips() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor, so the key is at offset +
        // 0, and NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SettingsBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match columns offset + 0
        // through offset + 10. For example, with offset 0, mouseSpeed is read from column 6 and
        // isShock from column 9.
        SettingsBean entity = new SettingsBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // touchMode
            cursor.getInt(offset + 2), // resolutionMode
            cursor.getInt(offset + 3), // qualityMode
            cursor.getInt(offset + 4), // displayMode
            cursor.getInt(offset + 5), // frameMode
            cursor.getInt(offset + 6), // mouseSpeed
            cursor.getInt(offset + 7), // keyboardAlpha
            cursor.getInt(offset + 8), // floatballAlpha
            cursor.getShort(offset + 9) != 0, // isShock
            cursor.getShort(offset + 10) != 0 // isTouchPadTips
        );
        // A new object is returned for each call; the overload below fills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SettingsBean entity, int offset) {
        // Overwrites every field of the given entity, including the id, reading the same column
        // positions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTouchMode(cursor.getInt(offset + 1));
        entity.setResolutionMode(cursor.getInt(offset + 2));
        entity.setQualityMode(cursor.getInt(offset + 3));
        entity.setDisplayMode(cursor.getInt(offset + 4));
        entity.setFrameMode(cursor.getInt(offset + 5));
        entity.setMouseSpeed(cursor.getInt(offset + 6));
        entity.setKeyboardAlpha(cursor.getInt(offset + 7));
        entity.setFloatballAlpha(cursor.getInt(offset + 8));
        // Any non-zero stored value reads as true, so a flag written as 1 by bindValues comes back
        // as true and 0 as false.
        entity.setIsShock(cursor.getShort(offset + 9) != 0);
        entity.setIsTouchPadTips(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SettingsBean entity, long rowId) {
        // Copies the row id SQLite gave the new row into the entity, so later updates or deletes
        // of the same object find it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SettingsBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingsBean entity) {
        // Only a non-null id counts as a key. Unlike getKey, this reads the entity without a null
        // check.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this table.
        return true;
    }
    
}
