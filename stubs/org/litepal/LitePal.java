package org.litepal;

import android.content.Context;
import android.database.Cursor;

import org.litepal.crud.Tables;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for LitePal (not served): the app's objects as rows of SQLite tables (Tables).
 */
public final class LitePal {

    public static void initialize(Context context) {
        Tables.open(context);
    }

    /**
     * Every field is read back as text, and any non-String field is parsed from JSON, whereas real
     * LitePal keeps typed columns.
     */
    public static <T> List<T> findAll(Class<T> type) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = Tables.table(type).query(type.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : Tables.fields(type)) {
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(field.getName()));
                    if (value != null) {
                        field.set(row, field.getType() == String.class ? value : Tables.fromJson(value, field.getGenericType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
