package com.zenreren.dislike.arch.easypermission;

import java.util.Map;

/**
 *  权限申请回调
 */
public abstract class PermissionCallback {
    /**
     * 授权成功回调
     *
     * @param bundle 授权项目结果
     */
    public abstract void onGrant(Map<String, GrantResult> bundle);

    /**
     * 授权失败回调
     *
     * @param permission 授权失败权限名称
     */
    public abstract void onCancel(String permission);
}
