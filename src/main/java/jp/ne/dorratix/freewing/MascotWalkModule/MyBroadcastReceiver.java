/*
 * Runs at boot and reads the same package-named preference file that the settings screen uses.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On BOOT_COMPLETED, starts the app's ServiceMonitor when "ibe" (start at boot) is 1.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is checked first, so other broadcasts never start the service; a device that
		// never saved ibe gets the default 1 and starts it.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
				&& context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("ibe", 1) == 1) {
			context.startService(new Intent().setClassName(context, context.getPackageName() + ".ServiceMonitor"));
		}
	}
}
