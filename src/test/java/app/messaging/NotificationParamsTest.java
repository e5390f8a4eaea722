/*
 * Checks how TaggedDelegate reads notification parameters from a message Bundle: typed getters
 * over string values, each key accepted under both the long gcm.notification. and the short gcm.n.
 * prefix, null for any value that does not parse, localized strings resolved through Resources,
 * and a static check that a package is signed with one of the KnownCerts certificates. Robolectric
 * supplies the Bundle, Uri, Color and framework resources.
 */
package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationParamsTest {
    @Test
    public void readsParamsUnderBothKeySpellings() {
        Bundle data = new Bundle();
        data.putString("gcm.notification.e", "1");
        data.putString("gcm.n.sticky", "TRUE");
        data.putString("gcm.notification.notification_count", "7");
        data.putString("gcm.n.event_time", "1234");
        data.putString("gcm.notification.link", "https://example.com/a");
        data.putString("gcm.n.light_settings", "[\"#FF0000\", 100, 200]");
        data.putString("gcm.notification.vibrate_timings", "[10, 20]");
        data.putString("google.c.a.e", "1");
        data.putString("from", "sender");
        // The delegate works from a copy: the title put after construction is not seen by
        // getParamValue below.
        TaggedDelegate params = new TaggedDelegate(data);
        data.putString("gcm.n.title", "added later");

        // isLocalEvent is true here from the "1" stored under the long-prefixed e key.
        assertTrue(TaggedDelegate.isLocalEvent(data));
        assertEquals("title", TaggedDelegate.stripNotificationPrefix("gcm.n.title"));
        assertNull(params.getParamValue("gcm.n.title"));
        // Boolean values are parsed without regard to case.
        assertTrue(params.getBooleanParam("gcm.n.sticky"));
        // Looked up by the short key but stored under the long one, so both spellings resolve.
        assertEquals(Integer.valueOf(7), params.getIntegerParam("gcm.n.notification_count"));
        assertEquals(Long.valueOf(1234), params.getEventTime());
        assertEquals(Uri.parse("https://example.com/a"), params.getLink());
        // The color string becomes Color.RED, followed by the two numbers as given.
        assertArrayEquals(new int[]{Color.RED, 100, 200}, params.getLightSettings());
        assertArrayEquals(new long[]{10, 20}, params.getVibrateTimings());
        // Analytics data takes only the keys without a gcm prefix.
        assertEquals(new HashSet<>(Arrays.asList("google.c.a.e", "from")), params.getAnalyticsData().keySet());
    }

    @Test
    public void malformedParamsGiveNull() {
        // Each malformed value gives null rather than throwing: a non-number, truncated JSON, a
        // bad hex color, a light setting with two elements instead of three, and a single-element
        // timing array.
        assertNull(params("gcm.n.notification_count", "seven").getIntegerParam("gcm.n.notification_count"));
        assertNull(params("gcm.n.vibrate_timings", "[10,").getJsonArrayParam("gcm.n.vibrate_timings"));
        assertNull(params("gcm.n.light_settings", "[\"#GG0000\", 100, 200]").getLightSettings());
        assertNull(params("gcm.n.light_settings", "[\"#FF0000\", 100]").getLightSettings());
        assertNull(params("gcm.n.vibrate_timings", "[10]").getVibrateTimings());
    }

    @Test
    public void getStringFormatsTheLocalizedResource() {
        // The framework's own resources are used, hence the package name android in the calls
        // below.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Bundle data = new Bundle();
        data.putString("gcm.n.body_loc_key", "ext_media_missing_title");
        data.putString("gcm.n.body_loc_args", "[\"SD card\"]");
        data.putString("gcm.n.title_loc_key", "ext_media_missing_title");
        data.putString("gcm.n.title_loc_args", "[]");
        data.putString("gcm.n.tag_loc_key", "no_such_resource");
        TaggedDelegate params = new TaggedDelegate(data);

        // The body key resolves and is formatted with its one argument.
        assertTrue(params.getString(resources, "android", "gcm.n.body").contains("SD card"));
        // Same key, but with an empty argument array the result is null.
        assertNull(params.getString(resources, "android", "gcm.n.title"));
        // A key with no matching resource gives null.
        assertNull(params.getString(resources, "android", "gcm.n.tag"));
    }

    @Test
    public void trustsPackagesSignedWithAKnownCertificate() {
        byte[] first = KnownCerts.CERTS[0].getBytes();
        byte[] second = KnownCerts.CERTS[1].getBytes();
        // Any package signed with either known certificate is trusted, and one with an unknown
        // certificate is not.
        assertTrue(TaggedDelegate.isTrustedPackage(signed("com.example", 0, first)));
        assertTrue(TaggedDelegate.isTrustedPackage(signed("com.example", 0, second)));
        assertFalse(TaggedDelegate.isTrustedPackage(signed("com.example", 0, new byte[]{9})));
        // For com.android.vending the second certificate counts only when the app has FLAG_SYSTEM,
        // while the first counts without it.
        assertTrue(TaggedDelegate.isTrustedPackage(signed("com.android.vending", ApplicationInfo.FLAG_SYSTEM, second)));
        assertFalse(TaggedDelegate.isTrustedPackage(signed("com.android.vending", 0, second)));
        assertTrue(TaggedDelegate.isTrustedPackage(signed("com.android.vending", 0, first)));
        // A package with more than one signature is rejected even when each is known; null is
        // rejected too.
        assertFalse(TaggedDelegate.isTrustedPackage(signed("com.example", 0, first, first)));
        assertFalse(TaggedDelegate.isTrustedPackage(null));
    }

    private static TaggedDelegate params(String key, String value) {
        Bundle data = new Bundle();
        data.putString(key, value);
        return new TaggedDelegate(data);
    }

    private static PackageInfo signed(String packageName, int flags, byte[]... certificates) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.flags = flags;
        packageInfo.signatures = new Signature[certificates.length];
        for (int index = 0; index < certificates.length; index++) {
            packageInfo.signatures[index] = new Signature(certificates[index]);
        }
        return packageInfo;
    }
}
