/*
 * Immutable order id; Charger fills it with a random UUID stripped of its dashes, 32 hex digits.
 */
package com.belsanex.cn.ganga.base;

public class SFOrder {
	public final String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
