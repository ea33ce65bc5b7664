/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event.tbnotify.client.subscription;

import com.taobao.hsf.notify.client.SubscriptMsgDetailInfo;

/** What a subscriber listens to on one topic. */
public abstract class Binding {

    protected String topic;

    protected SubscriptMsgDetailInfo subscriptMsgDetailInfo;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSubscriptMsgDetailInfo(SubscriptMsgDetailInfo subscriptMsgDetailInfo) {
        this.subscriptMsgDetailInfo = subscriptMsgDetailInfo;
    }
}
