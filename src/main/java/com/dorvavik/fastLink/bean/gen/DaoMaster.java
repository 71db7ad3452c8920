/*
 * Sets up the greenDAO database for four entity tables. Static helpers create or drop all four
 * tables, and the constructor records each DAO class so that newSession can hand every DaoSession
 * the same config map. DevOpenHelper opens the file, runs onCreate for a new database, and on
 * upgrade drops and recreates every table. newDevSession chains these steps: open a writable
 * database, wrap it in a DaoMaster, and return a session.
 */
package com.dorvavik.fastLink.bean.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers the four DAO classes against schema version 5; the session config is built from this
 * registration.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * 数据库版本
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails on a table that already exists, so this
        // path needs a database that has no such tables.
        DeviceBeanDao.createTable(db, ifNotExists);
        KeyboardListBeanDao.createTable(db, ifNotExists);
        SettingsBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true lets the drop run on a database where some of the tables were
        // never created.
        DeviceBeanDao.dropTable(db, ifExists);
        KeyboardListBeanDao.dropTable(db, ifExists);
        SettingsBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }

    /**
     * 创建会话（升级时删除所有表）
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is the point where the helper runs onCreate or onUpgrade,
        // before any DAO touches the tables.
        Database sqLiteDatabase = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
        // The default session uses the Session identity scope, so loading the same row twice
        // within one session returns the same cached object.
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * DaoSession looks up each of these four classes in daoConfigMap and copies its config, so
     * every DAO used by a session has to be registered here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceBeanDao.class);
        registerDaoClass(KeyboardListBeanDao.class);
        registerDaoClass(SettingsBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Passes SCHEMA_VERSION to the platform helper, which compares it with the version stored in
     * the file to choose between onCreate and onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new database file, so ifNotExists false cannot collide with existing
            // tables.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Discards every row whatever the two versions are; for example, opening a version-4 file
         * drops all four tables and leaves empty version-5 tables.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Must follow the drop: onCreate creates tables without IF NOT EXISTS and would fail
            // on tables still present.
            onCreate(db);
        }
    }

}
