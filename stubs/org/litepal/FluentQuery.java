// Stand-in for LitePal's query object (not served by any registry): runs the where/order text as given.
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String where;
    private final String[] args;
    private final String orderBy;

    FluentQuery(String where, String[] args, String orderBy) {
        this.where = where;
        this.args = args;
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> cls) {
        List<T> list = new ArrayList<>();
        List<Field> fields = LitePal.fields(cls);
        try (Cursor c = LitePal.db(cls).query(cls.getSimpleName(), null, where, args, null, null, orderBy)) {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T model = constructor.newInstance();
                // Fields other than long, int, boolean, double and float are filled from the
                // column's text. A field such as a Date therefore throws here, whereas LitePal
                // itself maps it.
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    if (t == long.class) {
                        f.setLong(model, c.getLong(i));
                    } else if (t == int.class) {
                        f.setInt(model, c.getInt(i));
                    } else if (t == boolean.class) {
                        f.setBoolean(model, c.getInt(i) != 0);
                    } else if (t == double.class) {
                        f.setDouble(model, c.getDouble(i));
                    } else if (t == float.class) {
                        f.setFloat(model, c.getFloat(i));
                    } else {
                        f.set(model, c.getString(i));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
