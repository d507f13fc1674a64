package com.pp.teappt.download;

import android.app.Application;

/**
 * Holds the application for the download helpers (preferences, files).
 */
public class AppConfig {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
