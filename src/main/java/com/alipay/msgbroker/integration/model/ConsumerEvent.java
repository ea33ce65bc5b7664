/*
 * Mutable holder for one consumer subscription's settings (event type, event code, expression,
 * persistence flag and water mark), filled through setters and printed in full by toString.
 */
package com.alipay.msgbroker.integration.model;

public class ConsumerEvent {

	protected String eventType; //direct 或 header，为空时按 direct

	protected String eventCode;

	protected String expression;

	/**
	 * Starts as false until setPersistence is called, since Java zeroes boolean fields.
	 */
	protected boolean persistence;

	protected String waterMark;

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public boolean isPersistence() {
		return persistence;
	}

	public void setPersistence(boolean persistence) {
		this.persistence = persistence;
	}

	public String getWaterMark() {
		return waterMark;
	}

	public void setWaterMark(String waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public String toString() {
		// Any string field that was never set prints as null.
		return "ConsumerEvent [eventType=" + eventType + ", eventCode=" + eventCode
				+ ", expression=" + expression + ", persistence=" + persistence
				+ ", waterMark=" + waterMark + "]";
	}
}
