/*
 * Declares an empty final class that TrackGroupArray holds in order.
 */
package source;

public final class TrackGroup {
}
