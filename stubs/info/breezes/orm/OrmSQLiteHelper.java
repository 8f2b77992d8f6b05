// Stand-in for the breezes ORM's OrmSQLiteHelper (info.breezes.orm, not served by any registry): a small
// SQLiteOpenHelper that stores objects as rows of a table named after their class, one column per field.
// Stored fields: the non-static, non-transient fields of the class and its superclasses whose type is String,
// int, long, boolean, float or double (or their boxes); fields of other types are not stored. A class read back
// through query needs a no-argument constructor. Tables are made on first use, so onCreate has nothing to do.
package info.breezes.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrmSQLiteHelper extends SQLiteOpenHelper {

    public OrmSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public <T> QueryAble<T> query(Class<T> type) {
        return new QueryAble<>(this, type);
    }

    /** Deletes every stored row of the class. */
    public void clear(Class<?> type) {
        SQLiteDatabase db = getWritableDatabase();
        createTable(db, type);
        db.delete(quote(type.getSimpleName()), null, null);
    }

    /** Stores each object as a new row, all in one transaction. */
    public <T> void insertAll(T[] items) {
        Class<?> type = items.getClass().getComponentType();
        List<Field> fields = columns(type);
        SQLiteDatabase db = getWritableDatabase();
        createTable(db, type);
        String nullColumnHack = fields.isEmpty() ? null : quote(fields.get(0).getName());
        db.beginTransaction();
        try {
            for (T item : items) {
                ContentValues values = new ContentValues();
                for (Field field : fields) {
                    putValue(values, field, item);
                }
                db.insertOrThrow(quote(type.getSimpleName()), nullColumnHack, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    static void createTable(SQLiteDatabase db, Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(type.getSimpleName())).append(" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(")").toString());
    }

    /** The fields that are stored, the class's own first; a field hidden by a subclass field is left out. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || !names.add(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field field, Object item) {
        String column = quote(field.getName());
        Object value;
        try {
            value = field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, ((Number) value).doubleValue());
        }
    }

    /** Sets the fields of item from the cursor's current row, whose columns are in the order of columns(). */
    static void readRow(Cursor cursor, List<Field> fields, Object item) {
        for (int i = 0; i < fields.size(); i++) {
            if (cursor.isNull(i)) {
                continue;
            }
            Field field = fields.get(i);
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(i);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(i);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(i);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(i) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(i);
            } else {
                value = cursor.getDouble(i);
            }
            try {
                field.set(item, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot set " + field, e);
            }
        }
    }
}
