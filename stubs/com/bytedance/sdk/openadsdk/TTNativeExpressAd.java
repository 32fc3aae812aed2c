// Stand-in for the CSJ ad SDK's TTNativeExpressAd (never filled by the stand-in).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    DislikeInfo getDislikeInfo();

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    View getExpressAdView();

    void render();
}
