/*
 * Checks that a TaggedDelegate around either renderer passes sink events to the dispatcher's
 * listener through its handler and signals the playback loop. Both tests share
 * assertSinkEventsArrive, which records listener calls and handler messages. It runs first with no
 * handler on the dispatcher, then with one on the main looper. Robolectric's shadow runs the
 * looper by hand, so posted work runs only at idle.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import audio.AudioRenderer;

import events.AudioEventListener;
import events.EventDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import legacyaudio.LegacyAudioRenderer;

import legacyplayer.WakeupCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playback.PlaybackLoop;
import playback.WakeupListener;

import scheduling.AudioEventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class AudioSinkEventsTest {
    @Test
    public void audioRendererHandsSinkEventsOn() {
        AudioRenderer renderer = new AudioRenderer();
        renderer.eventDispatcher = new EventDispatcher();
        renderer.wakeupListener = new WakeupListener();
        assertSinkEventsArrive(new TaggedDelegate(renderer), renderer.eventDispatcher, renderer.wakeupListener);
    }

    @Test
    public void legacyAudioRendererHandsSinkEventsOn() {
        LegacyAudioRenderer renderer = new LegacyAudioRenderer();
        renderer.eventDispatcher = new AudioEventDispatcher();
        renderer.wakeupCallback = new WakeupCallback();
        assertSinkEventsArrive(new TaggedDelegate(renderer), renderer.eventDispatcher, renderer.wakeupCallback);
    }

    private static void assertSinkEventsArrive(TaggedDelegate sink, EventDispatcher dispatcher, WakeupListener wakeupListener) {
        List<Object> events = new ArrayList<>();
        dispatcher.listener = new AudioEventListener() {
            @Override
            public void onPositionAdvancing(long positionUs) {
                events.add(positionUs);
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                events.add(skipSilenceEnabled);
            }

            @Override
            public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs) {
                events.add(Arrays.asList(bufferSize, bufferSizeMs, elapsedMs));
            }

            @Override
            public void onAudioSinkError(Exception exception) {
                events.add(exception);
            }
        };
        List<Integer> messages = new ArrayList<>();
        // Posted Runnables run directly and skip this callback, so messages records only sent
        // messages, such as the wakeup's 2.
        Handler handler = new Handler(Looper.getMainLooper(), message -> messages.add(message.what));
        wakeupListener.owner = new PlaybackLoop();
        wakeupListener.owner.handler = handler;
        Exception error = new Exception("sink");

        // With no handler on the dispatcher yet, the event is expected to be dropped even after
        // the looper idles.
        sink.notifyPositionChange(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());

        dispatcher.handler = handler;
        sink.notifyPositionChange(5);
        sink.notifySkipSilence(true);
        sink.notifyUnderrunEvent(1, 2, 3);
        sink.onAudioSinkError(error);
        // Nothing arrives before idle, which shows the events are posted rather than called in
        // place.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Events must arrive in post order, with the underrun's int and two longs boxed as sent.
        assertEquals(Arrays.asList(5L, true, Arrays.asList(1, 2L, 3L), error), events);

        // markEnded is expected to set sleepRequested on the loop directly, without going through
        // the handler.
        sink.markEnded();
        assertTrue(wakeupListener.owner.sleepRequested);
        sink.pauseOutput();
        shadowOf(Looper.getMainLooper()).idle();
        // After markEnded and pauseOutput, exactly one message has arrived, the wakeup's 2.
        assertEquals(Collections.singletonList(2), messages);
    }
}
