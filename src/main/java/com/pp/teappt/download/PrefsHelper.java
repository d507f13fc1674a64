/*
 * Reads and writes int settings in the prefs preferences file through one shared instance;
 * AppConfig.init must have run first, since the file comes from the application.
 */
package com.pp.teappt.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small int settings of the app (grade, subject, recommendation switch).
 */
public class PrefsHelper {

    private static final PrefsHelper INSTANCE = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppConfig.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void save(String key, int value) {
        // apply() writes in the background; getInt sees the new value at once.
        prefs().edit().putInt(key, value).apply();
    }
}
