/*
 * Looks up one message by uid through the message repository's data source and wraps the outcome
 * in a MessageResult. A missing database yields a lookup with a null entity. A query that yields
 * no row ends in a NullPointerException.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import app.database.MessageQueries;
import app.database.MessageQuery;
import app.database.MessageRecordMapper;
import app.database.StoredMessageFactory;
import app.database.query.Query;
import kotlin.Unit;
import model.MessageEntity;

public final class FindMessageUseCase extends BaseUseCase {
    public FindMessageUseCase(MessageRepository messageRepository) {
        super(messageRepository);
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
    }

    @Override
    public final Object execute(Object args) {
        // The argument must be a UidArgs; anything else fails the cast.
        return findMessageByUid((UidArgs) args);
    }

    public final MessageResult findMessageByUid(UidArgs uidArgs) {
        MessageEntity messageEntity;
        // Needs the MessageRepositoryImpl constructor path; a UserRepository stored through the
        // other base constructor would fail this cast.
        MessageRepositoryImpl messageRepositoryImpl = (MessageRepositoryImpl) this.repository;
        messageRepositoryImpl.getClass();
        String uid = uidArgs.uid;
        Intrinsics.checkNotNullParameter(uid, "uid");
        MessageService messageService = messageRepositoryImpl.getDataSource();
        messageService.getClass();
        MessageQueries messageQueries = messageService.dao;
        // With no database, dao is null and the lookup carries a null entity alongside the
        // requested uid.
        if (messageQueries != null) {
            Query messageQuery = new MessageQuery(messageQueries, uid, new MessageRecordMapper(StoredMessageFactory.THIRD, 4), 3);
            Object result = messageQuery.executeAsOne();
            // executeAsOne giving null is turned into a NullPointerException naming the query.
            if (result == null) {
                throw new NullPointerException(Intrinsics.stringPlus("ResultSet returned null for ", messageQuery));
            }
            messageEntity = (MessageEntity) result;
        } else {
            messageEntity = null;
        }
        return new MessageResult(new MessageLookup(messageEntity, uid));
    }
}
