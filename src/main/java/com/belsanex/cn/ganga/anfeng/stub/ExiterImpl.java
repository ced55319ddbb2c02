/*
 * Exits by asking the AnFeng SDK to log the game out, and LogoutCallbackAdapter passes the SDK's
 * logout result on to the given exit listener.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import android.app.Activity;

import com.anfeng.pay.AnFengPaySDK;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class ExiterImpl implements IExiter {
	@Override
	public final void exit(Activity activity, SFOnlineExitListener mExitListener) {
		AnFengPaySDK.getInstance().gameLogout(activity,
				new LogoutCallbackAdapter(this, mExitListener));
	}
}
