package legacyutil;

/**
 * The same as MediaLog, under the legacy name.
 */
public final class LegacyLog extends mediautil.MediaLog {
}
