/*
 * Checks that TaggedDelegate, built from a class loader, registers a consumer proxy on a
 * WindowLayoutComponent that forwards values to a plain callback until the returned subscription
 * is cancelled.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import layout.ListenerSubscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reflect.ValueType;

import windowlayout.WindowLayoutComponent;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutListenerTest {
    @Test
    public void consumerProxyReceivesValuesUntilUnsubscribed() throws ReflectiveOperationException {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        WindowLayoutComponent component = new WindowLayoutComponent();
        List<Object> received = new ArrayList<>();
        TaggedDelegate delegate = new TaggedDelegate(getClass().getClassLoader());

        ListenerSubscription subscription = delegate.addWindowLayoutListener(component, new ValueType(String.class), activity, received::add);
        component.send("folded");
        // Unsubscribing removes the proxy, so flat never reaches the list and the component is
        // left with no listeners.
        subscription.unsubscribe();
        component.send("flat");

        assertEquals(Collections.singletonList("folded"), received);
        assertTrue(component.listeners.isEmpty());
        // A null activity fails with NullPointerException and leaves nothing registered.
        assertThrows(NullPointerException.class, () -> delegate.addWindowLayoutListener(component, new ValueType(String.class), null, received::add));
        assertTrue(component.listeners.isEmpty());
    }
}
