/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi;

public class SofaFrameworkHolder {

    /** Set by the runtime before it starts the plug-ins. */
    public static SofaFramework sofaFramework;
}
