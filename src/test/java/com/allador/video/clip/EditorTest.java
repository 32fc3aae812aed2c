/*
 * Runs each video editing screen against clips made by ffmpeg: filter, text sticker, mirror, crop,
 * reverse, graffiti and joiner. setUp writes two 2-second 160x120 test-pattern clips with a tone
 * and a fade-in, plus a text file named like a video, once per run. Before every test it also
 * tells Robolectric's player and metadata shadows each clip's size and duration and makes the fake
 * clip fail. Tests drive the UI with clicks, list taps and synthetic drags, wait for the save
 * toast, then sample frames of the newest file in the movies folder. step, await, tapItem, exec
 * and duration are shared with AlbumTest.
 */
package com.allador.video.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.SimplePlayer;
import com.allador.video.clip.activity.function.CropActivity;
import com.allador.video.clip.activity.function.FilterActivity;
import com.allador.video.clip.activity.function.GraffitiActivity;
import com.allador.video.clip.activity.function.InvertedActivity;
import com.allador.video.clip.activity.function.JoinerActivity;
import com.allador.video.clip.activity.function.MirrorActivity;
import com.allador.video.clip.activity.function.TextActivity;
import com.allador.video.clip.view.GraffitiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTest.NewPlayer.class)
public class EditorTest {
    /** A real player made a moment ago ignores start and seekTo (MediaPlayer's state table). */
    @Implements(MediaPlayer.class)
    public static class NewPlayer extends ShadowMediaPlayer {
        @Implementation
        protected void start() {
            // Only IDLE, the state of a newly constructed player, is skipped here. Every other
            // state goes through the shadow's own checks, which EMULATE turns into player errors.
            if (getState() != State.IDLE) super.start();
        }

        @Implementation
        protected void seekTo(long msec, int mode) {
            if (getState() != State.IDLE) super.seekTo(msec, mode);
        }
    }

    /**
     * The paths are static and guarded by the null check on dir, so the clips are built once and
     * reused by later tests.
     */
    private static File dir;
    private static String a, b, bad;

    @Before
    public void setUp() throws Exception {
        if (dir == null) {
            dir = Files.createTempDirectory("my videos").toFile(); // a folder name with a space
            a = dir + "/a.mp4";
            b = dir + "/b.mp4";
            bad = dir + "/bad.mp4";
            for (String p : new String[]{a, b}) {
                // testsrc at 15 fps with fade=in over 2 s ramps from black to full brightness
                // across the clip. -shortest cuts the output to the 2-second tone.
                exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=15,fade=in:d=2",
                        "-f", "lavfi", "-i", "sine=d=2", "-shortest", "-pix_fmt", "yuv420p", p);
            }
            // This file carries a video name but holds only text.
            Files.write(new File(bad).toPath(), "not a video".getBytes());
            for (File f : dir.listFiles()) f.deleteOnExit();
            dir.deleteOnExit();
        }
        // A real player reports the video's size once prepared, and errors in a wrong state.
        ShadowMediaPlayer.setCreateListener((p, s) -> {
            ReflectionHelpers.setField(s, "videoWidth", 160);
            ReflectionHelpers.setField(s, "videoHeight", 120);
            s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // The fake path fails in both places the screens may read it: the player throws an
        // IOException and the metadata retriever throws an IllegalArgumentException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("bad"));
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(bad), new IllegalArgumentException("bad"));
        for (String p : new String[]{a, b}) {
            // Both real clips are registered as 2000 ms long with a 160x120 size, matching the
            // ffmpeg output.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p), new ShadowMediaPlayer.MediaInfo(2000, 0));
            ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
            ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        }
    }

