// Stand-in for the host platform's query builder over the in-memory database: conditions by column, then the
// rows, or tuples or values of the selected columns; LIKE takes SQL patterns (% any run, _ one character).
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.persistence.Tuple;
import javax.persistence.TupleElement;

public class Q {
    private final Class<?> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String[] columns = new String[0];

    private Q(Class<?> type) {
        this.type = type;
    }

    public static Q New(Class<?> type) {
        return new Q(type);
    }

    public Q eq(String column, Object value) {
        conditions.add(row -> Objects.equals(Database.get(row, column), value));
        return this;
    }

    public Q like(String column, String sqlPattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : sqlPattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        conditions.add(row -> Database.get(row, column) != null && pattern.matcher(Database.get(row, column).toString()).matches());
        return this;
    }

    public Q select(String... columns) {
        this.columns = columns;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> list() {
        synchronized (Database.class) {
            return (List<T>) Database.rows(type).stream().filter(row -> conditions.stream().allMatch(c -> c.test(row))).collect(Collectors.toList());
        }
    }

    public <T> T find() {
        List<T> rows = list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<Tuple> listTuple() {
        return list().stream().map(row -> new Row(Arrays.stream(columns).map(c -> Database.get(row, c)).toArray())).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> listValues() {
        return list().stream().map(row -> (T) Database.get(row, columns[0])).collect(Collectors.toList());
    }

    public <T> T findValue() {
        List<T> values = listValues();
        return values.isEmpty() ? null : values.get(0);
    }

    public void delete() {
        List<Object> rows = list();
        synchronized (Database.class) {
            Database.rows(type).removeAll(rows);
        }
    }

    /**
     * Unlike a JPA Tuple, this one answers only by position: lookups by alias or TupleElement and
     * getElements always throw UnsupportedOperationException instead of giving the value or
     * element list.
     */
    private static class Row implements Tuple {
        private final Object[] values;

        Row(Object[] values) {
            this.values = values;
        }

        public <X> X get(TupleElement<X> element) {
            throw new UnsupportedOperationException();
        }

        public <X> X get(String alias, Class<X> type) {
            throw new UnsupportedOperationException();
        }

        public Object get(String alias) {
            throw new UnsupportedOperationException();
        }

        /**
         * A bad index or type gives ArrayIndexOutOfBoundsException or ClassCastException here,
         * where JPA's Tuple specifies IllegalArgumentException.
         */
        public <X> X get(int i, Class<X> type) {
            return type.cast(values[i]);
        }

        public Object get(int i) {
            return values[i];
        }

        public Object[] toArray() {
            return values.clone();
        }

        public List<TupleElement<?>> getElements() {
            throw new UnsupportedOperationException();
        }
    }
}
