// Stand-in for XXPermissions (e.c.a.j): d = isGranted, i = a global switch.
package e.c.a;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public final class j {

    private static boolean flag;

    public static void i(boolean value) {
        flag = value;
    }

    public static boolean d(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // the primary storage, as the no-argument form checks it
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
