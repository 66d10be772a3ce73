/*
 * Creates the schema of a fresh database at version 1 by running two CREATE TABLE statements
 * through the SQL driver.
 */
package schema;

import app.db.SqlDatabase;

/**
 * The app's SQL database, "seldaria.db" (AppDatabase implements it), with the schema that its open
 * helper creates in a new file.
 */
public interface Database {

    /** The two tables; their column order is the order the row mappers read. */
    final class Schema {
        public static final int version = 1;

        private Schema() {
        }

        public static void create(SqlDatabase driver) {
            // A plain CREATE TABLE, without IF NOT EXISTS, fails when the table already exists, so
            // create fits only an empty file. uid as primary key rejects a second message with the
            // same uid.
            driver.executeSql(null, "CREATE TABLE dbMessage (uid TEXT NOT NULL PRIMARY KEY, time INTEGER NOT NULL, senderuid TEXT NOT NULL, targetUid TEXT NOT NULL, type TEXT NOT NULL, data BLOB NOT NULL, state TEXT NOT NULL, isRead INTEGER NOT NULL, deliveredTo TEXT NOT NULL)", null);
            driver.executeSql(null, "CREATE TABLE DbUser (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, btid TEXT NOT NULL, isLocal INTEGER NOT NULL)", null);
        }
    }
}
