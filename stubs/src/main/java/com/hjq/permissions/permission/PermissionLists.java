/*
 * Stand-in for XXPermissions' PermissionLists (com.hjq.permissions): the permissions the app asks
 * for, each reading its state from the system.
 */
package com.hjq.permissions.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.hjq.permissions.permission.base.IPermission;

public class PermissionLists {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    /** All files access; before Android 11 the storage write permission stands for it. */
    public static IPermission getManageExternalStoragePermission() {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return MANAGE_EXTERNAL_STORAGE;
            }

            @Override
            public boolean isGrantedPermission(Context context) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return Environment.isExternalStorageManager();
                }
                // Before Android 11 only the write permission is checked here, whereas the library
                // needs both the read and the write storage permissions.
                return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED;
            }
        };
    }

    public static IPermission getReadPhoneStatePermission() {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return READ_PHONE_STATE;
            }

            @Override
            public boolean isGrantedPermission(Context context) {
                return context.checkSelfPermission(READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            }
        };
    }

    /** A vendor permission: where the system does not define it, the app list is not restricted. */
    public static IPermission getGetInstalledAppsPermission() {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return GET_INSTALLED_APPS;
            }

            @Override
            public boolean isGrantedPermission(Context context) {
                try {
                    context.getPackageManager().getPermissionInfo(GET_INSTALLED_APPS, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return true;
                }
                return context.checkSelfPermission(GET_INSTALLED_APPS) == PackageManager.PERMISSION_GRANTED;
            }
        };
    }
}
