// Stand-in for Realm's RealmConfiguration: names the store (one in-memory store per file path) and keeps the settings given.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String name;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final byte[] encryptionKey;
    private final RealmMigration migration;

    private RealmConfiguration(Builder b) {
        name = b.name;
        schemaVersion = b.schemaVersion;
        deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded;
        encryptionKey = b.encryptionKey;
        migration = b.migration;
    }

    public String getRealmFileName() {
        return name;
    }

    /** Where the file would be: the app's files directory (the stand-in writes no file). */
    public String getPath() {
        // Without Realm.init this falls back to the bare name; Realm's Builder throws
        // IllegalStateException before Realm.init.
        return Realm.applicationContext == null ? name : new File(Realm.applicationContext.getFilesDir(), name).getPath();
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private byte[] encryptionKey;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /**
         * A key of any length is kept; Realm throws IllegalArgumentException unless it is 64
         * bytes.
         */
        public Builder encryptionKey(byte[] key) {
            this.encryptionKey = key;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
