/*
 * Replacement for okhttputils' counting request body (the library isn't served), under the names
 * the copies MultipartRequest and RequestProgressListener give it: sends another body and
 * reports the bytes written so far after each write.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    public interface ProgressUpdateListener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody body;
    private final ProgressUpdateListener listener;

    public ProgressRequestBody(RequestBody body, ProgressUpdateListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long length = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, length);
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
