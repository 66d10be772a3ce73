/*
 * Stores a new message and announces it. The record is flattened into column values, written
 * through the data source's queries when a database exists, logged, and then pushed to the
 * repository's subscriptions. Observers of messageUpdates see it too, since that is the same
 * stream.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

import app.database.MessageQueries;
import kotlin.Unit;
import logging.Logger;
import app.startup.StartupStep;

public final class SendMessageUseCase extends BaseUseCase {
    public SendMessageUseCase(MessageRepository messageRepository) {
        super(messageRepository);
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
    }

    @Override
    public final Object execute(Object args) {
        // The argument must be a SendMessageArgs; anything else fails the cast.
        sendMessage((SendMessageArgs) args);
        return Unit.INSTANCE;
    }

    public final void sendMessage(SendMessageArgs sendMessageArgs) {
        MessageRepositoryImpl messageRepositoryImpl = (MessageRepositoryImpl) this.repository;
        messageRepositoryImpl.getClass();
        MessageRecord messageRecord = sendMessageArgs.msg;
        Intrinsics.checkNotNullParameter(messageRecord, "message");
        MessageService messageService = messageRepositoryImpl.getDataSource();
        long timestamp = messageRecord.time;
        // Enum values are stored by their string form, which MessageService.toRecord later parses
        // back with valueOf.
        String type = messageRecord.type.toString();
        String state = messageRecord.state.toString();
        boolean read = messageRecord.isRead;
        String uid = messageRecord.uid;
        // These checks reject a record with a null uid, sender, target, data or deliveredTo before
        // anything is written.
        Intrinsics.checkNotNullParameter(uid, "uid");
        String senderUid = messageRecord.senderUid;
        Intrinsics.checkNotNullParameter(senderUid, "senderuid");
        String targetUid = messageRecord.targetUid;
        Intrinsics.checkNotNullParameter(targetUid, "targetUid");
        Intrinsics.checkNotNullParameter(type, "type");
        byte[] data = messageRecord.data;
        Intrinsics.checkNotNullParameter(data, "data_");
        Intrinsics.checkNotNullParameter(state, "state");
        String deliveredTo = messageRecord.deliveredTo;
        Intrinsics.checkNotNullParameter(deliveredTo, "deliveredTo");
        messageService.getClass();
        MessageQueries messageQueries = messageService.dao;
        // Without a database nothing is stored, but the message is still logged and published.
        if (messageQueries != null) {
            messageQueries.insertMessage(uid, timestamp, senderUid, targetUid, type, data, state, read, deliveredTo);
        }
        Logger.log(StartupStep.messageAdded);
        // Publishing comes after the write attempt, so a subscriber reacting to it can already
        // read the stored row when a database exists.
        messageRepositoryImpl.subscriptions.onNext(messageRecord);
    }
}
