/*
 * Presets core and max pool sizes of 2 and 3, then passes a zero core size, a non-numeric max size
 * and a queue size of 500. The expected result is that each invalid value leaves its setting at 2
 * and 3 while the valid queue size still applies.
 */
package com.alipay.msgbroker.integration.util;

import static org.junit.Assert.assertEquals;

import com.alipay.common.event.tbnotify.adapter.UniformEventSubscriberAdapter;

import java.util.Properties;

import org.junit.Test;

public class BindingAttributeUtilTest {

    @Test
    public void illegalSizeLeavesThatSizeUnsetWhileTheOthersApply() {
        UniformEventSubscriberAdapter subscriber = new UniformEventSubscriberAdapter();
        subscriber.setMessageTPCorePoolSize(2);
        subscriber.setMessageTPMaxPoolSize(3);
        Properties attributes = new Properties();
        attributes.setProperty("messageTPCorePoolSize", "0");
        attributes.setProperty("messageTPMaxPoolSize", "many");
        attributes.setProperty("messageTPMaxQueueSize", "500");

        BindingAttributeUtil.processBindingAttributes(subscriber, attributes);

        assertEquals(2, subscriber.getMessageTPCorePoolSize());
        assertEquals(3, subscriber.getMessageTPMaxPoolSize());
        assertEquals(500, subscriber.getMessageTPMaxQueueSize());
    }
}
