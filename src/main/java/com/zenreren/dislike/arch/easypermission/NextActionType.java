package com.zenreren.dislike.arch.easypermission;

/**
 *  解释权限后的下一步操作
 */
public enum NextActionType {
    /**
     * 继续申请
     */
    NEXT,
    /**
     * 取消申请, 回调 onCancel
     */
    CANCEL
}
