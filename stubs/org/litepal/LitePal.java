// Stand-in for LitePal (org.litepal, not served): a small object store on Android's SQLite. Tables come
// from the classes listed in assets/litepal.xml, with a column for each field; every query takes its
// values as SQL parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores only flat rows of String, number and boolean fields; LitePal's associations between
 * mapped classes are not kept here.
 */
public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        final List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(p.getName())) name = p.getAttributeValue(null, "value");
                if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                if ("mapping".equals(p.getName())) classes.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml", e);
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String c : classes) {
                    try {
                        db.execSQL(createSql(Class.forName(c)));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            // Left empty, so raising the version in litepal.xml leaves the old tables as they are,
            // whereas LitePal itself alters tables to match the mapped classes.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static String table(String simpleName) {
        return simpleName.toLowerCase();
    }

    static String table(Class<?> c) {
        return table(c.getSimpleName());
    }

    static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static String createSql(Class<?> c) {
        StringBuilder sb = new StringBuilder("CREATE TABLE " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            Class<?> t = f.getType();
            sb.append(", ").append(f.getName().toLowerCase()).append(t == String.class ? " TEXT"
                    : (t == double.class || t == float.class) ? " REAL" : " INTEGER");
            Column col = f.getAnnotation(Column.class);
            if (col != null) {
                if (col.unique()) sb.append(" UNIQUE");
                if (!col.defaultValue().isEmpty()) sb.append(" DEFAULT ").append(android.database.DatabaseUtils.sqlEscapeString(col.defaultValue()));
            }
        }
        return sb.append(")").toString();
    }

    static SQLiteDatabase db() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize was not called");
        return helper.getWritableDatabase();
    }

    public static long insert(LitePalSupport row) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(row.getClass())) {
                Object v = f.get(row);
                if (v == null) continue;
                // A value that is neither boolean nor a number is stored as its toString() text,
                // so a Date field goes as text into the INTEGER column made by createSql, where
                // LitePal stores a Date as milliseconds.
                if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) cv.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(f.getName(), ((Number) v).longValue());
                else cv.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db().insert(table(row.getClass()), null, cv);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> c) {
        return new FluentQuery(null).find(c);
    }

    public static int delete(Class<?> c, long id) {
        return db().delete(table(c), "id = ?", new String[]{"" + id});
    }

    public static int deleteAll(Class<?> c, String... conditions) {
        return db().delete(table(c), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> c, ContentValues values, String... conditions) {
        return db().update(table(c), values, clause(conditions), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> T read(Cursor cur, Class<T> c) throws Exception {
        T row = c.getDeclaredConstructor().newInstance();
        Field id = LitePalSupport.class.getDeclaredField("baseObjId");
        id.setAccessible(true);
        id.set(row, cur.getLong(cur.getColumnIndexOrThrow("id")));
        for (Field f : fields(c)) {
            int i = cur.getColumnIndex(f.getName().toLowerCase());
            if (i < 0 || cur.isNull(i)) continue;
            Class<?> t = f.getType();
            // Only String, number and boolean fields are filled back in; a field of any other
            // type, such as Date, keeps whatever the no-argument constructor gave it.
            if (t == String.class) f.set(row, cur.getString(i));
            else if (t == int.class || t == Integer.class) f.set(row, cur.getInt(i));
            else if (t == long.class || t == Long.class) f.set(row, cur.getLong(i));
            else if (t == boolean.class || t == Boolean.class) f.set(row, cur.getInt(i) != 0);
            else if (t == double.class || t == Double.class) f.set(row, cur.getDouble(i));
            else if (t == float.class || t == Float.class) f.set(row, cur.getFloat(i));
        }
        return row;
    }

    /** The query that where() starts: conditions, then order / limit, then find or sum. */
    public static class FluentQuery {
        final String[] conditions;
        String order;
        String limit;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public FluentQuery order(String order) {
            this.order = order;
            return this;
        }

        public FluentQuery limit(int limit) {
            this.limit = "" + limit;
            return this;
        }

        public <T> List<T> find(Class<T> c) {
            List<T> list = new ArrayList<>();
            try (Cursor cur = db().query(table(c), null, clause(conditions), args(conditions), null, null, order, limit)) {
                while (cur.moveToNext()) list.add(read(cur, c));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return list;
        }

        @SuppressWarnings("unchecked")
        public <T> T sum(Class<?> c, String column, Class<T> type) {
            String w = clause(conditions);
            try (Cursor cur = db().rawQuery("SELECT TOTAL(" + column + ") FROM " + table(c) + (w == null ? "" : " WHERE " + w), args(conditions))) {
                double v = cur.moveToFirst() ? cur.getDouble(0) : 0;
                if (type == int.class || type == Integer.class) return (T) Integer.valueOf((int) v);
                if (type == long.class || type == Long.class) return (T) Long.valueOf((long) v);
                return (T) Double.valueOf(v);
            }
        }
    }
}
