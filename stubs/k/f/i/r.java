package k.f.i;

import com.pp.teappt.config.AppConstants;

/**
 * Replacement for the request library's generated entry class (not served): r.p(path) starts a
 * form POST to the app's server, AppConstants.BASE_URL + path.
 */
public final class r {

    public static t p(String path) {
        return new t(AppConstants.BASE_URL + path);
    }
}
