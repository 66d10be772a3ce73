/*
 * Builds the message and user query groups over one SqlDatabase, giving each a back-reference to
 * this database and the same driver.
 */
package app.database;

import app.db.SqlDatabase;

import schema.Database;

import transact.BaseTransacter;

public final class AppDatabase extends BaseTransacter implements Database {
    public final MessageQueries messageQueries;
    public final UserQueries userQueries;

    public AppDatabase(SqlDatabase sqlDatabase) {
        super(sqlDatabase);
        this.messageQueries = new MessageQueries(this, sqlDatabase);
        this.userQueries = new UserQueries(this, sqlDatabase);
    }
}
