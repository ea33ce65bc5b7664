/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.component;

import com.alipay.sofa.runtime.api.ServiceRuntimeException;
import com.alipay.sofa.runtime.api.component.Property;
import com.alipay.sofa.runtime.model.ComponentType;

import java.util.Map;

public interface ComponentInfo {

    String getName();

    ComponentType getType();

    Map<String, Property> getProperties();

    Implementation getImplementation();

    boolean canBeDuplicate();

    boolean isLazyActivate();

    void activate() throws ServiceRuntimeException;

    void deactivate() throws ServiceRuntimeException;
}
