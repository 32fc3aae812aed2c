/*
 * Home screen with five bottom tabs over a pager of five fragments, plus ads where AdConfig allows
 * them. initView plays a fade transition, then runs initTabs, initPager and initAd in that order.
 * The tabs must exist before the pager is linked to them, because the link keeps the tabs' own
 * titles. Each view is looked up once through findViewCached and kept in a map for later calls.
 * The layout id, the full-screen flag and initView are overrides of AdActivity.
 */
package com.allador.video.clip;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.ad.AdActivity;
import com.allador.video.clip.ad.AdConfig;
import com.allador.video.clip.ad.AdManager;
import com.allador.video.clip.adapter.FragmentAdapter;
import com.allador.video.clip.base.BaseFragment;
import com.allador.video.clip.fragment.HomeFragment;
import com.allador.video.clip.fragment.SettingFragment;
import com.allador.video.clip.fragment.Tab2Fragment;
import com.allador.video.clip.fragment.Tab3Fragment;
import com.allador.video.clip.fragment.Tab4Fragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;

/**
 * Main UI
 */
public final class MainActivity extends AdActivity {

    /**
     * 初始化Tab
     */
    private void initTabs() {
        QMUITabSegment tabs = (QMUITabSegment) findViewCached(R.id.tabs);
        QMUITabBuilder builder = tabs.tabBuilder();

        Typeface t1 = Typeface.DEFAULT_BOLD;
        builder.setTypeface(t1, t1);
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);
        // The builder keeps these settings, so every tab built below shares the bold 13sp text and
        // untinted icons.
        builder.skinChangeWithTintColor(false);

        // Each tab gets its normal and selected icons, then its title; build() makes the tab from the
        // builder's current state.
        QMUITab tabHome = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页")
                .build(this);

        QMUITab tabEdit = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("视频编辑")
                .build(this);

        QMUITab tabMusic = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("影视音乐")
                .build(this);

        QMUITab tabVoice = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel))
                .setText("影视语音")
                .build(this);

        QMUITab tabMine = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .build(this);

        // Tab order must match the fragment order in initPager: index 0 is HomeFragment and index
        // 4 is SettingFragment.
        tabs.addTab(tabHome);
        tabs.addTab(tabEdit);
        tabs.addTab(tabMusic);
        tabs.addTab(tabVoice);
        tabs.addTab(tabMine);

        tabs.notifyDataChanged();
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        QMUIViewPager pager = (QMUIViewPager) findViewCached(R.id.pager);
        // The fragments' positions in this list tie them to the tabs by index.
        FragmentAdapter<BaseFragment> mAdapter = new FragmentAdapter<>(getSupportFragmentManager(), CollectionsKt.arrayListOf(
                new BaseFragment[]{
                        new HomeFragment(),
                        new Tab2Fragment(),
                        new Tab3Fragment(),
                        new Tab4Fragment(),
                        new SettingFragment()
                }
        ));
        pager.setAdapter(mAdapter);
        // With swiping off, pages change only through the tabs. The offscreen limit of 3 keeps up
        // to three pages on each side alive: on page 0, pages 1 to 3 stay built and page 4 can be
        // released. The pager is then linked to the tab segment with false, so the tabs keep the
        // titles and icons from initTabs instead of taking adapter titles.
        pager.setSwipeable(false);
        // 设置需要缓存的 Fragment 的个数
        pager.setOffscreenPageLimit(3);
        ((QMUITabSegment) findViewCached(R.id.tabs)).setupWithViewPager(pager, false);
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        // 是否屏蔽广告
        if (AdConfig.adsBlocked) {
            // A blocked config skips both the full-screen video preload and the banner.
            return;
        }
        // Only mode 2 preloads a full-screen video ad, through the object AdManager.getInstance
        // returns, bound to this activity; the banner check below runs in every unblocked mode.
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.loadFullVideoAd(false);
        }
        showBannerIfDue((FrameLayout) findViewCached(R.id.adContainer));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // initialize
        initTabs();
        initPager();
        initAd();
    }

    // 缓存 findViewById 的结果
    private HashMap viewCache;

    /**
     * Looks the id up in viewCache and creates the map on first use; a miss calls findViewById and
     * stores the result. A null result is stored too, but get then returns null again, so an id
     * with no view is searched on every call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
