package com.alipay.msgbroker.example;

import com.alipay.common.event.LocalEventStore;

/** A sample application's own bean. */
public class SampleEventStore implements LocalEventStore {
}
