/*
 * Checks what the plug-in has put in place after RuntimeTestSupport starts Felix, the runtime and
 * the plug-in once for the class. It reads everything back through the system bundle's context:
 * the element parsers and their tag names, the marker services, the runtime event listeners, the
 * manifest fragment's Import-Package, and the loggingRoot system property.
 */
package com.alipay.msgbroker.integration;

import static org.junit.Assert.assertEquals;

import com.alipay.msgbroker.integration.listener.LazyMsgbrokerListener;
import com.alipay.msgbroker.integration.listener.MultiDeployLazyMsgbrokerListener;
import com.alipay.sofa.runtime.alipaycomp.spi.spring.Sofa3BeanDefinitionParserMarker;
import com.alipay.sofa.runtime.spi.archetype.ManifestFragmentService;
import com.alipay.sofa.runtime.spi.event.SofaRuntimeEventListener;
import com.alipay.sofa.runtime.spi.spring.AbstractElementNameAwareBeanDefinitionParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class MsgbrokerActivatorTest extends RuntimeTestSupport {

    @Test
    public void startPublishesParsersListenersAndManifestFragmentAndSetsLoggingRoot() throws Exception {
        BundleContext context = felix.getBundleContext();
        Set<String> tags = new HashSet<String>();
        // A null filter asks for every parser service. Collecting the tag names into a set makes
        // the check independent of registration order.
        for (ServiceReference<?> reference : context.getServiceReferences(AbstractElementNameAwareBeanDefinitionParser.class.getName(), null)) {
            tags.add(((AbstractElementNameAwareBeanDefinitionParser) context.getService(reference)).supportTagName());
        }
        assertEquals(new HashSet<String>(Arrays.asList("publisher", "consumer")), tags);
        // This counts the marker services by class name only; it does not check that they are the
        // same objects as the parsers above.
        assertEquals(2, context.getServiceReferences(Sofa3BeanDefinitionParserMarker.class.getName(), null).length);

        Set<Class<?>> listeners = new HashSet<Class<?>>();
        for (ServiceReference<SofaRuntimeEventListener> reference : context.getServiceReferences(SofaRuntimeEventListener.class, null)) {
            listeners.add(context.getService(reference).getClass());
        }
        // The listeners are compared as a set of classes, so two instances of one class would
        // count once.
        assertEquals(new HashSet<Class<?>>(Arrays.asList(LazyMsgbrokerListener.class, MultiDeployLazyMsgbrokerListener.class)), listeners);

        ManifestFragmentService manifestFragmentService = context.getService(context.getServiceReference(ManifestFragmentService.class));
        // This is an exact string comparison, so the order of the two packages matters.
        assertEquals("com.alipay.common.event,com.alipay.common.event.tbnotify.adapter",
            manifestFragmentService.getManifestFragment().getMainAttributes().getValue("Import-Package"));

        // RuntimeTestSupport clears loggingRoot before startup, so a value left over from earlier
        // cannot pass this check. The loop polls up to 100 times at 50 ms, about 5 seconds, in
        // case the property is set after start returns.
        String configured = sofaFramework.getSofaFrameworkConfiguration().getConfig("loggingRoot");
        for (int i = 0; i < 100 && !configured.equals(System.getProperty("loggingRoot")); i++) {
            Thread.sleep(50);
        }
        assertEquals(configured, System.getProperty("loggingRoot"));
    }
}
