/*
 * Turns the AnFeng SDK's logout callback into onNoExiterProvide on the exit listener passed at
 * construction, and does nothing when that listener is null.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import com.anfeng.pay.inter.LogoutCallback;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class LogoutCallbackAdapter implements LogoutCallback {
	private final SFOnlineExitListener listener;

	LogoutCallbackAdapter(ExiterImpl exiterImpl, SFOnlineExitListener exitListener) {
		listener = exitListener;
	}

	@Override
	public final void onLogout() {
		if (listener != null) {
			listener.onNoExiterProvide();
		}
	}
}
