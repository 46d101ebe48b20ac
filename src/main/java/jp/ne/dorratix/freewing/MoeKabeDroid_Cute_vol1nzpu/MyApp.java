/*
 * Application subclass that initializes the ad SDK once the process starts.
 */
package jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu;

import adsdk.pre.app.SdkApplication;

public class MyApp extends SdkApplication {
	@Override
	public void onCreate() {
		// Parent setup runs before the SDK init call.
		super.onCreate();
		SdkApplication.init("YOUR_APP_ID");
	}
}
