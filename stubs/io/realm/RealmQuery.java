// Stand-in for Realm's io.realm.RealmQuery: filters the stored records of one class by field values and sorts them.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Matches one class's records by reading their fields through reflection, then sorts them; unlike
 * Realm, equalTo takes only UUID values.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> equal = new LinkedHashMap<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, UUID value) {
        equal.put(field, value);
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    /** The stored object itself, so that its setters inside a transaction are kept; null when none matches. */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (E row : realm.store.all(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : equal.entrySet()) {
                matches &= Objects.equals(value(row, condition.getKey()), condition.getValue());
            }
            if (matches) {
                rows.add(row);
            }
        }
        if (sortField != null) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Comparator<E> order = Comparator.comparing(row -> (Comparable) value(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    private static Object value(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // An unknown field fails only when a row is checked, so with no rows of the class nothing
        // is thrown; Realm throws as soon as the condition names the field.
        throw new IllegalArgumentException("No field '" + name + "' in " + row.getClass().getName());
    }
}
