/*
 * Holds the runtime environment of a publisher or subscriber: deployment mode, endpoint, instance
 * id, zone and datacenter. The mode, endpoint and instance id setters trim their input and ignore
 * blank values. isValid and isSharedMode read those trimmed fields to decide whether the
 * environment is usable and whether it is a shared deployment.
 */
package com.alipay.msgbroker.integration.model;

import org.apache.commons.lang.StringUtils;

/**
 * Publisher或Subscriber的运行环境信息。
 *
 */
public class RuntimeEvn {

    private static final String MODE_SHARED_VALUE = "shared";

    /**
     * 部署模式。目前支持 shared
     */
    private String mode;

    /**
     * ANT VIP End Point。
     */
    private String antVipEndpoint;

    /**
     * Ant Instance Id。
     */
    private String instanceId;

    /**
     * 应用所在docker的zone name
     */
    private String zoneName;

    /**
     * 应用所在docker的datacenter name
     */
    private String datacenter;

    /**
     * 是否是共享部署模式。显示部署模式且值是 shared 的属于共享部署模式。
     *
     * @return 共享部署模式返回 true，默认返回 false。
     */
    public boolean isSharedMode() {
        // The match is exact and case-sensitive on the value trimmed by setMode, so " Shared " is
        // stored as "Shared" and gives false; a mode that was never set stays null and also gives
        // false.
        if( StringUtils.isNotBlank(mode) && MODE_SHARED_VALUE.equals(mode) ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断 RuntimeEvn 是否为有效值
     *
     * @return 有效返回 true，否则为 false。
     */
    public boolean isValid() {
        // Zone name and datacenter are not checked, so an environment with only mode, endpoint and
        // instance id set counts as valid.
        if( StringUtils.isNotBlank(mode) && StringUtils.isNotBlank(antVipEndpoint) && StringUtils.isNotBlank(instanceId) ) {
            return true;
        } else {
            return false;
        }
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        // A null or blank argument leaves the previous value in place, so a stored mode cannot be
        // cleared through this setter; the endpoint and instance id setters follow the same rule.
        if( StringUtils.isNotBlank(mode) ) {
            this.mode = mode.trim();
        }
    }

    public String getAntVipEndpoint() {
        return antVipEndpoint;
    }

    public void setAntVipEndpoint(String antVipEndpoint) {
        if( StringUtils.isNotBlank(antVipEndpoint) ) {
            this.antVipEndpoint = antVipEndpoint.trim();
        }
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        if( StringUtils.isNotBlank(instanceId) ) {
            this.instanceId = instanceId.trim();
        }
    }


    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        // Unlike the three setters above, this stores the value as given, untrimmed and possibly
        // blank.
        this.zoneName = zoneName;
    }

    public String getDatacenter() {
        return datacenter;
    }

    public void setDatacenter(String datacenter) {
        this.datacenter = datacenter;
    }

    @Override
    public String toString() {
        // Zone name and datacenter are left out of this text.
        return "RuntimeEvn{" +
                "mode='" + mode + '\'' +
                ", antVipEndpoint='" + antVipEndpoint + '\'' +
                ", instanceId='" + instanceId + '\'' +
                '}';
    }


}
