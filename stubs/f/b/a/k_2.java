package f.b.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the runtime-permission helper (not served): f(callback) reports whether the
 * permissions are granted, asking the system for those that aren't. In check mode (g(true)) a
 * permission that the manifest does not declare is an error.
 */
public final class k_2 {

    private static boolean checkMode;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private k_2(Activity activity) {
        this.activity = activity;
    }

    public static void g(boolean check) {
        checkMode = check;
    }

    public static k_2 h(Activity activity) {
        return new k_2(activity);
    }

    public k_2 e(String permission) {
        permissions.add(permission);
        return this;
    }

    public void f(e_2 callback) {
        if (checkMode) {
            checkDeclared();
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            activity.requestPermissions(denied.toArray(new String[0]), 1);
        }
        callback.a(permissions, denied.isEmpty());
    }

    private void checkDeclared() {
        try {
            String[] declared = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> manifest = declared == null ? new ArrayList<>() : Arrays.asList(declared);
            for (String permission : permissions) {
                if (!manifest.contains(permission)) {
                    throw new IllegalStateException(permission + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
