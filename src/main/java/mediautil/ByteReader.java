/*
 * Wraps a byte array with a cursor that every read advances. No read checks bounds, so reading
 * past data throws ArrayIndexOutOfBoundsException.
 */
package mediautil;

/**
 * Reads big-endian values from data, starting at position.
 */
public final class ByteReader {
    public byte[] data;
    public int position;

    public ByteReader(int size) {
        this.data = new byte[size];
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void skipBytes(int byteCount) {
        position += byteCount;
    }

    public final int readUnsignedInt24() {
        // Bytes 0x01 0x02 0x03 give 0x010203 = 66051; masking each byte with 0xFF keeps bytes
        // above 0x7F from turning negative.
        return (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | data[position++] & 0xFF;
    }

    public final int readInt() {
        // Appends a fourth byte below the 24-bit value, so a first byte of 0x80 or more makes the
        // int negative.
        return readUnsignedInt24() << 8 | data[position++] & 0xFF;
    }

    /**
     * Four bytes of which only the low seven bits count, as ID3 stores sizes.
     */
    public final int readSynchSafeInt() {
        int value = 0;
        for (int index = 0; index < 4; index++) {
            // Each byte adds seven bits: 0x00 0x00 0x02 0x01 gives 2 << 7 | 1 = 257.
            value = value << 7 | data[position++] & 0x7F;
        }
        return value;
    }
}
