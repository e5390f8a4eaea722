/*
 * Serves as TagDecoder's frame filter; accepts ignores both kind and the frame ID.
 */
package functions;

/**
 * Picks the ID3 frames that a TagDecoder keeps. No frame rule is given, so it accepts every frame.
 */
public final class c_2 {
    public int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    public final boolean accepts(String frameId) {
        return true;
    }
}
