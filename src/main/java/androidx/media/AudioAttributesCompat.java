package androidx.media;

public final class AudioAttributesCompat {
    public static int b;
}
