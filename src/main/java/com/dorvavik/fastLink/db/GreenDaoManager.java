/*
 * Holds one database session for the whole process, opened by init on the file fastLink.db.
 */
package com.dorvavik.fastLink.db;

import android.content.Context;

import com.dorvavik.fastLink.bean.gen.DaoMaster;
import com.dorvavik.fastLink.bean.gen.DaoSession;

public class GreenDaoManager {
    private static final String DB_NAME = "fastLink.db";

    private static DaoSession daoSession;

    public static void init(Context context) {
        daoSession = DaoMaster.newDevSession(context, DB_NAME);
    }

    /**
     * Returns null until init has run; every caller shares this single session.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
