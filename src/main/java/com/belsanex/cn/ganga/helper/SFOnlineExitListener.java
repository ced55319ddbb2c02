/*
 * Exit callback; AppActivity finishes itself when onNoExiterProvide fires.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onNoExiterProvide();
}
