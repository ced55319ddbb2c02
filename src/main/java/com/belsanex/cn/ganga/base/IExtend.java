/*
 * Passes role details and typed extra data to the payment SDK; setData acts according to dataType.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
	void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String serverId, String serverName);

	void setData(Context context, String dataType, Object obj);
}
