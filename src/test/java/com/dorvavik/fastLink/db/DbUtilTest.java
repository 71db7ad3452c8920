package com.dorvavik.fastLink.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvavik.fastLink.bean.DeviceBean;
import com.dorvavik.fastLink.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {

    private static DeviceBean device(long id, String name) {
        DeviceBean bean = new DeviceBean();
        bean.setId(id);
        bean.setName(name);
        bean.setDeviceNo("NO-" + id);
        bean.setOnlineState(1);
        bean.setBitRate(8);
        return bean;
    }

    @Test
    public void devicesAreStoredOnceLoadedNewestFirstAndCleared() {
        assertTrue(DevicesDbUtil.insert(device(1, "书房电脑")));
        assertTrue(DevicesDbUtil.insert(device(2, "办公室电脑")));
        assertFalse(DevicesDbUtil.insert(device(1, "again")));
        assertEquals(2, DevicesDbUtil.count());

        List<DeviceBean> devices = DevicesDbUtil.load();
        assertEquals(Long.valueOf(2), devices.get(0).getId());
        assertEquals("办公室电脑", devices.get(0).getName());
        assertEquals("NO-2", devices.get(0).getDeviceNo());
        assertTrue(devices.get(0).getIsOnline());
        assertEquals(8, devices.get(0).getBitRate());
        assertEquals("书房电脑", devices.get(1).getName());

        DevicesDbUtil.clear();
        assertEquals(0, DevicesDbUtil.count());
        assertTrue(DevicesDbUtil.load().isEmpty());
    }

    @Test
    public void userIsSavedUpdatedAndCleared() {
        // As the login screen saves it: id 0, insert the first time, update afterwards.
        UserBean user = new UserBean();
        user.setId(0L);
        user.setName("13800000001");
        user.setPassword("secret");
        user.setAgree(true);
        UserDbUtil.insert(user);
        user.setPassword("changed");
        user.setAgree(false);
        UserDbUtil.update(user);

        GreenDaoManager.getDaoSession().clear();
        List<UserBean> users = UserDbUtil.load();
        assertEquals(1, users.size());
        assertEquals("13800000001", users.get(0).getName());
        assertEquals("changed", users.get(0).getPassword());
        assertFalse(users.get(0).isAgree());

        UserDbUtil.clear();
        assertEquals(0, UserDbUtil.count());
    }
}
