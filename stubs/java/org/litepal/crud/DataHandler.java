/* Stand-in for the LitePal ORM (not served by any registry): the engine behind LitePal, FluentQuery,
 * LitePalSupport and DataSupport. It works on Android's SQLite database named in assets/litepal.xml:
 * one table per model class (its simple name), an auto-increment "id" column and one column per
 * non-static, non-transient field of a storable type, made and widened on first use. */
package org.litepal.crud;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DataHandler {
    private static final String TAG = "LitePal";
    private static Context context;
    private static String dbName;
    private static int version;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteDatabase db;
    private static final Set<Class<?>> ready = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private DataHandler() {
    }

    /** 读取 assets/litepal.xml：数据库名、版本和映射类 */
    public static synchronized void initialize(Context ctx) {
        close();
        context = ctx;
        mappings.clear();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                // Only dbname, version and mapping are read; any other tag, such as cases or
                // storage, is skipped here, while LitePal reads those two to pick how table and
                // column names are cased and where the database file is kept.
                switch (parser.getName()) {
                    case "dbname":
                        dbName = fileName(value);
                        break;
                    case "version":
                        version = Integer.parseInt(value);
                        break;
                    case "mapping":
                        mappings.add(parser.getAttributeValue(null, "class"));
                        break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml 读取失败", e);
        }
    }

    public static synchronized boolean deleteDatabase(String name) {
        if (fileName(name).equalsIgnoreCase(dbName)) {
            close();
        }
        return context.deleteDatabase(fileName(name));
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            if (db.getVersion() < version) {
                db.setVersion(version);
            }
            for (String name : mappings) {
                try {
                    table(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "mapping class not found: " + name);
                }
            }
        }
        return db;
    }

    private static String fileName(String name) {
        return name.endsWith(".db") ? name : name + ".db";
    }

    private static void close() {
        if (db != null) {
            db.close();
        }
        db = null;
        ready.clear();
    }

    /** 表名；第一次使用时建表并补上缺少的列 */
    private static String table(Class<?> c) {
        // The name is used exactly as the simple class name. Columns are only ever added here, on
        // first use after each open, and never dropped. LitePal instead rebuilds the tables when
        // the version in litepal.xml goes up and also removes columns that the model no longer
        // has.
        String table = c.getSimpleName();
        if (!ready.contains(c)) {
            SQLiteDatabase d = getDatabase();
            d.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> have = new HashSet<>();
            try (Cursor cur = d.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cur.moveToNext()) {
                    have.add(cur.getString(1).toLowerCase(Locale.ROOT));
                }
            }
            for (Field f : fields(c)) {
                if (!have.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    d.execSQL("alter table " + table + " add column \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
            ready.add(c);
        }
        return table;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == byte[].class) {
            return "blob";
        }
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (List.class.isAssignableFrom(t)) {
            // A List<String> field becomes a JSON string in a text column of the model's own table
            // in this stub, while LitePal keeps such a list in a separate table for that field.
            return "text";  // List<String>，存为 JSON 数组
        }
        return null;    // 其他对象：不存
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = fieldCache.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                            && sqlType(f.getType()) != null && (!List.class.isAssignableFrom(f.getType()) || stringList(f))) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            fieldCache.put(c, list);
        }
        return list;
    }

    /** 集合只存 List<String>；其他元素类型（不是模型的对象）和 LitePal 一样不存 */
    private static boolean stringList(Field f) {
        return f.getGenericType() instanceof ParameterizedType
                && ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] == String.class;
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id");
    }

    private static ContentValues values(Object o) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : fields(o.getClass())) {
            if (isId(f)) {
                continue;
            }
            String col = f.getName();
            Object v = f.get(o);
            if (v == null) {
                cv.putNull(col);
            } else if (v instanceof Boolean) {
                cv.put(col, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                cv.put(col, ((Date) v).getTime());
            } else if (v instanceof byte[]) {
                cv.put(col, (byte[]) v);
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(col, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                cv.put(col, ((Number) v).longValue());
            } else if (v instanceof List) {
                cv.put(col, new Gson().toJson(v));
            } else {
                cv.put(col, v.toString());
            }
        }
        return cv;
    }

    private static void assignId(LitePalSupport o, long id) throws IllegalAccessException {
        o.baseObjId = id;
        for (Field f : fields(o.getClass())) {
            Class<?> t = f.getType();
            if (isId(f) && (t == int.class || t == Integer.class)) {
                f.set(o, (int) id);
            } else if (isId(f) && (t == long.class || t == Long.class)) {
                f.set(o, id);
            }
        }
    }

    /** 没有无参构造时用参数最少的构造，传默认值 */
    private static <T> T newInstance(Class<T> c) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) {
                best = k;
            }
        }
        best.setAccessible(true);
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        return c.cast(best.newInstance(args));
    }

    private static <T> T read(Class<T> c, Cursor cur, Map<String, Integer> columns) throws ReflectiveOperationException {
        T o = newInstance(c);
        for (Field f : fields(c)) {
            Integer i = columns.get(f.getName().toLowerCase(Locale.ROOT));
            if (i == null) {
                continue;   // select 没选的列
            }
            Class<?> t = f.getType();
            if (cur.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(o, null);
                }
                continue;
            }
            Object v;
            if (t == String.class) {
                v = cur.getString(i);
            } else if (t == char.class || t == Character.class) {
                v = cur.getString(i).charAt(0);
            } else if (t == boolean.class || t == Boolean.class) {
                v = cur.getLong(i) != 0;
            } else if (t == Date.class) {
                v = new Date(cur.getLong(i));
            } else if (t == byte[].class) {
                v = cur.getBlob(i);
            } else if (t == int.class || t == Integer.class) {
                v = cur.getInt(i);
            } else if (t == long.class || t == Long.class) {
                v = cur.getLong(i);
            } else if (t == short.class || t == Short.class) {
                v = cur.getShort(i);
            } else if (t == byte.class || t == Byte.class) {
                v = (byte) cur.getInt(i);
            } else if (t == float.class || t == Float.class) {
                v = cur.getFloat(i);
            } else if (List.class.isAssignableFrom(t)) {
                v = new Gson().fromJson(cur.getString(i), new TypeToken<ArrayList<String>>() { }.getType());
            } else {
                v = cur.getDouble(i);
            }
            f.set(o, v);
        }
        ((LitePalSupport) o).baseObjId = cur.getLong(columns.get("id"));
        return o;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static synchronized <T> List<T> find(Class<T> c, String[] columns, String[] conditions, String order,
                                                String limit) {
        String[] cols = null;
        if (columns != null) {
            cols = Arrays.copyOf(columns, columns.length + 1);
            cols[columns.length] = "id";
        }
        List<T> list = new ArrayList<>();
        String table = table(c);
        try (Cursor cur = db.query(table, cols, where(conditions), args(conditions), null, null, order, limit)) {
            Map<String, Integer> index = new HashMap<>();
            String[] names = cur.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                index.put(names[i].toLowerCase(Locale.ROOT), i);
            }
            while (cur.moveToNext()) {
                list.add(read(c, cur, index));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public static <T> T first(Class<T> c, String[] columns, String[] conditions, String order) {
        List<T> list = find(c, columns, conditions, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized int count(Class<?> c) {
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), table(c));
    }

    public static synchronized int deleteAll(Class<?> c, String... conditions) {
        String table = table(c);
        return db.delete(table, where(conditions), args(conditions));
    }

    /** 已保存的对象更新它的行，否则插入新行并记下 id */
    static synchronized void save(LitePalSupport o) {
        String table = table(o.getClass());
        try {
            ContentValues cv = values(o);
            if (o.baseObjId > 0) {
                db.update(table, cv, "id = ?", new String[]{String.valueOf(o.baseObjId)});
            } else {
                assignId(o, db.insertOrThrow(table, "id", cv));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized boolean saveAll(Collection<? extends LitePalSupport> collection) {
        SQLiteDatabase d = getDatabase();
        d.beginTransaction();
        try {
            for (LitePalSupport o : collection) {
                save(o);
            }
            d.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "saveAll failed", e);
            return false;
        } finally {
            d.endTransaction();
        }
    }

    static synchronized int delete(LitePalSupport o) {
        if (o.baseObjId <= 0) {
            return 0;
        }
        String table = table(o.getClass());
        int rows = db.delete(table, "id = ?", new String[]{String.valueOf(o.baseObjId)});
        o.baseObjId = 0;
        return rows;
    }
}
