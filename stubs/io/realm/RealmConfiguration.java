// Stand-in for Realm's io.realm.RealmConfiguration: where the stand-in store keeps its file.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File directory;
    final String name;

    private RealmConfiguration(File directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    /** The records are kept as JSON in this file, beside where a Realm file of this name would be. */
    File storeFile() {
        return new File(directory, name + ".json");
    }

    public static class Builder {
        private File directory;
        private String name = "default.realm";

        public Builder() {
        }

        // The stand-in allows queries and writes on any thread.
        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory != null ? directory : Realm.filesDir(), name);
        }
    }
}
