/*
 * Declares loading state queries and calls that take positions in microseconds.
 */
package source;

public interface SequenceableLoader {
    boolean isLoading();

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    void reevaluateBuffer(long positionUs);

    boolean continueLoading(long positionUs);
}
