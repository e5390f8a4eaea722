/*
 * Checks image support flags across SDK levels. Also checks ID3 peeking through a TaggedDelegate
 * against an in-memory PeekableInput built from handmade tags.
 */
package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import extractor.PeekableInput;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import mediacommon.Format;
import mediacommon.Metadata;

import mediautil.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDecodingTest {
    @Test
    public void imageSupportDependsOnTypeAndSdkLevel() {
        TaggedDelegate factory = new TaggedDelegate(0, null);
        int sdkInt = Platform.sdkInt;
        // Platform.sdkInt is static, so the finally block restores it for later tests.
        try {
            Platform.sdkInt = 33;
            assertEquals(4, factory.imageSupportFlags(new Format("image/jpeg")));
            // AVIF gives 1 at SDK 33 but 4 at SDK 34, while JPEG already gives 4 at 33.
            assertEquals(1, factory.imageSupportFlags(new Format("image/avif")));
            Platform.sdkInt = 34;
            assertEquals(4, factory.imageSupportFlags(new Format("image/avif")));
            assertEquals(0, factory.imageSupportFlags(new Format("video/mp4")));
            // A null MIME type must give 0 rather than throw.
            assertEquals(0, factory.imageSupportFlags(new Format(null)));
        } finally {
            Platform.sdkInt = sdkInt;
        }
    }

    @Test
    public void peeksPastConsecutiveTagsDecodingTheFirst() throws IOException {
        functions.c_2 framePredicate = (functions.c_2) new TaggedDelegate(7).target;
        byte[] first = tag(frame("TIT2", new byte[]{0, 'A'}), frame("TPE1", new byte[]{0, 'B', 'C'}));
        byte[] second = tag(frame("PRIV", new byte[40]));
        // Two tags back to back, then twelve further bytes that do not begin with "ID3".
        ArrayInput input = new ArrayInput(join(first, second, new byte[]{(byte) 0xFF, (byte) 0xFB, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

        Metadata metadata = new TaggedDelegate(10).peekMetadata(input, framePredicate);

        // Only the first tag's two frames are decoded, even though both tags are peeked past.
        assertEquals(2, metadata.frames.size());
        assertEquals("TIT2", metadata.frames.get(0).id);
        assertArrayEquals(new byte[]{0, 'B', 'C'}, metadata.frames.get(1).data);
        // first is 10 + 12 + 13 = 35 bytes and second is 10 + 50 = 60, so the peek must stop right
        // after the second tag.
        assertEquals(35 + 60, input.peekPosition);

        ArrayInput audio = new ArrayInput(new byte[12]);
        // Input without a tag gives null and leaves the peek position back at 0.
        assertNull(new TaggedDelegate(10).peekMetadata(audio, framePredicate));
        assertEquals(0, audio.peekPosition);
    }

    private static byte[] frame(String id, byte[] body) {
        // Builds a frame header of four ID bytes, a four-byte big-endian size with only the low
        // byte used, and two zero flag bytes, so bodies must stay within 255 bytes.
        return join(id.getBytes(StandardCharsets.ISO_8859_1), new byte[]{0, 0, 0, (byte) body.length, 0, 0}, body);
    }

    private static byte[] tag(byte[]... frames) {
        byte[] body = join(frames);
        // Builds a header of "ID3", version 3, revision 0 and no flags, then a four-byte
        // synch-safe size with only the last byte set, so bodies must stay under 128 bytes.
        return join(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, (byte) body.length}, body);
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            joined.writeBytes(part);
        }
        return joined.toByteArray();
    }

    /**
     * Models only the peek cursor: reads advance peekPosition, reset returns it to 0, and a read
     * past the end throws EOFException.
     */
    private static final class ArrayInput implements PeekableInput {
        final byte[] data;
        int peekPosition;

        ArrayInput(byte[] data) {
            this.data = data;
        }

        @Override
        public void peekFully(byte[] target, int offset, int length) throws EOFException {
            if (peekPosition + length > data.length) {
                throw new EOFException();
            }
            System.arraycopy(data, peekPosition, target, offset, length);
            peekPosition += length;
        }

        @Override
        public void advancePeekPosition(int length) {
            // Advancing is not bounds-checked, so only a later peekFully detects the end.
            peekPosition += length;
        }

        @Override
        public void resetPeekPosition() {
            peekPosition = 0;
        }
    }
}
