/*
 * Holds the settings shared by publishers and consumers, filled through setters such as the bean
 * properties set from the Spring parsers.
 */
package com.alipay.msgbroker.integration.model;

import java.util.Set;

public abstract class MsgbrokerBase {
	
	protected String id;

	protected String group;
	
	protected String domain;
	
	/**
	 * PublisherFactoryBean iterates this to build topic names, so it must be set before that
	 * bean's afterPropertiesSet runs.
	 */
	protected Set<Channel> channels;
	
	protected MsgbrokerBinding binding;

	public void setId(String id) {
		this.id = id;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setChannels(Set<Channel> channels) {
		this.channels = channels;
	}
	
	public void setBinding(MsgbrokerBinding binding) {
		this.binding = binding;
	}
	
	@Override
	public String toString() {
		return "MsgbrokerBase [id=" + id + ", group=" + group + ", domain="
				+ domain + "channels=" + channels + ", binding=" + binding
				+ "]";
	}
}
