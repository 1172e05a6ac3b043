/*
 * Stand-in for Play Core's in-app update factory, under the name the app's code gives it (the
 * store's updates aren't rebuilt here). The store answers "no update" unless a test's own call
 * to setAvailableUpdate says one is there.
 */
package unnamed;

import android.content.Context;

public class StoreFactory {

    private static AppUpdateInfo available = new AppUpdateInfo(1, 0);

    public static Store create(Context context) {
        return new Store(available);
    }

    /** For tests: an update the store offers from now on; allowedType 0 flexible, 1 immediate, -1 both. */
    public static void setAvailableUpdate(int allowedType) {
        available = new AppUpdateInfo(2, allowedType);
    }

    /** For tests: back to "no update". */
    public static void clearAvailableUpdate() {
        available = new AppUpdateInfo(1, 0);
    }
}
