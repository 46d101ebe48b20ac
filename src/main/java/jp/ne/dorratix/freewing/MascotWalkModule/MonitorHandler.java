/*
 * Handler holding a ServiceMonitor reference; every message, whatever its what code, falls to the
 * default branch and returns.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler {
	final ServiceMonitor service;

	MonitorHandler(ServiceMonitor servicemonitor) {super(); service = servicemonitor;}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what) {
			default:
				return;
		}
	}
}
