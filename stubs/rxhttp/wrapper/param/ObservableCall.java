package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replacement for the request library's typed call (not served): sends the request with OkHttp
 * and parses the JSON answer with Gson.
 */
public final class ObservableCall<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final Request request;
    private final Class<T> type;

    ObservableCall(Request request, Class<T> type) {
        this.request = request;
        this.type = type;
    }

    /** Ties the call to a screen's lifetime (RxLife.toMain(owner)). */
    public ObservableLife<T> to(RxLife scope) {
        return new ObservableLife<>(this, scope);
    }

    /** The parsed answer, or the failure, on OkHttp's thread. */
    public void enqueue(Consumer<T> onSuccess, Consumer<Throwable> onError) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError.accept(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T model;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    model = GSON.fromJson(body.string(), type);
                    if (model == null) {
                        throw new IOException("empty answer");
                    }
                } catch (Exception e) {
                    onError.accept(e);
                    return;
                }
                onSuccess.accept(model);
            }
        });
    }
}
