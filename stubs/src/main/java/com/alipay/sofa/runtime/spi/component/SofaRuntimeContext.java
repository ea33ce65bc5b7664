/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.component;

import com.alipay.sofa.runtime.spi.logs.DynamicLogName;
import com.alipay.sofa.runtime.spi.logs.DynamicLogger;

import org.springframework.context.ConfigurableApplicationContext;

/** One deployed application, as the runtime knows it. */
public class SofaRuntimeContext {

    private final String appName;

    private final ConfigurableApplicationContext applicationContext;

    private final ComponentManager componentManager = new ComponentManager();

    public SofaRuntimeContext(String appName, ConfigurableApplicationContext applicationContext) {
        this.appName = appName;
        this.applicationContext = applicationContext;
    }

    public String getAppName() {
        return appName;
    }

    public ConfigurableApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public DynamicLogger getDynamicLogger(DynamicLogName name) {
        return new DynamicLogger(name);
    }
}
