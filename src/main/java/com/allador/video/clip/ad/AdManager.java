/*
 * Process-wide singleton that remembers the last activity given to setActivity and uses it for
 * each full-screen video load. AdFragment also uses the slot built by fullVideoSlot, so both loads
 * ask for the same code id and sizes.
 */
package com.allador.video.clip.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Preloads the full-screen video ad for the main screen.
 */
public class AdManager {
    private static AdManager instance;

    private Activity activity;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Must be called before loadFullVideoAd, which does nothing while no activity is set.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the loaded ad when show is true. A failed load only logs; nothing waits on it.
     */
    public void loadFullVideoAd(boolean show) {
        // Unlike AdFragment's gate, this skips isAdDue, so it ignores adAllowed and the interval,
        // and it never updates lastAdTime.
        if (activity == null || AdConfig.adsBlocked || !AdConfig.fullVideoLoadEnabled) {
            return;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(fullVideoSlot(activity), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i("广告TAG", "全屏视频加载失败 " + code + " " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (show) {
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    static AdSlot fullVideoSlot(Activity activity) {
        // The express size is in dp and the image size in pixels: a 1080x2340 screen at density 3
        // asks for a 360x780 express view and a 1080x2340 image.
        return new AdSlot.Builder()
                .setCodeId(AdConfig.getFullVideoCodeId())
                .setExpressViewAcceptedSize(AdScreenUtils.getExpressWidth(activity),
                        AdScreenUtils.getExpressHeight(activity, AdScreenUtils.getScreenHeight(activity)))
                .setImageAcceptedSize(AdScreenUtils.getScreenWidth(activity), AdScreenUtils.getScreenHeight(activity))
                .build();
    }
}
