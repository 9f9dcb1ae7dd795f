/* Stand-in for XXPermissions' IPermission (com.hjq.permissions): one permission and its state. */
package com.hjq.permissions.permission.base;

import android.content.Context;

public interface IPermission {
    String getPermissionName();

    boolean isGrantedPermission(Context context);
}
