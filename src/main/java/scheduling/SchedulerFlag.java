/*
 * Declares one flag value, DEVICE_IDLE.
 */
package scheduling;

public enum SchedulerFlag {
    DEVICE_IDLE
}
