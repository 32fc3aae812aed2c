/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start puts in the intent: 0 picks the policy and any other value the agreement. Each
 * choice posts a form to api/getPolicyInfo with its own identifier and the channel id. A response
 * code of 200 loads the base URL joined with the returned page path; any other code, or a request
 * error, loads a bundled HTML asset instead. After every page finishes loading, two JavaScript
 * calls pass the company name and app name into the page. The fields are filled by the ButterKnife
 * binding class.
 */
package com.allador.video.clip.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.base.BaseActivity;
import com.allador.video.clip.content.SdkInitializer;
import com.allador.video.clip.entity.ChannelIdConfig;
import com.allador.video.clip.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    private void onBackClick(View view2) {
        finish();
    }

    /**
     * Callers pass 0 for the privacy policy and any other value for the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, so the privacy policy is shown.
        int rule_type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the page functions called in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String str) {
                    }
                });
                WebView webView2 = PrivacyActivity.this.webView;
                webView2.evaluateJavascript("textModify('" + getString(com.aiivdc.wteqhuz.rjmlwh.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String str) {
                    }
                });
            }
        });
        // Only 0 selects the policy; every other type value loads the agreement.
        if (rule_type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });
    }

    /**
     * The loading indicator is hidden in onComplete or onError. RxLife.asOnMain delivers the
     * results on the main thread, tied to this activity's lifecycle.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        // This identifier selects the privacy policy. The user agreement request sends the same
        // value with a .UserRule suffix.
        request.add("umengid", "com.aiivdc.wteqhuz.rjmlwh");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).to(RxLife.asOnMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                // The base URL and pageUrl are joined with no separator added, so any slash
                // between them must come from one of the two strings.
                if (policyInfoModel.getCode() == 200) {
                    // 获取隐私政策URL并加载
                    webView.loadUrl(SdkInitializer.getBaseUrl() + policyInfoModel.getObj().getPageUrl());
                } else {
                    // 加载本地资源作为备选
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable th) {
                System.out.println("onError: " + th.getMessage());
                // An error ends the stream without onComplete, so the loading indicator is also
                // hidden here.
                PrivacyActivity.this.hideLoading();
                // 加载本地资源作为备选
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    /**
     * Same request and handling as loadPrivacyPolicy, differing only in the identifier sent and
     * the fallback asset.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "com.aiivdc.wteqhuz.rjmlwh.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).to(RxLife.asOnMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                if (policyInfoModel.getCode() == 200) {
                    // 获取用户协议URL并加载
                    webView.loadUrl(SdkInitializer.getBaseUrl() + policyInfoModel.getObj().getPageUrl());
                } else {
                    // 加载本地资源作为备选
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable th) {
                System.out.println("onError: " + th.getMessage());
                PrivacyActivity.this.hideLoading();
                // 加载本地资源作为备选
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }
}
