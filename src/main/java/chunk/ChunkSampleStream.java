/*
 * Holds a loader that can throw errors and a StreamLoadException field.
 */
package chunk;

import loading.LoaderErrorThrower;
import mediasource.StreamLoadException;

public final class ChunkSampleStream {
    public LoaderErrorThrower loader;
    public StreamLoadException loadError;
}
