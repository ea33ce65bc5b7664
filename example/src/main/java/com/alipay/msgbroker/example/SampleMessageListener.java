package com.alipay.msgbroker.example;

import com.alipay.common.event.UniformEventMessageListener;

/** A sample application's own bean. */
public class SampleMessageListener implements UniformEventMessageListener {
}
