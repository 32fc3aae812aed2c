package com.allador.video.clip.content;

import android.app.Application;

import com.aiivdc.wteqhuz.rjmlwh.R;

import rxhttp.wrapper.param.RxHttp;

/**
 * Hands the server's base URL (string base_url) to the request chain; pages are built from the same value.
 */
public class SdkInitializer {
    public static void init(Application app) {
        // Must run before any request or getModels call, or those calls see a base URL that was
        // never set.
        RxHttp.baseUrl = app.getString(R.string.base_url);
    }

    public static String getBaseUrl() {
        return RxHttp.baseUrl;
    }
}
