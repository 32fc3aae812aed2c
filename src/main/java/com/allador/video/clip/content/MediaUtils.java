/*
 * Reads media rows from MediaStore into MediaModel lists, formats millisecond durations as clock
 * text, and asks the media scanner to index saved files. loadMedia runs the query on the calling
 * thread and hands the result to the main thread. Query failures are caught, so the caller gets an
 * empty or partial list. The three gallery helpers all go through scanFile.
 */
package com.allador.video.clip.content;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.allador.video.clip.entity.MediaModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Device videos from MediaStore, time labels, and gallery updates for saved files.
 */
public class MediaUtils {

    public interface MediaLoadCallback {
        void onMediaLoaded(ArrayList<MediaModel> list);
    }

    /**
     * Queries the device's videos (newest first) and hands them over on the main thread.
     */
    public static void loadMedia(Context context, MediaLoadCallback callback) {
        // Flag 2 selects videos. The query is synchronous on the caller's thread; only the
        // callback is posted to the main looper.
        ArrayList<MediaModel> list = queryMedia(context, 2);
        new Handler(Looper.getMainLooper()).post(() -> callback.onMediaLoaded(list));
    }

    /**
     * The device's pictures (flag 0), audio (1) or videos (2), newest first.
     */
    public static ArrayList<MediaModel> queryMedia(Context context, int flag) {
        // Any flag other than 0 or 1 falls through to videos.
        Uri uri = flag == 0 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : flag == 1 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Pictures leave out the duration column; for audio and video it sits at index 2, which is
        // read below.
        String[] columns = flag == 0
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        ArrayList<MediaModel> list = new ArrayList<>();
        // Sorted by date added, newest first. Try-with-resources closes the cursor, and a null
        // cursor simply ends the loop.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 2 holds the duration in ms; for example, 75000 becomes "01:15".
                String duration = flag == 0 ? "" : formatTime(cursor.getLong(2));
                list.add(new MediaModel(cursor.getString(0), cursor.getString(1), duration, flag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long ms) {
        // Integer division drops fractions: 59999 ms is 59 s, giving "00:59"; 3725000 ms is 3725
        // s, giving "1:02:05".
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // 例如 "裁剪时长：00:12"
    public static String formatDurationLabel(String prefix, long right, long left) {
        // Expects right >= left; with left 15000 and right 3000 the seconds turn negative and the
        // text becomes "00:-12".
        return prefix + formatTime(right - left);
    }

    /**
     * Makes a saved file visible in the gallery and music apps.
     */
    public static void scanFile(Context context, String path) {
        // Passes no MIME type and no completion callback, so the call returns before the scan
        // finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * refreshAlbum, addToGallery and addToMediaStore each just call scanFile.
     */
    public static void refreshAlbum(Context context, String path) {
        scanFile(context, path);
    }

    public static void addToGallery(Context context, String path) {
        scanFile(context, path);
    }

    public static void addToMediaStore(Context context, String path) {
        scanFile(context, path);
    }
}
