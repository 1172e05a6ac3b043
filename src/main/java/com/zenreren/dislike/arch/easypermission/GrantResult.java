package com.zenreren.dislike.arch.easypermission;

/**
 *  单项权限的授权结果
 */
public enum GrantResult {
    /**
     * 已授权
     */
    GRANT,
    /**
     * 被拒绝
     */
    DENIED
}
