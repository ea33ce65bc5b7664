/*
 * Wraps a message subscriber adapter as a SOFA runtime component named by its group id. The
 * runtime calls activate, which initializes the adapter through InitializeUtil, and deactivate,
 * which closes it, each before the base class step. Any target that is not a
 * UniformEventSubscriberAdapter makes both methods throw ServiceRuntimeException. It reports no
 * properties, forbids duplicate names and, unlike PublisherComponent, declares lazy activation.
 */
package com.alipay.msgbroker.integration.component;

import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;
import com.alipay.msgbroker.integration.util.InitializeUtil;
import com.alipay.sofa.runtime.api.ServiceRuntimeException;
import com.alipay.sofa.runtime.api.component.Property;
import com.alipay.sofa.runtime.model.ComponentType;
import com.alipay.sofa.runtime.spi.component.AbstractComponent;
import com.alipay.sofa.runtime.spi.component.Implementation;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.util.ComponentNameFactory;

import java.util.Map;

public class SubscriberComponent extends AbstractComponent {
    public static final ComponentType SUBSCRIBER_COMPONENT_TYPE = new ComponentType("subscriber");

    public SubscriberComponent(String groupId, Implementation implementation, SofaRuntimeContext sofaRuntimeContext) {
        super();
        // The name combines the "subscriber" type with the group id, so a publisher and a
        // subscriber may share a group id without sharing a name.
        this.componentName = ComponentNameFactory.createComponentName(SUBSCRIBER_COMPONENT_TYPE, groupId);
        this.sofaRuntimeContext = sofaRuntimeContext;
        super.implementation = implementation;
    }

    @Override
    public ComponentType getType() {
        return SUBSCRIBER_COMPONENT_TYPE;
    }

    @Override
    public Map<String, Property> getProperties() {
        // Returns null rather than an empty map.
        return null;
    }

    @Override
    public boolean canBeDuplicate() {
        return false;
    }

    @Override
    public boolean isLazyActivate() {
        // Returns true, so the runtime is told this component activates lazily; PublisherComponent
        // keeps the base behaviour.
        return true;
    }

    @Override
    public void activate() throws ServiceRuntimeException {
        Object target = implementation.getTarget();
        if (target instanceof UniformEventSubscriberAdapter) {
            InitializeUtil.initializeSubscriber((UniformEventSubscriberAdapter) target);
        } else {
            throw new ServiceRuntimeException("Unexpected target type. expected type [UniformEventSubscriberAdapter] actural type [" + target.getClass().getName() + "]");
        }
        // Base activation runs only after initializeSubscriber returns without throwing.
        super.activate();
    }

    @Override
    public void deactivate() throws ServiceRuntimeException {
        Object target = implementation.getTarget();
        if (target instanceof UniformEventSubscriberAdapter) {
            ((UniformEventSubscriberAdapter) target).close();
        } else {
            throw new ServiceRuntimeException("Unexpected target type. expected type [UniformEventSubscriberAdapter] actural type [" + target.getClass().getName() + "]");
        }
        // Base deactivation follows close and is skipped if close throws.
        super.deactivate();
    }
}
