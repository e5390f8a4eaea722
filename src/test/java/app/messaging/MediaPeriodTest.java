/*
 * Exercises TaggedDelegate, built through different constructors, in three roles: the callback
 * through which sample stream wrappers report to a WrapperMediaPeriod, a composite
 * SequenceableLoader over child loaders, and a rethrower of load errors held by a
 * StreamMediaPeriod or ChunkSampleStream. Each test sets the collaborators' public fields to the
 * state wanted, then drives the delegate and checks what it passes on or returns.
 */
package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import chunk.ChunkSampleStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediasource.StreamLoadException;
import mediasource.StreamMediaPeriod;

import org.junit.Test;

import period.SampleStreamWrapper;
import period.WrapperMediaPeriod;

import source.SequenceableLoader;
import source.TrackGroup;
import source.TrackGroupArray;

public class MediaPeriodTest {
    @Test
    public void mergesTrackGroupsOnceTheLastWrapperPrepares() {
        SampleStreamWrapper first = wrapper(2);
        SampleStreamWrapper second = wrapper(3);
        List<String> calls = new ArrayList<>();
        WrapperMediaPeriod period = new WrapperMediaPeriod(new SampleStreamWrapper[]{first, second}, new WrapperMediaPeriod.Callback() {
            @Override
            public void onPrepared(WrapperMediaPeriod mediaPeriod) {
                calls.add("prepared " + mediaPeriod.trackGroups.length);
            }

            @Override
            public void onContinueLoadingRequested(WrapperMediaPeriod mediaPeriod) {
                calls.add("continue");
            }
        });
        // Wrappers report through this delegate; updateTrackGroups calls the period's onPrepared
        // only once every wrapper has prepared set.
        TaggedDelegate callback = new TaggedDelegate(period);

        first.prepared = true;
        callback.updateTrackGroups();
        assertTrue(calls.isEmpty());
        second.prepared = true;
        callback.updateTrackGroups();
        // Continue-loading requests are forwarded to the period's callback, which records them
        // after the single prepared call.
        callback.onContinueLoadingRequested(null);

        // Five groups, two from the first wrapper plus three from the second, and onPrepared fired
        // exactly once.
        assertEquals(Arrays.asList("prepared 5", "continue"), calls);
        // The merged array keeps wrapper order, then each wrapper's own group order.
        assertArrayEquals(new TrackGroup[]{first.trackGroups.get(0), first.trackGroups.get(1), second.trackGroups.get(0), second.trackGroups.get(1), second.trackGroups.get(2)}, period.trackGroups.trackGroups);
    }

    @Test
    public void compositeLoaderWorksOverItsChildren() {
        Child early = new Child(2000);
        Child behind = new Child(4000);
        Child late = new Child(8000);
        // Long.MIN_VALUE marks a child with nothing left to load, and the composite leaves it out
        // of its minimum positions.
        Child finished = new Child(Long.MIN_VALUE);
        TaggedDelegate loader = new TaggedDelegate(0, new SequenceableLoader[]{early, behind, late, finished});

        assertFalse(loader.isLoading());
        late.loading = true;
        // One loading child is enough to make the composite report loading.
        assertTrue(loader.isLoading());
        // Minimum over the children that are not finished: min(2000, 4000, 8000) is 2000, whereas
        // counting the finished child would give Long.MIN_VALUE.
        assertEquals(2000, loader.getBufferedPositionUs());
        assertEquals(2000, loader.getNextLoadPositionUs());
        loader.reevaluateBuffer(5000);
        assertEquals(5000, finished.reevaluatedUs);
        // At 5000 only children whose next load position is at or before it get a load: early at
        // 2000 and behind at 4000, not late at 8000 nor the finished child. Each child returns
        // false, so the result is false and no child is asked twice.
        assertFalse(loader.continueLoading(5000));
        assertEquals(1, early.loads);
        assertEquals(1, behind.loads);
        assertEquals(0, late.loads);
        assertEquals(0, finished.loads);
        // With only finished children the buffered position stays Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, new TaggedDelegate(0, new SequenceableLoader[]{finished}).getBufferedPositionUs());
    }

    @Test
    public void loaderErrorsAreRethrownUnchanged() {
        StreamMediaPeriod period = new StreamMediaPeriod();
        period.loader = () -> { };
        period.loadError = new StreamLoadException();
        // maybeThrowError rethrows the period's stored loadError as the same instance, not
        // wrapped.
        assertSame(period.loadError, assertThrows(StreamLoadException.class, new TaggedDelegate(5, period)::maybeThrowError));

        ChunkSampleStream stream = new ChunkSampleStream();
        IllegalStateException loaderError = new IllegalStateException();
        stream.loader = () -> {
            throw loaderError;
        };
        stream.loadError = new StreamLoadException();
        TaggedDelegate thrower = new TaggedDelegate(0, stream);
        // The loader's own exception comes out ahead of the stored loadError.
        assertSame(loaderError, assertThrows(IllegalStateException.class, thrower::maybeThrowError));
        stream.loader = () -> { };
        // Once the loader no longer throws, the stored loadError is thrown.
        assertSame(stream.loadError, assertThrows(StreamLoadException.class, thrower::maybeThrowError));
    }

    private static SampleStreamWrapper wrapper(int groupCount) {
        SampleStreamWrapper wrapper = new SampleStreamWrapper();
        TrackGroup[] groups = new TrackGroup[groupCount];
        for (int index = 0; index < groupCount; index++) {
            groups[index] = new TrackGroup();
        }
        wrapper.trackGroups = new TrackGroupArray(groups);
        return wrapper;
    }

    /** Counts the loads it is asked for and makes no progress. */
    private static final class Child implements SequenceableLoader {
        final long nextLoadPositionUs;
        boolean loading;
        int loads;
        long reevaluatedUs;

        Child(long nextLoadPositionUs) {
            this.nextLoadPositionUs = nextLoadPositionUs;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public long getBufferedPositionUs() {
            return nextLoadPositionUs;
        }

        @Override
        public long getNextLoadPositionUs() {
            return nextLoadPositionUs;
        }

        @Override
        public void reevaluateBuffer(long positionUs) {
            reevaluatedUs = positionUs;
        }

        @Override
        public boolean continueLoading(long positionUs) {
            loads++;
            return false;
        }
    }
}
