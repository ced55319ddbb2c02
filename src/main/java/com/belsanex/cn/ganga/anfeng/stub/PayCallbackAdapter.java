package com.belsanex.cn.ganga.anfeng.stub;

import android.util.Log;

import com.anfeng.pay.inter.PayCallback;

/**
 * Maps SDK payment results onto the callback of the charger's current PayInfo. Cancel and failure
 * both arrive as onFailed.
 */
final class PayCallbackAdapter implements PayCallback {
	private ChargerImpl charger;

	PayCallbackAdapter(ChargerImpl charger) {
		this.charger = charger;
	}

	@Override
	public final void onPaySuccess(String result) {
		Log.e("ganga", "success");
		if (charger.payInfo.payCallback != null) {
			charger.payInfo.payCallback.onSuccess(result);
		}
	}

	@Override
	public final void onPayCancel() {
		Log.e("ganga", "failed");
		if (charger.payInfo.payCallback != null) {
			charger.payInfo.payCallback.onFailed("pay onPayCancel");
		}
	}

	@Override
	public final void onPayFailure(String message) {
		Log.e("ganga", "failed=" + message);
		if (charger.payInfo.payCallback != null) {
			// The SDK message is only logged. The caller always receives "pay failed".
			charger.payInfo.payCallback.onFailed("pay failed");
		}
	}
}
