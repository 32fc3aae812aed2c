/*
 * Robolectric tests for two screens, with native graphics so the PNG is really encoded and
 * decoded. The feedback test types text and taps the add-picture image. It checks the picker
 * request that tap sends, answers it with a 40 x 30 PNG and waits until the image view shows the
 * picture. It then submits and expects a success toast and the activity finishing. The about test
 * checks the shown version and that the top bar's right text closes the screen.
 */
package com.allador.video.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.activity.AboutActivity;
import com.allador.video.clip.activity.FeedbackActivity;
import com.allador.video.clip.activity.PickerMediaActivity;
import com.allador.video.clip.entity.MediaModel;
import com.allador.video.clip.entity.PickerMediaParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Test
    public void feedbackWithPictureIsSubmitted() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = a.findViewById(R.id.etContent);
        ImageView img = a.findViewById(R.id.addimg);
        Drawable before = img.getDrawable();
        text.setText("希望增加更多滤镜");

        img.performClick();
        // The tap must start the picker for a result. The request carries its options under the
        // key PickerMediaOptions, with getPickerData 0 and a max of one.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        PickerMediaParameter asked = pick.getParcelableExtra("PickerMediaOptions");
        assertEquals(0, asked.getPickerData());
        assertEquals(1, asked.getMax());

        File png = File.createTempFile("pic", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Width 40 is chosen so that the width asserted later can only come from this picture
            // once it has been decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel(png.getPath(), "pic", "", 0));
        // Answers the captured request with result code 1000 and the picked list under the same
        // PickerMediaOptions key the request used.
        shadowOf(a).receiveResult(pick, 1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", picked));
        // The picture reaches the view asynchronously. The main looper is idled every 20 ms, for
        // at most 10 s, until the drawable is neither null nor the one captured before the pick.
        long end = System.nanoTime() + 10_000_000_000L;
        while ((img.getDrawable() == null || img.getDrawable() == before) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(40, img.getDrawable().getIntrinsicWidth());

        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndBackCloses() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.9", ((TextView) a.findViewById(R.id.version)).getText().toString());
        // top_bar_right_text acts as the back control on this screen: clicking it must finish the
        // activity.
        a.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(a.isFinishing());
    }
}
