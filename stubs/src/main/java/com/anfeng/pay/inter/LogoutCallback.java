// Stand-in for the AnFeng channel SDK (sign-in and billing service): its logout callback.
package com.anfeng.pay.inter;

public interface LogoutCallback {
	void onLogout();
}
