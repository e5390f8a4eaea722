/*
 * Holds a loader and a load error field, as ChunkSampleStream does.
 */
package mediasource;

import loading.LoaderErrorThrower;

public final class StreamMediaPeriod {
    public LoaderErrorThrower loader;
    public StreamLoadException loadError;
}
