package messaging;

import codec.DialogUtils;

/**
 * Rejects a null repository at construction, and the reference never changes.
 */
public final class RepositoryRef {

    public final MessageRepository repository;

    public RepositoryRef(MessageRepository messageRepository) {
        DialogUtils.checkNotNullParameter(messageRepository, "repository");
        this.repository = messageRepository;
    }
}
