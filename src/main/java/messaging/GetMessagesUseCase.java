package messaging;

import app.database.MessageQueries;
import app.database.MessageQuery;
import app.database.MessageRecordMapper;
import codec.DialogUtils;
import kotlin.Unit;

public final class GetMessagesUseCase extends BaseUseCase {
    public GetMessagesUseCase(MessageRepository messageRepository) {
        super(messageRepository);
        DialogUtils.checkNotNullParameter(messageRepository, "repository");
    }

    @Override
    public final Object execute() {
        return getMessages((GetMessagesArgs) (Object) Unit.INSTANCE);
    }

    public final MessageListResult getMessages(GetMessagesArgs getMessagesArgs) {
        MessageRepositoryImpl messageRepositoryImpl = (MessageRepositoryImpl) this.repository;
        messageRepositoryImpl.getClass();
        getMessagesArgs.getClass();
        DialogUtils.checkNotNullParameter(null, "id");
        MessageService messageService = messageRepositoryImpl.getDataSource();
        messageService.getClass();
        MessageQueries messageQueries = messageService.dao;
        // Unlike sending, which skips the write, a missing database is not tolerated here.
        DialogUtils.checkNotNull(messageQueries);
        // The query is built with null as its id argument.
        return new MessageListResult(new MessageQuery(messageQueries, null, new MessageRecordMapper(new MessageAdapter(messageService, 1), 0), 0).executeList());
    }
}
