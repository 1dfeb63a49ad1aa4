// Stand-in for Realm's RealmResults: the objects a query found, which can be deleted or changed together.
package io.realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the store; false when there were none. */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) return false;
        realm.remove(clazz, new ArrayList<>(items));
        items.clear();
        return true;
    }

    public void setString(String fieldName, String value) {
        set(fieldName, String.class, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, Integer.class, value);
    }

    private void set(String fieldName, Class<?> type, Object value) {
        Field f = Realm.field(clazz, fieldName);
        if (Realm.boxed(f.getType()) != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type " + type.getSimpleName());
        }
        for (E e : items) {
            // Writes straight into the stored objects with no transaction, where Realm throws
            // IllegalStateException outside one.
            Realm.write(e, f, value);
        }
    }

    /** The objects' stored fields as a JSON array. */
    public String asJSON() {
        JSONArray array = new JSONArray();
        try {
            for (E e : items) {
                JSONObject o = new JSONObject();
                for (Field f : Realm.storedFields(clazz)) {
                    o.put(f.getName(), JSONObject.wrap(Realm.read(e, f)));
                }
                array.put(o);
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        return array.toString();
    }
}
