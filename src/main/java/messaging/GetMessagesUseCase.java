/*
 * Loads the message list for an id through the repository's data source and returns it wrapped in
 * a MessageListResult. The row mapper is built around a MessageAdapter over the same
 * MessageService.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import app.database.MessageQueries;
import app.database.MessageQuery;
import app.database.MessageRecordMapper;
import kotlin.Unit;

public final class GetMessagesUseCase extends BaseUseCase {
    public GetMessagesUseCase(MessageRepository messageRepository) {
        super(messageRepository);
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
    }

    @Override
    public final Object execute(Object args) {
        // The argument must be a GetMessagesArgs; anything else fails the cast.
        return getMessages((GetMessagesArgs) args);
    }

    public final MessageListResult getMessages(GetMessagesArgs getMessagesArgs) {
        MessageRepositoryImpl messageRepositoryImpl = (MessageRepositoryImpl) this.repository;
        messageRepositoryImpl.getClass();
        String id = getMessagesArgs.id;
        Intrinsics.checkNotNullParameter(id, "id");
        MessageService messageService = messageRepositoryImpl.getDataSource();
        messageService.getClass();
        MessageQueries messageQueries = messageService.dao;
        // Unlike the single-message lookup, a missing database throws here instead of producing an
        // empty result.
        Intrinsics.checkNotNull(messageQueries);
        return new MessageListResult(new MessageQuery(messageQueries, id, new MessageRecordMapper(new MessageAdapter(messageService, 1), 0), 0).executeList());
    }
}
