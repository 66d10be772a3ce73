/*
 * Common base for the repository-backed use cases; it holds whichever repository the subclass
 * passes in.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import app.di.UserRepository;
import usecase.UseCase;

public abstract class BaseUseCase extends UseCase {

    /**
     * Typed Object because either constructor may fill it; subclasses cast it back to the concrete
     * repository.
     */
    public final Object repository;

    public BaseUseCase(MessageRepository messageRepository) {
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
        this.repository = messageRepository;
    }

    public BaseUseCase(UserRepository authHandler) {
        Intrinsics.checkNotNullParameter(authHandler, "repository");
        this.repository = authHandler;
    }
}
