/*
 * Mirrors a seek bar into the module's speedLevel, shows the level plus 1 in the label and sends
 * the matching frame interval to the bound service. The level is saved under "sb2" when the drag
 * ends, and ServiceMonitor reads it when it builds the overlay.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MascotWalkModule module;
	final SeekBar seekBar;
	final TextView label;
	final String format;

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		module.speedLevel = seekBar.getProgress();
		// Shown 1-based, so progress 0 displays as 1.
		label.setText(String.format(format, 1 + module.speedLevel));
		if (module.monitorService != null) {
			try {
				// Milliseconds per frame: progress 0 gives 1000 and progress 4 gives 200; the
				// added 1 also keeps the divisor above zero.
				module.monitorService.setAnimationInterval(1000 / (1 + module.speedLevel));
			} catch (Exception exception) {}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		SharedPreferences.Editor editor = module.getSharedPreferences(module.getPackageName(), Context.MODE_PRIVATE).edit();
		// Stored as the raw progress; ServiceMonitor adds the same 1 before dividing.
		editor.putInt("sb2", module.speedLevel);
		editor.commit();
	}

	SpeedSeekListener(MascotWalkModule mascotwalkmodule,  SeekBar seekbar, TextView view, String s) {
		super();
		module = mascotwalkmodule;
		seekBar = seekbar;
		label = view;
		format = s;
	}
}
