/*
 * Forwards role data to the AnFeng SDK and opens its user-info view when setData gets the type
 * "anfanViewUserInfo"; other types are ignored. Both methods cast the context to Activity, so a
 * non-Activity context throws.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import android.app.Activity;
import android.content.Context;

import com.anfeng.pay.AnFengPaySDK;
import com.belsanex.cn.ganga.base.IExtend;

public final class ExtendImpl implements IExtend {
	@Override
	public final void setRoleData(Context context, String roleId,
			String roleName, String roleLevel, String serverId, String serverName) {
		AnFengPaySDK.getInstance().setRoleData((Activity) context, roleId,
				roleName, roleLevel, serverId, serverName);
	}

	@Override
	public final void setData(Context context, String dataType, Object obj) {
		if (dataType.equals("anfanViewUserInfo")) {
			AnFengPaySDK.getInstance().anfanViewUserInfo((Activity) context);
		}
	}
}
