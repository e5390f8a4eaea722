package androidx.datastore.preferences.protobuf;

/**
 * The base class of messages.
 */
public abstract class b_2 {
}
