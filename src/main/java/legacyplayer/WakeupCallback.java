package legacyplayer;

/**
 * The same as WakeupListener, under the legacy player's name.
 */
public final class WakeupCallback extends playback.WakeupListener {
}
