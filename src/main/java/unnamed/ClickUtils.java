package unnamed;

/**
 * Tells a quick second tap from a single one. Call it on the main thread only.
 */
public final class ClickUtils {

    /** Two taps closer than this, in milliseconds, make a double tap. */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    /** Time of the last tap; 0 before the first one. */
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * Records a tap and tells whether it came within {@link #DOUBLE_CLICK_INTERVAL} ms of the one
     * before. The wall clock is used (not SystemClock), so the check also holds where the uptime
     * clock stands still, as under Robolectric's paused looper.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        lastClickTime = now;
        return interval >= 0 && interval < DOUBLE_CLICK_INTERVAL;
    }
}
