package messaging;

/**
 * The engine's reply to a message, handed in by it.
 */
public interface MessageReply {
}
