/*
 * Bitmap helpers: reading an image file's displayed size without decoding its pixels, naming new
 * image files by timestamp, drawing a view into a bitmap, and writing a bitmap to a folder before
 * adding it to the gallery. saveBitmapAsPng joins the naming and saving steps.
 */
package com.allador.video.clip.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 图片的真实尺寸(正方向)
     *
     * @return int[2]
     */
    public static int[] getImageSize(String filePath) {
        // The 200 defaults are always replaced by the decoded bounds below.
        int[] res = {200, 200};

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        res[0] = opts.outWidth;
        res[1] = opts.outHeight;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF rotations of 90 or 270 swap the sides, so a 4000x3000 file tagged ROTATE_90
            // returns {3000, 4000}. If reading the EXIF data fails, the stored size is returned
            // without the swap.
            if (ori == ExifInterface.ORIENTATION_ROTATE_90 || ori == ExifInterface.ORIENTATION_ROTATE_270) {
                res[0] = opts.outHeight;
                res[1] = opts.outWidth;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 生成默认图片文件名
     */
    public static String generateImageName() {
        return "IMG_" + FileUtils.getTimestampName() + ".png";
    }

    /**
     * 截取控件为bitmap
     */
    public static Bitmap captureView(View view) {
        // The view must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
//但是bitmap还是空白的，没有和paint关联起来，所以接着又以bitmap为参数创建一个Canvas对象。
        Canvas canvas = new Canvas(bitmap);

//在使用Canvas对象画图时，其实是对bitmap的操作。
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param context     上下文
     * @param bitmap      bitmap
     * @param format      目标格式
     * @param dir         目录
     * @param name        文件名
     * @param quality     quality
     * @return path
     */
    public static String saveBitmap(final Context context, final Bitmap bitmap, final Bitmap.CompressFormat format, final String dir, final String name, final int quality) {
        // A write failure is printed and gives null; the stream is closed either way.
        File file = new File(dir, name);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(format, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String path = file.getAbsolutePath();

        // Reached only after a successful write, so a failed save never adds anything to the
        // gallery.
        MediaUtils.addToGallery(context, path);
        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + path);

        return path;
    }

    public static String saveBitmapAsPng(final Context context, final Bitmap bitmap, final String dir) {
        // PNG is lossless, so the quality of 100 has no effect on the output.
        return BitmapUtils.saveBitmap(context, bitmap, Bitmap.CompressFormat.PNG, dir, BitmapUtils.generateImageName(), 100);
    }

}
