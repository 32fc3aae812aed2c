// Stand-in for the CSJ ad SDK's PersonalizationPrompt (only held by the app).
package com.bytedance.sdk.openadsdk;

public final class PersonalizationPrompt {
}
