// Stand-in for RxHttp's request params (i.f.i.t): s adds a field, b(Class) gives the call parsing the answer into it.
package i.f.i;

import com.rxjava.rxlife.f_2;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class t {
    private final String url;
    private final boolean post;
    private final Map<String, String> fields = new LinkedHashMap<>();

    t(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public t s(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public <T> f_2<T> b(Class<T> cls) {
        return new f_2<>(() -> {
            HttpUrl u = r.baseUrl == null ? HttpUrl.get(url) : HttpUrl.get(r.baseUrl).resolve(url);
            if (!post) {
                HttpUrl.Builder q = u.newBuilder();
                fields.forEach(q::addQueryParameter);
                return new Request.Builder().url(q.build()).build();
            }
            FormBody.Builder form = new FormBody.Builder();
            fields.forEach(form::add);
            return new Request.Builder().url(u).post(form.build()).build();
        }, cls);
    }
}
