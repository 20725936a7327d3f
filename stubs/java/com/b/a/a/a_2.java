// Stands in for the database object of an obfuscated annotation ORM (DbUtils-like, not served on
// Maven Central): stores and finds annotated objects (see com.b.a.a.a) in an Android SQLite file.
// Writes create a missing table; reads of a missing table find nothing.
package com.b.a.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.b.a.a.d.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** Called when a file of another version is opened: a(db, oldVersion, newVersion). */
    public interface b_2 {
        void a(a_2 db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;

    private a_2(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) parent.mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    /** The app's default database. */
    public static a_2 a(Context context) {
        return new a_2(context.getDatabasePath("default.db").getPath());
    }

    public static a_2 a(Context context, String path) {
        return new a_2(path);
    }

    /** Opens the file at this version; a file of another (non-zero) version goes to the listener. */
    public static a_2 a(Context context, String path, int version, b_2 listener) {
        a_2 database = new a_2(path);
        int old = database.db.getVersion();
        if (old != version) {
            if (old != 0 && listener != null) listener.a(database, old, version);
            database.db.setVersion(version);
        }
        return database;
    }

    public SQLiteDatabase a() {
        return db;
    }

    /** Closes the file. */
    public void d() {
        db.close();
    }

    /** Whether the class's table exists. */
    public boolean d(Class<?> type) throws com.b.a.a.c.b_2 {
        try {
            Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{Table.of(type).name});
            try {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } finally {
                cursor.close();
            }
        } catch (RuntimeException ex) {
            throw new com.b.a.a.c.b_2(ex);
        }
    }

    /** Creates the class's table when missing. */
    public void c(Class<?> type) throws com.b.a.a.c.b_2 {
        exec(Table.of(type).createSql());
    }

    /** Drops the class's table. */
    public void e(Class<?> type) throws com.b.a.a.c.b_2 {
        exec("DROP TABLE IF EXISTS \"" + Table.of(type).name + "\"");
    }

    /** Deletes every row of the class's table. */
    public void a(Class<?> type) throws com.b.a.a.c.b_2 {
        if (d(type)) exec("DELETE FROM \"" + Table.of(type).name + "\"");
    }

    /** Inserts the object; a numeric id left unset is given by the database and set on it. */
    public void b(Object entity) throws com.b.a.a.c.b_2 {
        write(entity, false);
    }

    /** Inserts the object, or replaces the row with its id. */
    public void a(Object entity) throws com.b.a.a.c.b_2 {
        write(entity, true);
    }

    public <T> List<T> b(Class<T> type) throws com.b.a.a.c.b_2 {
        return query(e.a(type), null);
    }

    public <T> List<T> b(e selector) throws com.b.a.a.c.b_2 {
        return query(selector, null);
    }

    /** The first match, or null. */
    public <T> T a(e selector) throws com.b.a.a.c.b_2 {
        List<T> rows = query(selector, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The object with this id, or null. */
    public <T> T a(Class<T> type, Object id) throws com.b.a.a.c.b_2 {
        Table table = Table.of(type);
        if (table.idColumn == null || id == null) return null;
        return a(e.a(type).a(table.idColumn, "=", id));
    }

    private void exec(String sql) throws com.b.a.a.c.b_2 {
        try {
            db.execSQL(sql);
        } catch (RuntimeException ex) {
            throw new com.b.a.a.c.b_2(ex);
        }
    }

    private void write(Object entity, boolean replace) throws com.b.a.a.c.b_2 {
        Table table = Table.of(entity.getClass());
        c(entity.getClass());
        try {
            boolean hasId = table.idValue(entity) != null;
            long rowId = db.insertWithOnConflict("\"" + table.name + "\"", null,
                    table.values(entity, hasId || !table.autoId()),
                    replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
            if (rowId == -1) throw new IllegalStateException("Not stored: " + entity);
            if (!hasId && table.autoId()) table.setId(entity, rowId);
        } catch (RuntimeException | IllegalAccessException ex) {
            throw new com.b.a.a.c.b_2(ex);
        }
    }

    private <T> List<T> query(e selector, String limit) throws com.b.a.a.c.b_2 {
        Table table = Table.of(selector.getType());
        if (!d(selector.getType())) return new ArrayList<T>();
        try {
            Cursor cursor = db.rawQuery(selector.toSql(table.name, limit), selector.args());
            try {
                return table.read(cursor);
            } finally {
                cursor.close();
            }
        } catch (RuntimeException | ReflectiveOperationException ex) {
            throw new com.b.a.a.c.b_2(ex);
        }
    }
}
