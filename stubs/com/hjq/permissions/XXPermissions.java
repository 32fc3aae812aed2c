// Stand-in for XXPermissions: isGranted checks a permission; setScopedStorage is a switch nothing here reads.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public final class XXPermissions {

    private static boolean scopedStorage;

    public static void setScopedStorage(boolean value) {
        scopedStorage = value;
    }

    public static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // the primary storage, as the no-argument form checks it
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
