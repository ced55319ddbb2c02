/*
 * Implements the activity lifecycle hooks for the AnFeng SDK, and only onCreate and onStop have
 * bodies. onCreate asks the SDK to check for a game update, loads AppConfig, then initialises the
 * SDK with a CPInfo built from the configured app id. onStop looks up the running processes for
 * one that matches this package and is in the foreground.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.entity.CPInfo;
import com.belsanex.cn.ganga.anfeng.config.AppConfig;
import com.belsanex.cn.ganga.base.IActivityStub;

import java.util.List;

public final class ActivityStubImpl implements IActivityStub {

	@Override
	public final void applicationInit(Activity activity) {

	}

	@Override
	public final void onCreate(Activity activity) {
		AnFengPaySDK.getInstance().checkGameUpdate(activity);
		// getInstance must run first because it fills the static app id that getAppId reads on the
		// next line. If loading failed before the app id was read, CPInfo gets null.
		AppConfig.getInstance();
		CPInfo cpInfo = new CPInfo(AppConfig.getAppId());
		AnFengPaySDK.getInstance().init(activity, cpInfo);
	}

	@Override
	public final void onStop(Activity activity) {
		ActivityManager mActivityManager = (ActivityManager) activity
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = activity.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager
				.getRunningAppProcesses();
		// getRunningAppProcesses may return null, so the scan is skipped in that case.
		if (appProcesses == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return;
			}
		}
	}

	@Override
	public final void onDestroy(Activity activity) {
	}

	@Override
	public final void onPause(Activity activity) {
	}

	@Override
	public final void onResume(Activity activity) {
	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public final void onNewIntent(Intent intent) {

	}

	@Override
	public final void onRestart(Activity activity) {

	}

	@Override
	public final void applicationDestroy(Activity activity) {

	}
}
