/*
 * Checks three TaggedDelegate roles under Robolectric: a message handler owning a MessageChannel
 * named flutter/system with the JSON codec, a lookup of localized string resources through a
 * Localizer, and a small cache of compiled regex patterns.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;

import channels.MessageChannel;

import codecs.JsonCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import messaging.BinaryMessageBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import translation.Localizer;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelTest {
    @Test
    public void systemChannelDecodesMessagesAsText() {
        BinaryMessageBus messenger = new BinaryMessageBus() { };
        TaggedDelegate handler = new TaggedDelegate(messenger);
        // The delegate exposes its channel as target, built on the given messenger.
        MessageChannel channel = (MessageChannel) handler.target;
        ByteBuffer buffer = ByteBuffer.wrap("hello".getBytes(StandardCharsets.UTF_8));

        handler.onMessage(buffer, null);

        assertSame(messenger, channel.messenger);
        assertEquals("flutter/system", channel.name);
        assertSame(JsonCodec.INSTANCE, channel.codec);
        // Handling the message consumes the whole buffer.
        assertFalse(buffer.hasRemaining());
    }

    @Test
    public void looksUpStringResourcesByLocale() {
        // Reporting the package name android points the lookup at the framework's own strings.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "android";
            }
        };
        TaggedDelegate strings = new TaggedDelegate(0, new Localizer(context));

        assertEquals("Abbrechen", strings.getStringResource("cancel", "de"));
        // A null locale gives the default string, and an unknown name gives null.
        assertEquals("Cancel", strings.getStringResource("cancel", null));
        assertNull(strings.getStringResource("no_such_string", "de"));
    }

    @Test
    public void patternCacheKeepsTheNewestPatterns() {
        TaggedDelegate patterns = new TaggedDelegate(2, 23);
        Pattern digits = patterns.getPattern("\\d+");

        // A repeated pattern comes back as the same compiled instance.
        assertSame(digits, patterns.getPattern("\\d+"));
        patterns.getPattern("a");
        patterns.getPattern("b");
        // With these arguments, two newer patterns are enough to push the first one out, so it is
        // compiled again.
        assertNotSame(digits, patterns.getPattern("\\d+"));
        // Syntax errors from compiling reach the caller.
        assertThrows(PatternSyntaxException.class, () -> patterns.getPattern("("));
    }
}
