package messaging;

import kotlin.jvm.internal.Intrinsics;


/**
 * Rejects a null repository at construction, and the reference never changes.
 */
public final class RepositoryRef {

    public final MessageRepository repository;

    public RepositoryRef(MessageRepository messageRepository) {
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
        this.repository = messageRepository;
    }
}
