/*
 * Holds a single public int kind that the constructor sets.
 */
package compat;

public final class c_2 {
    public int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
