/*
 * Spring factory bean that turns the parsed publisher settings into a UniformEventPublisherAdapter
 * and registers it as a runtime component. Spring must set the properties and the runtime context
 * before afterPropertiesSet, which builds the adapter once and registers it with the runtime's
 * component manager. getObject then returns that same instance, and before initialization it
 * returns null.
 */
package com.alipay.msgbroker.integration.spring;

import com.alipay.common.event.LocalEventStore;
import com.alipay.common.event.UniformEventTxSynMessageListener;
import com.alipay.common.event.tbnotify.adapter.UniformEventPublisherAdapter;
import com.alipay.msgbroker.integration.component.PublisherComponent;
import com.alipay.msgbroker.integration.model.Channel;
import com.alipay.msgbroker.integration.model.Publisher;
import com.alipay.msgbroker.integration.model.UniformEventBuilderFactory;
import com.alipay.msgbroker.integration.util.InitializeUtil;
import com.alipay.sofa.runtime.spi.component.ComponentInfo;
import com.alipay.sofa.runtime.spi.component.DefaultImplementation;
import com.alipay.sofa.runtime.spi.component.Implementation;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.spring.SofaRuntimeContextAware;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class PublisherFactoryBean extends Publisher implements FactoryBean<UniformEventPublisherAdapter>,SofaRuntimeContextAware, InitializingBean {

    private static final String COMPONENT_PUBLISHER = "publisher";

    private SofaRuntimeContext sofaRuntimeContext;

    private UniformEventPublisherAdapter uniformEventPublisher;
    
    public void setSofaRuntimeContext(SofaRuntimeContext sofaRuntimeContext) {
        this.sofaRuntimeContext = sofaRuntimeContext;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The application name from the runtime context feeds both the connection config and the
        // adapter's app name, so setSofaRuntimeContext must already have run.
        uniformEventPublisher = createUniformEventPublisher(sofaRuntimeContext.getAppName());
        Implementation implementation = new DefaultImplementation(COMPONENT_PUBLISHER);
        implementation.setTarget(uniformEventPublisher);
        // The component receives the publisher group and the implementation that holds the adapter
        // as its target.
        ComponentInfo componentInfo = new PublisherComponent(group, implementation, sofaRuntimeContext);
        sofaRuntimeContext.getComponentManager().register(componentInfo);
    }

    @Override
    public UniformEventPublisherAdapter getObject() throws Exception {
        return uniformEventPublisher;
    }

    @Override
    public Class<?> getObjectType() {
        return UniformEventPublisherAdapter.class;
    }

    @Override
    public boolean isSingleton() {
        // Spring caches the single adapter built in afterPropertiesSet.
        return true;
    }
    
    /**
     * Copies the group, the app name and a domain-specific event builder onto the adapter, and
     * turns each channel into a topic string; for example, channels with values A and B give the
     * topics [A, B] in set iteration order. It then attaches the optional callback and store after
     * checking their types.
     */
    private UniformEventPublisherAdapter createUniformEventPublisher(String appname) {
        UniformEventPublisherAdapter uniformEventPublisherAdapter = new UniformEventPublisherAdapter();
        uniformEventPublisherAdapter.setAntVipConfig(InitializeUtil.createAntVipConfig(appname));
        uniformEventPublisherAdapter.setGroupId(group);
        uniformEventPublisherAdapter.setAppName(appname);
        uniformEventPublisherAdapter.setUniformEventBuilder(UniformEventBuilderFactory.createUniformEventBuilder(domain));
        List<String> topics = new ArrayList<String>();
        // Requires channels to be set, and the publisher parser supplies it only from a channels
        // element.
        for (Channel channel : channels) {
            topics.add(channel.getValue());
        }
        uniformEventPublisherAdapter.setPublishMeta(topics);

        if (txCallback != null) {
            // A wrong type fails with a RuntimeException that names the actual class, so bean
            // initialization aborts instead of publishing without the callback.
            if (!(txCallback instanceof UniformEventTxSynMessageListener)) {
                throw new RuntimeException("tx-callback bean must implement UniformEventTxSynMessageListener,"
                        + " interface." + " error type[" + txCallback.getClass() + "]");
            }
            uniformEventPublisherAdapter.setUniformEventTxSynMessageListener((UniformEventTxSynMessageListener) txCallback);
        }

        if (localStore != null) {
            if (!(localStore instanceof LocalEventStore)) {
                throw new RuntimeException("local-store bean must implement LocalEventStore," + " interface. error type ["
                        + localStore.getClass() + "]");
            }
            uniformEventPublisherAdapter.setStore((LocalEventStore) localStore);
        }

        return uniformEventPublisherAdapter;
    }
}
