package androidx.lifecycle;

import java.util.Set;

import scheduling.SchedulerConfig;

/**
 * Collects one priority's scheduler entry: v the flags, t the delta and u the maximum delay, in
 * milliseconds.
 */
public final class o0_2 {
    public int kind;
    public Set v;
    public long t;
    public long u;

    public o0_2(int kind) {
        this.kind = kind;
    }

    public final SchedulerConfig.ConfigValue j() {
        return new SchedulerConfig.ConfigValue(t, u, v);
    }
}
