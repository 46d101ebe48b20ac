/*
 * Saves a checkbox state as 1 or 0 under the "ibe" preference key and keeps the module's ibeFlag
 * in step with it.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class IbeCheckListener implements View.OnClickListener
{
	final MascotWalkModule module;
		

	IbeCheckListener(MascotWalkModule mascotwalkmodule)
	{
		super();
		module = mascotwalkmodule;
	}

	@Override
	public void onClick(View view)
	{
		SharedPreferences.Editor editor = module.getSharedPreferences(module.getPackageName(), Context.MODE_PRIVATE).edit();
		// The view is cast to CheckBox, so this listener must be attached only to a CheckBox;
		// isChecked already reflects the state after the click.
		if (((CheckBox) view).isChecked()) module.ibeFlag = 1;
		else module.ibeFlag = 0;
		editor.putInt("ibe", module.ibeFlag);
		editor.commit();
	}
}
