/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi;

import com.alipay.cloudengine.util.mutildeploy.MultiDeployUtil;
import com.alipay.sofa.runtime.spi.component.SofaFrameworkConfiguration;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.event.SofaRuntimeEvent;
import com.alipay.sofa.runtime.spi.event.SofaRuntimeEventListener;
import com.alipay.sofa.runtime.spi.spring.AbstractElementNameAwareBeanDefinitionParser;
import com.alipay.sofa.runtime.spi.spring.SofaRuntimeContextAware;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.xml.NamespaceHandlerSupport;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.Resource;

/**
 * What the runtime does for its plug-ins: it deploys an application's Spring XML with the
 * sofa: parsers the plug-ins registered in the OSGi service registry, tells the registered
 * listeners that an application has started, and stops applications.
 */
public class SofaFramework {

    private final SofaFrameworkConfiguration configuration = new SofaFrameworkConfiguration();

    private final BundleContext bundleContext;

    public SofaFramework(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    public SofaFrameworkConfiguration getSofaFrameworkConfiguration() {
        return configuration;
    }

    public SofaRuntimeContext deploy(String appName, Resource xml) {
        GenericApplicationContext applicationContext = new GenericApplicationContext();
        final SofaRuntimeContext sofaRuntimeContext = new SofaRuntimeContext(appName, applicationContext);
        final NamespaceHandlerSupport sofaNamespaceHandler = new NamespaceHandlerSupport() {
            @Override
            public void init() {
                for (AbstractElementNameAwareBeanDefinitionParser parser : getServices(AbstractElementNameAwareBeanDefinitionParser.class)) {
                    registerBeanDefinitionParser(parser.supportTagName(), parser);
                }
            }
        };
        sofaNamespaceHandler.init();
        XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(applicationContext);
        reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);
        reader.setNamespaceAware(true);
        reader.setNamespaceHandlerResolver(namespaceUri -> sofaNamespaceHandler);
        reader.loadBeanDefinitions(xml);
        applicationContext.getBeanFactory().addBeanPostProcessor(new BeanPostProcessor() {
            @Override
            public Object postProcessBeforeInitialization(Object bean, String beanName) {
                if (bean instanceof SofaRuntimeContextAware) {
                    ((SofaRuntimeContextAware) bean).setSofaRuntimeContext(sofaRuntimeContext);
                }
                return bean;
            }
        });
        applicationContext.refresh();
        MultiDeployUtil.setApplicationCount(MultiDeployUtil.getApplicationCount() + 1);
        return sofaRuntimeContext;
    }

    /** The application has started: its lazy components are activated, then the listeners hear of it. */
    public void started(SofaRuntimeContext sofaRuntimeContext) {
        sofaRuntimeContext.getComponentManager().activateLazyComponents();
        SofaRuntimeEvent event = new SofaRuntimeEvent(SofaRuntimeEvent.Type.RUNTIME_APPLICATION_STARTED, sofaRuntimeContext);
        List<SofaRuntimeEventListener> listeners = getServices(SofaRuntimeEventListener.class);
        listeners.sort(Comparator.comparingInt(SofaRuntimeEventListener::getOrder));
        for (SofaRuntimeEventListener listener : listeners) {
            if (listener.support(event)) {
                listener.handleEvent(event);
            }
        }
    }

    public void stop(SofaRuntimeContext sofaRuntimeContext) {
        sofaRuntimeContext.getComponentManager().deactivateComponents();
        sofaRuntimeContext.getApplicationContext().close();
        MultiDeployUtil.setApplicationCount(MultiDeployUtil.getApplicationCount() - 1);
    }

    private <S> List<S> getServices(Class<S> type) {
        List<S> services = new ArrayList<S>();
        try {
            for (ServiceReference<S> reference : bundleContext.getServiceReferences(type, null)) {
                services.add(bundleContext.getService(reference));
            }
        } catch (InvalidSyntaxException e) {
            throw new IllegalStateException(e);
        }
        return services;
    }
}
