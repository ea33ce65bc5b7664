/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event.tbnotify.adapter;

import com.taobao.notify.remotingservice.brokeraddress.AntVipConfig;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** What the publisher and the subscriber adapters share: they keep what they are given, start and close. */
public abstract class AbstractUniformEventAdapter {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private String groupId;

    private String appName;

    private AntVipConfig antVipConfig;

    private volatile boolean started;

    public String getGroupID() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAntVipConfig(AntVipConfig antVipConfig) {
        this.antVipConfig = antVipConfig;
    }

    public boolean isStarted() {
        return started;
    }

    public void afterPropertiesSet() throws Exception {
        if (StringUtils.isBlank(groupId)) {
            throw new IllegalArgumentException("groupId must not be blank");
        }
    }

    public void init() {
        started = true;
        logger.info("started: group [{}], app [{}], {}, antVip [{}]", groupId, appName, describe(),
            antVipConfig == null ? "default mode" : antVipConfig);
    }

    public void close() {
        started = false;
        logger.info("closed: group [{}], app [{}]", groupId, appName);
    }

    /** What this adapter was given besides its group, app and AntVip config. */
    protected abstract String describe();
}
