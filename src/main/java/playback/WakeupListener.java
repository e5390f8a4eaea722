/*
 * Wakes the owner loop with empty message 2; owner and its handler must be set first.
 */
package playback;

public class WakeupListener {
    public PlaybackLoop owner;

    public final void onWakeup() {
        owner.handler.sendEmptyMessage(2);
    }
}
