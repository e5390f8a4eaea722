/*
 * Casts values with Class.cast, which lets null through and throws ClassCastException for a value
 * of another type.
 */
package reflect;

/**
 * The type of the values that a consumer takes.
 */
public final class ValueType {
    public final Class type;

    public ValueType(Class type) {
        this.type = type;
    }

    public final Object cast(Object value) {
        return type.cast(value);
    }
}
