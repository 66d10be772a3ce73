/*
 * One query class covers four message selections on dbMessage, chosen by kind: 0 returns all rows
 * for a target ordered by time, 1 the unread count for a target, 2 the unread rows for a target,
 * and 3 a row by its uid. kind picks both the listener list in MessageQueries that the query joins
 * and the SQL text that openCursor prepares, and each statement takes one bound argument.
 */
package app.database;

import app.datastore.DispatchLambda;
import app.database.query.Query;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;

public final class MessageQuery extends Query {
    // Selects which of the message queries this instance runs
    public final int kind;
    public final MessageQueries queries;
    public final String targetUid;

    public MessageQuery(MessageQueries messageQueries, String targetUid, Function1 mapper, int kind) {
        // kind 0, or any value outside 1 to 3, joins the group-message list.
        super(kind == 1 ? messageQueries.unreadCountForUidListeners : kind == 2 ? messageQueries.unreadMsgsForUidListeners : kind == 3 ? messageQueries.messagesWithUidListeners : messageQueries.allMsgsForGrpListeners, mapper);
        this.kind = kind;
        this.queries = messageQueries;
        this.targetUid = targetUid;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "Message.sq:getAllMsgsForGrp";
            case 1:
                return "Message.sq:getUnreadCountForUid";
            case 2:
                return "Message.sq:getUnreadMsgsForUid";
            default:
                return "Message.sq:selectFromMessagesWithUid";
        }
    }

    @Override
    public SqlCursor openCursor() {
        // Only kind 0 orders by time; kind 2 returns unread rows in no set order, and kind 3
        // matches the uid column rather than targetUid.
        switch (this.kind) {
            case 0:
                return this.queries.driver.prepareStatement(1722652597, "SELECT  * FROM  dbMessage WHERE targetUid =? ORDER BY time", 1, new DispatchLambda(this, 8));
            case 1:
                return this.queries.driver.prepareStatement(781156013, "SELECT count(*) FROM dbMessage WHERE targetUid = ? AND isRead = 0", 1, new DispatchLambda(this, 11));
            case 2:
                return this.queries.driver.prepareStatement(901101986, "SELECT * FROM dbMessage WHERE targetUid =?  AND isRead = 0", 1, new DispatchLambda(this, 13));
            default:
                return this.queries.driver.prepareStatement(-1959305540, "SELECT * FROM dbMessage WHERE uid = ?", 1, new DispatchLambda(this, 14));
        }
    }
}
