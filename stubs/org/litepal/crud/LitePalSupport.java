// Stand-in for LitePal's LitePalSupport: save() stores the model's fields as a row of the table named after its class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class LitePalSupport implements Serializable {

    public boolean save() {
        StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
        ContentValues values = new ContentValues();
        for (Class<?> c = getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    return false;
                }
                columns.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                boolean plain = value == null || value instanceof Number || value instanceof Boolean;
                values.putObject(field.getName(), plain ? value : value.toString());
            }
        }
        String table = getClass().getSimpleName();
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        return db.insert(table, "id", values) != -1;
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return "REAL";
        if (type.isPrimitive() && type != char.class || Number.class.isAssignableFrom(type) || type == Boolean.class) return "INTEGER";
        return "TEXT";
    }
}
