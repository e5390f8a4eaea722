/*
 * Adds nothing to BaseFuture and keeps its blocking get and compare-and-set.
 */
package tasks;

public final class ResultFuture extends futures.BaseFuture {
}
