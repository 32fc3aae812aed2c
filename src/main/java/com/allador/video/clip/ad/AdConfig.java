/*
 * Process-wide static ad settings read by the ad screens. They hold the blocking flag and per-slot
 * switches checked before a load, and the slot ids passed to the ad requests. Nothing here
 * persists, so every value resets when the process restarts.
 */
package com.allador.video.clip.ad;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.App;

/**
 * Ad switches and slot ids. The ids start empty, so the first launch asks the server for them
 * (LauncherActivity's fetchConfigByChannel).
 */
public class AdConfig {
    public static String appId = "";
    /**
     * When true, isAdDue and the full-screen preload refuse every slot whatever its own switch
     * says.
     */
    public static boolean adsBlocked = false;
    public static int adMode = 0;

    // 各广告位开关，由服务端开关接口打开
    public static boolean rewardEnabled = false;
    /**
     * All switches start off, so no slot loads until something sets them.
     */
    public static boolean splashEnabled = false;
    public static boolean fullVideoLoadEnabled = false;
    public static boolean bannerEnabled = false;
    public static boolean nativeEnabled = false;

    /**
     * Setters replace an id outright, and an empty id is passed to the ad request as it is.
     */
    private static String splashCodeId = "";
    private static String rewardCodeId = "";
    private static String fullVideoCodeId = "";
    private static String interstitialCodeId = "";
    private static String bannerCodeId = "";
    private static String nativeCodeId = "";

    public static boolean isHuaweiChannel() {
        // Compares the channel string resource ignoring case, so the same name in any letter case
        // matches.
        return "huawei".equalsIgnoreCase(App.getInstance().getString(R.string.channel));
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String id) {
        splashCodeId = id;
    }

    public static String getRewardCodeId() {
        return rewardCodeId;
    }

    public static void setRewardCodeId(String id) {
        rewardCodeId = id;
    }

    public static String getFullVideoCodeId() {
        return fullVideoCodeId;
    }

    public static void setFullVideoCodeId(String id) {
        fullVideoCodeId = id;
    }

    public static void setInterstitialCodeId(String id) {
        interstitialCodeId = id;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String id) {
        bannerCodeId = id;
    }

    public static String getNativeCodeId() {
        return nativeCodeId;
    }

    public static void setNativeCodeId(String id) {
        nativeCodeId = id;
    }
}
