// Stand-in for the AnFeng channel SDK (sign-in and billing service): its login callback.
package com.anfeng.pay.inter;

public interface LoginCallback {
	void onLoginSuccess(String userId, String token, String userName);

	void onLoginFailure();

	void onLoginCancel();
}
