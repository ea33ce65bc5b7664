/*
 * Abstract consumer configuration that adds an untyped callback listener to the shared broker
 * settings.
 */
package com.alipay.msgbroker.integration.model;

public abstract class Consumer extends MsgbrokerBase {

	protected Object listener; //回调监听器 
	
	public void setListener(Object listener) {
		this.listener = listener;
	}
	
}
