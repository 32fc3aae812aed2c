package com.allador.video.clip.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.allador.video.clip.base.BaseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Screen with banner / native ad slots. Every ad is throttled by adIntervalMillis since the last
 * ad shown.
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Static, so the throttle is shared by every screen and by AdFragment.
     */
    public static long lastAdTime;
    public static long adCheckTime;
    public static long adIntervalMillis;
    public static boolean adAllowed = true;

    /**
     * Whether an ad of a slot may show now: ads not blocked, slot on and the interval passed.
     */
    static boolean isAdDue(boolean slotEnabled) {
        // adCheckTime records every check, whether due or not.
        long now = System.currentTimeMillis();
        adCheckTime = now;
        // An interval of 0 makes every check due.
        return adAllowed && !AdConfig.adsBlocked && slotEnabled && now - lastAdTime >= adIntervalMillis;
    }

    /**
     * Loads a banner or native express ad into the container; with no ad, or once a dislike reason is
     * chosen, the container is empty and hidden.
     */
    static void loadExpressAd(Activity activity, final FrameLayout container, String codeId, boolean banner) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(AdScreenUtils.getExpressWidth(activity), banner ? 60 : 0)
                .setImageAcceptedSize(640, banner ? 100 : 320)
                .build();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list takes the same path as an error, hiding the container.
                if (ads == null || ads.isEmpty()) {
                    onError(0, "no ad");
                    return;
                }
                // The interval counts from a load.
                lastAdTime = System.currentTimeMillis();
                TTNativeExpressAd ad = ads.get(0);
                CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(activity, ad.getDislikeInfo());
                dislikeDialog.setSelectListener(filterWord -> {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                });
                ad.setDislikeDialog(dislikeDialog);
                // Old ad views are removed first so the container holds one ad.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                container.setVisibility(View.VISIBLE);
                ad.render();
            }
        };
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (banner) {
            adNative.loadBannerExpressAd(adSlot, listener);
        } else {
            adNative.loadNativeExpressAd(adSlot, listener);
        }
    }

    public void showBannerIfDue(FrameLayout container) {
        if (container != null && isAdDue(AdConfig.bannerEnabled)) {
            loadExpressAd(this, container, AdConfig.getBannerCodeId(), true);
        }
    }

    /**
     * Banner in the first container, native ad in the second.
     */
    public void showAdsIfDue(FrameLayout first, FrameLayout second) {
        // lastAdTime changes only when a load returns, so both checks here see the same time and
        // both slots can load.
        showBannerIfDue(first);
        if (second != null && isAdDue(AdConfig.nativeEnabled)) {
            loadExpressAd(this, second, AdConfig.getNativeCodeId(), false);
        }
    }
}
