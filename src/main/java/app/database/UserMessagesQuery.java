/*
 * Fetches the messages exchanged between two users from dbMessage, matching both directions and
 * sorting them by time. The query joins the all-messages-for-user list in MessageQueries and holds
 * four uid values for the four placeholders.
 */
package app.database;

import app.datastore.DispatchLambda;
import app.database.query.Query;

import com.squareup.sqldelight.db.SqlCursor;

public final class UserMessagesQuery extends Query {
    public final MessageQueries queries;
    public final String firstUid;
    public final String secondUid;
    public final String thirdUid;
    public final String fourthUid;

    public UserMessagesQuery(MessageQueries messageQueries, String firstUid, String secondUid, String thirdUid, String fourthUid, MessageRecordMapper mapper) {
        super(messageQueries.allMsgsForUserListeners, mapper);
        this.queries = messageQueries;
        this.firstUid = firstUid;
        this.secondUid = secondUid;
        this.thirdUid = thirdUid;
        this.fourthUid = fourthUid;
    }

    @Override
    public String toString() {
        return "Message.sq:getAllMsgsForUser";
    }

    @Override
    public SqlCursor openCursor() {
        // If the arguments are bound as A, B, A, B in placeholder order, the first bracket finds
        // messages from B to A and the second finds messages from A to B.
        return this.queries.driver.prepareStatement(1863040763, "SELECT  * FROM  dbMessage WHERE (targetUid =? AND senderuid =?) OR (senderuid =? AND targetUid =?) ORDER BY time", 4, new DispatchLambda(this, 9));
    }
}
