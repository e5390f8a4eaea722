/*
 * Checks that TaggedDelegate writes each protobuf field kind into a CodedOutputStream in the
 * standard wire format, comparing the bytes as hex.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.Schema;
import androidx.datastore.preferences.protobuf.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ProtobufWriterTest {
    @Test
    public void writesEachFieldKindInTheWireFormat() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TaggedDelegate writer = new TaggedDelegate(new CodedOutputStream(bytes));
        Schema schema = (message, fields) -> fields.writeUInt32(1, 150);
        b_2 message = new b_2() { };

        // The tag byte is the field number shifted left three plus the wire type: field 1 varint
        // is 08, and 150 encodes as 96 01; -1 as sint32 zigzags to 01, but as int32 it takes ten
        // bytes.
        writer.writeUInt32(1, 150);
        writer.writeSInt32(1, -1);
        writer.writeInt32(1, -1);
        writer.writeEnum(2, 1);
        writer.writeBool(3, true);
        // Several methods from here take the value first: writeSInt64(-2, 4) is field 4, tag 20,
        // zigzag 03.
        writer.writeSInt64(-2, 4);
        writer.writeInt64(300, 5);
        writer.writeUInt64(-1, 6);
        writer.writeFixed32(7, 1);
        writer.writeSfixed32(7, -1);
        writer.writeFloat(1.0f, 8);
        writer.writeFixed64(1, 9);
        writer.writeSfixed64(-1, 9);
        writer.writeDouble(10, 1.0);
        writer.writeBytes(11, new ByteString("hi".getBytes(StandardCharsets.UTF_8)));
        // The message is length-prefixed (62 03, then the schema's three bytes); the group is
        // framed instead by start tag 6B and end tag 6C.
        writer.writeMessage(12, schema, message);
        writer.writeGroup(13, schema, message);

        StringBuilder hex = new StringBuilder();
        for (byte value : bytes.toByteArray()) {
            hex.append(String.format("%02X ", value));
        }
        assertEquals("08 96 01 08 01 08 FF FF FF FF FF FF FF FF FF 01 10 01 18 01 20 03 28 AC 02 "
                + "30 FF FF FF FF FF FF FF FF FF 01 3D 01 00 00 00 3D FF FF FF FF 45 00 00 80 3F "
                + "49 01 00 00 00 00 00 00 00 49 FF FF FF FF FF FF FF FF 51 00 00 00 00 00 00 F0 3F "
                + "5A 02 68 69 62 03 08 96 01 6B 08 96 01 6C", hex.toString().trim());
    }
}
