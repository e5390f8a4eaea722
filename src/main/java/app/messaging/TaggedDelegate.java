/*
 * Bundles many unrelated roles into one class: each constructor sets an integer kind and a target
 * object, and each method casts target to the type its role expects. The roles include reading
 * notification parameters from a copied Bundle, forwarding protobuf field writes to an output
 * stream, combining an array of sequenceable loaders, and relaying audio renderer events to
 * handlers. Others peek ID3 tags, cache compiled regex patterns, register window layout listeners
 * through reflection and build a scheduler configuration. No state is shared between roles beyond
 * the two instance fields, so a method must only be called on an instance built for its role. The
 * private rethrow helper lets the reflection and stored-error paths pass checked exceptions
 * through without declaring them.
 */
package app.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.datastore.preferences.protobuf.Schema;

import cache.BoundedCache;

import channels.MessageChannel;

import codecs.StringCodec;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingFormatArgumentException;
import java.util.regex.Pattern;

import legacyaudio.LegacyAudioRenderer;

import legacyplayer.WakeupCallback;

import legacyupstream.LegacyErrorThrower;

import mediacommon.Format;
import mediacommon.MimeTypeUtil;

import mediautil.ByteReader;
import mediautil.Platform;

import org.json.JSONArray;
import org.json.JSONException;

import period.SampleStreamWrapper;

import playback.WakeupListener;

import source.LoaderCallback;
import source.SequenceableLoader;
import source.TrackGroup;
import source.TrackGroupArray;

/**
 * Multi-purpose delegate: {@link #kind} selects the role of an instance and {@link #target} holds the object it works on.
 */
public final class TaggedDelegate implements imaging.ImageDecoderFactory, loading.LoaderErrorThrower, sink.AudioSinkListener, providers.Factory, SequenceableLoader, LegacyErrorThrower, LoaderCallback, codecs.MessageHandler, localization.StringResourceHandler {
    public static TaggedDelegate instance;
    /**
     * Selects which cast target receives. Several methods branch on 4 versus other values and on 5
     * versus other values; the rest assume one fixed type.
     */
    public int kind;
    /**
     * Runtime type depends on kind and is never checked, so calling a method meant for another
     * role fails with ClassCastException. Examples: a Bundle for kind 21, a ClassLoader for kind
     * 12, a SequenceableLoader[] for the loader methods.
     */
    public Object target;

    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Keeps the application context rather than the passed context, so the instance does not hold
     * on to a shorter-lived context.
     */
    public TaggedDelegate(Context context) {
        this.kind = 0;
        this.target = context.getApplicationContext();
    }

    /**
     * Copies the bundle, so later changes to the caller's bundle do not affect parameter lookups.
     * A null bundle throws NullPointerException before any field but kind is set.
     */
    public TaggedDelegate(Bundle bundle) {
        this.kind = 21;
        if (bundle == null) {
            throw new NullPointerException("data");
        }
        this.target = new Bundle(bundle);
    }

    /**
     * Kind 12: the loader supplies the Consumer interface and defines the proxy class in
     * addWindowLayoutListener.
     */
    public TaggedDelegate(ClassLoader classLoader) {
        this.kind = 12;
        this.target = classLoader;
    }

    /**
     * Reads the flag under the short prefix first and falls back to the long one. Only the exact
     * string "1" counts as true, so "true" or a missing key gives false.
     */
    public static boolean isLocalEvent(Bundle bundle) {
        String value = bundle.getString("gcm.n.e");
        if ("1".equals(value)) {
            return true;
        }
        return "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public TaggedDelegate(LegacyAudioRenderer renderer) {
        this(14, renderer);
    }

    /**
     * "gcm.n." is six characters, which is why substring(6) is used: "gcm.n.title" becomes
     * "title". Keys with any other prefix come back unchanged and are only used in log text.
     */
    public static String stripNotificationPrefix(String key) {
        if (key.startsWith("gcm.n.")) {
            return key.substring(6);
        }
        return key;
    }

