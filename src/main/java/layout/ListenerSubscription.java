/*
 * Remembers the component a proxy listener was added to and the reflective remove method, so
 * unsubscribe can later call that method on the component with the proxy.
 */
package layout;

import java.lang.reflect.Method;

public final class ListenerSubscription {
    public final Method removeMethod;
    public final Object component;
    public final Object proxy;

    public ListenerSubscription(Method removeMethod, Object component, Object proxy) {
        this.removeMethod = removeMethod;
        this.component = component;
        this.proxy = proxy;
    }

    /**
     * An exception thrown inside the remove method arrives wrapped in InvocationTargetException.
     */
    public final void unsubscribe() throws ReflectiveOperationException {
        removeMethod.invoke(component, proxy);
    }
}
