/*
 * Exercises MainActivity under Robolectric: switching between its five tabs by touch, opening the
 * settings screens, the personal-ads toggle, tapping a home video, and when the banner slot asks
 * for an ad. Each case builds a fresh activity with start(), and tab() taps a tab and returns the
 * fragment the pager is then showing. The static ad gates in AdConfig and AdActivity are reset
 * around every test, and bannerSlotGate changes them between starts to move through each case.
 * Started activities are read back from the shadow activity's queue of started intents.
 */
package com.allador.video.clip;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.AboutActivity;
import com.allador.video.clip.activity.FeedbackActivity;
import com.allador.video.clip.activity.PrivacyActivity;
import com.allador.video.clip.activity.SimplePlayer;
import com.allador.video.clip.ad.AdActivity;
import com.allador.video.clip.ad.AdConfig;
import com.allador.video.clip.fragment.HomeFragment;
import com.allador.video.clip.fragment.SettingFragment;
import com.allador.video.clip.fragment.Tab2Fragment;
import com.allador.video.clip.fragment.Tab3Fragment;
import com.allador.video.clip.fragment.Tab4Fragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Resets the ad gates that bannerSlotGate and homeVideoTapReachesPlayerWithAdsOn change. It
     * runs before and after each test so no test depends on another's leftovers.
     */
    @Before
    @After
    public void reset() {
        AdConfig.adsBlocked = false;
        AdConfig.bannerEnabled = AdConfig.fullVideoLoadEnabled = false;
        AdActivity.adIntervalMillis = AdActivity.lastAdTime = 0;
        AdActivity.adAllowed = true;
    }

    @Test
    public void fiveTabsSwitchThePages() {
        MainActivity a = start();
        QMUITabSegment tabs = a.findViewById(R.id.tabs);
        String[] titles = {"首页", "视频编辑", "影视音乐", "影视语音", "我的"};
        Class<?>[] pages = {HomeFragment.class, Tab2Fragment.class, Tab3Fragment.class, Tab4Fragment.class, SettingFragment.class};
        assertEquals(5, tabs.getTabCount());
        // Tabs are walked from the last to the first, so every tap selects a different tab from
        // the one before.
        for (int i = 4; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
            Fragment shown = tab(a, i);
            assertEquals(i, tabs.getSelectedIndex());
            assertEquals(pages[i], shown.getClass());
            // The page must be both resumed and marked visible to the user, not merely attached to
            // the pager.
            assertTrue(shown.isResumed() && shown.getUserVisibleHint());
        }
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        MainActivity a = start();
        View page = tab(a, 4).getView();
        assertEquals(a.getString(R.string.beianhao1), ((TextView) page.findViewById(R.id.beian_numb)).getText().toString());
        // A default of -1 makes a missing "type" extra fail the check. The privacy row must send 0
        // and the policy row must send 1.
        assertEquals(0, click(a, page, R.id.layoutPrivacy, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(1, click(a, page, R.id.policy, PrivacyActivity.class).getIntExtra("type", -1));
        click(a, page, R.id.feedback, FeedbackActivity.class);
        click(a, page, R.id.layoutAbout, AboutActivity.class);
    }

    @Test
    public void personalAdsRowFlipsAndIsKeptForANewSettingPage() {
        ImageView row = tab(start(), 4).getView().findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(row.getDrawable()).getCreatedFromResId());
        row.performClick();
        idle();
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(row.getDrawable()).getCreatedFromResId());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        // The choice is stored under key "isOpen" in the "ADNotice" preferences. A true default
        // means the check only passes if false was actually written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true));

        // A second MainActivity must load the stored closed state, not the default open icon.
        row = tab(start(), 4).getView().findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(row.getDrawable()).getCreatedFromResId());
        // No idle follows this click, so the toast and the new icon must both come from the click
        // itself.
        row.performClick();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(row.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeVideoTapReachesPlayerWithAdsOn() throws Exception {
        AdConfig.fullVideoLoadEnabled = true;
        MainActivity a = start();
        RecyclerView list = tab(a, 0).getView().findViewById(R.id.list);
        // The list fills in later, so the test polls for up to 10 s of real time until row 0 has a
        // view holder. If that time runs out, the click below fails with a null holder.
        long end = System.nanoTime() + 10_000_000_000L;
        while (list.findViewHolderForAdapterPosition(0) == null && System.nanoTime() < end) {
            idle();
            Thread.sleep(20);
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), next.getComponent().getClassName());
        assertEquals("示例视频一", next.getStringExtra("name"));
    }

    @Test
    public void bannerSlotGate() {
        AdConfig.bannerEnabled = true;
        AdConfig.adsBlocked = true;
        assertFalse(bannerRequested());
        AdConfig.adsBlocked = false;
        AdConfig.bannerEnabled = false;
        assertFalse(bannerRequested());
        AdConfig.bannerEnabled = true;
        AdActivity.adIntervalMillis = 60000;
        // 50000 ms since the last ad is less than the 60000 ms interval, so no banner should be
        // requested.
        AdActivity.lastAdTime = System.currentTimeMillis() - 50000;
        assertFalse(bannerRequested());
        // Now 60000 ms have passed, which is the full interval, so a fresh activity must request
        // the banner.
        AdActivity.lastAdTime -= 10000;
        assertTrue(bannerRequested());
    }

    // the stand-in answers every request with "no ad", which hides the slot
    private static boolean bannerRequested() {
        // A new activity is started for every check, so the banner gate is read again from the
        // current static values each time.
        return start().findViewById(R.id.adContainer).getVisibility() == View.GONE;
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // taps the i-th tab as a user does and gives the page then shown
    private static Fragment tab(MainActivity a, int i) {
        QMUITabSegment tabs = a.findViewById(R.id.tabs);
        // The tab views are children of the segment's first child, in the same order as the tab
        // indexes.
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, tab.getWidth() / 2f, tab.getHeight() / 2f, 0);
            tab.dispatchTouchEvent(e);
            e.recycle();
        }
        // Moves the clock one second so that the tab's pager switch and any page animation finish
        // before the current item is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        QMUIViewPager pager = a.findViewById(R.id.pager);
        assertEquals(i, pager.getCurrentItem());
        // Returns the adapter's item for i. The caller checks that it is the expected fragment and
        // that it is resumed.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static Intent click(MainActivity a, View page, int id, Class<?> expected) {
        // The click and the idle together must start exactly the expected screen, since only the
        // next started intent is inspected.
        page.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
