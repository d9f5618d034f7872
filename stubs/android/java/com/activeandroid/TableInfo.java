// Part of the ActiveAndroid stand-in (the ORM is served by no registry): what a model's @Table and
// @Column say, and how its fields go into a row and come back. Booleans are stored as 0/1, enums by
// name, and a field of a Model type as the other row's id, loaded back as that object.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    private final Class<?> type;
    private final String name;
    private final Map<Column, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<?> type) {
        this.type = type;
        this.name = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column, field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public String getName() {
        return name;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Column, Field> entry : columns.entrySet()) {
            Column column = entry.getKey();
            Class<?> fieldType = entry.getValue().getType();
            sql.append(", ").append(column.name()).append(' ').append(sqlType(fieldType));
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
            if (Model.class.isAssignableFrom(fieldType)) {
                sql.append(" REFERENCES ").append(of(fieldType).getName()).append("(id)")
                        .append(" ON DELETE ").append(column.onDelete().name().replace('_', ' '))
                        .append(" ON UPDATE ").append(column.onUpdate().name().replace('_', ' '));
            }
        }
        return sql.append(')').toString();
    }

    /**
     * Any type other than String or an enum, float and double included, is declared INTEGER here,
     * where ActiveAndroid declares floating types REAL.
     */
    private static String sqlType(Class<?> fieldType) {
        if (fieldType == String.class || fieldType.isEnum()) {
            return "TEXT";
        }
        return "INTEGER";
    }

    /**
     * The value a field or a query argument takes in SQLite.
     */
    public static Object toSql(Object value) {
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Column, Field> entry : columns.entrySet()) {
                Object value = toSql(entry.getValue().get(model));
                String column = entry.getKey().name();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Number) {
                    // Every number goes in as a long, so a double or float loses its fraction
                    // here; ActiveAndroid stores those as real values.
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Model> T load(Cursor cursor) {
        try {
            T model = (T) type.getDeclaredConstructor().newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            for (Map.Entry<Column, Field> entry : columns.entrySet()) {
                int index = cursor.getColumnIndexOrThrow(entry.getKey().name());
                Field field = entry.getValue();
                Class<?> fieldType = field.getType();
                if (cursor.isNull(index)) {
                    if (!fieldType.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (fieldType.isEnum()) {
                    field.set(model, Enum.valueOf((Class<Enum>) fieldType, cursor.getString(index)));
                } else if (Model.class.isAssignableFrom(fieldType)) {
                    // Each related row is fetched with a fresh query, so rows pointing at the same
                    // id get separate objects; ActiveAndroid first looks the id up in its entity
                    // cache.
                    field.set(model, new Select().from((Class<? extends Model>) fieldType)
                            .where("id = ?", cursor.getLong(index)).executeSingle());
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
