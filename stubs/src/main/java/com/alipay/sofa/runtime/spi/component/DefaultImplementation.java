/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.component;

public class DefaultImplementation implements Implementation {

    private final String name;

    private Object target;

    public DefaultImplementation(String name) {
        this.name = name;
    }

    @Override
    public Object getTarget() {
        return target;
    }

    @Override
    public void setTarget(Object target) {
        this.target = target;
    }
}
