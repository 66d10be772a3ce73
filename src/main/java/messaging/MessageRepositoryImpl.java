/*
 * Message repository that gives the use cases their MessageService and a stream for newly added
 * messages. The service is resolved through Koin on the first getDataSource call and reused
 * afterwards.
 */
package messaging;

import kotlin.LazyKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

import app.inject.ServiceLocator;
import kotlin.Lazy;
import app.events.StateKey;

public final class MessageRepositoryImpl implements MessageRepository, KoinComponent {

    /**
     * Created on first getValue in Koin's default lazy mode; every later getDataSource returns the
     * same instance.
     */
    public final Lazy dataSourceLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ServiceLocator(this, 14));

    public final StateKey subscriptions = new StateKey();

    /**
     * Same object as subscriptions, so observers of either see what SendMessageUseCase publishes.
     */
    public final StateKey messageUpdates;

    public MessageRepositoryImpl() {
        new StateKey();
        this.messageUpdates = this.subscriptions;
    }

    public final MessageService getDataSource() {
        return (MessageService) this.dataSourceLazy.getValue();
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
