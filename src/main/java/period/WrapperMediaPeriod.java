/*
 * Counts how many sample stream wrappers still need preparing, starting at one per wrapper, and
 * reports progress through a Callback.
 */
package period;

import source.TrackGroupArray;

public final class WrapperMediaPeriod {
    public int pendingPrepareCount;
    public final SampleStreamWrapper[] sampleStreamWrappers;
    public TrackGroupArray trackGroups;
    public final Callback callback;

    public WrapperMediaPeriod(SampleStreamWrapper[] sampleStreamWrappers, Callback callback) {
        this.sampleStreamWrappers = sampleStreamWrappers;
        this.callback = callback;
        // Counting from the array length means an empty array starts with nothing pending.
        this.pendingPrepareCount = sampleStreamWrappers.length;
    }

    public interface Callback {
        void onPrepared(WrapperMediaPeriod mediaPeriod);

        void onContinueLoadingRequested(WrapperMediaPeriod mediaPeriod);
    }
}
