package com.zenreren.dislike.arch.easypermission;

/**
 *  申请权限下一步操作
 */


public interface NextCallback {
    /**
     * 下一步操作
     */
    void next(NextActionType type);
}
