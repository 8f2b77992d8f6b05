// Stand-in for the breezes ORM's query (info.breezes.orm, not served by any registry): what
// OrmSQLiteHelper.query(Class) returns, reading back every stored row of the class.
package info.breezes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class QueryAble<T> {

    private final OrmSQLiteHelper helper;
    private final Class<T> type;

    QueryAble(OrmSQLiteHelper helper, Class<T> type) {
        this.helper = helper;
        this.type = type;
    }

    /** Every stored row of the class, in the order it was inserted. */
    public List<T> toList() {
        List<Field> fields = OrmSQLiteHelper.columns(type);
        String[] columns = new String[fields.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = OrmSQLiteHelper.quote(fields.get(i).getName());
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        OrmSQLiteHelper.createTable(db, type);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(OrmSQLiteHelper.quote(type.getSimpleName()), columns, null, null, null, null, "rowid");
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                OrmSQLiteHelper.readRow(cursor, fields, item);
                list.add(item);
            }
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot make a " + type.getName() + " from a stored row", e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
