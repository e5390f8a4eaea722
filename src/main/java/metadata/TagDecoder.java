/*
 * Reads frames in place from the caller's array through a ByteReader and copies each accepted body
 * out. The version byte chooses how sizes are read, and a damaged tag still yields the frames
 * before the damage.
 */
package metadata;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import mediacommon.Metadata;
import mediautil.ByteReader;

public final class TagDecoder {
    public final functions.c_2 framePredicate;

    public TagDecoder(functions.c_2 framePredicate) {
        this.framePredicate = framePredicate;
    }

    /**
     * Reads the ID3v2.3 or 2.4 frames after the 10-byte header until padding or the end, keeping
     * those that framePredicate accepts. Other versions give null.
     */
    public final Metadata decode(int length, byte[] data) {
        int majorVersion = data[3];
        if (majorVersion != 3 && majorVersion != 4) {
            return null;
        }
        ByteReader reader = new ByteReader(0);
        reader.data = data;
        reader.setPosition(10);
        Metadata metadata = new Metadata();
        // A frame header is ten bytes, so a shorter tail ends the loop, as does a zero byte where
        // an ID would start.
        while (reader.position + 10 <= length && data[reader.position] != 0) {
            String frameId = new String(data, reader.position, 4, StandardCharsets.ISO_8859_1);
            reader.skipBytes(4);
            // Version 4 sizes are synch-safe, so bytes 00 00 01 00 give 128, while version 3 reads
            // the same bytes as 256.
            int frameSize = majorVersion == 4 ? reader.readSynchSafeInt() : reader.readInt();
            reader.skipBytes(2);
            // readInt gives a negative size when the first size byte is 0x80 or more.
            if (frameSize < 0 || reader.position + frameSize > length) {
                break;
            }
            if (framePredicate.accepts(frameId)) {
                metadata.frames.add(new Metadata.Frame(frameId, Arrays.copyOfRange(data, reader.position, reader.position + frameSize)));
            }
            reader.skipBytes(frameSize);
        }
        return metadata;
    }
}