    @Test
    public void filterSavesTheChosenFilter() throws Exception {
        Activity act = open(FilterActivity.class, c -> FilterActivity.Companion.start(c, a));
        // Saving with no filter chosen must only toast.
        save(act);
        assertEquals("未选择滤镜，无需保存", ShadowToast.getTextOfLatestToast());
        tapItem(act, R.id.recycler_filter, 3); // 反色
        save(act);
        String out = awaitSaved(act, "保存成功！可在系统相册查看~");
        int[] in = gray(a, 1.5), got = gray(out, 1.5);
        // Each output pixel plus its input pixel must be about 255, the sign of inverted colours;
        // for example an input of 200 needs an output near 55, within 20.
        for (int i = 0; i < in.length; i++) assertEquals(255, in[i] + got[i], 20);
    }

    @Test
    public void textSavesTheSticker() throws Exception {
        Activity act = open(TextActivity.class, c -> TextActivity.Companion.launch(c, a));
        RelativeLayout layer = act.findViewById(R.id.rl_sticker);
        // The prepared callback gives the screen the clip's size before any sticker is placed.
        prepared(act.findViewById(R.id.video_view), a);
        addText(act, "Hi");
        View sticker = layer.getChildAt(0);
        // The drag ends 10 px above the bottom of the window.
        int bottom = act.getWindow().getDecorView().getHeight() - 10;
        touch(sticker, 100, 100, 100, bottom); // into the delete area
        assertEquals(0, layer.getChildCount());
        save(act);
        assertEquals("未添加文字，无需保存", ShadowToast.getTextOfLatestToast());

        addText(act, "Hello");
        tapItem(act, R.id.recycler_text_color, 15);
        assertEquals(0xFFF6E668, ((TextView) act.findViewById(R.id.tv_tag)).getCurrentTextColor());
        // A 10 px drag keeps the sticker on the layer.
        touch(layer.getChildAt(0), 100, 100, 110, 100);
        assertEquals(1, layer.getChildCount());
        save(act);
        // Some grey value must differ by more than 15, so the sticker was drawn into the saved
        // frames.
        assertTrue(maxDiff(gray(a, 1.5), gray(awaitSaved(act, "保存成功"), 1.5)) > 15);
    }

    @Test
    public void mirrorSavesTheFlippedVideo() throws Exception {
        Activity act = open(MirrorActivity.class, c -> MirrorActivity.companion.start(c, a, "视频镜像"));
        save(act);
        int[] in = gray(a, 1.5), got = gray(awaitSaved(act, "保存成功"), 1.5);
        for (int y = 0; y < 12; y++) {
            // On each of the 12 rows, output column x must match input column 15 - x; for example
            // x = 0 is compared with column 15.
            for (int x = 0; x < 16; x++) assertEquals(in[y * 16 + 15 - x], got[y * 16 + x], 12);
        }
    }

    @Test
    public void cropSavesTheChosenRange() throws Exception {
        Activity act = open(CropActivity.class, c -> CropActivity.companion.start(c, a));
        View bar = act.findViewById(R.id.sb_crop);
        // r is 10 dp in pixels, and the drag starts that far from the bar's left edge. Moving to
        // half the width halves the 2 s clip.
        float r = 10 * act.getResources().getDisplayMetrics().density;
        touch(bar, r, 10, bar.getWidth() / 2f, 10); // left thumb to 1 s of 2 s
        assertEquals("裁剪时长：00:01", ((TextView) act.findViewById(R.id.tv_crop_time)).getText().toString());
        save(act);
        String out = awaitSaved(act, "保存成功");
        // Keeping the second half gives a 1 s file. Its frame at 0.2 s must match the input at 1.2
        // s (1.0 + 0.2) in mean grey, within 8.
        assertEquals(1.0, duration(out), 0.15);
        assertEquals(mean(gray(a, 1.2)), mean(gray(out, 0.2)), 8);
    }

    @Test
    public void reverseSavesTheVideoBackwards() throws Exception {
        Activity act = open(InvertedActivity.class, c -> InvertedActivity.companion.start(c, a));
        save(act);
        String out = awaitSaved(act, "保存成功");
        // Reversing must keep the 2 s length.
        assertEquals(2.0, duration(out), 0.15);
        // the input fades in, so backwards it fades out
        assertTrue(mean(gray(out, 0.2)) > mean(gray(out, 1.8)) + 40);
    }

