/*
 * Carries one chat id, stored as given and never changed after construction.
 */
package messaging;

/**
 * The chat whose messages GetMessagesUseCase reads: the messages sent to [id].
 */
public final class GetMessagesArgs {

    public final String id;

    public GetMessagesArgs(String id) {
        this.id = id;
    }
}
