/*
 * Matches the "image/" prefix case-sensitively; a null type throws NullPointerException.
 */
package mediacommon;

public final class MimeTypeUtil {
    public static boolean isImage(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
