/*
 * Encodes protobuf fields onto output. Each public writer first emits a tag varint built from the
 * field number and a wire type. It then emits the value as a varint, as fixed little-endian bytes
 * or as a length-prefixed byte run. The varint writers all pass through writeUInt64 and so through
 * writeVarint. A nested message is first encoded into a separate buffer, then written through
 * writeBytes.
 */
package androidx.datastore.preferences.protobuf;

import app.messaging.TaggedDelegate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protobuf fields in the wire format. writeFixed64 and writeUInt64 take (value,
 * fieldNumber), the reverse of the 32-bit writers.
 */
public final class CodedOutputStream {
    public final OutputStream output;
    public TaggedDelegate wrapper;

    public CodedOutputStream(OutputStream output) {
        this.output = output;
    }

    /**
     * Packs the field number above a three-bit wire type: field 1 with type 2 gives 1 << 3 | 2 =
     * 10, a single varint byte.
     */
    public final void writeTag(int fieldNumber, int wireType) throws IOException {
        writeVarint(fieldNumber << 3 | wireType);
    }

    /**
     * A boolean goes out as varint 0 or 1, so its value always takes one byte.
     */
    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        writeUInt64(value ? 1 : 0, fieldNumber);
    }

    /**
     * A negative value is sign-extended to 64 bits, so it takes ten bytes.
     */
    public final void writeInt32(int fieldNumber, int value) throws IOException {
        writeUInt64(value, fieldNumber);
    }

    /**
     * Masking to the low 32 bits stops sign extension, so -1 takes five varint bytes instead of
     * ten.
     */
    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        writeUInt64(value & 0xFFFFFFFFL, fieldNumber);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 5);
        writeLittleEndian(value, 4);
    }

    public final void writeFixed64(long value, int fieldNumber) throws IOException {
        writeTag(fieldNumber, 1);
        writeLittleEndian(value, 8);
    }

    public final void writeUInt64(long value, int fieldNumber) throws IOException {
        writeTag(fieldNumber, 0);
        writeVarint(value);
    }

    public final void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, 2);
        writeVarint(value.bytes.length);
        output.write(value.bytes);
    }

    /**
     * The schema writes the body to a buffer through a wrapper of its own first, so that its
     * length can lead it.
     */
    public final void writeMessage(int fieldNumber, b_2 message, Schema schema) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        schema.writeTo(message, new TaggedDelegate(new CodedOutputStream(body)));
        writeBytes(fieldNumber, new ByteString(body.toByteArray()));
    }

    /**
     * Emits seven bits per byte, low group first, and sets the top bit on every byte but the last;
     * 300 gives 0xAC then 0x02.
     */
    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            output.write((int) value & 0x7F | 0x80);
            // The unsigned shift pulls zeros in from the top, so a negative value ends after ten
            // bytes instead of looping forever.
            value >>>= 7;
        }
        output.write((int) value);
    }

    /**
     * Writes the low byteCount bytes, least significant first; OutputStream.write keeps only the
     * low eight bits of each int it is given.
     */
    private void writeLittleEndian(long value, int byteCount) throws IOException {
        for (int index = 0; index < byteCount; index++) {
            output.write((int) (value >> 8 * index));
        }
    }
}
