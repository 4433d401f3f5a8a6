// Stand-in for the host platform's database: one in-memory table of rows per record class, read by column name.
package org.fenlario.core.db;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Database {
    private static final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public static synchronized List<Object> rows(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    public static void persist(Object row) {
        rows(row.getClass()).add(row);
    }

    static Object get(Object row, String column) {
        try {
            Field field = row.getClass().getDeclaredField(column);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(String.format("no column %s in %s", column, row.getClass().getSimpleName()), e);
        }
    }
}
