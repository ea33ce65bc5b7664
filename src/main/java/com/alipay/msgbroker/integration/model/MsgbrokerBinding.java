/*
 * Collects a binding's tag name and its attribute pairs; calling setAttribute again with an
 * existing key replaces the earlier value.
 */
package com.alipay.msgbroker.integration.model;

import java.util.Properties;

public class MsgbrokerBinding {

	protected String name; //binding 标签名，如 binding.msg_broker

	protected Properties attributes = new Properties(); //流量配置

	public void setName(String name) {
		this.name = name;
	}

	public void setAttribute(String name, String value) {
		this.attributes.setProperty(name, value);
	}

	public Properties getAttributes() {
		return attributes;
	}
}
