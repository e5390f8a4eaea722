/*
 * Holds the dispatcher that audio events go through and the listener that wakes playback.
 */
package audio;

public final class AudioRenderer {
    public events.EventDispatcher eventDispatcher;
    public playback.WakeupListener wakeupListener;
}
