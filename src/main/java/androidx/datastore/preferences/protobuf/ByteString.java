/*
 * Wraps raw bytes that CodedOutputStream.writeBytes writes after their length.
 */
package androidx.datastore.preferences.protobuf;

public final class ByteString {
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }
}
