/*
 * Wraps loggers from the client logger factory in MsgbrokerLoggerProxy, caching one proxy for the
 * root name at class load, while each other getLogger call builds a new proxy.
 */
package com.alipay.msgbroker.integration.logger;

import com.alibaba.common.lang.StringUtil;
import com.taobao.notify.logger.MsgBrokerClientLoggerFactory;

public class MsgbrokerLoggerFactory {
    
	private static final String ROOT_LOG_CONFIG = "com.taobao.notify";

	private static final MsgbrokerLoggerProxy rootLogger = getLogger(ROOT_LOG_CONFIG);
    
    public static MsgbrokerLoggerProxy getRootLogger() {
        return rootLogger;
    }

    /**
     * 根据logger name获取logger，name为空时返回null
     * @param name
     * @return
     */
    public static MsgbrokerLoggerProxy getLogger(String name) {
        // Names made only of whitespace also count as blank, so "  " yields null as well.
        if (StringUtil.isNotBlank(name)) {
        	return new MsgbrokerLoggerProxy(MsgBrokerClientLoggerFactory.getLogger(name));
        }
        return null;
    }

}
