/*
 * Initializes and starts the TTAdSdk ad library on demand through init, with a config built from
 * the app's personalized-ads preference. Two static flags split the work. The first makes the SDK
 * init call run once per process. The second guards the start call, and a failed start clears it
 * so a later init call tries start again. The personalized-ads switch is kept in the "ADNotice"
 * shared preferences under "isOpen", defaulting to true. It is sent to the SDK as a one-element
 * JSON array in the config data, both at init and whenever the switch changes.
 */
package com.allador.video.clip.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.allador.video.clip.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer {

    /**
     * Set right after TTAdSdk.init returns and never cleared, so later init calls skip straight to
     * startSdk.
     */
    private static boolean sdkInitialized;
    /**
     * Set before start reports back and cleared only in fail. A call made while start is still
     * pending therefore gets success immediately.
     */
    private static boolean sdkStarted;

    /**
     * The personalized-ads flag is read from preferences each time this runs, so the config
     * reflects the stored choice at build time.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getSplashCodeId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isPersonalAdsEnabled()))
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //关闭调试模式
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdk(final TTAdSdk.Callback callback) {
        if (!sdkInitialized) {
            TTAdSdk.init(App.getInstance(), buildConfig());
            sdkInitialized = true;
        }
        startSdk(callback);
    }

    private static void startSdk(final TTAdSdk.Callback callback) {
        if (!sdkStarted) {
            // The flag is raised before calling start so that a second call arriving before the
            // callback does not start the SDK twice.
            sdkStarted = true;
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (callback != null) {
                        callback.success();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    // Clearing the flag lets the next init call retry start instead of reporting a
                    // false success.
                    sdkStarted = false;
                    if (callback != null) {
                        callback.fail(code, msg);
                    }
                }
            });
        } else if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * For true the result is [{"name":"personal_ads_type","value":"1"}], and for false the value
     * is "0". If building the JSON throws, the result is an empty string.
     */
    private static String buildPersonalAdsData(boolean value) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", value ? "1" : "0");
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPersonalAdsEnabled() {
        return App.getInstance()
                .getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    public static void setPersonalAdsEnabled(boolean isOpen) {
        App.getInstance()
                .getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", isOpen)
                .apply();
        // Pushes only the new data to the running SDK, so the change takes effect without another
        // init.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalAdsData(isOpen)).build());
    }

}
