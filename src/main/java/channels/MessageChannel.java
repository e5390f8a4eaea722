/*
 * Bundles a channel name with the message bus, JSON codec and task queue it works through. The
 * constructor only stores them, and taskQueue is held as a plain Object.
 */
package channels;

import codecs.JsonCodec;
import messaging.BinaryMessageBus;

public final class MessageChannel {
    public final BinaryMessageBus messenger;
    public final String name;
    public final JsonCodec codec;
    public final Object taskQueue;

    public MessageChannel(BinaryMessageBus messenger, String name, JsonCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }
}
