/*
 * Drives the slideshow screen end to end under Robolectric. The ffmpeg command line renders three
 * solid-colour pictures and a 3-second tone, which are handed to the screen as if the media picker
 * had returned them. The test then picks a filter and an item from the qib_turn list, names the
 * album, and checks the encoded video with ffprobe and ffmpeg and the row stored through LitePal.
 * A second test passes an empty file as a picture and expects the failure toast while the screen
 * stays open. exec, duration, tapItem, step and await come from EditorTest, so its 100 ms looper
 * steps and 60 s wait apply here.
 */
package com.allador.video.clip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.MakeAlbumActivity;
import com.allador.video.clip.activity.PickerMediaActivity;
import com.allador.video.clip.entity.ElectronicAlbumModel;
import com.allador.video.clip.entity.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.allador.video.clip.EditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void savesTheSlideshowAndItsRecord() throws Exception {
        File dir = Files.createTempDirectory("album").toFile();
        ArrayList<MediaModel> pictures = new ArrayList<>();
        for (String c : new String[]{"red", "green", "blue"}) {
            String p = dir + "/" + c + ".png";
            // Each picture is one 160x120 frame of a single colour. exec asserts exit code 0, so a
            // missing or failing ffmpeg stops the test here.
            exec("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=" + c + ":s=160x120", "-frames:v", "1", p);
            pictures.add(new MediaModel(p, c, "", 0));
        }
        String music = dir + "/music.m4a";
        // The tone lasts 3 s, while the video checked later is 6.5 s long, so the final length is
        // not simply the music length.
        exec("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=3", music);
        ArrayList<MediaModel> audio = new ArrayList<>();
        audio.add(new MediaModel(music, "music", "", 1));

        Activity act = Robolectric.buildActivity(MakeAlbumActivity.class).setup().get();
        // Save is tapped while no picture has been picked, so only the prompt toast may appear.
        act.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());
        // pick clicks the button, checks that the picker was started for a result and feeds the
        // items back as that result.
        pick(act, R.id.qib_add, pictures);
        pick(act, R.id.qib_music, audio);
        act.findViewById(R.id.qib_filter).performClick();
        tapItem(act, R.id.recycler_filter, 1); // 黑白
        act.findViewById(R.id.qib_turn).performClick();
        // Nothing asserts which item position 3 stands for; only the finished video is checked.
        tapItem(act, R.id.recycler_turn, 3);
        // An empty name must keep the dialog open with a prompt toast. The next call reuses this
        // same dialog because nameAlbum opens a new one only when none is showing.
        Dialog dialog = nameAlbum(act, "");
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        nameAlbum(act, "旅行");
        // Encoding runs off the main thread, so await keeps stepping the looper until the screen
        // finishes itself.
        await(() -> act.isFinishing());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        ShadowActivity shadow = shadowOf(act);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The finished model comes back as a Serializable extra of the result intent, and its path
        // is the video examined below.
        String path = ((ElectronicAlbumModel) shadow.getResultIntent().getSerializableExtra("ElectronicAlbumModel")).getPath();
        // Three pictures with the chosen settings must give 6.5 s, within 0.2 s.
        assertEquals(6.5, duration(path), 0.2);
        // Only audio streams are listed, so the single line "audio" means exactly one audio track
        // was written.
        assertEquals("audio", exec("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "stream=codec_type", "-of", "csv=p=0", path).trim());
        // The frame at 1 s is scaled to 4x4 rgb24, which gives 4*4*3 = 48 bytes. ISO-8859-1 maps
        // each char back to one byte, so rgb[0] and rgb[1] are the red and green of the top-left
        // pixel.
        byte[] rgb = exec("ffmpeg", "-v", "error", "-ss", "1", "-i", path, "-frames:v", "1", "-vf", "scale=4:4", "-pix_fmt", "rgb24",
                "-f", "rawvideo", "-").getBytes("ISO-8859-1");
        assertEquals(rgb[0] & 0xFF, rgb[1] & 0xFF, 8); // grey: the filter applied
        // The table is read with raw SQL, and only its first row is checked against the chosen
        // name and the returned path.
        try (Cursor c = LitePal.getDatabase().rawQuery("SELECT name, path FROM ElectronicAlbumModel", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("旅行", c.getString(0));
            assertEquals(path, c.getString(1));
        }
    }

    @Test
    public void badPictureEndsInTheFailureMessage() throws Exception {
        // createTempFile leaves an empty file with a .png suffix, which cannot be decoded as a
        // picture.
        File bad = File.createTempFile("bad", ".png");
        bad.deleteOnExit();
        ArrayList<MediaModel> pictures = new ArrayList<>();
        pictures.add(new MediaModel(bad.getPath(), "bad", "", 0));
        Activity act = Robolectric.buildActivity(MakeAlbumActivity.class).setup().get();
        pick(act, R.id.qib_add, pictures);
        nameAlbum(act, "坏");
        // The failure is reported asynchronously, so await polls for the toast rather than
        // checking it once.
        await(() -> "视频创建失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the screen must still be open.
        assertFalse(act.isFinishing());
    }

    private static void pick(Activity act, int button, ArrayList<MediaModel> items) {
        act.findViewById(button).performClick();
        // This pops the recorded start, so each pick consumes exactly one launch of the picker.
        Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(PickerMediaActivity.class.getName(), intent.getComponent().getClassName());
        // The screen must accept request code 1000 and read the list under "PickerMediaOptions".
        // step then lets its result handling run.
        shadowOf(act).receiveResult(intent, 1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", items));
        step();
    }

    /** Taps the save button (or reuses the open dialog), types the name and taps 确定. */
    private static Dialog nameAlbum(Activity act, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog means save must be tapped to open one. After an empty name
        // the dialog is still showing and is reused.
        if (dialog == null || !dialog.isShowing()) {
            act.findViewById(R.id.top_bar_right_image).performClick();
            step();
            dialog = ShadowDialog.getLatestDialog();
        }
        // The dialog's views live in its own window, not in the activity's tree, so the search
        // starts at the dialog's decor view.
        View root = dialog.getWindow().getDecorView();
        ((EditText) find(root, null)).setText(name);
        // This is the first view, in tree order, whose text equals the confirm label.
        find(root, "确定").performClick();
        step();
        return dialog;
    }

    /** The view showing text, or the first EditText for null. */
    private static View find(View v, String text) {
        // With null the match is any EditText. Otherwise it is any TextView, including buttons and
        // edit fields, whose text equals the given text. The search is depth first, so the first
        // match in tree order wins, and null means nothing matched.
        if (text == null ? v instanceof EditText : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
