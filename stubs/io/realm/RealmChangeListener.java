// Stand-in for Realm's io.realm.RealmChangeListener: told on the main thread after each commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
