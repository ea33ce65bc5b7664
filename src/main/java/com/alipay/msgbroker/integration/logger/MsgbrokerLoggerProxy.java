/*
 * Wraps an SLF4J Logger and passes each info and error call straight to it with the same
 * arguments, so callers log through this smaller set of methods using {} placeholders.
 */
package com.alipay.msgbroker.integration.logger;

import org.slf4j.Logger;

/**
 * msgbroker 客户端 logger 的代理，格式中的占位符为 {}
 */
public class MsgbrokerLoggerProxy {

    private final Logger logger;

    public MsgbrokerLoggerProxy(Logger logger) {
        this.logger = logger;
    }

    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    public void info(String msg) {
        logger.info(msg);
    }

    public void info(String format, Object arg) {
        logger.info(format, arg);
    }

    /**
     * Calls with exactly one argument go to the single-argument overload; other counts land here.
     */
    public void info(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    public void error(String format, Object arg1, Object arg2) {
        logger.error(format, arg1, arg2);
    }

    public void error(String msg, Throwable t) {
        logger.error(msg, t);
    }
}
