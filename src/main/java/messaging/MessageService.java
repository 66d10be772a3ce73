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
        Database database = ((DatabaseHolder) LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ServiceLocator(this, 15)).getValue()).database;
        // dao stays null when the holder has no database. Callers either skip the work or check it
        // with checkNotNull.
        this.dao = database != null ? ((AppDatabase) database).messageQueries : null;
    }

    public static final MessageRecord toRecord(MessageService messageService, String str, long j6, String str2, String str3, String str4, byte[] bArr, String str5, boolean z5, String str6) {
        messageService.getClass();
        // A null deliveredTo becomes an empty string, so the record always carries text.
        if (str6 == null) {
            str6 = "";
        }
        // The type and state strings must name existing constants, because valueOf rejects any
        // other text.
        return new MessageRecord(str, j6, str2, str3, MessageType.valueOf(str4), bArr, MessageState.valueOf(str5), z5, str6, 512);
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
