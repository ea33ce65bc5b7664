/*
 * Defers the start of publisher and subscriber adapters until the runtime reports that an
 * application has started. Adapters are queued through the static add methods. The lists are
 * static, so every instance, including the multi-deploy subclass, shares one pair. On a supported
 * event, doHandleEvent initializes only the adapters whose app name equals the event context's app
 * name, all publishers first and then all subscribers. This class accepts events only outside
 * multi-deploy mode.
 */
package com.alipay.msgbroker.integration.listener;

import com.alipay.cloudengine.util.mutildeploy.MultiDeployUtil;
import com.alipay.common.event.tbnotify.adapter.UniformEventPublisherAdapter;
import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;
import com.alipay.msgbroker.integration.util.InitializeUtil;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.event.SofaRuntimeEvent;
import com.alipay.sofa.runtime.spi.event.SofaRuntimeEventListener;
import com.alipay.sofa.runtime.spi.logs.DynamicLogName;
import com.alipay.sofa.runtime.spi.logs.DynamicLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 微服务应用启动完成后调用
 * 延迟Publisher/Subscriber组件启动
 *
 */
public class LazyMsgbrokerListener implements SofaRuntimeEventListener {
    /**
     * Copy-on-write lets adapters be added while another thread iterates, since each loop walks a
     * snapshot. Entries are never removed, so an adapter stays listed after it has been
     * initialized.
     */
    private static final List<UniformEventPublisherAdapter>  LAZY_PUBLISHER_LIST  = new CopyOnWriteArrayList<UniformEventPublisherAdapter>();
    private static final List<UniformEventSubscriberAdapter> LAZY_SUBSCRIBER_LIST = new CopyOnWriteArrayList<UniformEventSubscriberAdapter>();

    public static void addLazyPublisher(UniformEventPublisherAdapter uniformEventPublisherAdapter) {
        LAZY_PUBLISHER_LIST.add(uniformEventPublisherAdapter);
    }

    public static void addLazySubscriber(UniformEventSubscriberAdapter uniformEventSubscriberAdapter) {
        LAZY_SUBSCRIBER_LIST.add(uniformEventSubscriberAdapter);
    }

    public LazyMsgbrokerListener() {
    }

    @Override
    public void handleEvent(SofaRuntimeEvent event) {
        doHandleEvent(event.sofaRuntimeContext);
    }

    protected void doHandleEvent(SofaRuntimeContext sofaRuntimeContext) {
        // Saved so that the finally block restores the caller's context class loader even if an
        // initialization throws.
        ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
        try {
            // While the adapters initialize, the thread's context class loader is the one that
            // loaded this listener.
            Thread.currentThread().setContextClassLoader(LazyMsgbrokerListener.class.getClassLoader());

            DynamicLogger monitor = sofaRuntimeContext.getDynamicLogger(DynamicLogName.BOOT_LOG);
            monitor.info(sofaRuntimeContext.getAppName() + " initialize the UniformEventPublisher with the lazy strategy.");
            if (!LAZY_PUBLISHER_LIST.isEmpty()) {
                for (UniformEventPublisherAdapter uniformEventPublisherAdapter : LAZY_PUBLISHER_LIST) {
                    // Only adapters of the started application are initialized. With adapters for
                    // apps "a" and "b" and an event from "a", only the "a" adapter starts, and "b"
                    // waits for its own event.
                    if (!uniformEventPublisherAdapter.getAppName().equals(sofaRuntimeContext.getAppName())) {
                        continue;
                    }

                    // If one initialization throws, the remaining publishers and every subscriber
                    // are skipped for this event.
                    InitializeUtil.initializePublisher(uniformEventPublisherAdapter);
                    monitor.info("Initialize the UniformEventPublisher, groupId [" + uniformEventPublisherAdapter.getGroupID() + "]");

                }
            }

            monitor.info(sofaRuntimeContext.getAppName() + "initialize the UniformEventSubscriber with the lazy strategy.");
            if (!LAZY_SUBSCRIBER_LIST.isEmpty()) {
                for (UniformEventSubscriberAdapter uniformEventSubscriberAdapter : LAZY_SUBSCRIBER_LIST) {
                    if (!uniformEventSubscriberAdapter.getAppName().equals(sofaRuntimeContext.getAppName())) {
                        continue;
                    }
                    // Subscribers start only after every matching publisher for this app has been
                    // initialized.
                    InitializeUtil.initializeSubscriber(uniformEventSubscriberAdapter);
                    monitor.info("Initialize the UniformEventSubscriber, groupId [[" + uniformEventSubscriberAdapter.getGroupID() + "]");
                }
            }
        } finally {
            Thread.currentThread().setContextClassLoader(oldClassLoader);
        }
    }

    @Override
    public boolean support(SofaRuntimeEvent event) {
        // Accepts only application-started events, and only when not in multi-deploy mode; the
        // subclass takes the multi-deploy case.
        return event.getEventType() == SofaRuntimeEvent.Type.RUNTIME_APPLICATION_STARTED && !MultiDeployUtil.isMultiDeploy();
    }

    @Override
    public int getOrder() {
        return 1;
    }
}
