/*
 * Starts the service through SystemHost and checks what it leaves behind. That means the overlay
 * view added to the window manager with the saved character and opacity, an ongoing notification
 * whose tap reopens MascotWalk, and its reaction to screen and shutdown broadcasts. The window
 * manager shadow records added views, so tests compare its list with the service's overlayView.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.MascotWalk;
import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.R;

/** The overlay service as the system starts it, its notification and its screen events. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMonitorTest {
	final Application app = RuntimeEnvironment.getApplication();
	final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
	final ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));

	void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Broadcast receivers run on the main looper, so it is idled before the service's state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachStartLaysTheChosenCharacterOverTheScreen() {
		app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("chr", 1).putInt("brt", 35).commit();
		ServiceController<? extends ServiceMonitor> controller = SystemHost.startService();
		// A second start command with start id 2 must still leave exactly one overlay view in the
		// window manager.
		controller.startCommand(0, 2);
		ServiceMonitor service = controller.get();
		assertEquals(Collections.singletonList(service.overlayView), windowManager.getViews());
		assertEquals(R.drawable.character_green, shadowOf(((ImageView) service.overlayView).getDrawable()).getCreatedFromResId());
		// brt 35 becomes alpha 0.35, matching the 70 to 0.7 step in the screen test.
		assertEquals(0.35f, service.layoutParams.alpha, 1e-6f);
		int passThrough = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// Masking with both flags checks that each one is set, whatever other bits the service
		// adds.
		assertEquals(passThrough, service.layoutParams.flags & passThrough);

		Notification notification = shadowOf(notificationManager).getNotification(R.string.service_monitor);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// With ini unset the notification's when is 0, unlike the value the screen test expects
		// after ini is saved as 0.
		assertEquals(0, notification.when);
	}

	@Test
	public void notificationTapBringsBackTheScreenWithFlag() throws Exception {
		SystemHost.startService();
		// Sending the content PendingIntent records its activity start, which carries flag 1 so
		// the screen knows it came from the notification.
		shadowOf(notificationManager).getNotification(R.string.service_monitor).contentIntent.send();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MascotWalk.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("flag", 0));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void screenEventsAndShutdown() {
		ServiceController<? extends ServiceMonitor> controller = SystemHost.startService();
		ServiceMonitor service = controller.get();
		View overlay = service.overlayView;
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertFalse(service.screenOn);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertTrue(service.screenOn);
		assertEquals(Collections.singletonList(overlay), windowManager.getViews());

		broadcast(Intent.ACTION_SHUTDOWN);
		// Robolectric only records stopSelf, so the controller destroys the service explicitly
		// before the cleanup checks: overlay removed, notification cancelled, screen receiver
		// unregistered.
		assertTrue(shadowOf(service).isStoppedBySelf());
		controller.destroy();
		assertTrue(windowManager.getViews().isEmpty());
		assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty());
	}
}
