/*
 * Outcome of one payment: a result string on success, a message on failure.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String result);

	void onFailed(String message);
}
