/*
 * Saves a checkbox state as 1 or 0 under "isn". ServiceMonitor reads it in onCreate, where 1 (also
 * the default) shows the ongoing notification, so the new value takes effect when the service is
 * next created.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class IsnCheckListener implements View.OnClickListener {
	final MascotWalkModule module;

	IsnCheckListener(MascotWalkModule mascotwalkmodule) {super(); module = mascotwalkmodule;}

	@Override
	public void onClick(View view)
	{
		SharedPreferences.Editor editor = module.getSharedPreferences(module.getPackageName(), Context.MODE_PRIVATE).edit();
		// The cast requires a CheckBox; the module field and the committed preference are set from
		// the same checked state.
		if (((CheckBox) view).isChecked()) module.showNotificationFlag = 1;
		else module.showNotificationFlag = 0;
		editor.putInt("isn", module.showNotificationFlag);
		editor.commit();
		if (module.updateRequired) 
		{
		}
	}
}
