// Stands in for the query builder of an obfuscated annotation ORM (DbUtils-like, not served on
// Maven Central): conditions on columns, joined with AND, and an order. Values go in as SQL
// parameters. Operators: "=" (or "=="), "!=", "<", ">", "<=", ">=", "like", "in" (an array or a
// collection of values).
package com.b.a.a.d;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class e {

    private static final List<String> OPS = Arrays.asList("=", "==", "!=", "<", ">", "<=", ">=", "like");

    final Class<?> type;
    final StringBuilder where = new StringBuilder();
    final List<String> args = new ArrayList<String>();
    final StringBuilder orderBy = new StringBuilder();

    private e(Class<?> type) {
        this.type = type;
    }

    public static e a(Class<?> type) {
        return new e(type);
    }

    /** The first condition. */
    public e a(String column, String op, Object value) {
        return b(column, op, value);
    }

    /** One more condition (AND). */
    public e b(String column, String op, Object value) {
        if (where.length() > 0) where.append(" AND ");
        where.append('"').append(column).append("\" ");
        String o = op.trim().toLowerCase();
        if (o.equals("in")) {
            List<Object> values = new ArrayList<Object>();
            if (value instanceof Collection) values.addAll((Collection<?>) value);
            else for (int n = 0; n < Array.getLength(value); n++) values.add(Array.get(value, n));
            where.append("IN (");
            for (int n = 0; n < values.size(); n++) {
                where.append(n == 0 ? "?" : ", ?");
                args.add(sql(values.get(n)));
            }
            where.append(')');
        } else if (value == null) {
            where.append(o.equals("!=") ? "IS NOT NULL" : "IS NULL");
        } else {
            if (!OPS.contains(o)) throw new IllegalArgumentException("Operator " + op);
            where.append(o.equals("==") ? "=" : o.equals("!=") ? "<>" : o.equals("like") ? "LIKE" : o)
                    .append(" ?");
            args.add(sql(value));
        }
        return this;
    }

    /** Order by this column, descending when desc. */
    public e a(String column, boolean desc) {
        if (orderBy.length() > 0) orderBy.append(", ");
        orderBy.append('"').append(column).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    /** Order by this column, ascending. */
    public e a(String column) {
        return a(column, false);
    }

    private static String sql(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        return String.valueOf(value);
    }

    public Class<?> getType() {
        return type;
    }

    /** SELECT statement for the table given. */
    public String toSql(String table, String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table).append('"');
        if (where.length() > 0) sql.append(" WHERE ").append(where);
        if (orderBy.length() > 0) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }

    public String[] args() {
        return args.toArray(new String[0]);
    }
}
