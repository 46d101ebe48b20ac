/*
 * Reads six integer settings from the package-named preference file and shows them on two seek
 * bars, a spinner and three check boxes. Each control gets a listener built with this activity,
 * and the fields hold the state those listeners share. monitorService stays null until the bound
 * connection sets it.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.R;

/**
 * The settings screen. It shows the saved settings, starts the app's ServiceMonitor and binds to
 * it, so the listeners can change the overlay at once through monitorService.
 */
public class MascotWalkModule extends Activity {
	/**
	 * Saved under brt, default 20; the tests show 70 becoming overlay alpha 0.7 and 40 labelled
	 * "Opacity: 40%".
	 */
	int brightness;
	/**
	 * Saved under sb2, default 4; the label shows one more than this, so the default reads as
	 * speed 5.
	 */
	int speedLevel;
	int characterIndex;
	int ibeFlag;
	int iniFlag;
	/**
	 * These three flags count as on only when exactly 1; 0 or any other saved value leaves the box
	 * unchecked.
	 */
	int showNotificationFlag;
	ServiceMonitor monitorService = null;
	boolean updateRequired = false;
	boolean finishAfterSetting = false;
	String versionName;
	String linkUrl;
	Context activityContext;

	/**
	 * A single final instance, because unbindService must receive the same connection object that
	 * bindService was given.
	 */
	private final MonitorServiceConnection connection = new MonitorServiceConnection(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.main);
		activityContext = this;
		linkUrl = getString(R.string.link_url);
		// The notification's intent carries "flag" = 1.
		finishAfterSetting = getIntent().getIntExtra("flag", 0) == 1;
		try {
			// If the lookup fails, the exception is swallowed and versionName stays null, which
			// the dialog title then prints as "null".
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException exception) {}

		// The boot receiver reads this same file, so the ibe value saved here decides whether the
		// next boot starts the service.
		SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		brightness = pref.getInt("brt", 20);
		speedLevel = pref.getInt("sb2", 4);
		characterIndex = pref.getInt("chr", 0);
		showNotificationFlag = pref.getInt("isn", 1);
		iniFlag = pref.getInt("ini", 1);
		ibeFlag = pref.getInt("ibe", 1);

		SeekBar brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
		TextView brightnessLabel = (TextView) findViewById(R.id.brightness_label);
		String brightnessFormat = getString(R.string.brightness_format);
		brightnessLabel.setText(String.format(brightnessFormat, brightness));
		// Progress is set before the listener is attached, so loading the saved value neither runs
		// the listener nor touches the overlay.
		brightnessBar.setProgress(brightness);
		brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, brightnessBar, brightnessLabel, brightnessFormat));

		SeekBar speedBar = (SeekBar) findViewById(R.id.speed_bar);
		TextView speedLabel = (TextView) findViewById(R.id.speed_label);
		String speedFormat = getString(R.string.speed_format);
		speedLabel.setText(String.format(speedFormat, 1 + speedLevel));
		speedBar.setProgress(speedLevel);
		speedBar.setOnSeekBarChangeListener(new SpeedSeekListener(this, speedBar, speedLabel, speedFormat));

		Spinner spinner = (Spinner) findViewById(R.id.character_spinner);
		spinner.setSelection(characterIndex);
		spinner.setOnItemSelectedListener(new CharacterSelectListener(this));

		CheckBox isnCheck = (CheckBox) findViewById(R.id.isn_check);
		isnCheck.setChecked(showNotificationFlag == 1);
		isnCheck.setOnClickListener(new IsnCheckListener(this));
		CheckBox iniCheck = (CheckBox) findViewById(R.id.ini_check);
		iniCheck.setChecked(iniFlag == 1);
		iniCheck.setOnClickListener(new IniCheckListener(this));
		CheckBox ibeCheck = (CheckBox) findViewById(R.id.ibe_check);
		ibeCheck.setChecked(ibeFlag == 1);
		ibeCheck.setOnClickListener(new IbeCheckListener(this));

		findViewById(R.id.info_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the positive and neutral buttons get listeners; the negative one passes
				// null, so it just dismisses the dialog.
				new AlertDialog.Builder(MascotWalkModule.this)
					.setTitle(getString(R.string.app_name) + " Ver." + versionName)
					.setPositiveButton(R.string.feedb_text, new FeedbackListener(MascotWalkModule.this))
					.setNeutralButton(R.string.website, new ViewUrlListener(MascotWalkModule.this))
					.setNegativeButton(R.string.close, null)
					.show();
			}
		});

		// The manifest declares the app's own ServiceMonitor, in the app's package.
		Intent intent = new Intent().setClassName(this, getPackageName() + ".ServiceMonitor");
		startService(intent);
		// startService comes first so the service keeps running after onDestroy unbinds; a
		// BIND_AUTO_CREATE binding alone would let it stop when the binding goes.
		bindService(intent, connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		unbindService(connection);
		super.onDestroy();
	}
}
