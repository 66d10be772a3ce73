/*
 * Counts or lists unread messages sent from one user to another: kind 0 gives the count and any
 * other kind gives the rows. Both the listener list the query joins and the SQL it prepares follow
 * kind, and each statement takes two bound arguments for the sender and target uids.
 */
package app.database;

import app.datastore.DispatchLambda;
import app.database.query.Query;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;

public final class UnreadBetweenQuery extends Query {
    // Selects between the unread count and the unread messages query
    public final int kind;
    public final MessageQueries queries;
    public final String senderUid;
    public final String targetUid;

    public UnreadBetweenQuery(MessageQueries messageQueries, String senderUid, String targetUid, Function1 mapper, int kind) {
        // kind 1 joins the unread-messages list; every other value, including 0, joins the
        // unread-count list.
        super(kind == 1 ? messageQueries.unreadMsgsBetweenListeners : messageQueries.unreadCountBetweenListeners, mapper);
        this.kind = kind;
        this.queries = messageQueries;
        this.senderUid = senderUid;
        this.targetUid = targetUid;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "Message.sq:getUnreadCountBetween";
            default:
                return "Message.sq:getUnreadMsgsBetween";
        }
    }

    @Override
    public SqlCursor openCursor() {
        // The statements match one direction only, so messages sent back from the target to the
        // sender are not counted; isRead = 0 keeps only unread rows.
        switch (this.kind) {
            case 0:
                return this.queries.driver.prepareStatement(-1092450078, "SELECT count(*) FROM dbMessage WHERE (senderuid =? AND targetUid = ?) AND isRead = 0", 2, new DispatchLambda(this, 10));
            default:
                return this.queries.driver.prepareStatement(-1669092211, "SELECT * FROM dbMessage WHERE (senderuid =? AND targetUid =?) AND isRead = 0", 2, new DispatchLambda(this, 12));
        }
    }
}
