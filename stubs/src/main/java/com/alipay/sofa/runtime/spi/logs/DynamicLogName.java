/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.logs;

public enum DynamicLogName {
    BOOT_LOG
}
