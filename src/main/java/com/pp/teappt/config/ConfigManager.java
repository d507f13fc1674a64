/*
 * Keeps the logged-in user in memory and as JSON in the config preferences. load() must run before
 * isLogin() and isVip() reflect a stored user; saveUser() updates memory at once and writes in the
 * background.
 */
package com.pp.teappt.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pp.teappt.App;
import com.pp.teappt.loginAndVip.model.User;

/**
 * The logged-in user, kept in preferences across restarts; load() reads it back.
 */
public class ConfigManager {

    private static final String KEY_USER = "user";
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Gson gson = new Gson();
    private User user;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public void load() {
        String json = prefs().getString(KEY_USER, null);
        // No stored entry leaves user null, meaning not logged in.
        user = json == null ? null : gson.fromJson(json, User.class);
    }

    public boolean isLogin() {
        return user != null;
    }

    public boolean isVip() {
        // VIP only when isVip is exactly 1; no user counts as not VIP.
        return user != null && user.getIsVip() == 1;
    }

    public User getUser() {
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }
}
