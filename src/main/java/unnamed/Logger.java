package unnamed;

import timber.log.Timber;

/**
 * The app's name for Timber: each call is handed on unchanged.
 */
public final class Logger {

    private Logger() {
    }

    public static class DebugTree extends Timber.DebugTree {
    }

    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }
}
