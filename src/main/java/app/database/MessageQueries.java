/*
 * Keeps one listener list per message query and writes message rows through the shared SqlDatabase
 * driver. Query objects such as MessageQuery, UnreadBetweenQuery and UserMessagesQuery pick a list
 * from here when they are built, so the lists must exist before those queries are created.
 * insertMessage writes a row and then calls notifyListeners.
 */
package app.database;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.CopyOnWriteArrayList;

import app.db.SqlDatabase;


import transact.BaseTransacter;

public final class MessageQueries extends BaseTransacter {
    public final AppDatabase database;
    public final SqlDatabase driver;

    public MessageQueries(AppDatabase appDatabase, SqlDatabase sqlDatabase) {
        super(sqlDatabase);
        Intrinsics.checkNotNullParameter(appDatabase, "database");
        this.database = appDatabase;
        this.driver = sqlDatabase;
        // CopyOnWriteArrayList lets listeners be added or removed while another thread iterates a
        // snapshot of the list, at the cost of a copy on every change.
        this.messageListeners = new CopyOnWriteArrayList<>();
        this.messageByIdListeners = new CopyOnWriteArrayList<>();
        this.messagesWithUidListeners = new CopyOnWriteArrayList<>();
        this.unreadCountForUidListeners = new CopyOnWriteArrayList<>();
        this.unreadCountBetweenListeners = new CopyOnWriteArrayList<>();
        this.lastMessageListeners = new CopyOnWriteArrayList<>();
        this.unreadMsgsForUidListeners = new CopyOnWriteArrayList<>();
        this.unreadMsgsBetweenListeners = new CopyOnWriteArrayList<>();
        this.allMsgsForUserListeners = new CopyOnWriteArrayList<>();
        this.allMsgsForGrpListeners = new CopyOnWriteArrayList<>();
        this.messageCountListeners = new CopyOnWriteArrayList<>();
    }

    public final CopyOnWriteArrayList allMsgsForGrpListeners;
    public final CopyOnWriteArrayList allMsgsForUserListeners;
    public final CopyOnWriteArrayList lastMessageListeners;
    public final CopyOnWriteArrayList messageByIdListeners;
    public final CopyOnWriteArrayList messageCountListeners;
    public final CopyOnWriteArrayList messageListeners;
    public final CopyOnWriteArrayList messagesWithUidListeners;
    public final CopyOnWriteArrayList unreadCountBetweenListeners;
    public final CopyOnWriteArrayList unreadCountForUidListeners;
    public final CopyOnWriteArrayList unreadMsgsBetweenListeners;
    public final CopyOnWriteArrayList unreadMsgsForUidListeners;

    /**
     * Every non-primitive argument must be non-null and is checked before any SQL runs; time and
     * isRead are primitives and need no check.
     */
    public final void insertMessage(String uid, long time, String senderuid, String targetUid, String type, byte[] data_, String state, boolean isRead, String deliveredTo) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(senderuid, "senderuid");
        Intrinsics.checkNotNullParameter(targetUid, "targetUid");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data_, "data_");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(deliveredTo, "deliveredTo");
        // INSERT OR REPLACE makes a row that conflicts with an existing key overwrite it instead
        // of failing; the nine placeholders match the nine listed columns in order.
        this.driver.executeSql(-768732600, "INSERT OR REPLACE INTO dbMessage (uid,time,senderuid,targetUid,type,data, state,isRead, deliveredTo) VALUES (?, ?, ?,?,?,?,?,?,?)", new MessageInsertBinder(uid, time, senderuid, targetUid, type, data_, state, isRead, deliveredTo));
        // Reached only after executeSql returns, so a failed insert throws before any listener is
        // notified.
        notifyListeners(new MessageQueriesToNotify(this, 1));
    }
}
