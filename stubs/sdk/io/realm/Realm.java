// Stand-in for Realm (io.realm.Realm): an in-memory object store per Realm file (files directory + configuration name), keeping objects by their @PrimaryKey field (read by reflection).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Stored objects are copies of the ones given (their @Ignore fields left out); queries return the
 * stored objects themselves. An object without a primary key is always added. executeTransaction
 * undoes its adds and deletes when execute throws; executeTransactionAsync runs on one background
 * thread and reports on the calling thread's looper.
 */
public class Realm implements Closeable {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    /** Realm file path (files directory + configuration name) -> class -> primary key (or the object itself) -> stored object. */
    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, RealmModel>>> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async");
        t.setDaemon(true);
        return t;
    });

    private final RealmConfiguration configuration;
    private final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables;

    private Realm(RealmConfiguration configuration, Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables) {
        this.configuration = configuration;
        this.tables = tables;
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        return getInstance(defaultConfiguration);
    }

    /**
     * Objects live only in this process-wide map, so nothing survives the process, and the
     * configuration's schema version, migration and encryption key are ignored; Realm persists a
     * file and throws when an instance is used from another thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = STORES.get(configuration.getPath());
            if (tables == null) {
                tables = new HashMap<>();
                STORES.put(configuration.getPath(), tables);
            }
            return new Realm(configuration, tables);
        }
    }

    /** Nothing to compact in memory. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return true;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * Does nothing, so a closed instance keeps working; Realm throws IllegalStateException when a
     * closed instance is used.
     */
    @Override
    public void close() {
    }

    /**
     * Begin and commit do nothing here, and every write method works without them; Realm throws
     * IllegalStateException for writes outside a transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            Map<Class<?>, LinkedHashMap<Object, RealmModel>> before = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
                before.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            }
            // Only which objects are stored is restored on failure, and field values changed on
            // stored objects stay changed; Realm rolls back every change of the cancelled
            // transaction.
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                tables.clear();
                tables.putAll(before);
                throw e;
            }
        }
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        if (Looper.myLooper() == null) throw new IllegalStateException("Async transactions need a thread with a Looper");
        final Handler caller = new Handler(Looper.myLooper());
        ASYNC.execute(() -> {
            try {
                getInstance(configuration).executeTransaction(transaction);
                if (onSuccess != null) caller.post(onSuccess::onSuccess);
            } catch (final Throwable t) {
                if (onError != null) caller.post(() -> onError.onError(t));
            }
        });
    }

    /** Fails with IllegalArgumentException when an object with the same primary key is stored. */
    public void insert(RealmModel object) {
        put(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) put(o, false);
    }

    public void insertOrUpdate(RealmModel object) {
        put(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) put(o, true);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return put(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return put(object, true);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (tables) {
            tables.remove(clazz);
        }
    }

    public void deleteAll() {
        synchronized (tables) {
            tables.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E put(E object, boolean update) {
        Class<?> clazz = object.getClass();
        E copy;
        try {
            copy = (E) construct(clazz);
            for (Field f : storedFields(clazz)) {
                f.set(copy, f.get(object));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + clazz.getName(), e);
        }
        Field pk = primaryKey(clazz);
        // A class without @PrimaryKey is keyed by its new copy, so every call adds one; Realm's
        // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
        Object key = pk == null ? copy : read(copy, pk);
        synchronized (tables) {
            LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            // Realm reports a duplicate key with RealmPrimaryKeyConstraintException, not
            // IllegalArgumentException.
            if (!update && table.containsKey(key)) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
            table.put(key, copy);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objects(Class<E> clazz) {
        synchronized (tables) {
            LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((Collection<E>) table.values());
        }
    }

    void remove(Class<?> clazz, List<? extends RealmModel> objects) {
        synchronized (tables) {
            LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
            if (table != null) table.values().removeIf(o -> objects.stream().anyMatch(x -> x == o));
        }
    }

    private static Object construct(Class<?> clazz) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> c = clazz.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /** The instance fields the store keeps: all but static, transient and @Ignore ones. */
    static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class) || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : storedFields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : storedFields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object read(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object o, Field f, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
