/*
 * A settings screen whose rows open the privacy, policy, feedback and about screens, and whose
 * icon toggles personalised ads. When the views are built, the icon image is set from the stored
 * ad preference. Each tap flips the icon and the preference together, and a short toast confirms
 * the new state.
 */
package com.allador.video.clip.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.video.clip.app.R;
import com.allador.video.clip.content.AppInfo;
import com.allador.video.clip.activity.AboutActivity;
import com.allador.video.clip.activity.FeedbackActivity;
import com.allador.video.clip.activity.PrivacyActivity;
import com.allador.video.clip.ad.AdSdkInitializer;
import com.allador.video.clip.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.beian_numb)
    TextView tvBeian;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }


    @Override
    protected void initViews() {
        // The icon shows the current preference, so it matches what a tap will flip.
        if (AdSdkInitializer.isPersonalAdsEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        tvBeian.setText(AppInfo.getBeianResId());
    }


    @OnClick({R.id.qib_user_notice, R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.layoutAbout})
    public void viewClick(View v) {
        // All five ids share this handler, and the view binding attaches it only to these views.
        switch (v.getId()) {
            case R.id.layoutPrivacy:
                // The same activity opens with 0 here and with 1 for the policy row.
                PrivacyActivity.start(getContext(), 0);
                break;


            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;


            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.layoutAbout:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.qib_user_notice:


                //点击切换个性化推荐开关
                if (AdSdkInitializer.isPersonalAdsEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkInitializer.setPersonalAdsEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkInitializer.setPersonalAdsEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();

                }


                break;


        }

    }


}
