// Stand-in for the AnFeng channel SDK (sign-in and billing service): the game's app info.
package com.anfeng.pay.entity;

public class CPInfo {
	public final String appId;

	public CPInfo(String appId) {
		this.appId = appId;
	}
}
