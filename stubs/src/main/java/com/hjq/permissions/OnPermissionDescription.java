/*
 * Stand-in for XXPermissions' OnPermissionDescription (com.hjq.permissions): may explain the
 * permissions before they are requested; by default it goes on with the request at once.
 */
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionDescription {
    default void askWhetherRequestPermission(Activity activity, List<IPermission> permissions,
                                             Runnable continueRequest, Runnable breakRequest) {
        continueRequest.run();
    }
}
