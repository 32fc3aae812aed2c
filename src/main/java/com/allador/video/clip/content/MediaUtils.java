package com.allador.video.clip.content;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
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
        ArrayList<MediaModel> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new MediaModel(cursor.getString(0), cursor.getString(1), formatTime(cursor.getLong(2)), 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMediaLoaded(list));
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // 例如 "裁剪时长：00:12"
    public static String formatDurationLabel(String prefix, long right, long left) {
        return prefix + formatTime(right - left);
    }

    /**
     * Makes a saved file visible in the gallery and music apps.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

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
