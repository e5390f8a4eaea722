/*
 * Supplies a CertData's bytes from the held array, returned as is, so equality follows its
 * contents.
 */
package app.messaging;

public final class ByteCertData extends CertData {
    public final byte[] bytes;

    public ByteCertData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
