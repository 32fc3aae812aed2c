/*
 * Assigns LauncherActivity's six bound views from the inflated root. Each lookup fails with the
 * quoted field name when its ID is missing or the view has another type.
 */
package com.allador.video.clip.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.view.SlideImageView;

public class LauncherActivity_ViewBinding implements Unbinder {

    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View root) {
        // The splash container found here is the view that loadSplashAd shows ads in and
        // navigateToMain empties.
        target.mSplashContainer = Utils.findRequiredViewAsType(root, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(root, R.id.seekBar1, "field 'seekBar'", SeekBar.class);
        target.slideImageView = Utils.findRequiredViewAsType(root, R.id.slideimga, "field 'slideImageView'", SlideImageView.class);
        target.resultText = Utils.findRequiredViewAsType(root, R.id.resultText, "field 'resultText'", TextView.class);
        target.tvBeian = Utils.findRequiredViewAsType(root, R.id.beian_numb, "field 'tvBeian'", TextView.class);
        // flashView is declared as a plain View, so findRequiredView is used and no type cast is
        // needed.
        target.flashView = Utils.findRequiredView(root, R.id.flash_view, "field 'flashView'");
    }

    @Override
    public void unbind() {
    }
}
