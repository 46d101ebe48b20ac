/*
 * Handles the screen on, screen off and shutdown broadcasts that ServiceMonitor registers for.
 * Screen on re-attaches the overlay and sets screenOn, screen off clears screenOn, and shutdown
 * stops the service.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

class ScreenStateReceiver extends BroadcastReceiver {
	final ServiceMonitor service;

	ScreenStateReceiver(ServiceMonitor servicemonitor) {super(); service = servicemonitor;}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			// overlayView is null when no overlay is attached. Otherwise the same view is removed
			// and added again with the stored layoutParams after the screen wakes.
			if (service.overlayView != null) {
				WindowManager windowmanager = (WindowManager) service.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				windowmanager.removeView(service.overlayView);
				windowmanager.addView(service.overlayView, service.layoutParams);
			}			
			service.screenOn = true;
		} else{
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				service.screenOn = false;
				
			}			
			else{
				// Only the three actions in the filter from ServiceMonitor.onCreate are delivered,
				// so reaching this check means the action was either shutdown or none of the
				// three.
				if (action.equals(Intent.ACTION_SHUTDOWN)) {
					service.stopSelf();
				}
			}			
		}
	}
}
