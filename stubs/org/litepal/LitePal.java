// Stand-in for LitePal: initialize keeps the context; the database is litepal.db in the app's databases dir.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        database = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return database;
    }
}
