package rxhttp.wrapper.param;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Replacement for the request library's form POST (not served): add(key, value) adds a form field,
 * asClass(type) names the class that the JSON answer is parsed into.
 */
public final class RxHttpFormParam {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> ObservableCall<T> asClass(Class<T> type) {
        return new ObservableCall<>(new Request.Builder().url(url).post(form.build()).build(), type);
    }
}
