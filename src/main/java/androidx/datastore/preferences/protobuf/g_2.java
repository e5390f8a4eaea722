/*
 * Holds a single public int kind that the constructor sets.
 */
package androidx.datastore.preferences.protobuf;

public final class g_2 {
    public int kind;

    public g_2(int kind) {
        this.kind = kind;
    }
}
