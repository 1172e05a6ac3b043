package unnamed;

import android.content.Context;

/**
 * Conversions between density-independent and screen pixels.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Pixels for the given dp on this context's screen, rounded to the nearest pixel. */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
