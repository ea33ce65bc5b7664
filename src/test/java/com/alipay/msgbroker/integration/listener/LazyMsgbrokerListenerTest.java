/*
 * Registers hand-built adapters with LazyMsgbrokerListener's static lazy lists, deploys empty
 * applications with matching names, and checks when started events start them. Adapters are
 * matched to applications by the appName set on them. With one application, its started event
 * starts only its own adapters; with two, nothing starts until both have sent started.
 */
package com.alipay.msgbroker.integration.listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.common.event.tbnotify.adapter.UniformEventPublisherAdapter;
import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;
import com.alipay.msgbroker.integration.RuntimeTestSupport;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

import org.junit.Test;

public class LazyMsgbrokerListenerTest extends RuntimeTestSupport {

    private static UniformEventPublisherAdapter lazyPublisher(String appName) {
        UniformEventPublisherAdapter publisher = new UniformEventPublisherAdapter();
        publisher.setGroupId("P-" + appName);
        publisher.setAppName(appName);
        LazyMsgbrokerListener.addLazyPublisher(publisher);
        return publisher;
    }

    private static UniformEventSubscriberAdapter lazySubscriber(String appName) {
        UniformEventSubscriberAdapter subscriber = new UniformEventSubscriberAdapter();
        subscriber.setGroupId("S-" + appName);
        subscriber.setAppName(appName);
        LazyMsgbrokerListener.addLazySubscriber(subscriber);
        return subscriber;
    }

    @Test
    public void lazyAdaptersStartOnTheirOwnApplicationsStartedEvent() {
        UniformEventPublisherAdapter publisher = lazyPublisher("lazyOne");
        UniformEventSubscriberAdapter subscriber = lazySubscriber("lazyOne");
        UniformEventPublisherAdapter otherPublisher = lazyPublisher("lazyOther");
        // The adapters are registered before the deploy.
        SofaRuntimeContext app = deploy("lazyOne", "");

        sofaFramework.started(app);
        assertTrue(publisher.isStarted());
        assertTrue(subscriber.isStarted());
        // The lazyOther application is never deployed, so its publisher stays unstarted.
        assertFalse(otherPublisher.isStarted());
        // Stopping the application keeps it from staying deployed in the shared runtime for the
        // next test in this class.
        sofaFramework.stop(app);
    }

    @Test
    public void withSeveralApplicationsLazyAdaptersWaitForAllOfThem() {
        UniformEventPublisherAdapter firstPublisher = lazyPublisher("multiOne");
        UniformEventSubscriberAdapter secondSubscriber = lazySubscriber("multiTwo");
        // Both applications are deployed before either is started.
        SofaRuntimeContext first = deploy("multiOne", "");
        SofaRuntimeContext second = deploy("multiTwo", "");

        sofaFramework.started(first);
        // The first started event alone starts nothing, not even multiOne's own publisher.
        assertFalse(firstPublisher.isStarted());
        sofaFramework.started(second);
        // The second started event starts the adapters of both applications.
        assertTrue(firstPublisher.isStarted());
        assertTrue(secondSubscriber.isStarted());
        sofaFramework.stop(first);
        sofaFramework.stop(second);
    }
}
