/*
 * Marks a conversation as read. It queries the messages between a sender and a target, keeps those
 * still unread, and writes each one back through insertMessage with every other field unchanged
 * and isRead set to true. execute returns Unit.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

import app.database.MessageQueries;
import app.database.MessageRecordMapper;
import app.database.StoredMessageFactory;
import app.database.UnreadBetweenQuery;
import kotlin.Unit;
import model.MessageEntity;

public final class MarkConversationReadUseCase extends BaseUseCase {
    public MarkConversationReadUseCase(MessageRepository messageRepository) {
        super(messageRepository);
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
    }

    @Override
    public final Object execute(Object args) {
        // The argument must be a SenderTargetArgs; anything else fails the cast.
        markConversationRead((SenderTargetArgs) args);
        return Unit.INSTANCE;
    }

    public final void markConversationRead(SenderTargetArgs senderTargetArgs) {
        MessageRepositoryImpl messageRepositoryImpl = (MessageRepositoryImpl) this.repository;
        messageRepositoryImpl.getClass();
        String senderId = senderTargetArgs.senderId;
        Intrinsics.checkNotNullParameter(senderId, "senderId");
        String targetId = senderTargetArgs.targetId;
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        MessageService messageService = messageRepositoryImpl.getDataSource();
        messageService.getClass();
        MessageQueries messageQueries = messageService.dao;
        // A missing database throws before any query runs.
        Intrinsics.checkNotNull(messageQueries);
        // The sender and target ids go to UnreadBetweenQuery in that order.
        ArrayList list = new UnreadBetweenQuery(messageQueries, senderId, targetId, new MessageRecordMapper(StoredMessageFactory.FIRST, 2), 1).executeList();
        ArrayList unread = new ArrayList<>();
        for (Object obj : list) {
            // isRead is still checked here, so only rows read back as unread are rewritten.
            if (!((MessageEntity) obj).isRead) {
                unread.add(obj);
            }
        }
        for (MessageEntity messageEntity : (ArrayList<MessageEntity>) unread) {
            // Each row is written separately; only the isRead column differs from what was read.
            messageQueries.insertMessage(messageEntity.uid, messageEntity.time, messageEntity.senderUid, messageEntity.targetUid, messageEntity.type, messageEntity.data, messageEntity.state, true, messageEntity.deliveredTo);
        }
    }
}
