/*
 * Ignores the activity, unlike the real component, which tracks that activity's window.
 */
package windowlayout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the device's window layout component (its window extensions), none of which runs
 * here. It keeps the registered listeners, and send hands each of them a value.
 */
public final class WindowLayoutComponent {
    public final ArrayList<Consumer> listeners = new ArrayList<>();

    public void addWindowLayoutInfoListener(Activity activity, Consumer consumer) {
        listeners.add(consumer);
    }

    public void removeWindowLayoutInfoListener(Consumer consumer) {
        listeners.remove(consumer);
    }

    public void send(Object value) {
        for (Consumer listener : new ArrayList<>(listeners)) {
            listener.accept(value);
        }
    }
}
