/*
 * Handles the permission library's denial step by showing a short toast. Its text depends on
 * whether the user chose not to be asked again. The denied list and that flag then go on to the
 * caller's callback when one is given, so the caller still sees the result.
 */
package com.lanleza.saibo.permission;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.permission.base.IPermission;
import com.lanleza.saibo.R;

import java.util.List;

/**
 * 权限被拒绝时提示用户（被永久拒绝时提示去设置中授予），结果照常交给回调
 */
public class PermissionInterceptor implements OnPermissionInterceptor {

    @Override
    public void deniedPermissionRequest(Activity activity, List<IPermission> allPermissions,
                                        List<IPermission> deniedPermissions, boolean doNotAskAgain,
                                        OnPermissionCallback callback) {
        // hint_2 is for a permanent denial, hint_1 for an ordinary refusal.
        Toast.makeText(activity, doNotAskAgain ? R.string.common_permission_fail_assign_hint_2
                : R.string.common_permission_fail_assign_hint_1, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
    }
}
