/*
 * Receives AnFeng login results and reports them to UserManagerImpl together with the payload
 * given at login. On success it builds a session string, wraps it in an SFOnlineUser via
 * ISFOnlineUserHoloder.createUser, notifies the manager, and then adds the SDK's float ball to the
 * activity. Failure and cancel both become onLoginFailed, each with its own message.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.inter.LoginCallback;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginCallbackAdapter implements LoginCallback {
	private final Activity activity;
	private UserManagerImpl userManager;
	private final Object payload;

	LoginCallbackAdapter(UserManagerImpl userManagerImpl, Object payload,
			Activity activity) {
		this.userManager = userManagerImpl;
		this.payload = payload;
		this.activity = activity;
	}

	@Override
	public final void onLoginSuccess(String userId, String token,
			String userName) {
		Log.e("ganga", "onAnfengLoginSuccess");
		// URL-safe Base64 session built from the login result
		String session = userId + "&" + token + "&V110";
		session = Base64.encodeToString(session.getBytes(), Base64.NO_WRAP);
		// Swaps '+' for '-' and then '/' for '_'; any '=' padding from the encoder is kept.
		session = session.replaceAll("\\+", "\\-");
		session = session.replaceAll("/", "_");

		SFOnlineUser user = ISFOnlineUserHoloder.createUser(userManager.activity, userName, userId, session);
		userManager.onLoginSuccess(user, payload);
		AnFengPaySDK.getInstance().addFloatBall(activity);
	}

	@Override
	public final void onLoginFailure() {
		userManager.onLoginFailed("login failed", payload);
	}

	@Override
	public final void onLoginCancel() {
		userManager.onLoginFailed("login onLoginCancel", payload);
	}
}
