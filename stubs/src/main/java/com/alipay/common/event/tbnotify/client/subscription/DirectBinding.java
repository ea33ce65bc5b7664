/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event.tbnotify.client.subscription;

public class DirectBinding extends Binding {

    private String eventCode;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    @Override
    public String toString() {
        return "DirectBinding{topic=" + topic + ", eventCode=" + eventCode + ", " + subscriptMsgDetailInfo + "}";
    }
}
