/*
 * Runs PrivacyActivity under Robolectric with a stub server and checks which URL its web view
 * loads for type 0 (privacy policy) and type 1 (user agreement). While the server is up, pages
 * come from its /page/ path. When the server is fed a data file of empty sections, or is stopped,
 * the bundled asset pages load and no dialog is left showing. The page helper starts the activity
 * the way a caller would, then polls the main looper until a URL is loaded.
 */
package com.allador.video.clip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.PrivacyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    /**
     * Runs after every test, even a failed one, so a server started by one test is not left
     * running into the next.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void pagesComeFromTheServer() throws Exception {
        StubServer.start(8089);
        assertEquals("http://127.0.0.1:8089/page/privacy_policy.html", page(0));
        assertEquals("http://127.0.0.1:8089/page/user_agreement.html", page(1));
    }

    @Test
    public void bundledPagesWhenServerAnswersNon200OrIsDown() throws Exception {
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        // The server gets this file, whose config, closeSwitch, policy and pages sections are all
        // empty objects, instead of running with no file as in the first test.
        Files.write(f.toPath(), "{\"config\":{},\"closeSwitch\":{},\"policy\":{},\"pages\":{}}".getBytes());
        StubServer.start(8089, f.getPath());
        // The first pass runs against the server fed the empty file. The stop at its end means the
        // second pass runs with no server at all, and both passes must give the asset URLs.
        for (int i = 0; i < 2; i++) {
            assertEquals("file:///android_asset/privacy_policy.html", page(0));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("file:///android_asset/user_agreement.html", page(1));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            StubServer.stop();
        }
    }

    // opens the page as the settings rows do and waits for what the web view loads
    private static String page(int type) throws InterruptedException {
        // A bare Activity acts as the caller, so the intent that PrivacyActivity.start builds can
        // be captured rather than built by hand.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyActivity.start(from, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building the activity from the captured intent sends the type through the same path the
        // app uses.
        PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webView);
        // Loading is asynchronous, so the loop idles the main looper every 20 ms until a URL
        // appears or 10 s (10_000_000_000 ns) pass. On timeout null is returned and the caller's
        // assertEquals fails.
        long end = System.nanoTime() + 10_000_000_000L;
        while (shadowOf(web).getLastLoadedUrl() == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(web).getLastLoadedUrl();
    }
}
