/*
 * Builds a login user from the three strings alone; the activity argument is not read.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public interface ISFOnlineUserHoloder {
	static SFOnlineUser createUser(Activity activity, String userName,
			String userId, String session) {
		return new SFOnlineUser(userName, userId, session);
	}
}
