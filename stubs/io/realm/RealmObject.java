// Stand-in for Realm's io.realm.RealmObject (Realm needs Android's native library, so it can't run on the JVM).
// The base class of the stored records; it holds no state of its own.
package io.realm;

public abstract class RealmObject {

    public RealmObject() {
    }
}
