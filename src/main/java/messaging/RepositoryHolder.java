/*
 * Holds a message repository that must not be null.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;


public final class RepositoryHolder {

    public final MessageRepository repository;

    public RepositoryHolder(MessageRepository messageRepository) {
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
        this.repository = messageRepository;
    }
}
