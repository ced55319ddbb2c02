/*
 * Login and logout results; per the tests, onLoginSuccess gets back the data object that was given
 * to login.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLogout(Object data);

	void onLoginSuccess(SFOnlineUser user, Object data);

	void onLoginFailed(String message, Object data);
}
