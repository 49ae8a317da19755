// Stand-in for LitePal (not served by any registry): one SQLite table per model class, columns from its instance fields.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        // The file name and version are fixed and both callbacks do nothing, so tables come only
        // from db(). LitePal itself reads the name, version and mapped classes from litepal.xml.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static FluentQuery order(String orderBy) {
        return new FluentQuery(null, null, orderBy);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length), null);
    }

    public static int delete(Class<?> cls, long id) {
        return db(cls).delete(cls.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> cls, ContentValues values, long id) {
        return db(cls).update(cls.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    // Inserts the model's row (all fields but id) and sets the generated id into it
    public static long insert(Object model) throws IllegalAccessException {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<>();
        Field idField = null;
        for (Field f : fields(model.getClass())) {
            if (f.getName().equals("id")) {
                idField = f;
            } else {
                columns.append(values.isEmpty() ? "" : ", ").append(f.getName());
                marks.append(values.isEmpty() ? "?" : ", ?");
                values.add(f.get(model));
            }
        }
        try (SQLiteStatement st = db(model.getClass()).compileStatement("INSERT INTO " + model.getClass().getSimpleName()
                + " (" + columns + ") VALUES (" + marks + ")")) {
            for (int i = 0; i < values.size(); i++) {
                DatabaseUtils.bindObjectToProgram(st, i + 1, values.get(i));
            }
            long id = st.executeInsert();
            // A model that declares no field named id fails here. LitePal itself keeps the
            // generated id in LitePalSupport whether or not the model has such a field.
            idField.setLong(model, id);
            return id;
        }
    }

    static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    // Opens the database, creating the class's table on first use
    static SQLiteDatabase db(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(cls)) {
            Class<?> t = f.getType();
            if (!f.getName().equals("id")) {
                sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                        : t == double.class || t == float.class ? " REAL" : " INTEGER");
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
