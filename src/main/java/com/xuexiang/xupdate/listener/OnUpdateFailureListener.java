/*
 * Callback that receives the error describing why an update failed.
 */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener{
    void onFailure(UpdateError updateError);
}
