/*
 * Data source for messages. It exposes the database's message queries and converts stored column
 * values back into MessageRecord objects. The queries are null when the injected holder has no
 * database, and each use case checks for that case itself.
 */
package messaging;

import kotlin.LazyKt;
import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

import app.database.AppDatabase;
import app.database.MessageQueries;
import app.inject.ServiceLocator;
import enums.MessageState;
import enums.MessageType;
import app.storage.DatabaseHolder;
import schema.Database;

public final class MessageService implements KoinComponent {

    public final MessageQueries dao;

    public MessageService() {
        // Reads the lazy at once, so the DatabaseHolder is resolved through Koin during
        // construction and not on first use.
        Database database = ((DatabaseHolder) LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ServiceLocator(this, 15)).getValue()).database;
        this.dao = database != null ? ((AppDatabase) database).messageQueries : null;
    }

    /**
     * Rebuilds a MessageRecord from stored column values, the reverse of how SendMessageUseCase
     * flattens one. type and state are parsed with valueOf, which throws IllegalArgumentException
     * for a name the enum lacks.
     */
    public static final MessageRecord toRecord(MessageService messageService, String uid, long time, String senderUid, String targetUid, String type, byte[] data, String state, boolean isRead, String deliveredTo) {
        messageService.getClass();
        // A null deliveredTo column becomes an empty string before the record is built.
        if (deliveredTo == null) {
            deliveredTo = "";
        }
        return new MessageRecord(uid, time, senderUid, targetUid, MessageType.valueOf(type), data, MessageState.valueOf(state), isRead, deliveredTo, 512);
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
