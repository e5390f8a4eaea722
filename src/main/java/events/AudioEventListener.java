/*
 * Declares the callbacks that n_2, p_2, q_2 and l_2 invoke when their posted runs execute, one for
 * each sink event.
 */
package events;

/**
 * Receives the audio events that an EventDispatcher hands on; the caller's.
 */
public interface AudioEventListener {
    void onPositionAdvancing(long positionUs);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs);

    void onAudioSinkError(Exception exception);
}
