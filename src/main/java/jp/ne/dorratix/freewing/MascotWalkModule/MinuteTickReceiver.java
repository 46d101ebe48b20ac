/*
 * Receiver bound to a ServiceMonitor that, on each broadcast, checks the service's screenOn flag
 * and compares the current minute, formatted with pattern "mm", against "00".
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

class MinuteTickReceiver extends BroadcastReceiver {
	final ServiceMonitor service;

	MinuteTickReceiver(ServiceMonitor servicemonitor) { super(); service = servicemonitor; }

	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.screenOn) {
			// "mm" gives a two-digit minute in the default time zone, so 10:00 yields "00" and
			// 10:07 yields "07".
			if (!(new SimpleDateFormat("mm")).format(new Date()).equals("00"))
			{			
			}
		}
	}
}
