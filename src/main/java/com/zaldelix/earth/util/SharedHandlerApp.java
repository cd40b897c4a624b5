/*
 * Application-wide holder of one Handler that any component can set and fetch; it is null until
 * set.
 */
package com.zaldelix.earth.util;

import android.app.Application;
import android.os.Handler;

/**
 * 保存全局Handler, 供各页面与主界面通信
 */
public class SharedHandlerApp extends Application {

	private Handler handler;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
