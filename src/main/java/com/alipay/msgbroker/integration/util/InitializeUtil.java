/*
 * Holds startup helpers for the broker client adapters. The two initialize methods run
 * afterPropertiesSet and then init on a publisher or subscriber adapter, and only log failures.
 * createAntVipConfig reads the runtime mode and AntVip settings from JVM system properties through
 * parseRuntimeArguments. It returns a filled AntVipConfig only when those settings pass
 * RuntimeEvn's validity and shared-mode checks, and null otherwise. SubscriberFactoryBean passes
 * that result straight to the adapter's setAntVipConfig.
 */
package com.alipay.msgbroker.integration.util;

import com.alipay.common.event.tbnotify.adapter.UniformEventPublisherAdapter;
import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;
import com.alipay.msgbroker.integration.logger.MsgbrokerLoggerFactory;
import com.alipay.msgbroker.integration.model.RuntimeEvn;
import com.taobao.notify.remotingservice.brokeraddress.AntVipConfig;

/**
 * 初始化工具
 * 
 */
public class InitializeUtil {

    /**
     * JVM system property names read by parseRuntimeArguments; the LDC ones supply datacenter and
     * zone.
     */
    private static final String ENV_KEY_MODE = "com.alipay.env";
    private static final String ENV_KEY_ANTVIP_ENDPOINT = "com.antcloud.antvip.endpoint";
    private static final String ENV_KEY_INSTANCE_ID = "com.alipay.instanceid";
    /** LDC专有参数规范 */
    private static final String ENV_KEY_LDC_DATACENTER = "com.alipay.ldc.datacenter";
    private static final String ENV_KEY_LDC_ZONE = "com.alipay.ldc.zone";

    /**
     * afterPropertiesSet must run before init; if it throws, init is skipped. The exception is
     * only logged, so the caller cannot tell the publisher failed to start.
     */
    public static void initializePublisher(UniformEventPublisherAdapter publisherAdapter) {
        try {

            publisherAdapter.afterPropertiesSet();

            publisherAdapter.init();

        } catch (Exception e) {
            MsgbrokerLoggerFactory.getRootLogger().error("Caught an exception when initializing the UniformEventPublisher.", e);
        }
    }

    /**
     * Same order and error handling as the publisher version, applied to a subscriber adapter.
     */
    public static void initializeSubscriber(UniformEventSubscriberAdapter subscriberAdapter) {
        try {

            subscriberAdapter.afterPropertiesSet();

            subscriberAdapter.init();

        } catch (Exception e) {
            MsgbrokerLoggerFactory.getRootLogger().error("Caught an exception when initializing the UniformEventSubscriber.", e);
        }
    }
    
    /**
     * 创建多活机房配置（共享机房时Tag设置）
     * 
     * @param appname
     * @return
     */
    public static AntVipConfig createAntVipConfig(String appname) {
        
        // Both RuntimeEvn checks must pass for a config to be built; otherwise this falls through
        // to the default mode.
        RuntimeEvn runtimeEvn = parseRuntimeArguments();
        if (runtimeEvn.isValid() && runtimeEvn.isSharedMode()) {
            
            AntVipConfig antVipConfig = new AntVipConfig();
            antVipConfig.setAppName(appname);
            antVipConfig.setDatacenter(""); // 传递空字符串
            // msgbroker的productName固定为DMS
            antVipConfig.setProductName("DMS");
            // Endpoint, instance id, datacenter and zone are copied unchanged from the system
            // properties, so any unset one stays null here.
            antVipConfig.setAntVipEndpoint(runtimeEvn.getAntVipEndpoint());
            antVipConfig.setInstanceId(runtimeEvn.getInstanceId());
            // This replaces the empty datacenter set a few lines above with the system property
            // value.
            antVipConfig.setDatacenter(runtimeEvn.getDatacenter());
            antVipConfig.setZoneName(runtimeEvn.getZoneName());

            // The isInfoEnabled guard keeps the logger from formatting the message when INFO is
            // off.
            if (MsgbrokerLoggerFactory.getRootLogger().isInfoEnabled()) {
                MsgbrokerLoggerFactory.getRootLogger().info("Current runtime mode of Msgbroker client [shared]");
            }
            
            return antVipConfig;
        }
        
        if (MsgbrokerLoggerFactory.getRootLogger().isInfoEnabled()) {
            MsgbrokerLoggerFactory.getRootLogger().info("Current runtime mode of Msgbroker client [default]");
        }
        
        // Null marks the default, non-shared mode; the subscriber adapter then gets a null AntVip
        // config.
        return null;
    }

    /**
     * 解析多活机房运行参数
     * 
     * @return
     */
    private static RuntimeEvn parseRuntimeArguments() {

        // System.getProperty returns null for an unset key, and each value is passed on to
        // RuntimeEvn as read.
        String mode = System.getProperty(ENV_KEY_MODE);
        String antVipEndpoint = System.getProperty(ENV_KEY_ANTVIP_ENDPOINT);
        String instanceId = System.getProperty(ENV_KEY_INSTANCE_ID);
        String zoneName = System.getProperty(ENV_KEY_LDC_ZONE);
        String datacenter = System.getProperty(ENV_KEY_LDC_DATACENTER);

        // The raw values are logged before any checking, so a rejected shared-mode setup can still
        // be traced in the log.
        if (MsgbrokerLoggerFactory.getRootLogger().isInfoEnabled()) {
            MsgbrokerLoggerFactory.getRootLogger().info(
                "Current runtime arguments of Msgbroker client, mode [{}], " 
                    + "antVipEndpoint [{}] instanceId [{}] datacenter [{}] zoneName [{}]",
                                                        new Object[] { mode, antVipEndpoint, instanceId, datacenter, zoneName });
        }
        
        RuntimeEvn runtimeEvn = new RuntimeEvn();
        runtimeEvn.setMode(mode);
        runtimeEvn.setAntVipEndpoint(antVipEndpoint);
        runtimeEvn.setInstanceId(instanceId);
        runtimeEvn.setZoneName(zoneName);
        runtimeEvn.setDatacenter(datacenter);
        
        if (MsgbrokerLoggerFactory.getRootLogger().isInfoEnabled()) {
            // Logs the assembled RuntimeEvn with its toString, after the raw values above.
            MsgbrokerLoggerFactory.getRootLogger().info("Current runtime evn of Msgbroker client, [{}]", runtimeEvn);
        }
        
        return runtimeEvn;
    }

    
}
