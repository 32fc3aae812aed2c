/*
 * Covers the media picker and how the editing tools on the second tab reach it. A tool tap first
 * asks for storage access if it is missing, then requests PickerMediaActivity for a result, and
 * the returned picks decide which editor opens with which path. Other tests drive the picker
 * directly with a given PickerMediaParameter: which media kind it lists, how many ticks it allows,
 * and what it returns on confirm or back. storage, tab, tap, next, Media and mainController come
 * from BrowseTest by static import.
 */
package com.allador.video.clip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.PickerMediaActivity;
import com.allador.video.clip.activity.function.CropActivity;
import com.allador.video.clip.activity.function.FilterActivity;
import com.allador.video.clip.activity.function.GraffitiActivity;
import com.allador.video.clip.activity.function.InvertedActivity;
import com.allador.video.clip.activity.function.MirrorActivity;
import com.allador.video.clip.activity.function.TextActivity;
import com.allador.video.clip.entity.MediaModel;
import com.allador.video.clip.entity.PickerMediaParameter;
import com.allador.video.clip.fragment.Tab2Fragment;
import com.allador.video.clip.view.PickerMediaContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.allador.video.clip.BrowseTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string, or
     * null if there is none. contentEquals compares any CharSequence, including styled text.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static PickerMediaActivity picker(PickerMediaParameter p) {
        // A plain host activity is built only to give the contract a context for building the
        // launch intent.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        return Robolectric.buildActivity(PickerMediaActivity.class, new PickerMediaContract().createIntent(host, p)).setup().get();
    }

    static void confirm(Activity a) {
        // The confirm button is found by its label inside the top bar. If the label is absent, the
        // click throws on null.
        withText(a.findViewById(R.id.topBar), "确定").performClick();
    }

    @Test
    public void editToolsAskThenPickThenOpenEditor() throws Exception {
        storage(false);
        Fragment tab2 = tab(1, Tab2Fragment.class);
        Activity main = tab2.requireActivity();
        ShadowActivity shadow = shadowOf(main);
        tab2.getView().findViewById(R.id.qib_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With storage refused, the tool tap must show the permission prompt and must not open the
        // picker yet.
        assertNotNull(withText(dialog.getWindow().getDecorView(), "是否授予存储权限，用于文件选择和文件存储！"));
        assertNull(shadow.getNextStartedActivityForResult());
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        // Confirming the prompt must lead to the system's all-files-access settings screen.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, next().getAction());
        storage(true);

        int[] tools = {R.id.qib_filter, R.id.qib_inverted, R.id.qib_mirror, R.id.qib_graffiti, R.id.qib_text, R.id.qib_crop};
        Class<?>[] editors = {FilterActivity.class, InvertedActivity.class, MirrorActivity.class,
                GraffitiActivity.class, TextActivity.class, CropActivity.class};
        for (int t = 0; t < tools.length; t++) {
            if (t > 0) tab2.getView().findViewById(tools[t]).performClick();
            else mainController.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
            assertEquals(PickerMediaActivity.class.getName(), asked.intent.getComponent().getClassName());
            // Each tool must ask the picker with the value 2 under "PickerMedia".
            assertEquals(2, asked.intent.getIntExtra("PickerMedia", -1));
            ArrayList<MediaModel> picked = new ArrayList<>();
            picked.add(new MediaModel("/sdcard/DCIM/v" + t + ".mp4", "v.mp4", "00:02", 2));
            // 1000 is the result code that the picker itself returns on confirm, as
            // pickerShowsAskedKindAndCapsTicks shows.
            shadow.receiveResult(asked.intent, 1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", picked));
            shadowOf(Looper.getMainLooper()).idle();
            Intent editor = next();
            assertEquals(editors[t].getName(), editor.getComponent().getClassName());
            // The editor must get the path of the first picked item, which is different for every
            // tool.
            assertEquals("/sdcard/DCIM/v" + t + ".mp4", editor.getStringExtra("videoPath"));
        }
    }

    @Test
    public void pickGoesToItsEditorWhenTheHostWasRecreated() throws Exception {
        storage(true);
        Media.register(new String[]{"video", "/sdcard/v.mp4", "v.mp4", "2000"});
        Fragment tab2 = tab(1, Tab2Fragment.class);
        tab2.getView().findViewById(R.id.qib_crop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(tab2.requireActivity()).getNextStartedActivityForResult();
        // The picker is built from the exact intent the tab requested, so its result matches a
        // real round trip.
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, asked.intent).setup().get();
        tap(picker.findViewById(R.id.recycler_picker), 0);
        confirm(picker);
        // The result is delivered to the recreated activity, not the one that asked. The chosen
        // tool must therefore outlive recreation.
        Activity main = mainController.recreate().get(); // e.g. turned while the picker was open
        shadowOf(main).receiveResult(asked.intent, 1000, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CropActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pickerShowsAskedKindAndCapsTicks() {
        Media.register(new String[]{"images", "/sdcard/p1.png", "p1.png", "0"},
                new String[]{"images", "/sdcard/p2.png", "p2.png", "0"},
                new String[]{"images", "/sdcard/p3.png", "p3.png", "0"},
                new String[]{"video", "/sdcard/v.mp4", "v.mp4", "2000"},
                new String[]{"audio", "/sdcard/a.mp3", "a.mp3", "65000"});
        PickerMediaActivity audio = picker(new PickerMediaParameter().audio());
        RecyclerView audioList = audio.findViewById(R.id.recycler_picker);
        // Only one of the five registered items is audio, so the audio picker must list exactly
        // one row.
        assertEquals(1, audioList.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // 65000 ms is 65 s, which is shown as one minute and five seconds, 01:05.
        assertEquals("01:05", ((TextView) audioList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item)).getText());
        audio.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(audio.isFinishing());
        // Backing out must finish the picker with a cancelled result and no data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(audio).getResultCode());
        assertNull(shadowOf(audio).getResultIntent());

        PickerMediaActivity pics = picker(new PickerMediaParameter().picture().max(2));
        RecyclerView list = pics.findViewById(R.id.recycler_picker);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, 0);
        tap(list, 2);
        // With max(2), the third tick is refused and must show the limit toast. Rows 0 and 2
        // remain selected.
        tap(list, 1);
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
        confirm(pics);
        assertEquals(1000, shadowOf(pics).getResultCode());
        ArrayList<MediaModel> got = shadowOf(pics).getResultIntent().getParcelableArrayListExtra("PickerMediaOptions");
        assertEquals(2, got.size());
        // The returned picks come back in the order they were ticked, p1 then p3, and the refused
        // p2 is absent.
        assertEquals("/sdcard/p1.png", got.get(0).getPath());
        assertEquals("/sdcard/p3.png", got.get(1).getPath());
    }

    @Test
    public void pickerWithMaxOneReplacesAndUntickRemoves() {
        Media.register(new String[]{"video", "/sdcard/v1.mp4", "v1.mp4", "2000"},
                new String[]{"video", "/sdcard/v2.mp4", "v2.mp4", "3000"});
        PickerMediaActivity one = picker(new PickerMediaParameter().video().max(1));
        RecyclerView list = one.findViewById(R.id.recycler_picker);
        tap(list, 0);
        tap(list, 1);
        // With max(1), ticking row 1 must clear row 0 rather than show the limit toast.
        assertFalse(((android.widget.CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_item)).isChecked());
        tap(list, 1);
        // Row 1 was unticked again, so after row 0 is ticked only v1 remains to be returned.
        tap(list, 0);
        confirm(one);
        ArrayList<MediaModel> got = shadowOf(one).getResultIntent().getParcelableArrayListExtra("PickerMediaOptions");
        assertEquals(1, got.size());
        assertEquals("/sdcard/v1.mp4", got.get(0).getPath());
    }
}
