package rxhttp.wrapper.param;

import com.pp.teappt.config.AppConstants;

/**
 * Replacement for the request library's generated entry class (not served): RxHttp.postForm(path)
 * starts a form POST to the app's server, AppConstants.BASE_URL + path.
 */
public final class RxHttp {

    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(AppConstants.BASE_URL + path);
    }
}
