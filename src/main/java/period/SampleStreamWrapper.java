/*
 * assertPrepared throws IllegalStateException until prepared is set true.
 */
package period;

import source.TrackGroupArray;

public final class SampleStreamWrapper {
    public boolean prepared;
    public TrackGroupArray trackGroups;

    public final void assertPrepared() {
        if (!prepared) {
            throw new IllegalStateException();
        }
    }
}
