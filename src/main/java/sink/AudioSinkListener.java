/*
 * Declares what a sink reports: position, skip silence, underrun and error, plus end and pause
 * notices.
 */
package sink;

public interface AudioSinkListener {
    void notifyPositionChange(long positionUs);

    void notifySkipSilence(boolean skipSilenceEnabled);

    void notifyUnderrunEvent(int bufferSize, long bufferSizeMs, long elapsedMs);

    void onAudioSinkError(Exception exception);

    void markEnded();

    void pauseOutput();
}
