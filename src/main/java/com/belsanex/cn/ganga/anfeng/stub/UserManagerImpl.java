/*
 * Starts AnFeng login and relays login and logout results to the single listener set by
 * setUserListener. login stores the activity, which LoginCallbackAdapter reads when creating the
 * user, and gives the SDK an adapter that calls onLoginSuccess or onLoginFailed here. logout makes
 * no SDK call and only reports onLogout. Each relay drops its event when no listener has been set.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import android.app.Activity;

import com.anfeng.pay.AnFengPaySDK;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class UserManagerImpl implements IUserManager,
		SFOnlineLoginListener {
	private SFOnlineLoginListener userListener;
	Activity activity = null;

	@Override
	public final void login(Activity activity, Object data) {
		this.activity = activity;
		AnFengPaySDK.getInstance().anfanLogin(activity, new LoginCallbackAdapter(this, data, activity));
	}

	@Override
	public final void logout(Activity activity, Object data) {
		onLogout(data);
	}

	@Override
	public final void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		userListener = listener;
	}

	@Override
	public final void onLogout(Object data) {
		if (userListener != null) {
			userListener.onLogout(data);
		}
	}

	@Override
	public final void onLoginSuccess(SFOnlineUser user, Object data) {
		if (userListener != null) {
			userListener.onLoginSuccess(user, data);
		}
	}

	@Override
	public final void onLoginFailed(String message, Object data) {
		if (userListener != null) {
			userListener.onLoginFailed(message, data);
		}
	}
}
