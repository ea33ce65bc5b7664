/*
 * Abstract publisher configuration adding an optional transaction callback and local store, kept
 * untyped until PublisherFactoryBean checks their interfaces.
 */
package com.alipay.msgbroker.integration.model;

public abstract class Publisher extends MsgbrokerBase {
	
	protected Object txCallback;//事务回调触发器
	
	protected Object localStore;

	public void setTxCallback(Object txCallback) {
		this.txCallback = txCallback;
	}
	
	public void setLocalStore(Object localStore) {
		this.localStore = localStore;
	}
}
