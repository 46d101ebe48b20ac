/*
 * Drives the settings screen through Robolectric with the real service bound. Each test saves or
 * clicks settings, then checks the labels, the preference file, the service's overlay fields, its
 * notification or what the app started. open must run before any screen lookup, since it sets
 * screen and serviceController, and it starts the service first so its binder is registered before
 * the screen binds.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.MascotWalk;
import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.MyApp;
import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.R;

/** The settings screen, with the real service bound to it. */
@RunWith(RobolectricTestRunner.class)
public class MascotWalkModuleTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same package-named file that the screen and the boot receiver use, so tests can
	 * seed values before open or check what the listeners saved.
	 */
	final SharedPreferences pref = app.getSharedPreferences(app.getPackageName(), 0);
	final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
	ServiceController<? extends ServiceMonitor> serviceController;
	ActivityController<MascotWalk> screenController;
	MascotWalkModule screen;

	void open(Intent intent) {
		serviceController = SystemHost.startService();
		screenController = SystemHost.openScreen(intent);
		screen = screenController.get();
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric does not simulate a drag, so the bar's own listener is called directly;
	 * setProgress alone reaches onProgressChanged but never the release.
	 */
	void release(int id) {
		SeekBar bar = (SeekBar) screen.findViewById(id);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	Notification notificationOfNewService() {
		// Destroying and recreating the service makes it read the settings saved since then, which
		// take effect at create; null means no notification with that id was posted.
		serviceController.destroy();
		SystemHost.startService();
		return shadowOf(notificationManager).getNotification(R.string.service_monitor);
	}

	@Test
	public void startCreatesMyAppAndLaunchesMascotWalk() {
		assertTrue(app instanceof MyApp);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MascotWalk.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void screenShowsSavedSettingsAndBindsTheService() {
		// commit writes synchronously before open; ini and ibe stay unset, so their default 1 must
		// show checked, and saved speed 2 must read "Speed: 3".
		pref.edit().putInt("brt", 40).putInt("sb2", 2).putInt("chr", 1).putInt("isn", 0).commit();
		open(null);
		assertEquals("Opacity: 40%", text(R.id.brightness_label));
		assertEquals(40, ((SeekBar) screen.findViewById(R.id.brightness_bar)).getProgress());
		assertEquals("Speed: 3", text(R.id.speed_label));
		assertEquals(2, ((SeekBar) screen.findViewById(R.id.speed_bar)).getProgress());
		assertEquals(1, ((Spinner) screen.findViewById(R.id.character_spinner)).getSelectedItemPosition());
		assertFalse(((CheckBox) screen.findViewById(R.id.isn_check)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.ini_check)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.ibe_check)).isChecked());
		assertEquals(app.getPackageName() + ".ServiceMonitor", shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertSame(serviceController.get(), screen.monitorService);

		screenController.destroy();
		// Destroying the screen runs onDestroy, whose unbindService is recorded here.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void brightnessDragSetsAlphaAtOnceAndReleaseSaves() {
		open(null);
		((SeekBar) screen.findViewById(R.id.brightness_bar)).setProgress(70);
		assertEquals("Opacity: 70%", text(R.id.brightness_label));
		assertEquals(0.7f, serviceController.get().layoutParams.alpha, 1e-6f);
		// Dragging changes the label and alpha at once but writes nothing until release.
		assertFalse(pref.contains("brt"));

		release(R.id.brightness_bar);
		assertEquals(70, pref.getInt("brt", -1));
		// Opened without the flag extra, the screen saves on release and stays open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void screenOpenedFromNotificationClosesAfterRelease() {
		open(new Intent(app, MascotWalk.class).putExtra("flag", 1));
		release(R.id.brightness_bar);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void speedDragShowsLevelPlusOneAndReleaseSaves() {
		open(null);
		((SeekBar) screen.findViewById(R.id.speed_bar)).setProgress(7);
		assertEquals("Speed: 8", text(R.id.speed_label));
		release(R.id.speed_bar);
		assertEquals(7, pref.getInt("sb2", -1));
	}

	@Test
	public void pickingACharacterSavesItAndSwapsTheOverlay() {
		open(null);
		((Spinner) screen.findViewById(R.id.character_spinner)).setSelection(2);
		// The spinner's selection callback arrives through the main looper, so the looper is idled
		// before the saved index and the drawable are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pref.getInt("chr", -1));
		ImageView overlay = (ImageView) serviceController.get().overlayView;
		// Index 2 maps to character_blue here, while the service test shows index 1 giving
		// character_green.
		assertEquals(R.drawable.character_blue, shadowOf(overlay.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void showNotificationOffPostsNoneOnNextCreate() {
		open(null);
		// performClick toggles the box off from its default checked state, then runs the click
		// listener, which saves 0.
		screen.findViewById(R.id.isn_check).performClick();
		assertEquals(0, pref.getInt("isn", -1));
		assertNull(notificationOfNewService());
	}

	@Test
	public void notificationTimeOffSetsWhenOnNextCreate() {
		open(null);
		screen.findViewById(R.id.ini_check).performClick();
		assertEquals(0, pref.getInt("ini", -1));
		// The expected when differs from the 0 the service test sees while ini is unset.
		assertEquals(Long.MIN_VALUE + 1, notificationOfNewService().when);
	}

	@Test
	public void startAtBootCheckBoxDecidesWhetherBootStartsTheService() {
		open(null);
		// Clears the start made by open, so the null check below sees only what the boot broadcast
		// started.
		shadowOf(app).clearStartedServices();
		screen.findViewById(R.id.ibe_check).performClick();
		assertEquals(0, pref.getInt("ibe", -1));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		// A second click sets the flag back to 1, and the same broadcast now starts the service by
		// its package-based name.
		screen.findViewById(R.id.ibe_check).performClick();
		assertEquals(1, pref.getInt("ibe", -1));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getPackageName() + ".ServiceMonitor", shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	Intent pressDialogButton(int which) {
		open(null);
		screen.findViewById(R.id.info_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("MascotWalk Ver.1.0", shadowOf(dialog).getTitle().toString());
		// AlertDialog hands button clicks to a handler message, so the looper is idled before the
		// started activity is read.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void feedbackOpensMailToTheFeedbackAddress() {
		Intent mail = pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@mail.example", mail.getDataString());
		assertEquals("Feedback:[MascotWalk Ver.1.0]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void websiteOpensTheWebLink() {
		Intent view = pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(app.getString(R.string.link_url), view.getDataString());
	}
}
