package messaging;

import codec.DialogUtils;

/**
 * Rejects a null repository at construction, and the reference never changes.
 */
public final class ChatStore {

    public final MessageRepository repository;

    public ChatStore(MessageRepository messageRepository) {
        DialogUtils.checkNotNullParameter(messageRepository, "repository");
        this.repository = messageRepository;
    }
}
