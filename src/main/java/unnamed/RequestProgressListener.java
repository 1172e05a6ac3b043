package unnamed;

/**
 * 把请求体的写入进度与总大小回调给 ProgressCallback
 */
class RequestProgressListener implements ProgressRequestBody.ProgressUpdateListener {

    final MultipartRequest multipartRequest;
    final ProgressCallback callback;

    RequestProgressListener(MultipartRequest multipartRequest, ProgressCallback callback) {
        this.multipartRequest = multipartRequest;
        this.callback = callback;
    }

    @Override
    public void onRequestProgress(final long totalSize, final long contentLength) {

        // Each progress event is reposted to the dispatcher's delivery executor, so the callback
        // runs there and not on the thread writing the body.
        TaskDispatcher.getInstance().getDelivery().execute(new ProgressRunnable(this, totalSize, contentLength));
    }
}
