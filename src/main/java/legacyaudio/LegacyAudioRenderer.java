/*
 * Holds the legacy dispatcher and wakeup callback, mirroring AudioRenderer's two fields.
 */
package legacyaudio;

public final class LegacyAudioRenderer {
    public scheduling.AudioEventDispatcher eventDispatcher;
    public legacyplayer.WakeupCallback wakeupCallback;
}
