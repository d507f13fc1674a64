package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

/**
 * Replacement for LitePal's model base class (not served): save() adds the object as a row of
 * its class's table.
 */
public class LitePalSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : Tables.fields(getClass())) {
                Object value = field.get(this);
                if (value != null) {
                    values.put(field.getName(), value instanceof String ? (String) value : Tables.json(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return Tables.table(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
    }
}
