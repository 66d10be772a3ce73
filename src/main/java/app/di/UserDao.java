/*
 * Writes users into the database and turns them into account info. The constructor gets a
 * DatabaseHolder through Koin and keeps its userQueries, or null when the holder has no database.
 * insertUser then writes the row with INSERT OR REPLACE and notifies query listeners.
 */
package app.di;

import kotlin.LazyKt;
import app.datastore.DispatchLambda;

import app.database.AppDatabase;
import app.database.UserQueriesToNotify;
import app.database.UserQueries;

import model.Conversation;
import schema.Database;

import app.storage.DatabaseHolder;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

import app.inject.ServiceLocator;


import account.AccountInfo;

public final class UserDao implements KoinComponent {

    public final UserQueries database;

	public UserDao() {
        Database handle = ((DatabaseHolder) LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ServiceLocator(this, 17)).getValue()).database;
        // A null handle leaves database null, so insertUser skips the write but still returns a
        // result.
        database = (handle != null) ? ((AppDatabase) handle).userQueries : null;
	}

	public final AccountInfo insertUser(final Conversation user) {
        if (database != null) {
            Integer identifier = -904083298;
            DispatchLambda binder = new DispatchLambda(user, 19);
            // INSERT OR REPLACE overwrites any existing row with the same key instead of failing
            // on a duplicate.
            database.driver.executeSql(identifier, "INSERT OR REPLACE INTO DbUser (id,name,btid, isLocal) VALUES (?, ?, ?, ?)", binder);
            // Listeners are told only after the SQL has run, so they see the new row.
            database.notifyListeners(new UserQueriesToNotify(database, 2));
        }
        return util.Utils.toAccountInfo(user);
	}

	@Override
	public final Koin getKoin() {
		return KoinComponent.DefaultImpls.getKoin(this);
	}

}
