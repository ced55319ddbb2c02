// Stand-in for the AnFeng channel SDK, the channel's sign-in and billing service, which no
// registry serves. It keeps what it is handed, so that a test or a run can see it. Login is
// cancelled until an account is set, and payment answers unpaid until a test sets it paid.
package com.anfeng.pay;

import android.app.Activity;

import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.anfeng.pay.inter.PayCallback;

public class AnFengPaySDK {
	private static final AnFengPaySDK INSTANCE = new AnFengPaySDK();

	public CPInfo cpInfo;
	public String[] roleData;
	public OrderInfo orderInfo;
	public String callbackUrl;
	public boolean gameUpdateChecked;
	public boolean loginCalled;
	public boolean floatBallAdded;
	public boolean userInfoViewed;
	private String[] account;
	private boolean paid;

	public static AnFengPaySDK getInstance() {
		return INSTANCE;
	}

	/** The account that login answers with; null cancels every login. */
	public void setAccount(String userId, String token, String userName) {
		account = userId == null ? null : new String[] { userId, token, userName };
	}

	/** For a test's own call only: nothing in the program pays. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void init(Activity activity, CPInfo cpInfo) {
		this.cpInfo = cpInfo;
	}

	public void checkGameUpdate(Activity activity) {
		gameUpdateChecked = true;
	}

	public void anfanLogin(Activity activity, LoginCallback callback) {
		loginCalled = true;
		if (account == null) {
			callback.onLoginCancel();
		} else {
			callback.onLoginSuccess(account[0], account[1], account[2]);
		}
	}

	public void addFloatBall(Activity activity) {
		floatBallAdded = true;
	}

	public void gameLogout(Activity activity, LogoutCallback callback) {
		callback.onLogout();
	}

	public void setRoleData(Activity activity, String roleId, String roleName,
			String roleLevel, String serverId, String serverName) {
		roleData = new String[] { roleId, roleName, roleLevel, serverId, serverName };
	}

	public void anfanViewUserInfo(Activity activity) {
		userInfoViewed = true;
	}

	public void anFanPay(Activity activity, OrderInfo orderInfo, String callbackUrl,
			PayCallback callback) {
		this.orderInfo = orderInfo;
		this.callbackUrl = callbackUrl;
		if (paid) {
			callback.onPaySuccess(orderInfo.orderId);
		} else {
			callback.onPayFailure("unpaid");
		}
	}
}
