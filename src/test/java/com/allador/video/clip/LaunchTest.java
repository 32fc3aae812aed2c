/*
 * Drives the launch screen's slider puzzle with simulated touches and checks which screen opens
 * next and what ad settings result. Each test starts a local server on port 8089 or leaves it
 * down, launches LauncherActivity, reads the puzzle's target from the image view by reflection,
 * drags the seek bar there, and then polls until MainActivity has been started. The ad settings
 * live in static fields of AdConfig and AdActivity that are shared by every test in the same JVM.
 * That is why the reset method clears them and stops the server both before and after each test.
 */
package com.allador.video.clip;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.LauncherActivity;
import com.allador.video.clip.ad.AdActivity;
import com.allador.video.clip.ad.AdConfig;
import com.allador.video.clip.view.SlideImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Running this before and after each test keeps static ad flags, code ids and a running server
     * from one test out of the next, in whatever order the tests run.
     */
    @Before
    @After
    public void reset() {
        StubServer.stop();
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 0;
        AdConfig.rewardEnabled = AdConfig.splashEnabled = AdConfig.fullVideoLoadEnabled = false;
        AdConfig.bannerEnabled = AdConfig.nativeEnabled = false;
        AdConfig.setSplashCodeId("");
        AdConfig.setRewardCodeId("");
        AdActivity.adIntervalMillis = 0;
    }

    @Test
    public void wrongDropThenSolvedPuzzleLoadsConfigAndOpensMain() throws Exception {
        StubServer.start(8089);
        LauncherActivity a = launch();
        double gap = gap(a);
        // Dropping 0.3 of the track short of the target must fail. The three asserts below expect
        // the failure text, a new target position and the bar's thumb back at zero.
        drop(a, gap - 0.3);
        assertEquals("验证失败", text(a));
        assertNotEquals(gap, gap(a), 0);
        assertEquals(0, ((SeekBar) a.findViewById(R.id.seekBar1)).getProgress());
        // The target is read again because the failed attempt moved it.
        drop(a, gap(a));
        assertTrue(text(a), text(a).startsWith("验证成功,耗时:"));
        assertMainStarted(a);
        assertEquals("5001001", AdConfig.getSplashCodeId());
        assertEquals("887001002", AdConfig.getRewardCodeId());
        assertEquals("947001003", AdConfig.getFullVideoCodeId());
        assertEquals("947001005", AdConfig.getBannerCodeId());
        assertEquals("947001006", AdConfig.getNativeCodeId());
        assertEquals(1, AdConfig.adMode);
        assertEquals(60000, AdActivity.adIntervalMillis);
        assertTrue(AdConfig.rewardEnabled && AdConfig.splashEnabled && AdConfig.fullVideoLoadEnabled
                && AdConfig.bannerEnabled && AdConfig.nativeEnabled);
        assertFalse(AdConfig.adsBlocked);
    }

    @Test
    public void serverDownRetriesRunOutAndMainOpens() throws Exception {
        // No server is started here, since reset stopped it, so the config request cannot be
        // answered. The main screen must still open, with ads blocked.
        LauncherActivity a = launch();
        drop(a, gap(a));
        assertMainStarted(a);
        assertTrue(AdConfig.adsBlocked);
    }

    @Test
    public void configRules() throws Exception {
        // channel record: closeAd 1, unknown adMode -> vacation, bad adDelay kept, mixed switches;
        // second launch asks the splash key: status 0 with this version for the channel blocks ads
        serve("{'config':{'com.aiivdc.wteqhuz.rjmlwh':{'closeAd':1,'vacation':4,'obj':{'adMode':'9','adDelay':'x',"
                + "'appName':'A','huawei':'R','vivo':'F','xiaomi':'I','oppo':'B','three':'N'}},"
                + "'A':{'closeAd':0,'vacation':1,'obj':{'status':'0','vivo':'1.9','adMode':'3','adDelay':'2'}}},"
                + "'closeSwitch':{'vivo':{'obj':[{'sName':'1','isOpen':'0'},{'sName':'2','isOpen':'1'},"
                + "{'sName':'4','isOpen':'0'},{'sName':'9','isOpen':'1'}]}},'policy':{},'pages':{}}");
        // Preset to 7 so that the unparseable adDelay 'x' can be shown to leave the interval as it
        // was.
        AdActivity.adIntervalMillis = 7;
        LauncherActivity a = launch();
        drop(a, gap(a));
        assertMainStarted(a);
        assertTrue(AdConfig.adsBlocked);
        assertEquals(4, AdConfig.adMode);
        assertEquals(7, AdActivity.adIntervalMillis);
        assertEquals("R", AdConfig.getRewardCodeId());
        assertFalse(AdConfig.rewardEnabled || AdConfig.bannerEnabled || AdConfig.fullVideoLoadEnabled);
        assertTrue(AdConfig.splashEnabled);

        // Cleared before the second launch so that the assert after it proves that launch blocked
        // ads again.
        AdConfig.adsBlocked = false;
        a = launch();
        drop(a, gap(a));
        assertMainStarted(a);
        assertTrue(AdConfig.adsBlocked);
        assertEquals(3, AdConfig.adMode);
        // adDelay '2' from the "A" record ends up as 120000 ms, that is 2 × 60000.
        assertEquals(120000, AdActivity.adIntervalMillis);
    }

    @Test
    public void switchesAnsweredNon200BlockAdsAndMainOpens() throws Exception {
        serve("{'config':{'com.aiivdc.wteqhuz.rjmlwh':{'closeAd':0,'vacation':1,'obj':{'appName':'A','huawei':'R'}}},"
                + "'closeSwitch':{},'policy':{},'pages':{}}");
        LauncherActivity a = launch();
        drop(a, gap(a));
        assertMainStarted(a);
        assertEquals("R", AdConfig.getRewardCodeId());
        assertTrue(AdConfig.adsBlocked);
    }

    private static void serve(String json) throws Exception {
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        // Single quotes let the JSON be written inline without escapes. They become double quotes
        // before the file is written as UTF-8.
        Files.write(f.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
        StubServer.start(8089, f.getPath());
    }

    private static LauncherActivity launch() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // setup() runs create, start and resume. The idle call then runs whatever those steps
        // posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(LauncherActivity a) {
        return ((TextView) a.findViewById(R.id.resultText)).getText().toString();
    }

    private static double gap(LauncherActivity a) throws Exception {
        // gapPosition is private, so it is read by reflection as a fraction of the track that
        // drop() can use directly.
        Field f = SlideImageView.class.getDeclaredField("gapPosition");
        f.setAccessible(true);
        return f.getDouble(a.findViewById(R.id.slideimga));
    }

    // drags the bar's thumb from its left end to the fraction `at` of the track and lets go
    private static void drop(LauncherActivity a, double at) {
        SeekBar bar = a.findViewById(R.id.seekBar1);
        float left = bar.getPaddingLeft(), y = bar.getHeight() / 2f;
        // The fraction is mapped onto the padded track. For example, with padding 10 on each side
        // and width 210, at = 0.5 gives x = 10 + 0.5 × 190 = 105.
        float x = left + (float) (at * (bar.getWidth() - left - bar.getPaddingRight()));
        touch(bar, MotionEvent.ACTION_DOWN, left, y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(SeekBar bar, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal. recycle() hands the event back to the pool once it
        // has been dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void assertMainStarted(LauncherActivity a) throws InterruptedException {
        // The wait is measured in real time because the config fetch may finish off the main
        // thread. A 20 s deadline keeps a missing launch from hanging the run.
        long end = System.nanoTime() + 20_000_000_000L;
        Intent next;
        while ((next = shadowOf(a).getNextStartedActivity()) == null && System.nanoTime() < end) {
            // Each pass moves the Robolectric clock 100 ms so delayed main-looper tasks run. It
            // also sleeps 20 ms of real time so other threads can make progress before the next
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull("MainActivity not started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
