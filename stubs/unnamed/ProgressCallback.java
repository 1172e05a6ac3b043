/*
 * Replacement for okhttputils' request callback (the library isn't served), under the name the
 * copies MultipartRequest and ProgressRunnable give it: told how far an upload has come.
 */
package unnamed;

public interface ProgressCallback {

    /** progress from 0 to 1 of total bytes, for the request with this tag. */
    void inProgress(float progress, long total, Object tag);
}
