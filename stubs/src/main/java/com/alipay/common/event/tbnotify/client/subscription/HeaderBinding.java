/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event.tbnotify.client.subscription;

public class HeaderBinding extends Binding {

    private String expression;

    public void setExpression(String expression) {
        this.expression = expression;
    }

    @Override
    public String toString() {
        return "HeaderBinding{topic=" + topic + ", expression=" + expression + ", " + subscriptMsgDetailInfo + "}";
    }
}
