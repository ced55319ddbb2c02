/*
 * Loads the app id and payment callback URL once from a packaged resource and serves them through
 * static getters. getInstance reads the resource with readConfigFile and passes its bytes through
 * IBH.decodeXorVB1. It then checks a leading 32-bit magic value and reads four fields in order,
 * keeping the second and fourth. Because the values live in static fields, getAppId and
 * getCallbackUrl return loaded values only after getInstance has run.
 */
package com.belsanex.cn.ganga.anfeng.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class AppConfig {
	private static AppConfig instance = null;

	private static String appId;
	private static String callbackUrl = "";

	public static AppConfig getInstance() {
		if (instance == null) {
			try {
				// The instance is assigned before parsing, so if a later step throws, instance
				// stays set and later calls do not retry. Fields read before the failure keep
				// their values, and the rest keep their defaults: a null app id and an empty
				// callback URL.
				instance = new AppConfig();

				// readConfigFile returns null when the resource cannot be read, and the call on it
				// then throws into the catch below.
				IPW ipw = readConfigFile();
				byte buffer[] = IBH.decodeXorVB1(ipw.toByteArray(), 7);

				IPR ipr = new IPR(buffer);
				// header magic of the configuration file
				if (ipr.readI32() != -1995896575)
					throw new Exception();

				// skipped field
				ipr.readUTF8AsStringWithLength(2);
				appId = ipr.readUTF8AsStringWithLength(2);
				// skipped field
				ipr.readI32();
				callbackUrl = ipr.readUTF8AsStringWithLength(2);
			} catch (Throwable e) {
				new Exception("don't find the necessary configuration file")
						.printStackTrace();
			}

		}

		return instance;
	}

	private static IPW readConfigFile() {
		InputStream in = null;
		try {
			String str = IR.Base() + new String(ResourceNames.resourceName);
			in = AppConfig.class.getResourceAsStream(str);
			IPW buffer = new IPW();
			byte[] temp = new byte[1024];
			int len = 0;
			while ((len = in.read(temp, 0, temp.length)) >= 0) {
				buffer.write(temp, 0, len);
			}
			return buffer;
		} catch (Throwable e) {

		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (Throwable e) {

				}
			}
		}
		return null;
	}

	public static String getAppId() {
		return AppConfig.appId;
	}

	public static String getCallbackUrl() {
		return callbackUrl;
	}

}
