/*
 * Stores the spinner position as the character index under the "chr" preference and, if the
 * service is bound, asks it to reload the overlay image. ServiceMonitor looks the image up by this
 * index in its sprite name array.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CharacterSelectListener implements AdapterView.OnItemSelectedListener {
	final MascotWalkModule module;

	CharacterSelectListener(MascotWalkModule mascotwalkmodule) {super(); module = mascotwalkmodule;}

	@Override
	public void onNothingSelected(AdapterView adapterView) {}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position, long id)
	{
		SharedPreferences.Editor editor = module.getSharedPreferences(module.getPackageName(), Context.MODE_PRIVATE).edit();
		// The position is used directly as an index into R.array.array_sp2n in the service, so the
		// spinner items must follow that array's order.
		module.characterIndex = position;
		editor.putInt("chr", module.characterIndex);
		// Committed before the refresh because refreshCharacterImage reads "chr" back from
		// preferences rather than taking it as an argument.
		editor.commit();
		if (module.monitorService != null) {
			try {
				Log.e("xxx", "doUpdate3");
				module.monitorService.refreshCharacterImage();
			} catch (Exception exception) {}
		}
		
	}
}
