/*
 * Declares the single maybeThrowError call that a loader implements.
 */
package loading;

public interface LoaderErrorThrower {
    void maybeThrowError();
}
