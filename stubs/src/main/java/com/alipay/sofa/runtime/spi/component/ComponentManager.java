/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.component;

import com.alipay.sofa.runtime.api.ServiceRuntimeException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The components of one application. */
public class ComponentManager {

    private final List<ComponentInfo> components = new CopyOnWriteArrayList<ComponentInfo>();

    /** Refuses a second component of one name unless it can be duplicate; activates it at once unless it is lazy. */
    public void register(ComponentInfo componentInfo) {
        if (!componentInfo.canBeDuplicate() && getComponentInfo(componentInfo.getName()) != null) {
            throw new ServiceRuntimeException("Component [" + componentInfo.getName() + "] is already registered");
        }
        components.add(componentInfo);
        if (!componentInfo.isLazyActivate()) {
            componentInfo.activate();
        }
    }

    public ComponentInfo getComponentInfo(String name) {
        for (ComponentInfo componentInfo : components) {
            if (componentInfo.getName().equals(name)) {
                return componentInfo;
            }
        }
        return null;
    }

    /** When the application has started. */
    public void activateLazyComponents() {
        for (ComponentInfo componentInfo : components) {
            if (componentInfo.isLazyActivate()) {
                componentInfo.activate();
            }
        }
    }

    /** When the application stops. */
    public void deactivateComponents() {
        for (ComponentInfo componentInfo : components) {
            componentInfo.deactivate();
        }
    }
}
