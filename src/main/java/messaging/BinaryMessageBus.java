package messaging;

/**
 * The engine's message bus, handed in by it.
 */
public interface BinaryMessageBus {
}
