/*
 * Checks and requests Android runtime permissions for storage, audio, phone state and location.
 * The is* methods only query the package manager and return a flag, while check and the request
 * methods ask the user. Those requests finish asynchronously, so their outcomes reach the
 * activity's onRequestPermissionsResult with code 123, or with code 1 for checkStoragePermissions.
 */
package com.dorvavik.fastLink.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 检查权限
     *
     * @param activity
     */
    public static void check(Activity activity) {
        // Below API 23, permissions are granted at install time, so nothing is asked on those
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<String>();

            if (!PermissionUtil.isReadExternalStorage(activity)) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!PermissionUtil.isWriteExternalStorage(activity)) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, activity.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!PermissionUtil.isReadPhoneState(activity)) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Missing permissions go out in one request so the user sees them together; when all
            // are already held, no request is made.
            if (permissionsList.size() > 0) {
                ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]), 123);
            }
        }
    }

    /**
     * 检查外部存储权限
     *
     * @param activity
     * @return
     */
    public static boolean checkStoragePermissions(Activity activity) {
        // Asks for both storage permissions if either one is missing, so a device with read
        // granted but write denied still gets a request for both.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
            // false only means a request is now pending; the caller must wait for the result
            // callback before using storage.
            return false;
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String permission) {
        // Uses the same request code 123 as check(), so a result handler cannot tell the two apart
        // by code alone.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 123);
    }

    /**
     * 是否可以读取外部存储
     *
     * @param c
     * @return
     */
    public static boolean isReadExternalStorage(Context c) {
        // READ_EXTERNAL_STORAGE arrived in API 16, so older devices report it as held.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || c.getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, c.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 是否可以写入外部存储
     *
     * @param c
     * @return
     */
    public static boolean isWriteExternalStorage(Context c) {
        // Same version rule as isReadExternalStorage, so both storage checks agree on old devices.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || c.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, c.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 是否可以获取精确定位信息
     *
     * @param c
     * @return
     */
    public static boolean isAccessFineLocation(Context c) {
        return (c.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, c.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 是否可以读取手机状态
     *
     * @param c
     * @return
     */
    public static boolean isReadPhoneState(Context c) {
        return (c.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, c.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    public static void checkPermissions(Context c, String permission) {
        c.getPackageManager().checkPermission(permission, c.getPackageName());
    }

}
