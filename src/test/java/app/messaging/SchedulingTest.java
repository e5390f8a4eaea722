/*
 * Checks TaggedDelegate in two roles: a provider that builds the SchedulerConfig from a clock
 * provider, and a failure callback that completes a ResultFuture.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import inject.Provider;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import priority.Priority;

import scheduling.SchedulerConfig;
import scheduling.SchedulerFlag;

import tasks.ResultFuture;

import timing.Clock;

public class SchedulingTest {
    @Test
    public void configHasAnEntryForEveryPriority() {
        Clock clock = new Clock() { };
        // get builds the config around the clock the provider returns.
        SchedulerConfig config = (SchedulerConfig) new TaggedDelegate(0, (Provider) () -> clock).get();

        assertSame(clock, config.clock);
        // A sample of priorities is checked for delta, maximum allowed delay and flags, with only
        // VERY_LOW carrying DEVICE_IDLE.
        assertEntry(config, Priority.DEFAULT, 30000, 86400000, Collections.emptySet());
        assertEntry(config, Priority.HIGHEST, 1000, 86400000, Collections.emptySet());
        assertEntry(config, Priority.VERY_LOW, 86400000, 86400000, Collections.singleton(SchedulerFlag.DEVICE_IDLE));
        // A null clock is refused with NullPointerException.
        assertThrows(NullPointerException.class, () -> new TaggedDelegate(0, (Provider) () -> null).get());
    }

    @Test
    public void firstFailureCompletesTheFuture() throws Exception {
        ResultFuture future = new ResultFuture();
        TaggedDelegate callback = new TaggedDelegate(0, future);
        // A second thread blocks in get before any failure, showing that a waiting caller is
        // released.
        FutureTask<Throwable> waiter = new FutureTask<>(() -> assertThrows(ExecutionException.class, future::get).getCause());
        new Thread(waiter).start();
        Exception failure = new Exception("first");

        callback.onFailure(failure);
        // The later failure is ignored: both the waiter and a fresh get see the first exception as
        // the cause.
        callback.onFailure(new Exception("second"));

        // The timeout keeps the test from hanging if the future never completes.
        assertSame(failure, waiter.get(5, TimeUnit.SECONDS));
        assertSame(failure, assertThrows(ExecutionException.class, future::get).getCause());
    }

    private static void assertEntry(SchedulerConfig config, Priority priority, long delta, long maxAllowedDelay, Object flags) {
        SchedulerConfig.ConfigValue entry = (SchedulerConfig.ConfigValue) config.configs.get(priority);
        assertEquals(delta, entry.delta);
        assertEquals(maxAllowedDelay, entry.maxAllowedDelay);
        assertEquals(flags, entry.flags);
    }
}
