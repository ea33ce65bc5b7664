/*
 * Builds and registers a message subscriber once Spring has set this bean's properties, using the
 * group, listener, channels and binding it inherits from Consumer. afterPropertiesSet takes the
 * app name from the SOFA runtime context and creates the adapter, then wraps it as a "subscriber"
 * component and registers it with the context's component manager. createUniformEventSubscriber
 * turns each event of each channel into a direct or header binding, each carrying persistence and
 * watermark details. It then applies thread-pool attributes through BindingAttributeUtil.
 * getObject and getObjectType return null, so the subscriber reaches the rest of the runtime only
 * through that registration.
 */
package com.alipay.msgbroker.integration.spring;

import com.alipay.common.event.UniformEventMessageListener;
import com.alipay.common.event.UniformEventSubscriber;
import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;
import com.alipay.common.event.tbnotify.client.subscription.Binding;
import com.alipay.common.event.tbnotify.client.subscription.DirectBinding;
import com.alipay.common.event.tbnotify.client.subscription.HeaderBinding;
import com.alipay.msgbroker.integration.component.SubscriberComponent;
import com.alipay.msgbroker.integration.model.Channel;
import com.alipay.msgbroker.integration.model.Consumer;
import com.alipay.msgbroker.integration.model.ConsumerChannel;
import com.alipay.msgbroker.integration.model.ConsumerEvent;
import com.alipay.msgbroker.integration.model.MsgbrokerBinding;
import com.alipay.msgbroker.integration.util.BindingAttributeUtil;
import com.alipay.msgbroker.integration.util.InitializeUtil;
import com.alipay.sofa.runtime.spi.component.ComponentInfo;
import com.alipay.sofa.runtime.spi.component.DefaultImplementation;
import com.alipay.sofa.runtime.spi.component.Implementation;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.spring.SofaRuntimeContextAware;
import com.taobao.hsf.notify.client.SubscriptMsgDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Msgbroker sofa:subscriber 工厂类
 * 
 * @see com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter
 * @see com.alipay.msgbroker.integration.model.MsgbrokerBinding
 *
 */
public class SubscriberFactoryBean extends Consumer implements FactoryBean<UniformEventSubscriber>, SofaRuntimeContextAware, InitializingBean {

    /**
     * Implementation name given to DefaultImplementation when the subscriber is registered.
     */
    private static final String COMPONENT_SUBSCRIBER = "subscriber";

    /**
     * Event type strings matched in createUniformEventSubscriber; any other type, including null,
     * falls back to a direct binding.
     */
    private static final String BINDING_DIRECT = "direct";

    private static final String BINDING_HEADER = "header";

    /**
     * Injected through setSofaRuntimeContext; afterPropertiesSet dereferences it at once, so it
     * must be set before that call.
     */
    private SofaRuntimeContext sofaRuntimeContext;

    @Override
    public void setSofaRuntimeContext(SofaRuntimeContext sofaRuntimeContext) {
        this.sofaRuntimeContext = sofaRuntimeContext;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The runtime app name feeds both the AntVip config and the adapter's own app name.
        UniformEventSubscriber uniformEventSubscriber = createUniformEventSubscriber(sofaRuntimeContext.getAppName());

        Implementation implementation = new DefaultImplementation(COMPONENT_SUBSCRIBER);
        implementation.setTarget(uniformEventSubscriber);

        ComponentInfo componentInfo = new SubscriberComponent(group, implementation, sofaRuntimeContext);
        // Registration is the only place the built subscriber is handed on, because getObject
        // below returns null.
        sofaRuntimeContext.getComponentManager().register(componentInfo);
    }

    @Override
    public UniformEventSubscriber getObject() throws Exception {
        // Returns null rather than the built subscriber; other beans cannot obtain it through this
        // factory.
        return null;
    }

