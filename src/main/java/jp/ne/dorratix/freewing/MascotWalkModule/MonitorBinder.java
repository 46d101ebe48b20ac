/*
 * Binder returned by ServiceMonitor.onBind so that an in-process client can reach the service
 * object directly through getService.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.os.Binder;

class MonitorBinder extends Binder {
	final ServiceMonitor service;

	MonitorBinder(ServiceMonitor servicemonitor) {super(); service = servicemonitor;}

	ServiceMonitor getService() {
		return service;
	}
}
