// Stand-in for Realm's RealmMigration: the schema-upgrade hook a configuration may carry (the in-memory stand-in has no old schema to migrate).
package io.realm;

public interface RealmMigration {
}
