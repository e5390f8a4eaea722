package timing;

/**
 * The caller's clock; no line here reads it.
 */
public interface Clock {
}
