// Stand-in for ActiveAndroid's From (the ORM is served by no registry): builds the SQL of a Select
// or a Delete, its values bound as parameters, and runs it.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final TableInfo table;
    private final boolean delete;
    private final StringBuilder joins = new StringBuilder();
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> table, boolean delete) {
        this.table = TableInfo.of(table);
        this.delete = delete;
    }

    public final class Join {
        private final String joined;

        private Join(String joined) {
            this.joined = joined;
        }

        public From on(String constraint) {
            joins.append(" INNER JOIN ").append(joined).append(" ON ").append(constraint);
            return From.this;
        }
    }

    public Join innerJoin(Class<? extends Model> table) {
        return new Join(TableInfo.of(table).getName());
    }

    /**
     * Clauses given by where and by and are joined with AND.
     */
    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            arguments.add(String.valueOf(TableInfo.toSql(arg)));
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String toSql() {
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT " + table.getName() + ".* FROM ")
                .append(table.getName()).append(joins);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /**
     * The rows found; a Delete returns null.
     */
    public <T extends Model> List<T> execute() {
        String[] args = arguments.toArray(new String[0]);
        if (delete) {
            ActiveAndroid.getDatabase().execSQL(toSql(), args);
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(toSql(), args)) {
            while (cursor.moveToNext()) {
                rows.add(table.<T>load(cursor));
            }
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = limit(1).execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
