// Stand-in for Realm's RealmQuery: equality conditions on fields, over the objects of one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, String.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, Integer.class, value);
    }

    /** An unknown field, or one of another type, throws IllegalArgumentException. */
    private RealmQuery<E> condition(String fieldName, Class<?> type, Object value) {
        if (Realm.boxed(Realm.field(clazz, fieldName).getType()) != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type " + type.getSimpleName());
        }
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E e : realm.objects(clazz)) {
            boolean match = true;
            for (Object[] c : conditions) {
                match &= Objects.equals(Realm.read(e, Realm.field(clazz, (String) c[0])), c[1]);
            }
            if (match) found.add(e);
        }
        // The list is a snapshot taken now; Realm's results update themselves as the store
        // changes.
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
