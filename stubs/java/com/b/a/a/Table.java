// Part of the stand-in for an obfuscated annotation ORM (DbUtils-like, not served on Maven
// Central): how a class maps onto a table, read from the com.b.a.a.a annotations. Every field of a
// simple type (text, numbers, booleans) that is not static, transient or marked i is a column.
package com.b.a.a;

import android.content.ContentValues;
import android.database.Cursor;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Table {

    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();

    final Class<?> type;
    final String name;
    final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    String idColumn;
    Field idField;

    static Table of(Class<?> type) {
        Table table = TABLES.get(type);
        if (table == null) {
            table = new Table(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private Table(Class<?> type) {
        this.type = type;
        h table = type.getAnnotation(h.class);
        name = table != null ? table.a() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isAnnotationPresent(i.class)
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                e id = field.getAnnotation(e.class);
                b_2 column = field.getAnnotation(b_2.class);
                String label = id != null ? id.a() : column != null ? column.a() : "";
                if (label.isEmpty()) label = field.getName();
                if (columns.containsKey(label)) continue;
                columns.put(label, field);
                if (id != null && idField == null) {
                    idColumn = label;
                    idField = field;
                }
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    /** A numeric id the database gives out. */
    boolean autoId() {
        return idField != null && "INTEGER".equals(sqlType(idField.getType()))
                && idField.getType() != boolean.class && idField.getType() != Boolean.class;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(column.getKey()).append("\" ").append(sqlType(column.getValue().getType()));
            if (column.getValue() == idField) {
                sql.append(autoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    /** The id when set: not null and, for a numeric id, not 0. */
    Object idValue(Object entity) throws IllegalAccessException {
        if (idField == null) return null;
        Object id = idField.get(entity);
        if (id instanceof Number && ((Number) id).longValue() == 0) return null;
        return id;
    }

    ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (column.getValue() == idField && !withId) continue;
            Object value = column.getValue().get(entity);
            String key = "\"" + column.getKey() + "\"";
            if (value == null) values.putNull(key);
            else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
            else if (value instanceof Character) values.put(key, value.toString());
            else if (value instanceof String) values.put(key, (String) value);
            else if (value instanceof Double || value instanceof Float) values.put(key, ((Number) value).doubleValue());
            else values.put(key, ((Number) value).longValue());
        }
        return values;
    }

    void setId(Object entity, long rowId) throws IllegalAccessException {
        Class<?> t = idField.getType();
        if (t == int.class || t == Integer.class) idField.set(entity, (int) rowId);
        else if (t == short.class || t == Short.class) idField.set(entity, (short) rowId);
        else if (t == byte.class || t == Byte.class) idField.set(entity, (byte) rowId);
        else idField.set(entity, rowId);
    }

    <T> List<T> read(Cursor cursor) throws ReflectiveOperationException {
        List<T> rows = new ArrayList<T>();
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        while (cursor.moveToNext()) {
            @SuppressWarnings("unchecked")
            T row = (T) constructor.newInstance();
            for (int c = 0; c < cursor.getColumnCount(); c++) {
                Field field = columns.get(cursor.getColumnName(c));
                if (field != null && !cursor.isNull(c)) field.set(row, get(cursor, c, field.getType()));
            }
            rows.add(row);
        }
        return rows;
    }

    private static Object get(Cursor cursor, int c, Class<?> t) {
        if (t == String.class) return cursor.getString(c);
        if (t == char.class || t == Character.class) return cursor.getString(c).charAt(0);
        if (t == int.class || t == Integer.class) return cursor.getInt(c);
        if (t == long.class || t == Long.class) return cursor.getLong(c);
        if (t == short.class || t == Short.class) return cursor.getShort(c);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(c);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(c) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(c);
        return cursor.getDouble(c);
    }
}
