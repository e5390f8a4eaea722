/*
 * Holds the handler that WakeupListener sends message 2 to, and a sleep request flag.
 */
package playback;

import android.os.Handler;

/**
 * The playback loop that owns a wakeup listener: its handler takes message 2 as a wakeup.
 */
public final class PlaybackLoop {
    public Handler handler;
    public boolean sleepRequested;
}
