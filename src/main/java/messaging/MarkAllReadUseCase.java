/*
 * Marks a user's messages as read. It loads every message the query returns for the user id, keeps
 * those whose isRead is false, and writes each one back through insertMessage with all fields
 * copied and isRead set to true. execute returns Unit.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

import app.database.MessageQueries;
import app.database.MessageQuery;
import app.database.MessageRecordMapper;
import app.database.StoredMessageFactory;
import kotlin.Unit;
import model.MessageEntity;

public final class MarkAllReadUseCase extends BaseUseCase {
    public MarkAllReadUseCase(MessageRepository messageRepository) {
        super(messageRepository);
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
    }

    @Override
    public final Object execute(Object args) {
        // The argument must be a UserArgs; anything else fails the cast.
        markAllRead((UserArgs) args);
        return Unit.INSTANCE;
    }

    public final void markAllRead(UserArgs userArgs) {
        MessageRepositoryImpl messageRepositoryImpl = (MessageRepositoryImpl) this.repository;
        messageRepositoryImpl.getClass();
        String userId = userArgs.uid;
        Intrinsics.checkNotNullParameter(userId, "userId");
        MessageService messageService = messageRepositoryImpl.getDataSource();
        messageService.getClass();
        MessageQueries messageQueries = messageService.dao;
        // A missing database throws before any read or write.
        Intrinsics.checkNotNull(messageQueries);
        ArrayList list = new MessageQuery(messageQueries, userId, new MessageRecordMapper(StoredMessageFactory.SECOND, 3), 2).executeList();
        ArrayList unread = new ArrayList<>();
        // Filters in memory; an empty list or one with no unread rows leads to no writes.
        for (Object obj : list) {
            if (!((MessageEntity) obj).isRead) {
                unread.add(obj);
            }
        }
        for (MessageEntity messageEntity : (ArrayList<MessageEntity>) unread) {
            // Each row is written separately, in list order; only the isRead column differs from
            // what was read.
            messageQueries.insertMessage(messageEntity.uid, messageEntity.time, messageEntity.senderUid, messageEntity.targetUid, messageEntity.type, messageEntity.data, messageEntity.state, true, messageEntity.deliveredTo);
        }
    }
}
