package com.renrivia.common.bean.gen;

import com.renrivia.common.bean.DeviceBean;
import com.renrivia.common.bean.KeyboardListBean;
import com.renrivia.common.bean.SettingsBean;

import f.a.b.c_2;
import f.a.b.i.d_2;
import f.a.b.j.a_2;

import java.util.Map;

/**
 * Owns one DAO per entity, each with its own copy of the shared config so scope state is per
 * session.
 */
public class DaoSession extends c_2 {

    private final a_2 deviceBeanDaoConfig;
    private final a_2 keyboardListBeanDaoConfig;
    private final a_2 settingsBeanDaoConfig;

    private final DeviceBeanDao deviceBeanDao;
    private final KeyboardListBeanDao keyboardListBeanDao;
    private final SettingsBeanDao settingsBeanDao;

    public DaoSession(f.a.b.h.a_2 db, d_2 type, Map<Class<? extends f.a.b.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Copies the registered config so this session's identity scope does not leak into other
        // sessions; a missing registration here fails at construction.
        deviceBeanDaoConfig = new a_2(daoConfigMap.get(DeviceBeanDao.class));
        deviceBeanDaoConfig.b(type);
        keyboardListBeanDaoConfig = new a_2(daoConfigMap.get(KeyboardListBeanDao.class));
        keyboardListBeanDaoConfig.b(type);
        settingsBeanDaoConfig = new a_2(daoConfigMap.get(SettingsBeanDao.class));
        settingsBeanDaoConfig.b(type);

        deviceBeanDao = new DeviceBeanDao(deviceBeanDaoConfig, this);
        keyboardListBeanDao = new KeyboardListBeanDao(keyboardListBeanDaoConfig, this);
        settingsBeanDao = new SettingsBeanDao(settingsBeanDaoConfig, this);

        // Maps entity classes to DAOs so generic session calls can find the right DAO by entity
        // type.
        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(KeyboardListBean.class, keyboardListBeanDao);
        registerDao(SettingsBean.class, settingsBeanDao);
    }

    /**
     * Clears each DAO's cached entities; rows already loaded become detached from the cache, not
     * deleted.
     */
    public void clear() {
        deviceBeanDaoConfig.a();
        keyboardListBeanDaoConfig.a();
        settingsBeanDaoConfig.a();
    }

    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

    public KeyboardListBeanDao getKeyboardListBeanDao() {
        return keyboardListBeanDao;
    }

    public SettingsBeanDao getSettingsBeanDao() {
        return settingsBeanDao;
    }

}
