package unnamed;

import android.text.TextUtils;

/**
 * Urls for the image service (Qiniu), which crops and converts a picture by the processing
 * parameters given in the url's query.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /**
     * The url with the processing parameters appended, e.g. "imageView2/1/w/200/h/200". An empty
     * url is returned as it is, and so is the url when there are no parameters.
     */
    public static String clipPictureWithQiniuApi(String url, String params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
    }
}