    @Override
    public Class<?> getObjectType() {
        return null;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    /**
     * Builds the adapter in a fixed order: optional shared-mode config, group and app name,
     * listener, bindings, then thread-pool attributes. Any invalid event aborts the whole build
     * with an exception.
     */
    private UniformEventSubscriber createUniformEventSubscriber(String appname) {
        UniformEventSubscriberAdapter uniformEventSubscriberAdapter = new UniformEventSubscriberAdapter();
        
        // 设置共享机房配置
        uniformEventSubscriberAdapter.setAntVipConfig(InitializeUtil.createAntVipConfig(appname));
        uniformEventSubscriberAdapter.setGroupId(group);

        uniformEventSubscriberAdapter.setAppName(appname);

        //  消息监听器
        if (listener != null) {
            // A null listener leaves the adapter with no listener set, while a listener of the
            // wrong type fails startup.
            if (listener instanceof UniformEventMessageListener) {
                uniformEventSubscriberAdapter.setUniformEventListener((UniformEventMessageListener) listener);
            } else {
                throw new RuntimeException("sofa:listener bean must implement UniformEventMessageListener, interface. error type:"
                                                               + listener.getClass());
            }
        }

        // 监听Binding
        List<Binding> bindingMeta = new ArrayList<Binding>(channels.size());
        // Each channel must be a ConsumerChannel, or the cast throws ClassCastException. Every
        // event yields one binding on the channel's topic, so 2 channels with 3 and 1 events give
        // 4 bindings.
        for (Channel channel : channels) {
            ConsumerChannel consumerChannel = (ConsumerChannel) channel;
            String topic = consumerChannel.getValue();
            for (ConsumerEvent event : consumerChannel.getEvents()) {
                Binding binding = null;
                // Event type picks the binding kind; direct needs an event code, header needs an
                // expression.
                if (BINDING_DIRECT.equals(event.getEventType())) {
                    binding = createDirectBinding(topic, event);
                } else if (BINDING_HEADER.equals(event.getEventType())) {
                    binding = createHeaderBinding(topic, event);
                } else {
                    // 默认
                    binding = createDirectBinding(topic, event);
                }
                bindingMeta.add(binding);
            }
        }
        uniformEventSubscriberAdapter.setBindingMeta(bindingMeta);

        // 流控配置
        processBindingAttributes(uniformEventSubscriberAdapter, binding);

        return uniformEventSubscriberAdapter;
    }
    
    /**
     * 处理流控配置
     * 
     * @param subscriber
     * @param binding
     */
    private void processBindingAttributes(UniformEventSubscriberAdapter subscriber, MsgbrokerBinding binding) {
        BindingAttributeUtil.processBindingAttributes(subscriber, binding.getAttributes());
    }
    
    private Binding createDirectBinding(String topic, ConsumerEvent event) {
        
        DirectBinding binding = new DirectBinding();
        binding.setTopic(topic);
        String eventCode = event.getEventCode();
        // A null or empty event code is rejected here rather than passed to the DirectBinding.
        if (eventCode == null || eventCode.isEmpty()) {
            throw new IllegalArgumentException("sofa:event eventCode is illegal");
        }
        binding.setEventCode(event.getEventCode());
        binding.setSubscriptMsgDetailInfo(createSubscriptMsgDetailInfo(event));
        
        return binding;
    }
    
    private Binding createHeaderBinding(String topic, ConsumerEvent event) {
        
        HeaderBinding binding = new HeaderBinding();
        binding.setTopic(topic);
        String expression = event.getExpression();
        // A header binding without a filter expression is rejected, as null or empty.
        if (expression == null || expression.isEmpty()) {
            throw new IllegalArgumentException("sofa:event expression is illegal");
        }
        binding.setExpression(event.getExpression());
        binding.setSubscriptMsgDetailInfo(createSubscriptMsgDetailInfo(event));
        
        return binding;
    }
    
    /**
     * Copies persistence from the event and parses its watermark. For example, "10" becomes 10, a
     * missing value becomes -1, and "abc" raises IllegalArgumentException wrapping the parse
     * error.
     */
    private SubscriptMsgDetailInfo createSubscriptMsgDetailInfo(ConsumerEvent event) {
        
        SubscriptMsgDetailInfo subscriptMsgDetailInfo = new SubscriptMsgDetailInfo();
        subscriptMsgDetailInfo.setPersistence(event.isPersistence());
        
        // 默认水印值 -1
        if (event.getWaterMark() == null || event.getWaterMark().isEmpty()) {
            // Writes the default back into the event, so the event itself now carries "-1".
            event.setWaterMark("-1");
        }
        
        try {
            subscriptMsgDetailInfo.setWaterMark(Integer.parseInt(event.getWaterMark()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("sofa:event parse error:" + event, e);
        }
        
        return subscriptMsgDetailInfo;
    }

}
