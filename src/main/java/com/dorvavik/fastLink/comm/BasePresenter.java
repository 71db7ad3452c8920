/*
 * Presenter base that adds shared behaviour to every screen's lifecycle: on create it locks
 * portrait, asks for dark status-bar icons and logs the page, and it reports resume and pause to
 * Umeng analytics and to the page log.
 */
package com.dorvavik.fastLink.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dorvavik.fastLink.comm.log.PageLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.zalrilor.lib.ui.DispatcherPresenter;
import org.zalrilor.lib.ui.DispatcherView;

public abstract class BasePresenter<View extends DispatcherView> extends DispatcherPresenter<View> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DispatcherPresenter.ActivityConfiguration.portrait(activity);
        lightStatusBar();
        PageLog.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause must be paired per activity for session time to be
        // counted, so both are kept in these overrides.
        MobclickAgent.onResume(activity);
        PageLog.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
        PageLog.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageLog.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void lightStatusBar() {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 23)
            activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Class clazz = window.getClass();
        // MIUI: dark status bar icons
        try {
            int darkModeFlag;
            // Reflection on a vendor class; on devices without it the lookup throws and the empty
            // catch drops it, leaving the standard flag as the only effect.
            @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Passing the flag as both value and mask sets just that bit.
            setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
        } catch(Exception e) {
        }

        // Flyme: dark status bar icons
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // ORs the bit into the existing vendor flags so the others stay set, then
            // setAttributes applies the changed parameters.
            value |= bit;
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) { }
    }
}