    @Test
    public void graffitiSavesTheDrawing() throws Exception {
        Activity act = open(GraffitiActivity.class, c -> GraffitiActivity.companion.start(c, a));
        GraffitiView view = act.findViewById(R.id.graffiti_view);
        View video = act.findViewById(R.id.video_view);
        save(act);
        assertEquals("未涂鸦，无需保存", ShadowToast.getTextOfLatestToast());
        ViewGroup page = (ViewGroup) view.getParent(); // the view leaves the window and comes back
        // Removing and re-adding the view makes it detach from the window and attach again before
        // drawing starts.
        page.removeView(view);
        page.addView(view);
        step();
        tapItem(act, R.id.recycler_graffiti_color, 0); // black
        // Horizontal strokes run 5 px inside the video's sides, every 10 px from 20 px below its
        // top to 20 px above its bottom.
        int x0 = video.getLeft() + 5, x1 = video.getRight() - 5;
        for (int y = video.getTop() + 20; y < video.getBottom() - 20; y += 10) touch(view, x0, y, x1, y);
        int mid = video.getTop() + 20;
        // The first stroke row must be opaque black in the drawing bitmap; after erasing along
        // that row the pixel must be 0, fully transparent.
        assertEquals(0xFF000000, view.getPaintBit().getPixel(x0 + 20, mid));
        act.findViewById(R.id.tv_eraser).performClick();
        touch(view, x0, mid, x1, mid);
        assertEquals(0, view.getPaintBit().getPixel(x0 + 20, mid));
        save(act);
        // The drawing must change some grey value by more than 40 in the saved frame at 1.5 s.
        assertTrue(maxDiff(gray(a, 1.5), gray(awaitSaved(act, "保存成功"), 1.5)) > 40);
    }

