/*
 * Saves a checkbox state as 1 or 0 under "ini". ServiceMonitor reads this key in onCreate to
 * choose the notification time, so a change shows only when the service is next created.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class IniCheckListener implements View.OnClickListener {
	final MascotWalkModule module;

	IniCheckListener(MascotWalkModule mascotwalkmodule) {super(); module = mascotwalkmodule;}

	@Override
	public void onClick(View view)
	{
		SharedPreferences.Editor editor = module.getSharedPreferences(module.getPackageName(), Context.MODE_PRIVATE).edit();
		// The same cast as in the other checkbox listeners requires the clicked view to be a
		// CheckBox.
		if (((CheckBox) view).isChecked()) module.iniFlag = 1;
		else module.iniFlag = 0;
		editor.putInt("ini", module.iniFlag);
		editor.commit();
	}
}
