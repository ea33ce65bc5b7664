/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.taobao.notify.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgBrokerClientLoggerFactory {

    public static Logger getLogger(String name) {
        return LoggerFactory.getLogger(name);
    }
}
