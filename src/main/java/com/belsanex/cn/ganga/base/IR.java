package com.belsanex.cn.ganga.base;

public final class IR {
	/** The folder of the bundled resources: the classpath root. */
	public static String Base() {
		// Ends in a slash, so a name put after it is looked up from the root.
		return "/";
	}
}
