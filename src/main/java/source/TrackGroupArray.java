/*
 * Keeps the given array itself, not a copy, with length fixed at construction; get throws for an
 * index outside it.
 */
package source;

public final class TrackGroupArray {
    public final int length;
    public final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public final TrackGroup get(int index) {
        return trackGroups[index];
    }
}
