/*
 * Stand-in for XXPermissions (com.hjq.permissions). No system dialog is shown: a request grants
 * what the system reports as granted and reports the rest as denied (Robolectric's
 * shadowOf(application).grantPermissions(...) or ShadowEnvironment decide that state).
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor = new OnPermissionInterceptor() {
    };
    private OnPermissionDescription description = new OnPermissionDescription() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (deniedOf(permissions).isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback);
            return;
        }
        description.askWhetherRequestPermission(activity, deniedOf(permissions), new Runnable() {
            @Override
            public void run() {
                List<IPermission> denied = deniedOf(permissions);
                List<IPermission> granted = new ArrayList<>(permissions);
                granted.removeAll(denied);
                if (!granted.isEmpty()) {
                    interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
                }
                if (!denied.isEmpty()) {
                    // doNotAskAgain is always false here and no system dialog is ever shown,
                    // whereas the library asks the system and sets doNotAskAgain when a permission
                    // can no longer be requested.
                    interceptor.deniedPermissionRequest(activity, permissions, denied, false, callback);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                interceptor.deniedPermissionRequest(activity, permissions, deniedOf(permissions), false, callback);
            }
        });
    }

    private List<IPermission> deniedOf(List<IPermission> list) {
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : list) {
            if (!permission.isGrantedPermission(context)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
