/*
 * Turns a message buffer into text. Decoding consumes the buffer, moving its position to its
 * limit, and malformed bytes become replacement characters.
 */
package codecs;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class StringCodec {
    /**
     * Reads the buffer's remaining bytes as UTF-8 text; a null buffer gives null.
     */
    public static String decode(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        return StandardCharsets.UTF_8.decode(buffer).toString();
    }
}
