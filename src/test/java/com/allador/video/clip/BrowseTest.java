/*
 * Tests the browsing screens: the home grid, the list of local device videos, the simple video
 * player, the music tab and the voice tab. Media is a content provider registered under the
 * authority "media"; it answers the app's MediaStore queries from a static list of rows so device
 * files can be faked. The static helpers await, storage, set, next, tap, title and tab are shared,
 * and AudioTest imports await. tab starts MainActivity and switches pages by clicking the
 * QMUITabView found at a given index in the view tree.
 */
package com.allador.video.clip;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.LocalActivity;
import com.allador.video.clip.activity.PlayerAudioActivity;
import com.allador.video.clip.activity.SimplePlayer;
import com.allador.video.clip.fragment.HomeFragment;
import com.allador.video.clip.fragment.Tab3Fragment;
import com.allador.video.clip.fragment.Tab4Fragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** MediaStore stand-in: rows of {kind (video/images/audio), path, name, duration ms}. */
    public static class Media extends ContentProvider {
        /**
         * The rows are static, so each test must call register to replace what an earlier test
         * left.
         */
        public static final List<String[]> rows = new ArrayList<>();

        public static void register(String[]... r) {
            rows.clear();
            rows.addAll(java.util.Arrays.asList(r));
            Robolectric.buildContentProvider(Media.class).create("media");
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            for (String[] r : rows) {
                if (!uri.getPath().contains("/" + r[0] + "/")) continue;
                Object[] v = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    // _data gets the path and _display_name the name. Any other projected column
                    // gets r[3], so every extra column reads as the duration string, such as
                    // "65000".
                    v[i] = cols[i].equals("_data") ? r[1] : cols[i].equals("_display_name") ? r[2] : r[3];
                }
                c.addRow(v);
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The looper is idled at least once before the first check. sleep always returns true, so
        // it only adds a 20 ms pause between polls until the 10 s deadline.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end && sleep());
        // The final assertion is what reports a timeout.
        assertTrue(done.getAsBoolean());
    }

    private static boolean sleep() throws InterruptedException {
        Thread.sleep(20);
        return true;
    }

    static void storage(boolean granted) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Denied maps to MODE_IGNORED rather than an error mode, and the app op is set for this
        // app's own uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // The null target means only static fields can be set.
        f.set(null, value);
    }

    static Intent next() {
        // Starts are read from the application's shadow, so an intent started by any activity or
        // fragment of the app is found here. The result is null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tap(RecyclerView list, int position) {
        // Idling first lets the list lay out, because findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTopBar().getTitleView().getText().toString();
    }

    /** Starts MainActivity, taps tab i and returns that page. */
    static ActivityController<MainActivity> mainController;

    static Fragment tab(int i, Class<? extends Fragment> page) throws Exception {
        // ButterKnife re-enables clicks by a main-looper post, which the end of an earlier test may drop
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The controller is kept in a static field, where it stays available after this call
        // returns.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        List<QMUITabView> tabs = new ArrayList<>();
        // Tab views are collected depth first, so index i counts them in tree order.
        collect(main.findViewById(R.id.tabs), tabs);
        tabs.get(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first attached fragment of the requested type is returned, or null if the tab shows
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f;
        }
        return null;
    }

    private static void collect(View v, List<QMUITabView> out) {
        if (v instanceof QMUITabView) out.add((QMUITabView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void homeGridOpensPlayerAndLocal() throws Exception {
        View page = tab(0, HomeFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.list);
        // The grid fills asynchronously, so the test waits until it holds 4 items.
        await(() -> list.getAdapter().getItemCount() == 4);
        tap(list, 1);
        Intent i = next();
        assertEquals(SimplePlayer.class.getName(), i.getComponent().getClassName());
        assertEquals("示例视频二", i.getStringExtra("name"));
        assertEquals("http://127.0.0.1:8089/media/video2.mp4", i.getStringExtra("path"));
        page.findViewById(R.id.qib_local).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The local button must start LocalActivity.
        assertEquals(LocalActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void localListsDeviceVideos() throws Exception {
        // One video row and one image row are registered. Only the video should be listed, because
        // the image row's kind never matches a video URI.
        Media.register(new String[]{"video", "/sdcard/DCIM/a.mp4", "a.mp4", "65000"},
                new String[]{"images", "/sdcard/DCIM/p.png", "p.png", "0"});
        storage(false);
        ActivityController<LocalActivity> c = Robolectric.buildActivity(LocalActivity.class).setup();
        LocalActivity local = c.get();
        // With storage denied, the screen must toast, open the all-files-access settings page and
        // leave the list without an adapter.
        assertEquals("是否授权存储权限，用于文件保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, next().getAction());
        RecyclerView list = local.findViewById(R.id.recycler_local);
        assertNull(list.getAdapter());
        storage(true);
        // After the grant, the activity is cycled through restart, so the list must load when the
        // user comes back from settings.
        c.pause().stop().restart().start().resume();
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, local.findViewById(R.id.iv_empty).getVisibility());
        tap(list, 0);
        Intent i = next();
        assertEquals(SimplePlayer.class.getName(), i.getComponent().getClassName());
        assertEquals("a.mp4", i.getStringExtra("name"));
        assertEquals("/sdcard/DCIM/a.mp4", i.getStringExtra("path"));

        // With no rows the list gets an adapter but is empty, and the empty image must be shown.
        Media.register();
        LocalActivity empty = Robolectric.buildActivity(LocalActivity.class).setup().get();
        await(() -> ((RecyclerView) empty.findViewById(R.id.recycler_local)).getAdapter() != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void playerPlaysPathWithName() {
        // The companion launcher is given a plain host activity, and its intent is then used to
        // build the player.
        SimplePlayer.Companion.launch(Robolectric.buildActivity(Activity.class).create().get(), "我的视频", "/sdcard/DCIM/a.mp4");
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, next()).setup().get();
        assertEquals("我的视频", title(player));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("/sdcard/DCIM/a.mp4", video.getVideoPath());
        // Firing the prepared callback by hand stands in for the video becoming ready; the screen
        // must then start playback.
        video.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void musicTabOpensAudioPlayer() throws Exception {
        View page = tab(2, Tab3Fragment.class).getView();
        RecyclerView l1 = page.findViewById(R.id.list1), l2 = page.findViewById(R.id.list2), l3 = page.findViewById(R.id.list3);
        // The expected counts of the three lists are 1, 4 and 40 items.
        assertEquals(1, l1.getAdapter().getItemCount());
        assertEquals(4, l2.getAdapter().getItemCount());
        assertEquals(40, l3.getAdapter().getItemCount());
        // Position 1 of the second list must carry the title, image and stream URL checked below.
        tap(l2, 1);
        Intent i = next();
        assertEquals(PlayerAudioActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("影视音乐 6", i.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8089/media/music2.png", i.getStringExtra("img"));
        assertEquals("http://127.0.0.1:8089/media/music2.mp3", i.getStringExtra("path"));
    }

    @Test
    public void voiceTabPlaysBundledClip() throws Exception {
        View page = tab(3, Tab4Fragment.class).getView();
        RecyclerView list = page.findViewById(R.id.list);
        // The voice list holds 28 entries, and position 1 is a bundled asset clip opened with type
        // 0.
        assertEquals(28, list.getAdapter().getItemCount());
        tap(list, 1);
        Intent i = next();
        assertEquals(PlayerAudioActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("不可能", i.getStringExtra("title"));
        assertEquals("audio/不可能.mp3", i.getStringExtra("path"));
        assertEquals(0, i.getIntExtra("type", 1));
    }
}
