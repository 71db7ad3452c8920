/*
 * Gives one unit of work its own instances of the four entity DAOs. Each DAO is built from a
 * private copy of the master's config, whose identity scope (object cache) belongs to this session
 * alone. The constructor links every DAO to its entity class. clear empties those caches, and the
 * getters return the same DAO instances for the whole life of the session.
 */
package com.dorvavik.fastLink.bean.gen;

import com.dorvavik.fastLink.bean.DeviceBean;
import com.dorvavik.fastLink.bean.KeyboardListBean;
import com.dorvavik.fastLink.bean.SettingsBean;
import com.dorvavik.fastLink.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceBeanDaoConfig;
    private final DaoConfig keyboardListBeanDaoConfig;
    private final DaoConfig settingsBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    private final DeviceBeanDao deviceBeanDao;
    private final KeyboardListBeanDao keyboardListBeanDao;
    private final SettingsBeanDao settingsBeanDao;
    private final UserBeanDao userBeanDao;

    /**
     * Copying each DaoConfig before initIdentityScope keeps caches apart between sessions; with
     * IdentityScopeType.None no cache is kept, and with Session loaded objects are reused.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        deviceBeanDaoConfig = new DaoConfig(daoConfigMap.get(DeviceBeanDao.class));
        deviceBeanDaoConfig.initIdentityScope(type);
        keyboardListBeanDaoConfig = new DaoConfig(daoConfigMap.get(KeyboardListBeanDao.class));
        keyboardListBeanDaoConfig.initIdentityScope(type);
        settingsBeanDaoConfig = new DaoConfig(daoConfigMap.get(SettingsBeanDao.class));
        settingsBeanDaoConfig.initIdentityScope(type);
        userBeanDaoConfig = new DaoConfig(daoConfigMap.get(UserBeanDao.class));
        userBeanDaoConfig.initIdentityScope(type);

        deviceBeanDao = new DeviceBeanDao(deviceBeanDaoConfig, this);
        keyboardListBeanDao = new KeyboardListBeanDao(keyboardListBeanDaoConfig, this);
        settingsBeanDao = new SettingsBeanDao(settingsBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's generic entity operations find
        // the right DAO from the object's class.
        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(KeyboardListBean.class, keyboardListBeanDao);
        registerDao(SettingsBean.class, settingsBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    /**
     * Empties only the in-memory object caches and leaves table rows alone; later loads build
     * fresh entity instances from the database.
     */
    public void clear() {
        deviceBeanDaoConfig.clearIdentityScope();
        keyboardListBeanDaoConfig.clearIdentityScope();
        settingsBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, so every caller in this session shares its
     * cache.
     */
    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

    public KeyboardListBeanDao getKeyboardListBeanDao() {
        return keyboardListBeanDao;
    }

    public SettingsBeanDao getSettingsBeanDao() {
        return settingsBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
