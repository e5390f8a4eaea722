/*
 * Carries a sink error and hands it to the dispatcher's listener when run, so it can be posted to
 * a Handler as a Runnable. kind is stored but run never reads it.
 */
package audio;

import events.EventDispatcher;

public class l_2 implements Runnable {
    public final EventDispatcher dispatcher;
    public final Exception exception;
    public int kind;

    public l_2(EventDispatcher dispatcher, Exception exception, int kind) {
        this.dispatcher = dispatcher;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dispatcher.listener.onAudioSinkError(exception);
    }
}
