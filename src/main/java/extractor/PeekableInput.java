/*
 * Lets a reader look ahead without consuming: peekFully copies bytes and advances a peek position,
 * advancePeekPosition skips ahead, and resetPeekPosition undoes the peeks.
 */
package extractor;

import java.io.IOException;

/**
 * The caller's input. peekFully throws EOFException when the input ends first.
 */
public interface PeekableInput {
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();
}
