package com.zenreren.dislike.arch;

import android.app.Application;

/**
 * Holds the application for the helpers that need a context outside of any screen.
 */
public final class AppInitializer {

    private static Application application;

    private AppInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
