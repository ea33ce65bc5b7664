/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.spring;

import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

public interface SofaRuntimeContextAware {

    void setSofaRuntimeContext(SofaRuntimeContext sofaRuntimeContext);
}
