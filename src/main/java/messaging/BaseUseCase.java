package messaging;

import app.di.AuthHandler;
import codec.DialogUtils;
import usecase.UseCase;

public abstract class BaseUseCase extends UseCase {

    /**
     * Typed Object so either constructor argument fits. Subclasses cast it to their concrete
     * repository type.
     */
    public final Object repository;

    public BaseUseCase(MessageRepository messageRepository) {
        DialogUtils.checkNotNullParameter(messageRepository, "repository");
        this.repository = messageRepository;
    }

    public BaseUseCase(AuthHandler authHandler) {
        DialogUtils.checkNotNullParameter(authHandler, "repository");
        this.repository = authHandler;
    }
}
