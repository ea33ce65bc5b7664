/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.taobao.notify.remotingservice.brokeraddress;

/** Where a client in the shared mode finds its brokers. */
public class AntVipConfig {

    private String appName;

    private String datacenter;

    private String productName;

    private String antVipEndpoint;

    private String instanceId;

    private String zoneName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDatacenter(String datacenter) {
        this.datacenter = datacenter;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAntVipEndpoint(String antVipEndpoint) {
        this.antVipEndpoint = antVipEndpoint;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String toString() {
        return "AntVipConfig{appName=" + appName + ", productName=" + productName + ", antVipEndpoint=" + antVipEndpoint
                + ", instanceId=" + instanceId + ", zoneName=" + zoneName + ", datacenter=" + datacenter + "}";
    }
}
