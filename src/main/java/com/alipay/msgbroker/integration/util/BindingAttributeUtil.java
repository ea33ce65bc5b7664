/*
 * Reads three optional thread-pool settings from a binding's Properties and applies them to a
 * subscriber adapter. Keys that are absent leave the adapter unchanged. Values that do not parse,
 * or that parse to zero or less, are logged as errors and skipped, never thrown. getIntegerValue
 * signals a parse failure with -1, so that case is rejected by the same positive check.
 */
package com.alipay.msgbroker.integration.util;

import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;
import com.alipay.msgbroker.integration.logger.MsgbrokerLoggerFactory;

import java.util.Properties;

/**
 * 流量配置工具类
 *
 */
public class BindingAttributeUtil {
    
    /** Subscriber单独依赖配置 */
    private static final String ATTRIBUTE_MESSAGE_TP_CORE_POOL_SIZE = "messageTPCorePoolSize";
    /** Subscriber单独依赖配置 */
    private static final String ATTRIBUTE_MESSAGE_TP_MAX_POOL_SIZE = "messageTPMaxPoolSize";
    /** Subscriber单独依赖配置 */
    private static final String ATTRIBUTE_MESSAGE_TP_MAX_QUEUE_SIZE = "messageTPMaxQueueSize";
    
    /**
     * 设置流量配置
     * 
     * @param subscriber
     * @param attributes
     */
    public static void processBindingAttributes(UniformEventSubscriberAdapter subscriber, Properties attributes) {

        // CorePoolSize
        String tpCorePoolSize = attributes.getProperty(ATTRIBUTE_MESSAGE_TP_CORE_POOL_SIZE);
        // A missing key keeps whatever core pool size the adapter already has.
        if (tpCorePoolSize != null) {
            int tpCorePoolSizeInteger = getIntegerValue(tpCorePoolSize);
            // Only positive values are applied: "8" sets 8, "0" logs one error, and "abc" logs
            // twice, once for the parse and once here for -1.
            if (tpCorePoolSizeInteger > 0) {
                subscriber.setMessageTPCorePoolSize(tpCorePoolSizeInteger);
            } else {
                MsgbrokerLoggerFactory.getRootLogger().error("Illegal {} value [{}]", ATTRIBUTE_MESSAGE_TP_CORE_POOL_SIZE, tpCorePoolSize);
            }
        }
        
        // MaxPoolSize
        String tpMaxPoolSize = attributes.getProperty(ATTRIBUTE_MESSAGE_TP_MAX_POOL_SIZE);
        // Same handling as the core pool size: absent means unchanged, positive means applied,
        // anything else means logged.
        if (tpMaxPoolSize != null) {
            int tpMaxPoolSizeInteger = getIntegerValue(tpMaxPoolSize);
            if (tpMaxPoolSizeInteger > 0) {
                subscriber.setMessageTPMaxPoolSize(tpMaxPoolSizeInteger);
            } else {
                MsgbrokerLoggerFactory.getRootLogger().error("Illegal {} value [{}]", ATTRIBUTE_MESSAGE_TP_MAX_POOL_SIZE, tpMaxPoolSize);
            }
        }
        
        // QueueSize
        String tpMaxQueueSize = attributes.getProperty(ATTRIBUTE_MESSAGE_TP_MAX_QUEUE_SIZE);
        // Queue size follows the same rule; a value such as "-5" is logged and not applied.
        if (tpMaxQueueSize != null) {
            int tpMaxQueueSizeInteger = getIntegerValue(tpMaxQueueSize);
            if (tpMaxQueueSizeInteger > 0) {
                subscriber.setMessageTPMaxQueueSize(tpMaxQueueSizeInteger);
            } else {
                MsgbrokerLoggerFactory.getRootLogger().error("Illegal {} value [{}]", ATTRIBUTE_MESSAGE_TP_MAX_QUEUE_SIZE, tpMaxQueueSize);
            }
        }
        
    }
    
    /**
     * 字符串转整型
     * 
     * @param stringValue
     * @return
     */
    private static int getIntegerValue(String stringValue) {
        // -1 is the failure result, and callers treat it as illegal through their
        // greater-than-zero checks.
        int intValue = -1;
        try {
            // Integer.valueOf rejects surrounding whitespace and values beyond int range, so " 8"
            // or "3000000000" both yield -1.
            intValue = Integer.valueOf(stringValue);
        } catch (NumberFormatException e) {
            MsgbrokerLoggerFactory.getRootLogger().error("Illegal integer attribute value exception. value = [" + stringValue + "]", e);
        }
        return intValue;
    }
    
}
