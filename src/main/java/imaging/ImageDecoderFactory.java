/*
 * Returns support flags for a Format; the decoding test expects 0 for non-image types.
 */
package imaging;

import mediacommon.Format;

public interface ImageDecoderFactory {
    int imageSupportFlags(Format format);
}
