/*
 * Starts the service before the screen so the screen binds to it, then prints the widgets' texts,
 * the check boxes and every posted notification to standard output. The image is built on one
 * canvas: the activity's decor view first, then the overlay composited in a layer whose opacity is
 * the service's alpha.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.R;

/**
 * The app's start under Robolectric (left out of the test run): the system creates the app from
 * the manifest, starts ServiceMonitor and opens the launcher activity. It prints what the screen
 * shows and saves it, with the overlay drawn over it at its alpha, to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServiceMonitor service = SystemHost.startService().get();
		MascotWalkModule screen = SystemHost.openScreen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();

		System.out.println("Application: " + app.getClass().getName() + ", screen: " + screen.getClass().getName());
		System.out.println(((TextView) screen.findViewById(R.id.brightness_label)).getText());
		System.out.println(((TextView) screen.findViewById(R.id.speed_label)).getText());
		System.out.println("Character: " + ((Spinner) screen.findViewById(R.id.character_spinner)).getSelectedItem());
		for (int id : new int[]{R.id.isn_check, R.id.ini_check, R.id.ibe_check}) {
			CheckBox check = (CheckBox) screen.findViewById(id);
			System.out.println((check.isChecked() ? "[x] " : "[ ] ") + check.getText());
		}
		for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
			System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		System.out.println("Overlay alpha: " + service.layoutParams.alpha);

		View decor = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's size, which setup has already laid out; native
		// graphics mode makes these draws produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		View overlay = service.overlayView;
		// The overlay is added through the window manager, not to the activity's view tree, so it
		// is measured and laid out by hand to fill the bitmap.
		overlay.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));
		overlay.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The layer alpha runs from 0 to 255: alpha 0.35 gives (int) (255 * 0.35) = 89, and
		// restore blends the layer onto the screen image.
		canvas.saveLayerAlpha(0, 0, bitmap.getWidth(), bitmap.getHeight(), (int) (255 * service.layoutParams.alpha));
		overlay.draw(canvas);
		canvas.restore();
		// The path is relative to the working directory; if there is no target folder there, the
		// stream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}
}
