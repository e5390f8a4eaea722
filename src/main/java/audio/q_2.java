/*
 * Captures an underrun's bufferSize, bufferSizeMs and elapsedMs and passes all three, in that
 * order, to onUnderrun when run. The listener is looked up on the dispatcher only as run executes,
 * so a listener set after posting still receives the event.
 */
package audio;

import events.EventDispatcher;

public final class q_2 implements Runnable {
    public final EventDispatcher dispatcher;
    public final int bufferSize;
    public final long bufferSizeMs;
    public final long elapsedMs;
    public int kind;

    public q_2(EventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedMs, int kind) {
        this.dispatcher = dispatcher;
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedMs = elapsedMs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dispatcher.listener.onUnderrun(bufferSize, bufferSizeMs, elapsedMs);
    }
}
