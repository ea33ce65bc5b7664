/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.logs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Writes through slf4j, to the logger named after the log. */
public class DynamicLogger {

    private final Logger logger;

    public DynamicLogger(DynamicLogName name) {
        this.logger = LoggerFactory.getLogger(name.name());
    }

    public void info(String msg) {
        logger.info(msg);
    }
}
