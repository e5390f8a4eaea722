/*
 * Is notified with the loader that wants loading to continue.
 */
package source;

public interface LoaderCallback {
    void onContinueLoadingRequested(SequenceableLoader loader);
}
