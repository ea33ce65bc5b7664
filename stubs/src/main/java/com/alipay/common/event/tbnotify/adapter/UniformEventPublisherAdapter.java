/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event.tbnotify.adapter;

import com.alipay.common.event.LocalEventStore;
import com.alipay.common.event.UniformEventBuilder;
import com.alipay.common.event.UniformEventTxSynMessageListener;

import java.util.List;

public class UniformEventPublisherAdapter extends AbstractUniformEventAdapter {

    private UniformEventBuilder uniformEventBuilder;

    private List<String> publishMeta;

    private UniformEventTxSynMessageListener uniformEventTxSynMessageListener;

    private LocalEventStore store;

    public UniformEventBuilder getUniformEventBuilder() {
        return uniformEventBuilder;
    }

    public void setUniformEventBuilder(UniformEventBuilder uniformEventBuilder) {
        this.uniformEventBuilder = uniformEventBuilder;
    }

    public List<String> getPublishMeta() {
        return publishMeta;
    }

    public void setPublishMeta(List<String> publishMeta) {
        this.publishMeta = publishMeta;
    }

    public UniformEventTxSynMessageListener getUniformEventTxSynMessageListener() {
        return uniformEventTxSynMessageListener;
    }

    public void setUniformEventTxSynMessageListener(UniformEventTxSynMessageListener uniformEventTxSynMessageListener) {
        this.uniformEventTxSynMessageListener = uniformEventTxSynMessageListener;
    }

    public LocalEventStore getStore() {
        return store;
    }

    public void setStore(LocalEventStore store) {
        this.store = store;
    }

    @Override
    protected String describe() {
        return "topics " + publishMeta + ", builder [" + uniformEventBuilder + "], txListener [" + uniformEventTxSynMessageListener
                + "], store [" + store + "]";
    }
}
