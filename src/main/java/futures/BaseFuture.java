/*
 * Keeps the result in a volatile field and blocks get on the object's monitor until that field is
 * non-null. casValue replaces value only while it still holds the expected object, so with null
 * expected the first of racing writers wins. A writer must call complete after setting value,
 * since a waiting get wakes only on notify.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A future whose value is set once through atomicHelper; a Failure value makes get() throw.
 */
public class BaseFuture {
    public static final AtomicHelper atomicHelper = new AtomicHelper();
    public volatile Object value;

    /**
     * Releases the threads waiting in get().
     */
    public static void complete(BaseFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public final Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            // Rechecks value after each wake, which guards against spurious wakeups and against a
            // notify that came before the value was set.
            while (value == null) {
                wait();
            }
        }
        // Runs outside the lock; because value is volatile, this read sees the result set by
        // another thread.
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).exception);
        }
        return value;
    }

    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE = AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

        public final boolean casValue(BaseFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
