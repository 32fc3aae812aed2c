// Stand-in for the CSJ ad SDK's TTNativeExpressAd (never filled by the stand-in).
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
