// Stand-in for the CSJ ad SDK's CSJAdError (the app reads nothing of it).
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
}
