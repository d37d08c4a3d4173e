package easy.broadcast.wifi;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import exitlist.ExitListServer;
import hotspot.HotspotWifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: Robolectric hosts Main with the hotspot stand-in as its Wi-Fi service and the
 * exit list's stand-in server beside it, then prints the main screen and the exit list that back
 * shows. Its name leaves it out of the test run; run it with -Dtest=RunMain.
 */
@RunWith(RobolectricTestRunner.class)
public class RunMain {

	/** Builds Main as the launcher does, with the hotspot stand-in plugged in first. */
	static Main launch() throws ReflectiveOperationException {
		Application application = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(application).setSystemService(Context.WIFI_SERVICE,
				new HotspotWifiManager(application));
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Lets Main's status poller post at least once, then runs what it posted. */
	static void tick() throws InterruptedException {
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
	}

	/** Presses back and waits for GetJson to show the exit dialog. */
	static AlertDialog pressBack(Main main) throws InterruptedException {
		main.onBackPressed();
		for (int i = 0; i < 100 && main.pDialog.isShowing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps a button of an AlertDialog, which hands the tap on through the main looper. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String text(Main main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		HttpServer server = ExitListServer.start(application.getString(R.string.exit_list_url));
		try {
			Main main = launch();
			tick();
			System.out.println("State:    " + text(main, R.id.hotspot_state));
			System.out.println("Tap to:   " + text(main, R.id.what_to_do));
			System.out.println("Name:     " + text(main, R.id.hotspot_name_text));
			System.out.println("Password: " + text(main, R.id.hotspot_password_text));
			System.out.println("Back shows the exit list:");
			for (CharSequence app : Shadows.shadowOf(pressBack(main)).getItems()) {
				System.out.println("  " + app);
			}
		} finally {
			server.stop(0);
		}
	}
}
