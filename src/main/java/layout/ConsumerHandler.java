/*
 * Acts as the InvocationHandler of a dynamic proxy and routes calls by method name alone. Any
 * method not named equals, hashCode or toString is therefore treated as accept with a single
 * argument.
 */
package layout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import consumers.ValueConsumer;
import reflect.ValueType;

/**
 * Behind a Consumer proxy: accept hands the cast value on. equals, hashCode and toString answer
 * for the proxy itself, so that a component can keep and remove it.
 */
public final class ConsumerHandler implements InvocationHandler {
    public final ValueType valueType;
    public final ValueConsumer consumer;

    public ConsumerHandler(ValueType valueType, ValueConsumer consumer) {
        this.valueType = valueType;
        this.consumer = consumer;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                // Uses identity comparison, so the same proxy matches when a component looks it up
                // for removal; hashCode uses the identity hash to agree with it.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "Consumer proxy for " + consumer;
            default:
                // valueType.cast throws ClassCastException for a value of another type before the
                // consumer ever sees it.
                consumer.accept(valueType.cast(args[0]));
                return null;
        }
    }
}
