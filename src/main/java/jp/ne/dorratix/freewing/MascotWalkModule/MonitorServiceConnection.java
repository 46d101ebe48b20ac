/*
 * Connection callback for binding MascotWalkModule to ServiceMonitor. It stores the service in
 * module.monitorService on connect and clears it on disconnect, and the seek bar and spinner
 * listeners null-check that field before calling the service.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MonitorServiceConnection implements ServiceConnection {
	final MascotWalkModule module;

	MonitorServiceConnection(MascotWalkModule mascotwalkmodule) {super(); module = mascotwalkmodule;}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) 
	{
		// The cast works only for an in-process bind, where the IBinder is the MonitorBinder
		// returned by ServiceMonitor.onBind.
		module.monitorService = ((MonitorBinder)ibinder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname)
	{
		module.monitorService = null;
	}
}
