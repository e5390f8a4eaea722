/*
 * Shared by the event Runnables, which read listener only when they run.
 */
package events;

import android.os.Handler;

/**
 * Events are posted to handler, which may be null, and run there on listener.
 */
public class EventDispatcher {
    public Handler handler;
    public AudioEventListener listener;
}
