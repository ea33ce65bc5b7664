/*
 * A channel value that also carries a set of consumer events, starting empty so addEvent works
 * without setEvents.
 */
package com.alipay.msgbroker.integration.model;

import java.util.HashSet;
import java.util.Set;

public class ConsumerChannel extends Channel {
	
	protected Set<ConsumerEvent> events = new HashSet<ConsumerEvent>();
	
	public ConsumerChannel(String value) {
		super(value);
	}

	public void setEvents(Set<ConsumerEvent> events) {
		this.events = events;
	}

	public Set<ConsumerEvent> getEvents() {
		return events;
	}
	
	/**
	 * With the default HashSet, an event equal to one already present is stored only once.
	 */
	public void addEvent(ConsumerEvent event){
		this.events.add(event);
	}
}
