/*
 * Gathers an entry field by field. build then passes delta, maxAllowedDelay and the flags set
 * reference into a SchedulerConfig.ConfigValue. kind is not part of the result.
 */
package androidx.lifecycle;

import java.util.Set;

import scheduling.SchedulerConfig;

/**
 * Collects one priority's scheduler entry; delta and maxAllowedDelay are in milliseconds.
 */
public final class o0_2 {
    public int kind;
    public Set flags;
    public long delta;
    public long maxAllowedDelay;

    public o0_2(int kind) {
        this.kind = kind;
    }

    public final SchedulerConfig.ConfigValue build() {
        return new SchedulerConfig.ConfigValue(delta, maxAllowedDelay, flags);
    }
}
