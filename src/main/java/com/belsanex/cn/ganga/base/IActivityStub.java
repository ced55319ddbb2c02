/*
 * Lifecycle and application hooks that the host activity passes on to a channel adapter;
 * AppActivity forwards onCreate and onStop, and onNewIntent takes the intent alone.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

public interface IActivityStub {
	void applicationInit(Activity activity);

	void onCreate(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data);

	void onNewIntent(Intent intent);

	void onRestart(Activity activity);

	void applicationDestroy(Activity activity);
}
