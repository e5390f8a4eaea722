/*
 * Offers one shared JsonCodec with no state through INSTANCE.
 */
package codecs;

public final class JsonCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();
}
