/*
 * Marks a stream load failure as a checked IOException with no extra state.
 */
package mediasource;

import java.io.IOException;

public final class StreamLoadException extends IOException {
}
