/*
 * Captures the skip-silence flag and hands it to onSkipSilenceEnabledChanged when run. This lets
 * the change reach the dispatcher's current listener as a posted Runnable on the handler's thread.
 */
package audio;

import events.EventDispatcher;

public final class p_2 implements Runnable {
    public int kind;
    public final EventDispatcher dispatcher;
    public final boolean skipSilenceEnabled;

    public p_2(int kind, EventDispatcher dispatcher, boolean skipSilenceEnabled) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.skipSilenceEnabled = skipSilenceEnabled;
    }

    @Override
    public final void run() {
        dispatcher.listener.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }
}
