package com.allador.video.clip.ad;

import android.widget.FrameLayout;

import com.allador.video.clip.base.BaseFragment;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Page with a native ad slot and a full-screen video gate. The gate always ends in onAdClosed(),
 * where the page navigates.
 */
public abstract class AdFragment extends BaseFragment {

    public void showNativeAdIfDue(FrameLayout container) {
        if (container != null && activity != null && AdActivity.isAdDue(AdConfig.nativeEnabled)) {
            AdActivity.loadExpressAd(activity, container, AdConfig.getNativeCodeId(), false);
        }
    }

    public void showFullVideoIfDue() {
        // When blocked, throttled or without an activity, onAdClosed runs before this method
        // returns.
        if (activity == null || !AdActivity.isAdDue(AdConfig.fullVideoLoadEnabled)) {
            onAdClosed();
            return;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(AdManager.fullVideoSlot(activity), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // 无广告，直接继续
                onAdClosed();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A load counts as showing for the shared interval.
                AdActivity.lastAdTime = System.currentTimeMillis();
                ad.setFullScreenVideoAdInteractionListener(() -> onAdClosed());
                ad.showFullScreenVideoAd(activity);
            }

            // The ad is shown on load, not after caching.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Called once the full-screen ad is over, or at once when there is none.
     */
    protected void onAdClosed() {
    }
}
