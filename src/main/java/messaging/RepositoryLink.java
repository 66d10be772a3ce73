package messaging;

import kotlin.jvm.internal.Intrinsics;


/**
 * Rejects a null repository at construction, and the reference never changes.
 */
public final class RepositoryLink {

    public final MessageRepository repository;

    public RepositoryLink(MessageRepository messageRepository) {
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
        this.repository = messageRepository;
    }
}
