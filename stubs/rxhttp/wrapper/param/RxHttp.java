// Stand-in for RxHttp's request class: postForm = form POST, get = GET; relative URLs go to baseUrl (set by
// SdkInitializer); asClass sends the request over OkHttp off the main thread and parses the answer with Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    public static String baseUrl;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final boolean post;
    private final Map<String, String> fields = new LinkedHashMap<>();

    RxHttp(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    public RxHttp add(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> cls) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                T value = new Gson().fromJson(response.body().string(), cls);
                if (value == null) throw new IOException("empty answer");
                return value;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request request() {
        HttpUrl u = baseUrl == null ? HttpUrl.get(url) : HttpUrl.get(baseUrl).resolve(url);
        if (!post) {
            HttpUrl.Builder q = u.newBuilder();
            fields.forEach(q::addQueryParameter);
            return new Request.Builder().url(q.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        fields.forEach(form::add);
        return new Request.Builder().url(u).post(form.build()).build();
    }
}
