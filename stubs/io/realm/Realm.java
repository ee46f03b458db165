// Stand-in for Realm's io.realm.Realm (Realm needs Android's native library, so it can't run on the JVM).
// A handle on the in-process store of the configured file (RealmStore): queries, inserts and transactions.
// A commit writes the whole store to its file and then refreshes the live results and tells their listeners
// on the main thread. There is no rollback: cancelTransaction only ends a transaction without writing.
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {

    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private volatile boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Like an app start: stores are read from their files again on their next use. */
    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
        RealmStore.forgetAll();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static File filesDir() {
        if (context == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return new Realm(RealmStore.of(defaultConfiguration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Writers don't block each other: the records are changed in place and written on commit. */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Stores a copy; the caller's object stays its own. */
    public void insert(RealmObject object) {
        store.add(object);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public void close() {
        closed = true;
        store.unwatch(this);
    }

    boolean isClosed() {
        return closed;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
