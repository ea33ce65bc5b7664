/*
 * Wraps a message publisher adapter as a SOFA runtime component named by its group id, so the
 * runtime drives its start and stop. activate initializes the adapter through InitializeUtil and
 * deactivate closes it, each before delegating to the base class. Both throw
 * ServiceRuntimeException for any target that is not a UniformEventPublisherAdapter. Unlike
 * SubscriberComponent, it does not override lazy activation.
 */
package com.alipay.msgbroker.integration.component;

import com.alipay.common.event.tbnotify.adapter.UniformEventPublisherAdapter;
import com.alipay.msgbroker.integration.util.InitializeUtil;
import com.alipay.sofa.runtime.api.ServiceRuntimeException;
import com.alipay.sofa.runtime.api.component.Property;
import com.alipay.sofa.runtime.model.ComponentType;
import com.alipay.sofa.runtime.spi.component.AbstractComponent;
import com.alipay.sofa.runtime.spi.component.Implementation;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.util.ComponentNameFactory;

import java.util.Map;

public class PublisherComponent extends AbstractComponent {
    public static final ComponentType PUBLISHER_COMPONENT_TYPE = new ComponentType("publisher");

    public PublisherComponent(String groupId, Implementation implementation, SofaRuntimeContext sofaRuntimeContext) {
        super();
        // The name combines the "publisher" type with the group id, so the group id alone tells
        // publisher components apart.
        this.componentName = ComponentNameFactory.createComponentName(PUBLISHER_COMPONENT_TYPE, groupId);
        this.sofaRuntimeContext = sofaRuntimeContext;
        super.implementation = implementation;
    }

    @Override
    public ComponentType getType() {
        return PUBLISHER_COMPONENT_TYPE;
    }

    @Override
    public Map<String, Property> getProperties() {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }

    @Override
    public boolean canBeDuplicate() {
        // With this false, a second publisher component with the same group id gets the same name
        // and is not meant to coexist.
        return false;
    }

    @Override
    public void activate() throws ServiceRuntimeException {
        Object target = implementation.getTarget();
        if (target instanceof UniformEventPublisherAdapter) {
            InitializeUtil.initializePublisher((UniformEventPublisherAdapter) target);
        } else {
            throw new ServiceRuntimeException("Unexpected target type. expected type [UniformEventPublisherAdapter] actural type [" + target.getClass().getName() + "]");
        }
        // Reached only after the adapter initializes; if initializePublisher throws, base
        // activation is skipped.
        super.activate();
    }

    @Override
    public void deactivate() throws ServiceRuntimeException {
        Object target = implementation.getTarget();
        if (target instanceof UniformEventPublisherAdapter) {
            ((UniformEventPublisherAdapter) target).close();
        } else {
            throw new ServiceRuntimeException("Unexpected target type. expected type [UniformEventPublisherAdapter] actural type [" + target.getClass().getName() + "]");
        }
        // The adapter is closed before base deactivation runs; if close throws, base deactivation
        // is skipped.
        super.deactivate();
    }
}
