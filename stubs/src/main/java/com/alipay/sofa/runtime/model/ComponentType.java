/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.model;

public class ComponentType {

    private final String name;

    public ComponentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
