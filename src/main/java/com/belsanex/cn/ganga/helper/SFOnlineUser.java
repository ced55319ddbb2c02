/*
 * Immutable result of a successful login; per the tests, session is URL-safe Base64 of the user
 * id, the token and a fixed third part, joined by '&'.
 */
package com.belsanex.cn.ganga.helper;

/** A logged-in channel user. */
public class SFOnlineUser {
	public final String userName;
	public final String userId;
	public final String session;

	public SFOnlineUser(String userName, String userId, String session) {
		this.userName = userName;
		this.userId = userId;
		this.session = session;
	}
}
