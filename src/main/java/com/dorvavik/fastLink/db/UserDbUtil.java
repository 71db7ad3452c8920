/*
 * Static helpers over greenDAO's user table through GreenDaoManager's shared session, plus a login
 * check that compares MD5 hashes rather than raw text. Insert, update, load and clear pass
 * straight through to the DAO, and load lists rows by descending id.
 */
package com.dorvavik.fastLink.db;

import com.dorvavik.fastLink.bean.UserBean;
import com.dorvavik.fastLink.bean.gen.UserBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.zalrilor.lib.util.StringUtil;

public class UserDbUtil {

    /**
     * Hashes the name and looks it up in the Name column, so names must be stored already hashed.
     * Returns true only if that row exists and the password's hash equals the stored password; an
     * unknown name or a wrong password gives false.
     */
    public static boolean login(String name, String password) {
        UserBeanDao userBeanDao = GreenDaoManager.getDaoSession().getUserBeanDao();

        String md5Name = StringUtil.md5(name);
        // unique() gives null when nothing matches and throws if several rows share the hashed
        // name.
        UserBean userBean = userBeanDao.queryBuilder()
                .where(UserBeanDao.Properties.Name.eq(md5Name))
                .unique();

        if (null != userBean) {
            if (StringUtil.md5(password).equals(userBean.getPassword())) {
                return true;
            }
        }

        return false;
    }

    public static int count() {
        return (int) GreenDaoManager.getDaoSession().getUserBeanDao().count();
    }

    public static void clear() {
        GreenDaoManager.getDaoSession().getUserBeanDao().deleteAll();
    }

    public static List<UserBean> load() {
        QueryBuilder<UserBean> queryBuilder = GreenDaoManager.getDaoSession().getUserBeanDao().queryBuilder()
                .orderDesc(UserBeanDao.Properties.Id);

        return queryBuilder.build().list();
    }

    public static void update(UserBean bean) {
        GreenDaoManager.getDaoSession().getUserBeanDao().update(bean);
    }

    /**
     * Unlike DevicesDbUtil.insert, this makes no duplicate check before inserting.
     */
    public static void insert(UserBean u) {
        GreenDaoManager.getDaoSession().getUserBeanDao().insert(u);
    }
}
