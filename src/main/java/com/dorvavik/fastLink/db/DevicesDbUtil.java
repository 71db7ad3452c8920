/*
 * Static helpers over greenDAO's device table. Each call fetches the DAO from GreenDaoManager's
 * shared session, so that session must exist before any helper is used. Rows are read newest id
 * first, and insert refuses an id that is already stored.
 */
package com.dorvavik.fastLink.db;

import com.dorvavik.fastLink.bean.DeviceBean;
import com.dorvavik.fastLink.bean.gen.DeviceBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DevicesDbUtil {
    public static boolean insert(DeviceBean newDevice) {
        DeviceBeanDao deviceBeanDao = GreenDaoManager.getDaoSession().getDeviceBeanDao();

        // unique() returns null when no row matches and throws if more than one row does.
        DeviceBean devicesBean = deviceBeanDao.queryBuilder()
                .where(DeviceBeanDao.Properties.Id.eq(newDevice.getId()))
                .unique();

        // A duplicate id is reported as false and the stored row is left untouched.
        if (devicesBean != null) {
            return false;
        }
        deviceBeanDao.insert(newDevice);
        return true;
    }

    public static List<DeviceBean> load() {
        QueryBuilder<DeviceBean> queryBuilder = GreenDaoManager.getDaoSession().getDeviceBeanDao().queryBuilder()
                .orderDesc(DeviceBeanDao.Properties.Id);

        return queryBuilder.build().list();

    }

    public static int count() {
        // The DAO returns a long; the cast assumes the row count fits in an int.
        return (int) GreenDaoManager.getDaoSession().getDeviceBeanDao().count();
    }

    public static void delete(DeviceBean bean) {
        GreenDaoManager.getDaoSession().getDeviceBeanDao().delete(bean);
    }

    public static void update(DeviceBean bean) {
        GreenDaoManager.getDaoSession().getDeviceBeanDao().update(bean);
    }

    public static void clear() {
        DeviceBeanDao deviceBeanDao = GreenDaoManager.getDaoSession().getDeviceBeanDao();
        deviceBeanDao.deleteAll();
    }
}