    /**
     * Returns the first cert in the argument order that equals the package's single signature.
     * Returns null when signatures is null, when there are zero or several signatures, or when
     * nothing matches.
     */
    public static final CertData matchSignature(PackageInfo packageInfo, CertData... certs) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            // Only the first entry is read; the length check above guarantees it is the only one.
            ByteCertData packageCert = new ByteCertData(packageInfo.signatures[0].toByteArray());
            for (int index = 0; index < certs.length; index++) {
                if (certs[index].equals(packageCert)) {
                    return certs[index];
                }
            }
        }
        return null;
    }

    /**
     * A null packageInfo is never trusted. Any other package is checked against every entry of
     * KnownCerts.CERTS, except the two named packages, which are checked against only the first
     * entry unless the flag test below passes.
     */
    public static final boolean isTrustedPackage(PackageInfo packageInfo) {
        int matchAllCerts;
        PackageInfo checkedInfo;
        boolean trusted = false;
        if (packageInfo != null) {
            if (!"com.android.vending".equals(packageInfo.packageName) && !"com.google.android.gms".equals(packageInfo.packageName)) {
                checkedInfo = packageInfo;
                matchAllCerts = 1;
            } else {
                // Play Store and Play services are only matched against every known certificate when installed as system apps
                checkedInfo = packageInfo;
                matchAllCerts = 0;
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null && (applicationInfo.flags & 129) != 0) {
                    matchAllCerts = 1;
                }
            }
        } else {
            matchAllCerts = 1;
            checkedInfo = null;
        }
        // Packages without signature data return false without calling matchSignature.
        if (packageInfo != null && checkedInfo.signatures != null) {
            CertData[] knownCerts = KnownCerts.CERTS;
            // The single-cert call builds a one-element varargs array holding knownCerts[0].
            if ((matchAllCerts != 0 ? matchSignature(checkedInfo, knownCerts) : matchSignature(checkedInfo, knownCerts[0])) != null) {
                trusted = true;
            }
        }
        return trusted;
    }

    /**
     * Kind 18: target is the media period whose prepare count updateTrackGroups decrements.
     */
    public TaggedDelegate(period.WrapperMediaPeriod mediaPeriod) {
        this(18, mediaPeriod);
    }

    /**
     * Called once per wrapper as it finishes preparing; only the call that brings
     * pendingPrepareCount to zero builds the groups and notifies the period's callback.
     */
    public final void updateTrackGroups() {
        period.WrapperMediaPeriod mediaPeriod = (period.WrapperMediaPeriod) this.target;
        if (--mediaPeriod.pendingPrepareCount > 0) {
            return;
        }
        // Two passes: the first sizes the result, the second copies. Wrappers with 2 and 3 groups
        // give an array of 5, where indices 0 and 1 come from the first wrapper and 2 to 4 from
        // the second, in wrapper order.
        SampleStreamWrapper[] wrappers = mediaPeriod.sampleStreamWrappers;
        int totalTrackGroupCount = 0;
        for (SampleStreamWrapper wrapper : wrappers) {
            wrapper.assertPrepared();
            totalTrackGroupCount += wrapper.trackGroups.length;
        }
        TrackGroup[] trackGroupArray = new TrackGroup[totalTrackGroupCount];
        int trackGroupIndex = 0;
        for (SampleStreamWrapper wrapper : wrappers) {
            wrapper.assertPrepared();
            int wrapperTrackGroupCount = wrapper.trackGroups.length;
            int wrapperIndex = 0;
            while (wrapperIndex < wrapperTrackGroupCount) {
                wrapper.assertPrepared();
                trackGroupArray[trackGroupIndex] = wrapper.trackGroups.get(wrapperIndex);
                wrapperIndex++;
                trackGroupIndex++;
            }
        }
        // Track groups are set before onPrepared, so the callback can read them.
        mediaPeriod.trackGroups = new TrackGroupArray(trackGroupArray);
        mediaPeriod.callback.onPrepared(mediaPeriod);
    }

    /**
     * Non-image or missing MIME types get all-zero capabilities. A known image type that is
     * supported gets first argument 4, and any other image type gets 1.
     */
    public final int imageSupportFlags(Format format) {
        String mimeType = format.sampleMimeType;
        if (mimeType == null || !MimeTypeUtil.isImage(mimeType)) {
            return playback.Capabilities.create(0, 0, 0, 0);
        }
        int formatIndex;
        switch (mimeType) {
            case "image/avif":
                formatIndex = 0;
                break;
            case "image/heic":
                formatIndex = 1;
                break;
            case "image/heif":
                formatIndex = 2;
                break;
            case "image/jpeg":
                formatIndex = 3;
                break;
            case "image/webp":
                formatIndex = 4;
                break;
            case "image/bmp":
                formatIndex = 5;
                break;
            case "image/png":
                formatIndex = 6;
                break;
            default:
                formatIndex = -1;
                break;
        }
        // Example: "image/heic" on SDK 25 maps to index 1, fails the O check, and returns
        // create(1, 0, 0, 0). JPEG, WebP, BMP and PNG pass on every SDK level.
        int currentSdkInt = Platform.sdkInt;
        boolean supported;
        switch (formatIndex) {
            case 0:
                supported = currentSdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
                break;
            case 1:
            case 2:
                supported = currentSdkInt >= Build.VERSION_CODES.O;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                supported = true;
                break;
            default:
                supported = false;
                break;
        }
        return supported ? playback.Capabilities.create(4, 0, 0, 0) : playback.Capabilities.create(1, 0, 0, 0);
    }

    /**
     * Kind 24 leaves target null; the binding argument is not stored.
     */
    public TaggedDelegate(engine.EngineBinding binding) {
        this.kind = 24;
    }

    /**
     * Kind 7, 9 and 10 each get a fixed target. Kind 10 gets a ten-byte ByteReader, the buffer
     * that peekMetadata reads headers into. Every other kind picks its target by SDK level.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        if (kind == 7) {
            this.target = new functions.c_2(10);
        } else if (kind != 9) {
            if (kind != 10) {
                this.target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new attributes.AttributesBuilderApi26() : new compat.c_2(3);
            } else {
                this.target = new ByteReader(10);
            }
        } else {
            this.target = new androidx.datastore.preferences.protobuf.g_2(0);
        }
    }

    /**
     * Registers a listener through reflection on obj and returns a subscription that holds the
     * remove method, obj and the proxy, which is needed to unregister. Any failure, including
     * reflective and class-loading errors, is rethrown unchanged and unchecked.
     */
    public final layout.ListenerSubscription addWindowLayoutListener(Object obj, reflect.ValueType valueType, Activity activity, consumers.ValueConsumer consumer) {
        try {
            checks.NullChecks.checkNotNullParameter(obj, "obj");
            checks.NullChecks.checkNotNullParameter(activity, "activity");
            layout.ConsumerHandler handler = new layout.ConsumerHandler(valueType, consumer);
            // The proxy interface is loaded through target, so the proxy class is created in the
            // same loader that obj's methods expect.
            Object consumerProxy = Proxy.newProxyInstance((ClassLoader) this.target, new Class[]{loadConsumerClass()}, handler);
            checks.NullChecks.checkNotNullExpressionValue(consumerProxy, "newProxyInstance(loader,\u2026onsumerClass()), handler)");
            // loadConsumerClass is called again here and below, so each lookup goes through the
            // loader.
            obj.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, loadConsumerClass()).invoke(obj, activity, consumerProxy);
            Method removeMethod = obj.getClass().getMethod("removeWindowLayoutInfoListener", loadConsumerClass());
            return new layout.ListenerSubscription(removeMethod, obj, consumerProxy);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public TaggedDelegate(audio.AudioRenderer renderer) {
        this(4, renderer);
    }

    /**
     * Kind 26: wraps the messenger in a channel named "flutter/system" that uses the JSON codec.
     */
    public TaggedDelegate(messaging.BinaryMessageBus messenger) {
        this.kind = 26;
        this.target = new MessageChannel(messenger, "flutter/system", codecs.JsonCodec.INSTANCE, null);
    }

    /**
     * Sets output.wrapper to this instance, so writeGroup can hand the same wrapper back to the
     * schema. A null stream throws NullPointerException.
     */
    public TaggedDelegate(androidx.datastore.preferences.protobuf.CodedOutputStream output) {
        this.kind = 2;
        if (output != null) {
            this.target = output;
            output.wrapper = this;
            return;
        }
        throw new NullPointerException("output");
    }

    /**
     * Kind 23 gives the regex cache used by getPattern; any other kind gives a pool built with
     * capacity + 1 and capacity, so a capacity of 4 passes 5 and 4.
     */
    public TaggedDelegate(int capacity, int kind) {
        this.kind = kind;
        if (kind != 23) {
            this.target = new pool.SizedPool(capacity + 1, capacity);
        } else {
            this.target = new BoundedCache(capacity);
        }
    }

    public final Class loadConsumerClass() throws ClassNotFoundException {
        Class consumerClass = ((ClassLoader) this.target).loadClass("java.util.function.Consumer");
        checks.NullChecks.checkNotNullExpressionValue(consumerClass, "loader.loadClass(\"java.util.function.Consumer\")");
        return consumerClass;
    }

    /**
     * Forwards to the period's callback with the period itself as the source; the loader argument
     * is not passed on.
     */
    @Override
    public final void onContinueLoadingRequested(SequenceableLoader loader) {
        period.WrapperMediaPeriod mediaPeriod = (period.WrapperMediaPeriod) this.target;
        mediaPeriod.callback.onContinueLoadingRequested(mediaPeriod);
    }

    @Override
    public final void onMessage(ByteBuffer buffer, messaging.MessageReply reply) {
        StringCodec.decode(buffer);
    }

    /**
     * Builds one config per priority, each with a maximum delay of 86,400,000 ms, which is one
     * day. Delta is 30,000 ms for DEFAULT, 1,000 ms for HIGHEST and one day for VERY_LOW.
     */
    @Override
    public final Object get() {
        // The clock comes from the provider held in target and is null-checked only after the
        // configs are built.
        timing.Clock clock = (timing.Clock) ((inject.Provider) this.target).get();
        HashMap configs = new HashMap<>();
        priority.Priority defaultPriority = priority.Priority.DEFAULT;
        androidx.lifecycle.o0_2 defaultConfig = new androidx.lifecycle.o0_2(9);
        defaultConfig.flags = Collections.emptySet();
        defaultConfig.delta = 30000L;
        defaultConfig.maxAllowedDelay = 86400000L;
        configs.put(defaultPriority, defaultConfig.build());
        priority.Priority highestPriority = priority.Priority.HIGHEST;
        androidx.lifecycle.o0_2 highestConfig = new androidx.lifecycle.o0_2(9);
        highestConfig.flags = Collections.emptySet();
        highestConfig.delta = 1000L;
        highestConfig.maxAllowedDelay = 86400000L;
        configs.put(highestPriority, highestConfig.build());
        priority.Priority veryLowPriority = priority.Priority.VERY_LOW;
        androidx.lifecycle.o0_2 veryLowConfig = new androidx.lifecycle.o0_2(9);
        veryLowConfig.delta = 86400000L;
        veryLowConfig.maxAllowedDelay = 86400000L;
        scheduling.SchedulerFlag[] idleFlags = {scheduling.SchedulerFlag.DEVICE_IDLE};
        // VERY_LOW is the only priority carrying DEVICE_IDLE.
        veryLowConfig.flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        configs.put(veryLowPriority, veryLowConfig.build());
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // The map holds exactly three keys, so this throws whenever Priority declares any constant
        // besides the three configured here.
        if (configs.keySet().size() < priority.Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new scheduling.SchedulerConfig(clock, configs);
    }

    /**
     * True as soon as any loader reports loading; an empty array gives false.
     */
    @Override
    public final boolean isLoading() {
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the smallest position that is not Long.MIN_VALUE. Example: loaders at 5,000, MIN_VALUE
     * and 3,000 give 3,000. If every loader reports MIN_VALUE, or the array is empty, the
     * untouched MAX_VALUE turns into MIN_VALUE.
     */
    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long loaderBufferedPositionUs = loader.getBufferedPositionUs();
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
            }
        }
        return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
    }

    /**
     * Same reduction as getBufferedPositionUs, applied to next load positions.
     */
    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
            }
        }
        return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            loader.reevaluateBuffer(positionUs);
        }
    }

    /**
     * Repeats passes until one pass makes no progress, because loading one loader can change which
     * loader is furthest behind. Returns whether any pass made progress.
     */
    @Override
    public final boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        boolean madeProgressThisIteration;
        do {
            // MIN_VALUE here means no loader has more to load, so the loop ends with whatever
            // progress was made so far.
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress;
            }
            madeProgressThisIteration = false;
            for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
                long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
                // A loader is asked to load if it is the furthest behind, or if its next position
                // is at or before positionUs. Example: next positions 100 and 200 with positionUs
                // 150 select only the first loader; with positionUs 250 both are selected.
                if (loaderNextLoadPositionUs == nextLoadPositionUs || (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs)) {
                    madeProgressThisIteration |= loader.continueLoading(positionUs);
                }
            }
            madeProgress |= madeProgressThisIteration;
        } while (madeProgressThisIteration);
        return madeProgress;
    }

    /**
     * True for "1" or for "true" in any letter case, which Boolean.parseBoolean accepts; a missing
     * key gives false.
     */
    public final boolean getBooleanParam(String key) {
        String paramValue = getParamValue(key);
        return "1".equals(paramValue) || Boolean.parseBoolean(paramValue);
    }

    /**
     * Null for a missing, empty or non-numeric value; only the non-numeric case is logged.
     */
    public final Integer getIntegerParam(String key) {
        String paramValue = getParamValue(key);
        if (!TextUtils.isEmpty(paramValue)) {
            try {
                return Integer.parseInt(paramValue);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + paramValue + ") into an int");
                return null;
            }
        }
        return null;
    }

    /**
     * Null for a missing, empty or malformed value; only the malformed case is logged.
     */
    public final JSONArray getJsonArrayParam(String key) {
        String paramValue = getParamValue(key);
        if (!TextUtils.isEmpty(paramValue)) {
            try {
                return new JSONArray(paramValue);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + paramValue + ", falling back to default");
                return null;
            }
        }
        return null;
    }

    public final String getLocKeyParam(String key) {
        return getParamValue(key.concat("_loc_key"));
    }

    /**
     * Tries the key as given; only if it is absent, starts with "gcm.n." and the
     * "gcm.notification." form exists is the long form used. Example: "gcm.n.title" falls back to
     * "gcm.notification.title". When neither key exists the result is null.
     */
    public final String getParamValue(String key) {
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String alternateKey = key.replace("gcm.n.", "gcm.notification.");
            if (bundle.containsKey(alternateKey)) {
                key = alternateKey;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Order: a literal value wins; otherwise the "_loc_key" value names a string resource,
     * formatted with the "_loc_args" array when one exists. Example: key "gcm.n.title" reads
     * "gcm.n.title_loc_key" and "gcm.n.title_loc_args". Returns null when nothing applies or the
     * resource is missing.
     */
    public final String getString(Resources resources, String packageName, String key) {
        String paramValue = getParamValue(key);
        if (!TextUtils.isEmpty(paramValue)) {
            return paramValue;
        }
        String locKeyParam = getLocKeyParam(key);
        if (!TextUtils.isEmpty(locKeyParam)) {
            int identifier = resources.getIdentifier(locKeyParam, "string", packageName);
            if (identifier == 0) {
                Log.w("NotificationParams", stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            } else {
                // When formatting fails, the method logs and falls through to return null; it does
                // not retry without arguments.
                Object[] localizedArgs = getLocalizedArgs(key);
                if (localizedArgs == null) {
                    return resources.getString(identifier);
                }
                try {
                    return resources.getString(identifier, localizedArgs);
                } catch (MissingFormatArgumentException e) {
                    Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(localizedArgs) + " Default value will be used.", e);
                }
            }
        }
        return null;
    }

    /**
     * A non-null locale name gives a context configured for that locale, so the resource resolves
     * in that language. The identifier is still looked up under the base context's package name.
     * Returns null when no such string exists.
     */
    public final String getStringResource(String key, String localeName) {
        Context context = ((translation.Localizer) this.target).context;
        if (localeName != null) {
            Locale targetLocale = translation.Localizer.parseLocale(localeName);
            Configuration configuration = new Configuration(((translation.Localizer) this.target).context.getResources().getConfiguration());
            configuration.setLocale(targetLocale);
            context = ((translation.Localizer) this.target).context.createConfigurationContext(configuration);
        }
        String packageName = ((translation.Localizer) this.target).context.getPackageName();
        int identifier = context.getResources().getIdentifier(key, "string", packageName);
        return identifier != 0 ? context.getResources().getString(identifier) : null;
    }

    /**
     * Each element is converted to a string by optString, so ["a", 5] gives {"a", "5"}. A missing
     * or malformed array gives null.
     */
    public final Object[] getLocalizedArgs(String key) {
        JSONArray jsonArrayParam = getJsonArrayParam(key.concat("_loc_args"));
        if (jsonArrayParam == null) {
            return null;
        }
        int length = jsonArrayParam.length();
        String[] args = new String[length];
        for (int index = 0; index < length; index++) {
            args[index] = jsonArrayParam.optString(index);
        }
        return args;
    }

    /**
     * Expects exactly three elements: a color string, then two ints stored in order at indices 1
     * and 2. Any failure is logged and gives null.
     */
    public final int[] getLightSettings() {
        JSONArray jsonArrayParam = getJsonArrayParam("gcm.n.light_settings");
        if (jsonArrayParam == null) {
            return null;
        }
        int[] settings = new int[3];
        String message;
        try {
            if (jsonArrayParam.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            // Color.parseColor throws IllegalArgumentException for unknown color strings, and the
            // second catch below handles that case.
            int parseColor = Color.parseColor(jsonArrayParam.optString(0));
            if (parseColor == Color.BLACK) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            settings[0] = parseColor;
            // optInt gives 0 for an element that is not a number instead of throwing.
            settings[1] = jsonArrayParam.optInt(1);
            settings[2] = jsonArrayParam.optInt(2);
            return settings;
        } catch (JSONException e) {
            message = "LightSettings is invalid: " + jsonArrayParam + ". Skipping setting LightSettings";
        } catch (IllegalArgumentException e) {
            message = "LightSettings is invalid: " + jsonArrayParam + ". " + e.getMessage() + ". Skipping setting LightSettings";
        }
        Log.w("NotificationParams", message);
        return null;
    }

    /**
     * Prefers the platform-specific link and falls back to the generic one; an empty string counts
     * as missing.
     */
    public final Uri getLink() {
        String link = getParamValue("gcm.n.link_android");
        if (TextUtils.isEmpty(link)) {
            link = getParamValue("gcm.n.link");
        }
        if (!TextUtils.isEmpty(link)) {
            return Uri.parse(link);
        }
        return null;
    }

    /**
     * Null for a missing, empty or non-numeric value; only the non-numeric case is logged.
     */
    public final Long getEventTime() {
        String eventTime = getParamValue("gcm.n.event_time");
        if (!TextUtils.isEmpty(eventTime)) {
            try {
                return Long.parseLong(eventTime);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + eventTime + ") into a long");
                return null;
            }
        }
        return null;
    }

    /** Copy of the data keeping only the "google.c.a." keys and "from". */
    public final Bundle getAnalyticsData() {
        Bundle bundle = new Bundle((Bundle) this.target);
        // Iterates the original's keys while removing from the copy, so the set being iterated is
        // never changed during the loop.
        for (String key : ((Bundle) this.target).keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    /**
     * The lock is held only for the map reads and writes. Compiling happens outside it, so two
     * threads that miss at the same time may both compile the same regex, and the later put
     * replaces the earlier entry.
     */
    public final Pattern getPattern(String regex) {
        BoundedCache cache = (BoundedCache) this.target;
        Object cached;
        synchronized (cache) {
            cached = cache.map.get(regex);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            synchronized (cache) {
                cache.map.put(regex, pattern);
            }
        }
        return pattern;
    }

    /**
     * Kind 4 works on audio.AudioRenderer; any other kind assumes a LegacyAudioRenderer, as built
     * by the kind 14 constructor. In both cases the listener's owner gets sleepRequested set, and
     * nothing happens when no listener is attached.
     */
    public final void markEnded() {
        switch (this.kind) {
            case 4:
                WakeupListener wakeupListener = ((audio.AudioRenderer) this.target).wakeupListener;
                if (wakeupListener != null) {
                    wakeupListener.owner.sleepRequested = true;
                }
                return;
            default:
                WakeupCallback wakeupCallback = ((LegacyAudioRenderer) this.target).wakeupCallback;
                if (wakeupCallback != null) {
                    wakeupCallback.owner.sleepRequested = true;
                }
                return;
        }
    }

    /**
     * Posts to the dispatcher's handler, so listeners run on that handler's thread; with no
     * handler the event is dropped. The same kind split and null check apply in the next two
     * methods.
     */
    public final void notifyPositionChange(long positionUs) {
        switch (this.kind) {
            case 4:
                events.EventDispatcher dispatcher = ((audio.AudioRenderer) this.target).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.n_2(0, positionUs, dispatcher));
                }
                return;
            default:
                scheduling.AudioEventDispatcher legacyDispatcher = ((LegacyAudioRenderer) this.target).eventDispatcher;
                Handler legacyHandler = legacyDispatcher.handler;
                if (legacyHandler != null) {
                    legacyHandler.post(new audio.n_2(1, positionUs, legacyDispatcher));
                }
                return;
        }
    }

    public final void notifySkipSilence(boolean skipSilenceEnabled) {
        switch (this.kind) {
            case 4:
                events.EventDispatcher dispatcher = ((audio.AudioRenderer) this.target).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.p_2(0, dispatcher, skipSilenceEnabled));
                }
                return;
            default:
                scheduling.AudioEventDispatcher legacyDispatcher = ((LegacyAudioRenderer) this.target).eventDispatcher;
                Handler legacyHandler = legacyDispatcher.handler;
                if (legacyHandler != null) {
                    legacyHandler.post(new audio.p_2(1, legacyDispatcher, skipSilenceEnabled));
                }
                return;
        }
    }

    public final void notifyUnderrunEvent(int bufferSize, long bufferSizeMs, long elapsedMs) {
        switch (this.kind) {
            case 4:
                events.EventDispatcher dispatcher = ((audio.AudioRenderer) this.target).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.q_2(dispatcher, bufferSize, bufferSizeMs, elapsedMs, 0));
                }
                return;
            default:
                scheduling.AudioEventDispatcher legacyDispatcher = ((LegacyAudioRenderer) this.target).eventDispatcher;
                Handler legacyHandler = legacyDispatcher.handler;
                if (legacyHandler != null) {
                    legacyHandler.post(new audio.q_2(legacyDispatcher, bufferSize, bufferSizeMs, elapsedMs, 2));
                }
                return;
        }
    }

    /**
     * The two branches differ: kind 4 calls onWakeup directly, while other kinds send message 2 to
     * the owner's handler.
     */
    public final void pauseOutput() {
        switch (this.kind) {
            case 4:
                WakeupListener wakeupListener = ((audio.AudioRenderer) this.target).wakeupListener;
                if (wakeupListener != null) {
                    wakeupListener.onWakeup();
                }
                return;
            default:
                WakeupCallback wakeupCallback = ((LegacyAudioRenderer) this.target).wakeupCallback;
                if (wakeupCallback != null) {
                    wakeupCallback.owner.handler.sendEmptyMessage(2);
                }
                return;
        }
    }

    /**
     * The error is logged first and then posted; when no handler is set it is only logged.
     */
    public final void onAudioSinkError(Exception exception) {
        switch (this.kind) {
            case 4:
                mediautil.MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exception);
                events.EventDispatcher dispatcher = ((audio.AudioRenderer) this.target).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new audio.l_2(dispatcher, exception, 1));
                }
                return;
            default:
                legacyutil.LegacyLog.error("MediaCodecAudioRenderer", "Audio sink error", exception);
                scheduling.AudioEventDispatcher legacyDispatcher = ((LegacyAudioRenderer) this.target).eventDispatcher;
                Handler legacyHandler = legacyDispatcher.handler;
                if (legacyHandler != null) {
                    legacyHandler.post(new legacyaudio.j_2(legacyDispatcher, exception, 0));
                }
                return;
        }
    }

    /**
     * Kind 5 uses a StreamMediaPeriod and every other kind a ChunkSampleStream. The loader's own
     * error is checked before the stored load error.
     */
    @Override
    public final void maybeThrowError() {
        switch (this.kind) {
            case 5:
                ((mediasource.StreamMediaPeriod) this.target).loader.maybeThrowError();
                rethrowStoredError();
                return;
            default:
                ((chunk.ChunkSampleStream) this.target).loader.maybeThrowError();
                rethrowStoredError();
                return;
        }
    }

    /**
     * The stored error goes through rethrow, so it can leave this method without being declared.
     */
    public final void rethrowStoredError() {
        try {
            switch (this.kind) {
                case 5:
                    mediasource.StreamLoadException loadError = ((mediasource.StreamMediaPeriod) this.target).loadError;
                    if (loadError != null) {
                        throw loadError;
                    }
                    return;
                default:
                    mediasource.StreamLoadException chunkLoadError = ((chunk.ChunkSampleStream) this.target).loadError;
                    if (chunkLoadError != null) {
                        throw chunkLoadError;
                    }
                    return;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Walks back-to-back ID3 tags at the start of the input using peeks only. Only the first tag
     * is decoded; later tags are skipped. Afterwards the peek position sits just past the last
     * tag, so the caller can peek on from there.
     */
    public final mediacommon.Metadata peekMetadata(extractor.PeekableInput input, functions.c_2 framePredicate) throws IOException {
        mediacommon.Metadata result = null;
        int peekedBytes = 0;
        while (true) {
            try {
                // A stream shorter than a ten-byte header ends the walk rather than failing.
                input.peekFully(((ByteReader) this.target).data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            ((ByteReader) this.target).setPosition(0);
            // 4801587 is the 24-bit "ID3" tag header marker
            if (((ByteReader) this.target).readUnsignedInt24() != 4801587) {
                break;
            }
            ((ByteReader) this.target).skipBytes(3);
            // The size is synchsafe, with seven bits per byte, and excludes the ten-byte header,
            // which is why ten is added below.
            int tagSize = ((ByteReader) this.target).readSynchSafeInt();
            int tagLength = tagSize + 10;
            if (result == null) {
                byte[] tagData = new byte[tagLength];
                System.arraycopy(((ByteReader) this.target).data, 0, tagData, 0, 10);
                input.peekFully(tagData, 10, tagSize);
                result = new metadata.TagDecoder(framePredicate).decode(tagLength, tagData);
            } else {
                // Example: tags with sizes 100 and 50 give peekedBytes of 110 + 60 = 170, and only
                // the first tag's bytes are copied and decoded.
                input.advancePeekPosition(tagSize);
            }
            peekedBytes += tagLength;
        }
        // Resetting and then advancing by the total leaves the peek position at the end of the
        // tags, whatever positions the loop left behind.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        return result;
    }

    /**
     * Completes the future only if its value is still null; the compare-and-set makes the first
     * completion win, and later calls leave it untouched.
     */
    public final void onFailure(Exception exception) {
        tasks.ResultFuture future = (tasks.ResultFuture) this.target;
        futures.Failure failure = new futures.Failure(exception);
        if (futures.BaseFuture.atomicHelper.casValue(future, null, failure)) {
            futures.BaseFuture.complete(future);
        }
    }

    /**
     * Requires at least two entries: a one-element array throws JSONException and gives null, as
     * does malformed JSON. optLong gives 0 for an entry that is not a number.
     */
    public final long[] getVibrateTimings() {
        JSONArray jsonArrayParam = getJsonArrayParam("gcm.n.vibrate_timings");
        if (jsonArrayParam == null) {
            return null;
        }
        try {
            if (jsonArrayParam.length() > 1) {
                int length = jsonArrayParam.length();
                long[] timings = new long[length];
                for (int index = 0; index < length; index++) {
                    timings[index] = jsonArrayParam.optLong(index);
                }
                return timings;
            }
            throw new JSONException("vibrateTimings have invalid length");
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArrayParam + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Each write method forwards to the stream held in target. Several of them take the value
     * before the field number (fixed64, float, int64, sint64, uint64, sfixed64), so argument order
     * must be checked when adding calls.
     */
    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeBool(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, androidx.datastore.preferences.protobuf.ByteString value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeBytes(fieldNumber, value);
    }

    /**
     * A double goes out as its raw 64-bit pattern in a fixed64 field, and a float below as its raw
     * 32 bits in a fixed32 field.
     */
    public final void writeDouble(int fieldNumber, double value) throws IOException {
        androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.target;
        output.writeFixed64(Double.doubleToRawLongBits(value), fieldNumber);
    }

    /**
     * Enums use the int32 varint encoding.
     */
    public final void writeEnum(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeInt32(fieldNumber, value);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(long value, int fieldNumber) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeFixed64(value, fieldNumber);
    }

    public final void writeFloat(float value, int fieldNumber) throws IOException {
        androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.target;
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Wire type 3 opens the group and 4 closes it, as protobuf defines. The body is written
     * through output.wrapper, which the stream constructor above set to this instance.
     */
    public final void writeGroup(int fieldNumber, Schema schema, Object value) throws IOException {
        androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.target;
        androidx.datastore.preferences.protobuf.b_2 message = (androidx.datastore.preferences.protobuf.b_2) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeInt32(fieldNumber, value);
    }

    /**
     * int64 and uint64 share the same varint encoding of the two's-complement bits, so the
     * unsigned writer is reused.
     */
    public final void writeInt64(long value, int fieldNumber) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeUInt64(value, fieldNumber);
    }

    public final void writeMessage(int fieldNumber, Schema schema, Object value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeMessage(fieldNumber, (androidx.datastore.preferences.protobuf.b_2) value, schema);
    }

    /**
     * Zigzag encoding maps small negative numbers to small unsigned ones: -1 gives (-1) ^ (-2) =
     * 1, 1 gives 0 ^ 2 = 2, and -2 gives 3.
     */
    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeUInt32(fieldNumber, value >> 31 ^ value << 1);
    }

    /**
     * The same zigzag mapping as writeSInt32, using a 63-bit shift for longs.
     */
    public final void writeSInt64(long value, int fieldNumber) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeUInt64(value >> 63 ^ value << 1, fieldNumber);
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeUInt32(fieldNumber, value);
    }

    public final void writeUInt64(long value, int fieldNumber) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeUInt64(value, fieldNumber);
    }

    public final void writeSfixed32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeFixed32(fieldNumber, value);
    }

    public final void writeSfixed64(long value, int fieldNumber) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeFixed64(value, fieldNumber);
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, including checked ones, is thrown
     * unchanged. The declared return type only lets callers write "throw rethrow(t)", which the
     * compiler accepts as a statement that always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
