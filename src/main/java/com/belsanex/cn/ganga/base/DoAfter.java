package com.belsanex.cn.ganga.base;

/**
 * Told whether the order that a payment runs under could be made.
 */
public interface DoAfter {
	/**
	 * e may be null; the refusals in Charger pass none.
	 */
	void afterFailed(String message, Exception e);

	void afterSuccess(SFOrder order);
}
