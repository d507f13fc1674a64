package com.pp.teappt.view;

import android.app.Activity;

import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.ui.LoginMiddleActivity;

/**
 * Sends a user who is not logged in to the login screen before the app goes on.
 */
public final class LoginGate {

    public interface LoginGateCallback {
        void onLoggedIn();

        void onSkipped();
    }

    private static LoginGateCallback pending;

    /** Returns true when it took over: the callback then tells how the login screen ended. */
    public static boolean ensureLogin(Activity activity, LoginGateCallback callback) {
        ConfigManager.getInstance().load();
        if (ConfigManager.getInstance().isLogin()) {
            return false;
        }
        pending = callback;
        LoginMiddleActivity.start(activity, false);
        return true;
    }

    /** Called by the login screen as it closes. */
    public static void onLoginClosed(boolean loggedIn) {
        LoginGateCallback callback = pending;
        pending = null;
        if (callback != null) {
            if (loggedIn) {
                callback.onLoggedIn();
            } else {
                callback.onSkipped();
            }
        }
    }
}
