/*
 * Stand-in for Play Core's tasks (the store's in-app updates aren't rebuilt here).
 */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
