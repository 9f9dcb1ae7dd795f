/*
 * Implements the permission library's description step by showing the stored text as a long toast.
 * It then continues the request every time; breakRequest is never called, so nothing here can stop
 * a request. A null or empty description skips the toast, and the request still goes on.
 */
package com.lanleza.saibo.permission;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/**
 * 申请权限时说明用途（如“存储权限：用于保存下载的游戏安装包”），然后继续申请
 */
public class PermissionDescription implements OnPermissionDescription {

    private final String description;

    public PermissionDescription(String description) {
        this.description = description;
    }

    @Override
    public void askWhetherRequestPermission(Activity activity, List<IPermission> permissions,
                                            Runnable continueRequest, Runnable breakRequest) {
        if (!TextUtils.isEmpty(description)) {
            Toast.makeText(activity, description, Toast.LENGTH_LONG).show();
        }
        continueRequest.run();
    }
}
