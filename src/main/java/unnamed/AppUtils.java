package unnamed;

import android.text.TextUtils;

/**
 * The app's own version, and comparison of dotted version strings such as "1.2.10".
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Whether this app is at least minVersion. No minimum, or an app version that can't be read,
     * counts as supported.
     */
    public static boolean checkSupportSubscription(String minVersion) {
        if (TextUtils.isEmpty(minVersion)) {
            return true;
        }
        String versionName = DeviceUtils.getVersionName(DeviceUtils.getContext());
        if (TextUtils.isEmpty(versionName)) {
            return true;
        }
        return compareVersion(versionName, minVersion) >= 0;
    }

    /**
     * Compares two versions part by part, each part as a number: below 0 when a is older than b,
     * 0 when they are the same, above 0 when a is newer. Missing parts count as 0 ("1.2" equals
     * "1.2.0"), and so does a null version. Only the leading digits of a part count ("3-beta" is
     * 3).
     */
    public static int compareVersion(String a, String b) {
        String[] partsA = a == null ? new String[0] : a.trim().split("\\.");
        String[] partsB = b == null ? new String[0] : b.trim().split("\\.");
        int length = Math.max(partsA.length, partsB.length);
        for (int i = 0; i < length; i++) {
            long partA = i < partsA.length ? leadingNumber(partsA[i]) : 0;
            long partB = i < partsB.length ? leadingNumber(partsB[i]) : 0;
            if (partA != partB) {
                return partA < partB ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        long value = 0;
        for (int i = 0; i < part.length() && i < 18; i++) {
            char c = part.charAt(i);
            if (c < '0' || c > '9') {
                break;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }
}
