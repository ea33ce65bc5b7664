/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.component;

import com.alipay.sofa.runtime.api.ServiceRuntimeException;

public abstract class AbstractComponent implements ComponentInfo {

    protected String componentName;

    protected SofaRuntimeContext sofaRuntimeContext;

    protected Implementation implementation;

    @Override
    public String getName() {
        return componentName;
    }

    @Override
    public Implementation getImplementation() {
        return implementation;
    }

    @Override
    public boolean isLazyActivate() {
        return false;
    }

    @Override
    public void activate() throws ServiceRuntimeException {
    }

    @Override
    public void deactivate() throws ServiceRuntimeException {
    }
}
