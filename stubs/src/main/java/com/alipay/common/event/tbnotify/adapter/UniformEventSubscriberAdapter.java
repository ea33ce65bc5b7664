/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event.tbnotify.adapter;

import com.alipay.common.event.UniformEventMessageListener;
import com.alipay.common.event.UniformEventSubscriber;
import com.alipay.common.event.tbnotify.client.subscription.Binding;

import java.util.List;

public class UniformEventSubscriberAdapter extends AbstractUniformEventAdapter implements UniformEventSubscriber {

    private UniformEventMessageListener uniformEventListener;

    private List<Binding> bindingMeta;

    private int messageTPCorePoolSize;

    private int messageTPMaxPoolSize;

    private int messageTPMaxQueueSize;

    public UniformEventMessageListener getUniformEventListener() {
        return uniformEventListener;
    }

    public void setUniformEventListener(UniformEventMessageListener uniformEventListener) {
        this.uniformEventListener = uniformEventListener;
    }

    public List<Binding> getBindingMeta() {
        return bindingMeta;
    }

    public void setBindingMeta(List<Binding> bindingMeta) {
        this.bindingMeta = bindingMeta;
    }

    public int getMessageTPCorePoolSize() {
        return messageTPCorePoolSize;
    }

    public void setMessageTPCorePoolSize(int messageTPCorePoolSize) {
        this.messageTPCorePoolSize = messageTPCorePoolSize;
    }

    public int getMessageTPMaxPoolSize() {
        return messageTPMaxPoolSize;
    }

    public void setMessageTPMaxPoolSize(int messageTPMaxPoolSize) {
        this.messageTPMaxPoolSize = messageTPMaxPoolSize;
    }

    public int getMessageTPMaxQueueSize() {
        return messageTPMaxQueueSize;
    }

    public void setMessageTPMaxQueueSize(int messageTPMaxQueueSize) {
        this.messageTPMaxQueueSize = messageTPMaxQueueSize;
    }

    @Override
    protected String describe() {
        return "bindings " + bindingMeta + ", pool sizes core [" + messageTPCorePoolSize + "] max [" + messageTPMaxPoolSize
                + "] queue [" + messageTPMaxQueueSize + "], listener [" + uniformEventListener + "]";
    }
}
