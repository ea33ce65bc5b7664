/*
 * Deploys applications declaring a sofa:consumer and checks the UniformEventSubscriberAdapter that
 * results. The adapter is fetched as the target of the SubscriberComponent registered under the
 * group name, not as a bean by id. The tests cover the listener, one binding per sofa:event, the
 * thread-pool sizes from the binding attributes, the start only on the started event, the close at
 * stop, and the messages for malformed events or a listener of the wrong type.
 */
package com.alipay.msgbroker.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;
import com.alipay.common.event.tbnotify.client.subscription.Binding;
import com.alipay.msgbroker.integration.component.SubscriberComponent;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.util.ComponentNameFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SubscriberFactoryBeanTest extends RuntimeTestSupport {

    /**
     * Builds a consumer with group S-GROUP. The events are pasted inside the single channel TP_A,
     * and the pool sizes are fixed at 4, 8 and 1000.
     */
    private static String consumer(String listener, String events) {
        return SAMPLE_BEANS + "<sofa:consumer id='sub' group='S-GROUP'><sofa:listener ref='" + listener + "'/>"
                + "<sofa:channels><sofa:channel value='TP_A'>" + events + "</sofa:channel></sofa:channels>"
                + "<sofa:binding.msg_broker><sofa:attributes messageTPCorePoolSize='4' messageTPMaxPoolSize='8' messageTPMaxQueueSize='1000'/>"
                + "</sofa:binding.msg_broker></sofa:consumer>";
    }

    @Test
    public void consumerIsBuiltFromItsXmlStartedOnceTheApplicationHasStartedAndClosedAtStop() {
        // Three events: a direct one with persistence and waterMark, a header one whose expression
        // is XML-escaped (&gt; is >), and one with only an eventCode.
        SofaRuntimeContext app = deploy("subApp", consumer("listener",
            "<sofa:event eventType='direct' eventCode='EC_1' persistence='true' waterMark='100'/>"
                    + "<sofa:event eventType='header' expression='amount &gt; 1'/><sofa:event eventCode='EC_2'/>"));
        // The component name is built from the subscriber component type and the group "S-GROUP".
        UniformEventSubscriberAdapter adapter = (UniformEventSubscriberAdapter) app.getComponentManager()
            .getComponentInfo(ComponentNameFactory.createComponentName(SubscriberComponent.SUBSCRIBER_COMPONENT_TYPE, "S-GROUP"))
            .getImplementation().getTarget();
        // Deploy alone does not start the consumer.
        assertFalse(adapter.isStarted());
        assertEquals("S-GROUP", adapter.getGroupID());
        assertEquals("subApp", adapter.getAppName());
        assertSame(app.getApplicationContext().getBean("listener"), adapter.getUniformEventListener());
        // Bindings are compared as a set of their toString outputs, so their order is not checked.
        Set<String> bindings = new HashSet<String>();
        for (Binding binding : adapter.getBindingMeta()) {
            bindings.add(binding.toString());
        }
        // The third event had no eventType yet became a DirectBinding. Absent fields default to
        // persistence=false and waterMark=-1.
        assertEquals(new HashSet<String>(Arrays.asList(
            "DirectBinding{topic=TP_A, eventCode=EC_1, persistence=true, waterMark=100}",
            "HeaderBinding{topic=TP_A, expression=amount > 1, persistence=false, waterMark=-1}",
            "DirectBinding{topic=TP_A, eventCode=EC_2, persistence=false, waterMark=-1}")), bindings);
        assertEquals(4, adapter.getMessageTPCorePoolSize());
        assertEquals(8, adapter.getMessageTPMaxPoolSize());
        assertEquals(1000, adapter.getMessageTPMaxQueueSize());

        // The started event is what starts the adapter, and stop closes it again.
        sofaFramework.started(app);
        assertTrue(adapter.isStarted());
        sofaFramework.stop(app);
        assertFalse(adapter.isStarted());
    }

    @Test
    public void illegalEventOrListenerFailsTheDeploy() {
        // An empty eventCode counts as missing for a direct event.
        assertEquals("sofa:event eventCode is illegal", deployError("subNoCode", consumer("listener", "<sofa:event eventType='direct' eventCode=''/>")));
        // A header event without an expression fails with this message.
        assertEquals("sofa:event expression is illegal", deployError("subNoExpression", consumer("listener", "<sofa:event eventType='header'/>")));
        // A non-numeric waterMark such as "high" gives a parse error whose text names the value.
        // The message is passed to assertTrue so a failure shows it.
        String waterMarkError = deployError("subBadWaterMark", consumer("listener", "<sofa:event eventCode='EC' waterMark='high'/>"));
        assertTrue(waterMarkError, waterMarkError.startsWith("sofa:event parse error:") && waterMarkError.contains("waterMark=high"));
        // The 'store' bean is used as the listener, so the deploy must fail.
        assertTrue(deployError("subBadListener", consumer("store", "<sofa:event eventCode='EC'/>"))
            .startsWith("sofa:listener bean must implement UniformEventMessageListener"));
    }
}
