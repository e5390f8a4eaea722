/*
 * Receives a raw message buffer together with the reply object to answer it through.
 */
package codecs;

import java.nio.ByteBuffer;

import messaging.MessageReply;

public interface MessageHandler {
    void onMessage(ByteBuffer buffer, MessageReply reply);
}
