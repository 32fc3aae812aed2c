/*
 * Shows a static about screen: a title bar whose left image button closes the activity, and a
 * version label filled from a fixed string.
 */
package com.allador.video.clip.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_right_text).setOnClickListener(this::onBackClick);
        // The version text is a literal in code, and LauncherActivity compares a server value
        // against the same "1.9" string.
        version.setText("V" + "1.9");
    }

    private void onBackClick(View view) {
        finish();
    }
}
