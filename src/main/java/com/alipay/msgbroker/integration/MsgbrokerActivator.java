/*
 * Registers the message broker integration with the SOFA runtime when this OSGi bundle starts. On
 * start it launches a named thread that sets up logging. On the calling thread it then registers
 * the publisher and subscriber bean definition parsers, the two lazy-startup event listeners and a
 * manifest fragment service. The logging thread runs at the same time as these registrations, so
 * nothing orders the first log output against them. stop is empty.
 */
package com.alipay.msgbroker.integration;

import com.alipay.msgbroker.integration.listener.LazyMsgbrokerListener;
import com.alipay.msgbroker.integration.listener.MultiDeployLazyMsgbrokerListener;
import com.alipay.msgbroker.integration.logger.MsgbrokerLoggerFactory;
import com.alipay.msgbroker.integration.spring.PublisherDefinitionParser;
import com.alipay.msgbroker.integration.spring.SubscriberDefinitionParser;
import com.alipay.sofa.runtime.alipaycomp.spi.spring.Sofa3BeanDefinitionParserMarker;
import com.alipay.sofa.runtime.spi.SofaFrameworkHolder;
import com.alipay.sofa.runtime.spi.archetype.ManifestFragmentService;
import com.alipay.sofa.runtime.spi.component.SofaFrameworkConfiguration;
import com.alipay.sofa.runtime.spi.event.SofaRuntimeEventListener;
import com.alipay.sofa.runtime.spi.spring.AbstractElementNameAwareBeanDefinitionParser;

import java.io.IOException;
import java.util.jar.Manifest;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class MsgbrokerActivator implements BundleActivator {
    /**
     * Read once when the activator is constructed; only activateLogger uses it, and it does so on
     * the logging thread.
     */
    private final SofaFrameworkConfiguration CONFIG = SofaFrameworkHolder.sofaFramework.getSofaFrameworkConfiguration();

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        // Logger setup runs on its own thread, so start goes straight on to the registrations
        // without waiting for the log init to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activateLogger();
            }
        }, "init-msgbroker-log").start();
        publishDs(bundleContext);
        publishManifestTemplate(bundleContext);
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
    }

    private void publishDs(BundleContext bundleContext) {
        PublisherDefinitionParser publisherDefinitionParser = new PublisherDefinitionParser();
        SubscriberDefinitionParser subscriberDefinitionParser = new SubscriberDefinitionParser();
        // Each parser instance is registered twice, under the element-name-aware parser type and
        // under the Sofa3 marker type, both with no service properties.
        bundleContext.registerService(AbstractElementNameAwareBeanDefinitionParser.class.getName(), publisherDefinitionParser, null);
        bundleContext.registerService(AbstractElementNameAwareBeanDefinitionParser.class.getName(), subscriberDefinitionParser, null);
        bundleContext.registerService(Sofa3BeanDefinitionParserMarker.class.getName(), publisherDefinitionParser, null);
        bundleContext.registerService(Sofa3BeanDefinitionParserMarker.class.getName(), subscriberDefinitionParser, null);

        // 服务注册事件
        bundleContext.registerService(SofaRuntimeEventListener.class, new LazyMsgbrokerListener(), null);
        // Both listeners are always registered, but their support methods split on
        // MultiDeployUtil.isMultiDeploy, so any given started event is accepted by only one of
        // them.
        bundleContext.registerService(SofaRuntimeEventListener.class, new MultiDeployLazyMsgbrokerListener(), null);

    }

    private void publishManifestTemplate(BundleContext bundleContext) {
        // The fragment is read again from this bundle's class loader on every getManifestFragment
        // call, not cached.
        bundleContext.registerService(ManifestFragmentService.class, new ManifestFragmentService() {
            @Override
            public Manifest getManifestFragment() {
                try {
                    return new Manifest(MsgbrokerActivator.class.getClassLoader()
                            .getResourceAsStream("META-INF/manifest.template.fragment"));
                } catch (IOException e) {
                    // The IOException is wrapped unchecked because getManifestFragment declares no
                    // checked exception.
                    throw new RuntimeException("没有找到 META-INF/manifest.template.fragment 文件，请检查插件 sofa-msgbroker/META-INF", e);
                }
            }
        }, null);
    }

    private void activateLogger() {
        String loggingRoot = CONFIG.getConfig("loggingRoot");
        // Sets a JVM-wide system property before the root logger is first requested on this
        // thread.
        System.setProperty("loggingRoot", loggingRoot);
        MsgbrokerLoggerFactory.getRootLogger().info("msg broker log init success");
    }
}
