/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.util;

import com.alipay.sofa.runtime.model.ComponentType;

public class ComponentNameFactory {

    public static String createComponentName(ComponentType type, String name) {
        return type.getName() + ":" + name;
    }
}
