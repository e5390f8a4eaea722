/*
 * Captures a position in microseconds and passes it to onPositionAdvancing when run. The listener
 * is read from the dispatcher at run time, not at construction.
 */
package audio;

import events.EventDispatcher;

public final class n_2 implements Runnable {
    public int kind;
    public final long positionUs;
    public final EventDispatcher dispatcher;

    public n_2(int kind, long positionUs, EventDispatcher dispatcher) {
        this.kind = kind;
        this.positionUs = positionUs;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listener.onPositionAdvancing(positionUs);
    }
}
