// Stand-in for RxLife's ObservableLife (com.rxjava.rxlife.f_2): a(observer) sends the request over OkHttp off the
// main thread, parses the answer with Gson and delivers it on the main thread, nothing once the owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import f.a.a.g.a;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class f_2<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Callable<Request> request;
    private final Class<T> cls;
    private LifecycleOwner owner;

    public f_2(Callable<Request> request, Class<T> cls) {
        this.request = request;
        this.cls = cls;
    }

    public f_2<T> g(h_2 life) {
        owner = life.owner;
        return this;
    }

    public void a(a<T> observer) {
        Request req;
        try {
            req = request.call();
        } catch (Exception e) {
            deliver(observer, null, e);
            return;
        }
        CLIENT.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(observer, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    T value = new Gson().fromJson(response.body().string(), cls);
                    if (value == null) throw new IOException("empty answer");
                    deliver(observer, value, null);
                } catch (Exception e) {
                    deliver(observer, null, e);
                }
            }
        });
    }

    private void deliver(a<T> observer, T value, Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            if (error != null) {
                observer.onError(error);
            } else {
                observer.f(value);
                observer.c();
            }
        });
    }
}
