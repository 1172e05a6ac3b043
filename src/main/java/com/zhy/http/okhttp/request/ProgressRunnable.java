/*
 * Carries one progress snapshot to the delivery executor and reports it to the callback as a
 * fraction.
 */
package com.zhy.http.okhttp.request;

class ProgressRunnable implements Runnable {
    final RequestProgressListener listener;
    final long totalSize;
    final long contentLength;

    ProgressRunnable(RequestProgressListener listener, long totalSize, long contentLength) {
        this.listener = listener;
        this.totalSize = totalSize;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        // The fraction is bytes written over total, e.g. 512 of 2048 gives 0.25.
        listener.callback.inProgress(1.0f * totalSize / contentLength, contentLength, listener.postFormRequest.tag);
    }
}
