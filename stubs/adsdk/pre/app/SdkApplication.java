/*
 * Stand-in for the ad SDK's application class, which cannot be had here. It is a plain
 * android.app.Application; init only keeps the app id it is given and shows no ads.
 */
package adsdk.pre.app;

import android.app.Application;

public class SdkApplication extends Application {
	static String appId;

	public static void init(String id) {
		appId = id;
	}
}
