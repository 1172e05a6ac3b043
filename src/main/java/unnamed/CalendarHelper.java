package unnamed;

import android.content.res.Resources;

/**
 * Facts about the device the app runs on.
 */
public final class CalendarHelper {

    private CalendarHelper() {
    }

    /** Whether the device's own language is Chinese, whatever the app shows. */
    public static boolean isSystemChinese() {
        return "zh".equals(Resources.getSystem().getConfiguration().locale.getLanguage());
    }
}
