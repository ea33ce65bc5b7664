/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event;

public interface LocalEventStore {
}
