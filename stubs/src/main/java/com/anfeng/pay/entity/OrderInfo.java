// Stand-in for the AnFeng channel SDK (sign-in and billing service): one order to pay.
package com.anfeng.pay.entity;

public class OrderInfo {
	public final String orderId;
	public final String amount;
	public final String name;
	public final String description;

	public OrderInfo(String orderId, String amount, String name, String description) {
		this.orderId = orderId;
		this.amount = amount;
		this.name = name;
		this.description = description;
	}
}
