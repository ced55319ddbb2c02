package com.belsanex.cn.ganga.anfeng.stub;

import android.util.Log;

import com.anfeng.pay.inter.PayCallback;
import com.belsanex.cn.ganga.base.PayInfo;

/**
 * Maps SDK payment results onto the callback of the PayInfo that the payment was started with.
 * Cancel and failure both arrive as onFailed.
 */
final class PayCallbackAdapter implements PayCallback {
	private ChargerImpl charger;
	private final PayInfo payInfo;

	PayCallbackAdapter(ChargerImpl charger) {
		this.charger = charger;
		payInfo = charger.payInfo;
	}

	@Override
	public final void onPaySuccess(String result) {
		Log.e("ganga", "success");
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onSuccess(result);
		}
	}

	@Override
	public final void onPayCancel() {
		Log.e("ganga", "failed");
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed("pay onPayCancel");
		}
	}

	@Override
	public final void onPayFailure(String message) {
		Log.e("ganga", "failed=" + message);
		if (payInfo.payCallback != null) {
			// The SDK message is only logged. The caller always receives "pay failed".
			payInfo.payCallback.onFailed("pay failed");
		}
	}
}
