package com.zenreren.dislike.arch.easypermission;

/**
 *  解释权限回调
 */


public interface RationaleCallback {
    /**
     * 解释权限
     *
     * @param permission   权限名称
     * @param showRational 是否需要显示解释
     */
    void onRequestPermissionRational(String permission, boolean showRational, NextCallback next);
}
