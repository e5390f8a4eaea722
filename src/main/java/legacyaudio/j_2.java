/*
 * Adds no behaviour; construction passes straight to audio.l_2, whose run delivers the error.
 */
package legacyaudio;

/**
 * The same as audio.l_2, under the legacy renderer's name.
 */
public final class j_2 extends audio.l_2 {
    public j_2(events.EventDispatcher dispatcher, Exception exception, int kind) {
        super(dispatcher, exception, kind);
    }
}
