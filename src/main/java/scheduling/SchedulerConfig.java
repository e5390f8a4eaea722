/*
 * Pairs a clock with a map of per-entry settings, each a ConfigValue of delta, maxAllowedDelay and
 * flags, which o0_2.build produces.
 */
package scheduling;

import java.util.Map;
import java.util.Set;

public final class SchedulerConfig {
    public final timing.Clock clock;
    public final Map configs;

    public SchedulerConfig(timing.Clock clock, Map configs) {
        this.clock = clock;
        this.configs = configs;
    }

    /**
     * The fields are final, but flags holds the caller's set, not a copy.
     */
    public static final class ConfigValue {
        public final long delta;
        public final long maxAllowedDelay;
        public final Set flags;

        public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
            this.flags = flags;
        }
    }
}
