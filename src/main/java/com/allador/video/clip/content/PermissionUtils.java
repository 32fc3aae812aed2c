package com.allador.video.clip.content;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.XXPermissions;

import java.util.Arrays;

/**
 * Asks for permissions and calls onGranted once they are granted: at once when they already are,
 * otherwise when the asking screen is resumed with them granted (back from the settings page or
 * the system dialog).
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();
    }

    // 等待授权的页面、权限和回调
    private static Activity pendingActivity;
    private static String[] pendingPerms;
    private static Runnable pendingCallback;

    public static void requestPermission(Context context, PermissionCallback callback, String... perms) {
        ask(context, null, callback::onGranted, perms);
    }

    public static void requestPermission(Activity activity, String rationale, PermissionCallback callback, String... perms) {
        ask(activity, rationale, callback::onGranted, perms);
    }

    private static boolean isGranted(Context context, String... perms) {
        for (String perm : perms) {
            if (!XXPermissions.isGranted(context, perm)) {
                return false;
            }
        }
        return true;
    }

    private static void ask(Context context, String rationale, Runnable callback, String... perms) {
        // Already granted: the callback runs synchronously on the caller's thread, before ask
        // returns.
        if (isGranted(context, perms)) {
            callback.run();
            return;
        }
        // Without an Activity nothing can be asked, so the call returns and the callback is
        // dropped.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (!TextUtils.isEmpty(rationale)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
        }
        // Only one request is pending at a time; a new ask replaces the earlier one, whose
        // callback then never runs.
        pendingActivity = activity;
        pendingPerms = perms;
        pendingCallback = callback;
        // All-files access is granted on a system settings page for this package rather than
        // through the runtime dialog; onResumed sees the result when the user comes back.
        if (Arrays.asList(perms).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            // The grant is detected in onResumed, not from the request's result.
            ActivityCompat.requestPermissions(activity, perms, 1);
        }
    }

    /**
     * Called by every screen on resume: runs the pending callback once its permissions are granted.
     */
    public static void onResumed(Activity activity) {
        // The identity check ties the callback to the Activity instance that asked; if that screen
        // is recreated, the pending callback never runs. A denial keeps it pending until a later
        // resume finds the permissions granted.
        if (activity == pendingActivity && isGranted(activity, pendingPerms)) {
            // The pending state is cleared before the run, so a callback that asks again starts a
            // fresh request instead of running twice.
            Runnable callback = pendingCallback;
            pendingActivity = null;
            pendingCallback = null;
            callback.run();
        }
    }
}
