package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

/**
 * Base of the channel chargers: makes the order that a payment runs under. No order server exists,
 * so the order is made on the device.
 */
public abstract class Charger implements ICharger {
	/**
	 * Exactly one of the two callbacks runs, before this returns; nothing here is retried.
	 */
	protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter,
			Object data) {
		if (payInfo.itemName == null || payInfo.itemName.isEmpty()) {
			doAfter.afterFailed("order refused: no item name", null);
		} else if (payInfo.unitPrice < 1 || payInfo.defaultCount < 1) {
			doAfter.afterFailed("order refused: unit price and count must be at least 1", null);
		} else {
			// The dashes are dropped, leaving 32 hex characters, and each call makes a new id.
			doAfter.afterSuccess(new SFOrder(UUID.randomUUID().toString().replace("-", "")));
		}
	}
}
