/*
 * Binds FeedbackActivity's fields and routes clicks on the image and on the submit button to its
 * onViewClick, which tells them apart by view ID. The image view is looked up once and used both
 * as the field and as the click source.
 */
package com.allador.video.clip.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private View addImageView;
    /**
     * Holds the submit view; unlike the image, it has no matching field on the activity.
     */
    private View submitButtonView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View root) {
        target.topBar = Utils.findRequiredViewAsType(root, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(root, R.id.etContent, "field 'etContent'", EditText.class);

        View addImg = Utils.findRequiredView(root, R.id.addimg, "field 'addimg' and method 'onViewClick'");
        target.addimg = Utils.castView(addImg, R.id.addimg, "field 'addimg'", ImageView.class);
        addImageView = addImg;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not launch the picker or finish the screen twice.
        addImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        View submitBtn = Utils.findRequiredView(root, R.id.btnSubmit, "method 'onViewClick'");
        submitButtonView = submitBtn;
        submitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
