/*
 * Reads the device's SDK level once but leaves it writable, as the decoding test does to pose as
 * other levels.
 */
package mediautil;

import android.os.Build;

public final class Platform {
    public static int sdkInt = Build.VERSION.SDK_INT;
}
