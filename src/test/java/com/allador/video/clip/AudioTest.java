/*
 * Tests the audio player screen on Robolectric's ShadowMediaPlayer. It covers a bundled asset clip
 * that plays, pauses and seeks; a clip whose path is never registered; and downloading a network
 * track. Downloads are tried against a stub HTTP server on port 8089, that port with nothing
 * listening, a 404, and a connection that drops mid-body. Before opening the screen, each test
 * registers media info for the exact data source the player will receive. open keeps the
 * controller in player so tearDown can take the activity down, stop the stub server and reset
 * DataSource. await is BrowseTest's, with its 10 s limit.
 */
package com.allador.video.clip;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.PlayerAudioActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.allador.video.clip.BrowseTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * This holds the controller of the screen opened last. It is null when no screen is open or
     * when the test has already destroyed it.
     */
    private ActivityController<PlayerAudioActivity> player;

    @After
    public void tearDown() {
        // The test may have destroyed the screen itself and cleared the field, so the null check
        // avoids a second destroy.
        if (player != null) player.pause().stop().destroy();
        server.StubServer.stop();
        // This clears the file-descriptor transform installed by the asset test, so later tests
        // key data sources by plain path or URL again.
        DataSource.reset();
    }

    private PlayerAudioActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerAudioActivity.class).putExtras(extras);
        player = Robolectric.buildActivity(PlayerAudioActivity.class, intent).setup();
        // Idling runs the work the screen posted during setup, such as starting playback, before
        // any assertion reads the player.
        shadowOf(Looper.getMainLooper()).idle();
        return player.get();
    }

    private static String text(PlayerAudioActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MediaPlayer mediaPlayer(PlayerAudioActivity a) {
        return PlayerAudioActivity.getMediaPlayer(a);
    }

    private static void touch(SeekBar bar, int action, float fraction) {
        long t = SystemClock.uptimeMillis();
        // Down and event time are the same instant. x is the given fraction of the bar's width and
        // y is its vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth() * fraction, bar.getHeight() / 2f, 0));
    }

    @Test
    public void voiceClipPlaysPausesAndSeeks() throws Exception {
        // An asset is opened through a file descriptor, and its start offset inside the asset
        // store tells this asset apart.
        long offset = RuntimeEnvironment.getApplication().getAssets().openFd("audio/不可能.mp3").getStartOffset();
        // Every descriptor data source becomes the key "asset@" plus its offset, so the info
        // registered next matches exactly this clip.
        DataSource.setFileDescriptorTransform((fd, o) -> "asset@" + o);
        // 64000 ms is what the total-time label must show as "01:04".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + offset), new ShadowMediaPlayer.MediaInfo(64000, 0));
        PlayerAudioActivity a = open(new Intent().putExtra("title", "不可能").putExtra("img", "")
                .putExtra("path", "audio/不可能.mp3").putExtra("type", 0));
        assertTrue(mediaPlayer(a).isPlaying());
        assertEquals("01:04", text(a, R.id.tv_time2));
        // A type 0 clip shows no download action.
        assertNull(a.findViewById(R.id.top_bar_right_text));

        a.findViewById(R.id.btn_play).performClick();
        assertFalse(mediaPlayer(a).isPlaying());
        a.findViewById(R.id.btn_play).performClick();
        assertTrue(mediaPlayer(a).isPlaying());

        SeekBar bar = a.findViewById(R.id.sb_idiom);
        touch(bar, MotionEvent.ACTION_DOWN, 0.5f);
        touch(bar, MotionEvent.ACTION_MOVE, 0.5f);
        touch(bar, MotionEvent.ACTION_UP, 0.5f);
        int at = bar.getProgress();
        // Half of 64000 ms is 32000; the 1000 ms tolerance allows for the bar's padding around the
        // track.
        assertEquals(32000, at, 1000);
        assertEquals("00:32", text(a, R.id.tv_time1));
        shadowOf(Looper.getMainLooper()).idle();
        // The seek reaches the player only after the looper runs, and the position must then be
        // within 100 ms of the bar.
        assertEquals(at, mediaPlayer(a).getCurrentPosition(), 100);

        player.pause().stop().destroy();
        player = null;
        // The sleeps and the idle between them give any message still posted by the timer a chance
        // to run or be re-posted. The handler must hold no message with what 0 once the screen is
        // gone.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertFalse("the 50 ms timer outlives the screen", PlayerAudioActivity.getHandler(a).hasMessages(0));
    }

    @Test
    public void clipThatCannotBeOpenedSaysSo() {
        // Nothing is registered for this path, so preparing fails; the failure toast must appear
        // and the latest dialog must be dismissed.
        open(new Intent().putExtra("title", "无").putExtra("path", "audio/无.mp3").putExtra("type", 0));
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadSavesMusicAndSaysWhere() throws Exception {
        server.StubServer.start(8089);
        // External storage points at a per-test temp folder, so files the app writes there do not
        // outlive the test.
        java.nio.file.Path sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        String url = "http://127.0.0.1:8089/media/music1.mp3";
        // The URL needs media info too, or the player would fail before the download button is
        // tried.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlayerAudioActivity a = open(new Intent().putExtra("title", "影视音乐 1")
                .putExtra("img", "http://127.0.0.1:8089/media/music1.png").putExtra("path", url));
        a.findViewById(R.id.top_bar_right_text).performClick();
        // The download runs off the main thread, so the test waits for whichever toast comes first
        // and then checks its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        File saved = new File(App.getInstance().getMusicDirPath(), "影视音乐 1.mp3");
        assertEquals("下载成功，可在内部储存/Music/" + a.getString(R.string.app_name) + "/影视音乐 1.mp3中查看",
                ShadowToast.getTextOfLatestToast());
        // The saved file must match the stub server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/music1.mp3")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadFailureSaysSoAndKeepsNoFile() throws Exception {
        // With the server stopped, port 8089 refuses the connection, which is the first of three
        // failures.
        server.StubServer.stop();
        failedDownload("down", "http://127.0.0.1:8089/media/down.mp3");
        server.StubServer.start(8089);
        failedDownload("none", "http://127.0.0.1:8089/media/none.mp3"); // 404
        // A loopback socket on a free port with a backlog of 1 serves a single hand-written
        // response.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> { // the connection drops in the middle of the file
                try (Socket c = cut.accept()) {
                    c.getInputStream().read(new byte[8192]);
                    // The header promises 100000 bytes but only 4 follow before the socket closes,
                    // so the body ends early.
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\npart".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            failedDownload("cut", "http://127.0.0.1:" + cut.getLocalPort() + "/cut.mp3");
        }
    }

    private void failedDownload(String title, String url) throws Exception {
        // Earlier toasts are cleared so that await waits for this download's own toast.
        ShadowToast.reset();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlayerAudioActivity a = open(new Intent().putExtra("title", title).putExtra("img", "").putExtra("path", url));
        a.findViewById(R.id.top_bar_right_text).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no file named after the title, not even a partial one.
        assertFalse(new File(App.getInstance().getMusicDirPath(), title + ".mp3").exists());
    }
}
