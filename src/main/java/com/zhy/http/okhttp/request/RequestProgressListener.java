/*
 * Receives byte counts from CountingRequestBody and forwards each update, with the request's tag,
 * to the request's Callback.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 把请求体的写入进度与总大小回调给 Callback
 */
class RequestProgressListener implements CountingRequestBody.Listener {

    final PostFormRequest postFormRequest;
    final Callback callback;

    RequestProgressListener(PostFormRequest postFormRequest, Callback callback) {
        this.postFormRequest = postFormRequest;
        this.callback = callback;
    }

    @Override
    public void onRequestProgress(final long totalSize, final long contentLength) {

        // Each update is posted as a new ProgressRunnable, so the callback runs on whatever thread
        // OkHttpUtils' delivery executor uses.
        OkHttpUtils.getInstance().getDelivery().execute(new ProgressRunnable(this, totalSize, contentLength));
    }
}
