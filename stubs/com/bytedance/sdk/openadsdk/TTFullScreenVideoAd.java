// Stand-in for the CSJ ad SDK's TTFullScreenVideoAd (never filled by the stand-in).
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
}