    @Test
    public void joinerSavesTheTrimmedVideosJoined() throws Exception {
        Activity act = open(JoinerActivity.class,
                c -> JoinerActivity.Launcher.start(c, new ArrayList<>(Arrays.asList(a, b))));
        // Each video view gets its own prepared callback, so each range bar knows its clip.
        prepared(act.findViewById(R.id.video_view1), a);
        prepared(act.findViewById(R.id.video_view2), b);
        View bar = act.findViewById(R.id.sb_range_time1);
        float r = 10 * act.getResources().getDisplayMetrics().density;
        // Trimming the first clip to half gives 1 s, and the full 2 s second clip brings the
        // joined length to 3 s.
        touch(bar, r, 10, bar.getWidth() / 2f, 10);
        save(act);
        // Instead of opening a movies file, the joiner starts SimplePlayer with the output path,
        // which is checked directly.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent player = shadowOf(act).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(3.0, duration(player.getStringExtra("path")), 0.2);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void badVideoEndsInTheFailureMessage() throws Exception {
        // The three saves cover each screen's own failure message for the fake clip.
        Activity act = open(FilterActivity.class, c -> FilterActivity.Companion.start(c, bad));
        tapItem(act, R.id.recycler_filter, 1);
        save(act);
        awaitToast("保存失败！视频可能被处理过");
        act = open(MirrorActivity.class, c -> MirrorActivity.companion.start(c, bad, "视频镜像"));
        save(act);
        awaitToast("保存失败");
        assertFalse(act.isFinishing());
        act = open(JoinerActivity.class, c -> JoinerActivity.Launcher.start(c, new ArrayList<>(Arrays.asList(a, bad))));
        save(act);
        awaitToast("处理失败，可能格式不支持或已处理过！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A path that does not exist is rejected while the screen is created, so the toast and
        // finish happen without a save.
        act = open(FilterActivity.class, c -> FilterActivity.Companion.start(c, dir + "/none.mp4"));
        assertEquals("视频路径错误", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> cls, Consumer<Context> start) {
        // A plain host activity runs the screen's own launch helper, so the intent extras are
        // exactly what the app builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        step();
        return act;
    }

    /** What VideoView does once the video is ready to play. */
    private static void prepared(VideoView view, String path) throws IOException {
        // This is a shadow player built from the media info in setUp; the create listener has
        // already given it the 160x120 size.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
        step();
    }

    private static void addText(Activity act, String text) {
        act.findViewById(R.id.qib_add_text).performClick();
        ((EditText) act.findViewById(R.id.et_content)).setText(text);
        step();
        act.findViewById(R.id.qtv_confirm).performClick();
        step();
    }

    private static void save(Activity act) {
        // Every editing screen saves through the right text item of its top bar.
        act.findViewById(R.id.top_bar_right_text).performClick();
        step();
    }

    static void tapItem(Activity act, int id, int position) {
        RecyclerView list = act.findViewById(id);
        // Scrolling first makes the item laid out, since the view holder is null for a position
        // that is not on screen.
        list.scrollToPosition(position);
        step();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        step();
    }

    private static void touch(View v, float x0, float y0, float x1, float y1) {
        // Down, four equal moves and up are sent, all at time 0. For example, going from 0 to 100
        // passes through 25, 50, 75 and 100.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
        step();
    }

    static void step() {
        // idleFor advances the paused looper's clock by 100 ms, so delayed posts within that
        // window run as well as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The 60 s limit covers real ffmpeg encoding. The 50 ms sleeps let background threads
        // progress between looper steps.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step();
            Thread.sleep(50);
        }
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // The reset makes the next awaitToast wait for a new toast, not this one.
        ShadowToast.reset();
    }

    /** Waits for the save toast and returns the newest video in the movies folder. */
    private static String awaitSaved(Activity act, String toast) throws InterruptedException {
        awaitToast(toast);
        // A successful save must finish the screen.
        assertTrue(act.isFinishing());
        File newest = null;
        for (File f : new File(App.getInstance().getMoviesDirPath()).listFiles()) {
            // The >= comparison means that, when two files have equal times, the one listed later
            // is taken.
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        return newest.getPath();
    }

    static String exec(String... cmd) throws Exception {
        // stderr is merged into stdout and all output is read before waitFor, so the process
        // cannot block on a full pipe. The output becomes the assertion message on a nonzero exit.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // ISO-8859-1 maps each byte to one char, so binary frame data can be recovered unchanged
        // with getBytes("ISO-8859-1").
        String out = new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    static double duration(String path) throws Exception {
        // csv=p=0 prints the bare number of seconds, such as 2.000000.
        return Double.parseDouble(exec("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    /** The frame at t seconds, scaled to 16x12 grey values. */
    private static int[] gray(String path, double t) throws Exception {
        // -ss placed before -i seeks in the input, so the single frame taken is the one at t
        // seconds.
        byte[] raw = exec("ffmpeg", "-v", "error", "-ss", "" + t, "-i", path, "-frames:v", "1",
                "-vf", "scale=16:12,format=gray", "-f", "rawvideo", "-").getBytes("ISO-8859-1");
        // 16 x 12 grey pixels at one byte each make 192 bytes.
        assertEquals(192, raw.length);
        int[] v = new int[raw.length];
        // The mask turns the signed byte into 0..255.
        for (int i = 0; i < raw.length; i++) v[i] = raw[i] & 0xFF;
        return v;
    }

    private static int maxDiff(int[] x, int[] y) {
        int max = 0;
        // This compares position by position for the length of x, so y must be at least as long.
        for (int i = 0; i < x.length; i++) max = Math.max(max, Math.abs(x[i] - y[i]));
        return max;
    }

    private static double mean(int[] v) {
        return Arrays.stream(v).average().getAsDouble();
    }
}
