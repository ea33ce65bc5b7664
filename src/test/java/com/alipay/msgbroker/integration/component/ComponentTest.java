/*
 * Builds a PublisherComponent and a SubscriberComponent directly, without the runtime, both
 * sharing one implementation whose target is a String rather than an adapter. It expects both
 * activate and deactivate on each to throw ServiceRuntimeException. fail throws AssertionError,
 * which the catch does not take, so a call that returns normally fails the test.
 */
package com.alipay.msgbroker.integration.component;

import static org.junit.Assert.fail;

import com.alipay.sofa.runtime.api.ServiceRuntimeException;
import com.alipay.sofa.runtime.spi.component.ComponentInfo;
import com.alipay.sofa.runtime.spi.component.DefaultImplementation;
import com.alipay.sofa.runtime.spi.component.Implementation;

import org.junit.Test;

public class ComponentTest {

    @Test
    public void targetOfTheWrongTypeIsRefusedOnActivateAndDeactivate() {
        Implementation implementation = new DefaultImplementation("wrong");
        implementation.setTarget("not an adapter");
        for (ComponentInfo component : new ComponentInfo[] { new PublisherComponent("G", implementation, null),
                new SubscriberComponent("G", implementation, null) }) {
            try {
                component.activate();
                fail(component.getName() + " activated");
            } catch (ServiceRuntimeException expected) {
            }
            try {
                component.deactivate();
                fail(component.getName() + " deactivated");
            } catch (ServiceRuntimeException expected) {
            }
        }
    }
}
