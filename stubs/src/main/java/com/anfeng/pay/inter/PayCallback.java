// Stand-in for the AnFeng channel SDK (sign-in and billing service): its payment callback.
package com.anfeng.pay.inter;

public interface PayCallback {
	void onPaySuccess(String result);

	void onPayCancel();

	void onPayFailure(String message);
}
