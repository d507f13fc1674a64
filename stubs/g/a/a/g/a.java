package g.a.a.g;

/**
 * Replacement for the request library's observer (not served): f(answer) then a() on success,
 * onError(e) on failure.
 */
public interface a<T> {

    void a();

    void f(T t);

    void onError(Throwable e);
}
