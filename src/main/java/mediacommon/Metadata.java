/*
 * Collects the frames that TagDecoder keeps. Each Frame pairs a four-character ID with its own
 * copy of the frame body bytes.
 */
package mediacommon;

import java.util.ArrayList;

/**
 * The frames kept from one ID3 tag, in tag order.
 */
public final class Metadata {
    public final ArrayList<Frame> frames = new ArrayList<>();

    public static final class Frame {
        public final String id;
        public final byte[] data;

        public Frame(String id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }
}
