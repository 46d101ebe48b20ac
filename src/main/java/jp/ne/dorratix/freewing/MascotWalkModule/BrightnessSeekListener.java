/*
 * Mirrors a seek bar into the module's brightness field, shows it in the label and pushes it live
 * to the bound ServiceMonitor as the overlay opacity in percent. The value is written to the "brt"
 * preference only when the drag ends, after which the module may finish itself.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MascotWalkModule module;
	final SeekBar seekBar;
	final TextView label;
	final String format;

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Reads the seek bar given to the constructor, not the callback argument. The value is a
		// percent that ServiceMonitor.setAlpha divides by 100, so 65 becomes an alpha of 0.65.
		module.brightness = seekBar.getProgress();
		label.setText(String.format(format, module.brightness));
		// monitorService stays null until MonitorServiceConnection reports the service bound, and
		// it is set back to null on disconnect.
		if (module.monitorService != null) {
			try {
				module.monitorService.setAlpha(module.brightness);
			} catch (Exception exception) {}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		// Saving only on release writes one value per drag rather than one per progress step.
		SharedPreferences.Editor editor = module.getSharedPreferences(module.getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putInt("brt", module.brightness);
		editor.commit();
		if (module.updateRequired) 
		{
			
		}
		// When finishAfterSetting is set, the module closes right after the value is committed.
		if (module.finishAfterSetting) {
			module.finish();
		}
	}

	BrightnessSeekListener(MascotWalkModule mascotwalkmodule,  SeekBar seekbar, TextView view, String s) {
		super();
		module = mascotwalkmodule;
		seekBar = seekbar;
		label = view;
		format = s;
	}
}
