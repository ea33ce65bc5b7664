/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.component;

import java.util.Properties;

public class SofaFrameworkConfiguration {

    private final Properties configs = new Properties();

    public String getConfig(String key) {
        return configs.getProperty(key);
    }

    public void setConfig(String key, String value) {
        configs.setProperty(key, value);
    }
}
