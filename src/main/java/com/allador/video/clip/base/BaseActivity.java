/*
 * Template base for every screen: onCreate fixes the order of setup, subclasses supply getLayoutId
 * and initView, and back navigation runs through one overridable hook. It also holds at most one
 * loading dialog and routes all tips to short toasts.
 */
package com.allador.video.clip.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.allador.video.clip.content.PermissionUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: layout from getLayoutId(), ButterKnife binding, then initView().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;

    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // ButterKnife binds only after setContentView, and initView runs last so that bound and
        // found views exist.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Called when the screen comes back from another one (for example a settings page).
     */
    protected void refresh() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionUtils.onResumed(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped screen becomes visible again, not on first start, so
        // refresh skips the initial launch.
        refresh();
    }

    @Override
    public void onBackPressed() {
        // The system back key and the top-bar back buttons both end in doOnBackPressed, so
        // overriding it covers both.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        finish();
    }

    public void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so only one is tracked and none is left showing
        // without a reference.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        // With no dialog this does nothing; the field is cleared even when the dialog had already
        // closed.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    // 提示用 Toast，关闭页面后仍可见
    public void showTip(View view, String msg) {
        showToast(msg);
    }

    public void showErrorTip(View view, String msg) {
        showToast(msg);
    }

    public void showNoticeTip(View view, String msg) {
        showToast(msg);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
