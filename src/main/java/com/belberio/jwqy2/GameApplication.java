/*
 * Application subclass whose onCreate runs the framework's own setup first and then passes this
 * Application to the static YeahSdkModuleAgent.init.
 */
package com.belberio.jwqy2;

import android.app.Application;

import com.belberio.sdk.module.YeahSdkModuleAgent;

/**
 * Readies the channel module named by the manifest's SDK_MODULE_NAME before any activity starts.
 */
public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		YeahSdkModuleAgent.init(this);
	}
}
