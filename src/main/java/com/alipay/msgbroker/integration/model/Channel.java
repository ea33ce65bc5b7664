/*
 * Holds one topic name, set at construction; this class offers no setter.
 */
package com.alipay.msgbroker.integration.model;

public class Channel {

	protected String value; //消息主题 topic

	public Channel(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
