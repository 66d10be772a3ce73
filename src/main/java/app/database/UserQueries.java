/*
 * Holds the SqlDatabase driver, a back-reference to the owning AppDatabase, and one listener list
 * per user query. UserByKeyQuery and LocalUserQuery read their lists from here in their
 * constructors, so the lists must be filled before any such query is built. Being copy-on-write,
 * the lists let listeners change while another thread iterates over them.
 */
package app.database;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.CopyOnWriteArrayList;

import app.db.SqlDatabase;


import transact.BaseTransacter;

public final class UserQueries extends BaseTransacter {
    public final AppDatabase database;
    public final SqlDatabase driver;

    public UserQueries(AppDatabase appDatabase, SqlDatabase sqlDatabase) {
        super(sqlDatabase);
        Intrinsics.checkNotNullParameter(appDatabase, "database");
        this.database = appDatabase;
        this.driver = sqlDatabase;
        this.allUserListeners = new CopyOnWriteArrayList<>();
        this.userWithIdListeners = new CopyOnWriteArrayList<>();
        this.localUserListeners = new CopyOnWriteArrayList<>();
        this.userListeners = new CopyOnWriteArrayList<>();
        this.observeUserWithIdListeners = new CopyOnWriteArrayList<>();
        this.userWithBtidListeners = new CopyOnWriteArrayList<>();
    }

    public final CopyOnWriteArrayList allUserListeners;
    public final CopyOnWriteArrayList observeUserWithIdListeners;
    public final CopyOnWriteArrayList localUserListeners;
    public final CopyOnWriteArrayList userListeners;
    public final CopyOnWriteArrayList userWithBtidListeners;
    public final CopyOnWriteArrayList userWithIdListeners;
}
