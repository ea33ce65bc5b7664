package com.alipay.msgbroker.example;

import com.alipay.common.event.UniformEventTxSynMessageListener;

/** A sample application's own bean. */
public class SampleTxCallback implements UniformEventTxSynMessageListener {
}
