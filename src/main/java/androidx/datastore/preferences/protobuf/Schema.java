/*
 * Defines the callback that CodedOutputStream.writeMessage uses to encode a message body into its
 * own buffer.
 */
package androidx.datastore.preferences.protobuf;

import app.messaging.TaggedDelegate;

import java.io.IOException;

/**
 * Writes one message type's fields through the writer; each message type brings its own.
 */
public interface Schema {
    void writeTo(b_2 message, TaggedDelegate writer) throws IOException;
}
