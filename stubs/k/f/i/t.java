package k.f.i;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Replacement for the request library's form POST (not served): s(key, value) adds a form field,
 * b(type) names the class that the JSON answer is parsed into.
 */
public final class t {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    t(String url) {
        this.url = url;
    }

    public t s(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> q<T> b(Class<T> type) {
        return new q<>(new Request.Builder().url(url).post(form.build()).build(), type);
    }
}
