package messaging;

/**
 * The message store that the message use cases are built on (MessageRepositoryImpl).
 */
public interface MessageRepository {
}
