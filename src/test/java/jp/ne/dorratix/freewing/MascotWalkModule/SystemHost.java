/*
 * startService must run before openScreen: it registers the binder under the component name the
 * screen builds, so the screen's bindService can receive it.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.MascotWalk;

/**
 * The Android system's part under Robolectric: it creates and starts the app's ServiceMonitor as
 * the system would for the screen's startService, hands its binder to bindService, and opens
 * MascotWalk.
 */
class SystemHost {
	static ServiceController<jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.ServiceMonitor> startService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app, app.getPackageName() + ".ServiceMonitor");
		ServiceController<jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.ServiceMonitor> controller =
				Robolectric.buildService(jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.ServiceMonitor.class, intent).create().startCommand(0, 1);
		// onBind is called directly and registered under the same package-based name that
		// MascotWalkModule passes to bindService.
		shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), controller.get().onBind(intent));
		return controller;
	}

	static ActivityController<MascotWalk> openScreen(Intent intent) {
		ActivityController<MascotWalk> controller = Robolectric.buildActivity(MascotWalk.class, intent).setup();
		// Robolectric posts onServiceConnected to the main looper, so idling it sets
		// monitorService before the controller is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
