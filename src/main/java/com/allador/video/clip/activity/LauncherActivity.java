/*
 * Runs a slide-puzzle check at start, then loads ad settings and either shows a splash ad or moves
 * on to MainActivity. A passed slide starts one of two config requests, chosen by the stored
 * splash and reward code IDs. Each request leads to fetchCancelSwitch, then checkChannelAndStart,
 * which calls initAdAndNavigate after 500 ms. Results travel through static fields of AdConfig and
 * AdActivity rather than return values, so the order of these calls decides which value wins. All
 * three requests share retryCount.
 */
package com.allador.video.clip.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.allador.video.clip.App;
import com.allador.video.clip.MainActivity;
import com.allador.video.clip.ad.AdActivity;
import com.allador.video.clip.ad.AdConfig;
import com.allador.video.clip.ad.AdScreenUtils;
import com.allador.video.clip.ad.AdSdkInitializer;
import com.allador.video.clip.base.BaseActivity;
import com.allador.video.clip.content.AdPrefs;
import com.allador.video.clip.content.AppInfo;
import com.allador.video.clip.content.RandomImageUtils;
import com.allador.video.clip.entity.AdConfigModel;
import com.allador.video.clip.entity.CancelModel;
import com.allador.video.clip.view.SlideImageView;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.Map;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.seekBar1)
    SeekBar seekBar;
    @BindView(R.id.slideimga)
    SlideImageView slideImageView;
    @BindView(R.id.resultText)
    TextView resultText;
    @BindView(R.id.beian_numb)
    TextView tvBeian;
    @BindView(R.id.flash_view)
    View flashView; // 拼图闪亮动画

    /**
     * Shared by fetchAdConfig, fetchConfigByChannel and fetchCancelSwitch and never reset. It
     * starts at 1 and a retry happens only while it is at most 2, so the three requests get two
     * retries in total, not two each. Example: two failures of fetchAdConfig raise it to 3, so a
     * later failure of fetchCancelSwitch goes straight to checkChannelAndStart.
     */
    private int retryCount = 1; // 当前失败重试数
    private float elapsedSeconds; // 用户操作总耗时
    /**
     * Set on ACTION_DOWN and read on ACTION_UP; elapsedSeconds is the difference divided by 1000,
     * so a 2350 ms drag shows as 2.35.
     */
    private long startTime = 0L;

    /**
     * Slides flashView from one own width to the right to one width to the left over 800 ms, and
     * hides it again when the animation ends.
     */
    private void playFlashAnimation() {
        TranslateAnimation flashAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );

        flashAnimation.setDuration(800); // 设置动画持续时间
        flashView.setVisibility(View.VISIBLE);
        flashView.setAnimation(flashAnimation);

        flashAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时隐藏view
                flashView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * Sets up the puzzle picture, the slider and the filing number text; no network request starts
     * until a slide passes.
     */
    @Override
    protected void initView() {
        /**
         * 如果Activity在，不是首次启动
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning right after finish skips the puzzle setup, so a launch that only brings
            // the existing task forward does not run the check again.
            finish();
            return;
        }

        // 设置拼图验证图片
        slideImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), RandomImageUtils.getRandomImageRes()));
        // 10000 steps give fine slider positions; onProgressChanged scales them to a 0..1
        // fraction, so progress 2500 moves the piece by 0.25.
        seekBar.setMax(10000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                slideImageView.setMove(progress * 0.0001);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Runs before the SeekBar's own touch handling; the final return false leaves the event
        // unconsumed, so the bar still drags normally.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 记录开始拖动的时间
                    startTime = System.currentTimeMillis();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000f;
                    // 0.1 is passed to SlideImageView.isTrue, and only a true result counts as a
                    // pass.
                    if (slideImageView.isTrue(0.1)) {
                        // 验证成功后不再响应拖动，配置请求只发一次
                        seekBar.setEnabled(false);
                        playFlashAnimation();
                        showResultText("验证成功,耗时:" + elapsedSeconds + "秒");
                        //重置广告参数
                        AdActivity.lastAdTime = 0;
                        AdActivity.adCheckTime = 0;
                        // The request below is chosen from the stored code IDs. When the splash
                        // code ID is anything other than "1" and a reward code ID is present,
                        // fetchAdConfig queries by that splash ID. Otherwise fetchConfigByChannel
                        // first loads the IDs by a fixed key.
                        AdActivity.adAllowed = true;
                        // 请求广告配置
                        if (!"1".equals(AdConfig.getSplashCodeId()) && !TextUtils.isEmpty(AdConfig.getRewardCodeId()))
                            fetchAdConfig();
                        else
                            fetchConfigByChannel();
                    } else {
                        // 如果验证失败将重新验证；延后执行，因为滑块在此之后处理抬起事件，会再次设置进度
                        seekBar.post(() -> {
                            // resetVerify sets the progress back to 0, which fires
                            // onProgressChanged and moves the puzzle piece back to its start.
                            resetVerify();
                            showResultText("验证失败");
                        });
                    }
                }
                return false;
            }
        });

        // getBeianResId is passed to setText, so it must be a string resource ID, not text.
        tvBeian.setText(AppInfo.getBeianResId());
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations close the screen without the default exit transition; this covers every
        // finish call here, including the one in navigateToMain.
        this.overridePendingTransition(0, 0);
    }

    /**
     * Window features have to be requested before any content view is set, so both calls come
     * ahead of super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts the stored splash code ID as the key and updates AdConfig from the reply.
     * RxLife.asOnMain delivers callbacks on the main thread and drops them once this activity is
     * destroyed. Every reply, whatever its code, continues to fetchCancelSwitch; errors retry
     * through the shared retryCount.
     */
    private void fetchAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getSplashCodeId());
        ObservableLife<AdConfigModel> rxLife = request.asClass(AdConfigModel.class).to(RxLife.asOnMain(this));

        rxLife.subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel modelData) {
                // Non-200 replies, and replies without obj, only read the closeAd flag; the other
                // settings are applied only when obj is present.
                if (modelData.getCode() == 200) {
                    Map<String, String> obj = modelData.getObj();
                    if (obj == null) {
                        AdConfig.adsBlocked = modelData.getCloseAd() == 1;
                    } else {
                        // 切换模式的
                        if ("0".equals(obj.get("status"))) {
                            // A "0" status blocks ads only when the entry keyed by this build's
                            // channel string equals "1.9", the same literal the about screen shows
                            // as its version.
                            if ("1.9".equalsIgnoreCase(obj.get(getString(R.string.channel))))
                                AdConfig.adsBlocked = true;
                        }
                        // 关闭状态
                        if (modelData.getCloseAd() == 1) {
                            AdConfig.adsBlocked = true;
                        }
                        // Example: vacation 2 with adMode "4" ends as 4, while an adMode of "7",
                        // an empty one or a missing one keeps 2.
                        AdConfig.adMode = modelData.getVacation();// 如果不加任何处理得到的是平台值
                        String adMode = obj.get("adMode");// 如果能得到就修改它
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode))
                            AdConfig.adMode = 4;
                        else if ("5".equals(adMode))
                            AdConfig.adMode = 5;

                        String adDelay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                // Converts minutes to milliseconds, so adDelay "5" gives 300000. A
                                // non-numeric value throws before the assignment, so the previous
                                // interval stays.
                                AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // 再检查是否为华为渠道，华为渠道禁用激励解锁
                        if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3 || !AdConfig.isHuaweiChannel()) {
                            // The condition groups as (no "zol" entry and adMode not 3) or the
                            // channel check returning false, so outside that channel rewards are
                            // enabled here. fetchCancelSwitch runs later and may still change
                            // rewardEnabled.
                            AdConfig.rewardEnabled = true;
                        } else
                            AdConfig.rewardEnabled = false;
                    }
                } else {
                    AdConfig.adsBlocked = modelData.getCloseAd() == 1;
                }
                // Runs after every reply, whatever its code, so the switch request follows each
                // successful response.
                fetchCancelSwitch();
            }

            @Override
            public void onError(Throwable e) {
                // Retries while retryCount is 1 or 2; after that the config is left as it was and
                // the flow moves on to fetchCancelSwitch.
                if (retryCount <= 2) {
                    retryCount++;
                    fetchAdConfig();
                } else {
                    fetchCancelSwitch();
                }

            }
        });
    }


    /**
     * Called only from initAdAndNavigate when ads are not blocked, so analytics start only in that
     * case.
     */
    private void initUmeng() {
        // 商店应用启动初始化统计平台sdk
        UMConfigure.init(this, AdConfig.appId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 页面采集模式设为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Chooses between the ad path and going straight to MainActivity. Navigation from the SDK
     * callbacks is wrapped in runOnUiThread so it runs on the UI thread whatever thread calls
     * back. A failed init also sets adsBlocked before leaving.
     */
    private void initAdAndNavigate() {
        if (!AdConfig.adsBlocked) {
            // 开启统计
            initUmeng();
            // 初始化广告
            Log.i("广告TAG", "开始初始化");
            AdSdkInitializer.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    AdConfig.adsBlocked = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            navigateToMain();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    // With rewardEnabled false the splash ad is skipped even though the SDK is
                    // ready; otherwise loadSplashAd is called directly on the callback's thread.
                    if (AdConfig.rewardEnabled)
                        loadSplashAd();
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                navigateToMain();
                            }
                        });
                    }
                }
            });
        } else {
            navigateToMain();
        }
    }

    /**
     * Starts MainActivity, empties the splash container when it is present, then finishes through
     * the overridden finish with no exit animation.
     */
    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Shows a splash ad at most once per adIntervalMillis, tracked in the "adsp" preferences.
     * Example: with a 300000 ms interval and the last ad 120000 ms ago, it goes straight to
     * MainActivity. At 300000 ms or more it records the new time before loading, so a failed load
     * still counts as shown.
     */
    private void loadSplashAd() {
        AdPrefs adPrefs = new AdPrefs(mContext, "adsp");
        // 检查时间
        long currentTime = System.currentTimeMillis();
        if (currentTime - adPrefs.getLastAdTime() >= AdActivity.adIntervalMillis) {
            // 如果超过指定时间，展示开屏广告并记录时间
            adPrefs.recordAdTime();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            int width = AdScreenUtils.getScreenWidth(this);
            int height = AdScreenUtils.getScreenHeight(this);
            float expressViewWidth = AdScreenUtils.getExpressWidth(this);
            float expressViewHeight = AdScreenUtils.getExpressHeight(this, height);

            // The slot uses the reward code ID, which is non-empty on this path because
            // checkChannelAndStart blocks ads when it is empty.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getRewardCodeId())
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(width, height)
                    .build();


            // The trailing 3500 is passed as the load timeout in milliseconds.
            AdSdkInitializer.getAdManager().createAdNative(LauncherActivity.this)
                    .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                        // Nothing happens on load; the ad is shown only once rendering succeeds.
                        @Override
                        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                        }

                        @Override
                        public void onSplashLoadFail(CSJAdError csjAdError) {
                            navigateToMain();
                        }

                        @Override
                        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                            navigateToMain();
                        }

                        @Override
                        public void onSplashRenderSuccess(CSJSplashAd ad) {
                            // On a null ad this returns without showing anything or navigating.
                            if (ad == null) {
                                return;
                            }
                            mSplashContainer.setVisibility(View.VISIBLE);
                            ad.showSplashView(mSplashContainer);
                            //设置开屏广告的交互事件监听
                            ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                                @Override
                                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                    Log.d("广告TAG", "onAdShow");
                                }

                                @Override
                                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                    Log.d("广告TAG", "onAdClicked");
                                }

                                @Override
                                public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                    // Once a splash is shown, closing it is the only exit to
                                    // MainActivity, whatever close type the int argument carries.
                                    navigateToMain();
                                }
                            });

                        }

                    }, 3500);
        } else {
            // 如果未超过指定时间，直接跳转到主界面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    navigateToMain();
                }
            });
        }
    }

    // 请求参数
    private void fetchConfigByChannel() {
        // Fetches all ad code IDs by a fixed key instead of the splash ID. The reply is handled as
        // in fetchAdConfig, except that there is no status check and six code IDs are stored
        // first. A missing map key passes null to its setter.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.aiivdc.wteqhuz.rjmlwh");
        ObservableLife<AdConfigModel> rxLife = request.asClass(AdConfigModel.class).to(RxLife.asOnMain(this));
        rxLife.subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel modelData) {
                if (modelData.getCode() == 200) {
                    Map<String, String> obj = modelData.getObj();
                    if (obj == null) {
                        AdConfig.adsBlocked = modelData.getCloseAd() == 1;
                    } else {
                        // 获取各广告位
                        AdConfig.setSplashCodeId(obj.get("appName"));
                        AdConfig.setRewardCodeId(obj.get("huawei"));
                        AdConfig.setFullVideoCodeId(obj.get("vivo"));
                        AdConfig.setInterstitialCodeId(obj.get("xiaomi"));
                        AdConfig.setBannerCodeId(obj.get("oppo"));
                        AdConfig.setNativeCodeId(obj.get("three"));
                        // 关闭状态
                        if (modelData.getCloseAd() == 1)
                            AdConfig.adsBlocked = true;

                        AdConfig.adMode = modelData.getVacation();// 如果不加任何处理得到的是平台值
                        String adMode = obj.get("adMode");// 如果能得到就修改它
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode))
                            AdConfig.adMode = 4;
                        else if ("5".equals(adMode))
                            AdConfig.adMode = 5;

                        String adDelay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // 再检查是否为华为渠道，华为渠道禁用激励解锁
                        if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3 || !AdConfig.isHuaweiChannel()) {
                            AdConfig.rewardEnabled = true;
                        } else
                            AdConfig.rewardEnabled = false;
                    }
                } else {
                    AdConfig.adsBlocked = modelData.getCloseAd() == 1;
                }
                fetchCancelSwitch();
            }

            @Override
            public void onError(Throwable e) {
                // Shares retryCount with the other requests, so retries already used elsewhere
                // reduce the ones left here.
                if (retryCount <= 2) {
                    retryCount++;
                    fetchConfigByChannel();
                } else {
                    fetchCancelSwitch();
                }
            }
        });
    }

    /**
     * Puts the check back to its start: it redraws the puzzle, moves the slider to 0, clears the
     * message and hides the flash. The slider stays enabled, because only a pass disables it.
     */
    private void resetVerify() {
        // 重置拼图状态
        slideImageView.setReDraw();
        seekBar.setProgress(0);
        resultText.setText("");
        flashView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads per-slot on/off switches for this channel. Each entry's sName picks a flag, and isOpen
     * "1" turns that flag on while any other value turns it off. Unknown names are ignored.
     * Example: sName "2" with isOpen "0" sets splashEnabled to false. A non-200 reply blocks all
     * ads. Both outcomes, and exhausted retries, continue to checkChannelAndStart.
     */
    private void fetchCancelSwitch() {
        RxHttp.get("api/vip/queryCloseSwitch").add("channel", App.getInstance().getString(R.string.channel))
                .asClass(CancelModel.class).to(RxLife.asOnMain(this)).subscribe(new DefaultObserver<CancelModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(CancelModel data) {
                        if (data.getCode() == 200) {
                            for (CancelModel.ObjDTO objDTO : data.getObj()) {
                                switch (objDTO.getSName()) {
                                    case "1":
                                        // Runs after the config request, so this overrides the
                                        // rewardEnabled value set there.
                                        AdConfig.rewardEnabled = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "2":
                                        AdConfig.splashEnabled = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "3":
                                        AdConfig.fullVideoLoadEnabled = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "4":
                                        AdConfig.bannerEnabled = objDTO.getIsOpen().equals("1");
                                        break;
                                    case "5":
                                        AdConfig.nativeEnabled = objDTO.getIsOpen().equals("1");
                                        break;
                                }
                            }
                        } else {
                            AdConfig.adsBlocked = true;
                        }
                        checkChannelAndStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount <= 2) {
                            retryCount++;
                            fetchCancelSwitch();
                        } else {
                            checkChannelAndStart();
                        }
                    }
                });
    }

    /**
     * Without a reward code ID no splash slot can be built, so ads are blocked before the delayed
     * start. Handler() binds to the calling thread's looper, which is the main thread here because
     * RxLife.asOnMain delivers there.
     */
    private void checkChannelAndStart() {
        if (TextUtils.isEmpty(AdConfig.getRewardCodeId()))
            AdConfig.adsBlocked = true;
        // 在 500 毫秒后执行业务逻辑
        new Handler().postDelayed(() -> initAdAndNavigate(), 500);
    }

    /**
     * Posts to the UI thread so callers need not care which thread they run on; the touch listener
     * already calls it from there.
     */
    private void showResultText(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultText.setText(text);
            }
        });
    }
}
