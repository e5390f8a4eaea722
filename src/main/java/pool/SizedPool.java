/*
 * The constructor takes a maximum size and a capacity and stores neither.
 */
package pool;

public final class SizedPool {
    public SizedPool(int maxSize, int capacity) {
    }
}
