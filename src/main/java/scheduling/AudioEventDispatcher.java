package scheduling;

/**
 * The same as EventDispatcher, under the legacy renderer's name.
 */
public final class AudioEventDispatcher extends events.EventDispatcher {
}
