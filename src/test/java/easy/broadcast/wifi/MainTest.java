/*
 * Robolectric tests of Main's screen, built through RunMain.launch with its Wi-Fi service in
 * place. They cover the default texts, the name and password dialogs, the hotspot toggle and
 * whether Main's background threads end. Saved values are read back from the default
 * SharedPreferences under "ssid" and "password". tick waits a second and then runs the main
 * looper, so updates posted by Main's threads are applied before any text is read.
 */
package easy.broadcast.wifi;

import static easy.broadcast.wifi.RunMain.launch;
import static easy.broadcast.wifi.RunMain.text;
import static easy.broadcast.wifi.RunMain.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString(key, null);
	}

	private static void setPassword(String password) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("password", password).commit();
	}

	private static Dialog open(Main main, int id) {
		// performClick runs the listener at once, so the dialog it opens is already the latest.
		main.findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Live threads running Main's code: its status pollers and name dialog updaters. */
	private static long mainThreads() {
		// A thread counts when any frame in its stack belongs to a nested or anonymous class of
		// Main, whose names start with "easy.broadcast.wifi.Main$". A thread running only Main's
		// own methods is not counted.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> Arrays.stream(thread.getStackTrace()).anyMatch(
						frame -> frame.getClassName().startsWith(Main.class.getName() + "$")))
				.count();
	}

	/** Opens a dialog from its bar, types a value and taps one of its buttons. */
	private static Dialog enter(Main main, int bar, int field, String value, int button) {
		Dialog dialog = open(main, bar);
		((EditText) dialog.findViewById(field)).setText(value);
		dialog.findViewById(button).performClick();
		// Both Done and Cancel are expected to close the dialog, including for a rejected
		// password, where an alert opens after it.
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void launchShowsDefaultsAndHotspotOff() throws Exception {
		Main main = launch();
		tick();
		assertEquals("MyFi", text(main, R.id.hotspot_name_text));
		assertEquals("(none)", text(main, R.id.hotspot_password_text));
		assertEquals("Hotspot OFF", text(main, R.id.hotspot_state));
		assertEquals("Enable Hotspot", text(main, R.id.what_to_do));
	}

	@Test
	public void recreatingOrDestroyingTheScreenEndsItsStatusPoller() throws Exception {
		long before = mainThreads();
		// setup runs the activity up to resumed. recreate replaces it with a second instance, so a
		// net gain of one thread means the first instance's poller ended. destroy must then bring
		// the count back to where it started.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		controller.recreate();
		tick();
		assertEquals(before + 1, mainThreads());
		controller.destroy();
		tick();
		assertEquals(before, mainThreads());
	}

	@Test
	public void nameDialogKeepsDoneDisabledWhileEmptySavesOnDoneAndKeepsOnCancel()
			throws Exception {
		Main main = launch();
		Dialog dialog = open(main, R.id.hotspot_name_text);
		assertEquals("Hotspot Name", Shadows.shadowOf(dialog).getTitle());
		EditText edit = dialog.findViewById(R.id.name_edit);
		Button done = dialog.findViewById(R.id.done);
		assertEquals("MyFi", edit.getText().toString());
		// An empty name must disable Done. tick gives the dialog's updater a second to post that
		// state.
		edit.setText("");
		tick();
		// This count includes the poller and this dialog's updater.
		long running = mainThreads();
		assertFalse(done.isEnabled());
		edit.setText("Home");
		tick();
		assertTrue(done.isEnabled());
		done.performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Home", pref("ssid"));
		assertEquals("Home", text(main, R.id.hotspot_name_text));

		enter(main, R.id.hotspot_name_bar, R.id.name_edit, "Other", R.id.cancel);
		assertEquals("Home", pref("ssid"));
		assertEquals("Home", text(main, R.id.hotspot_name_text));
		// Each dialog's updater ends when it closes, and leaves the screen open.
		tick();
		// The first updater ended on Done, and the second dialog's updater ended on Cancel, so
		// only the poller remains: one thread fewer than running.
		assertEquals(running - 1, mainThreads());
		assertFalse(main.isFinishing());
	}

	@Test
	public void passwordDialogRejectsShortPasswordsAndSavesLongOrEmptyOnes() throws Exception {
		Main main = launch();
		// "abc" has 3 characters and is rejected, while "secret123" has 9 and is saved.
		Dialog dialog = enter(main, R.id.hotspot_password_bar, R.id.password_edit, "abc", R.id.done);
		assertEquals("Hotspot Password", Shadows.shadowOf(dialog).getTitle());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("Password is too short.", Shadows.shadowOf(alert).getTitle());
		assertTrue(alert.isShowing());
		alert.findViewById(R.id.dismiss).performClick();
		assertFalse(alert.isShowing());
		// The rejected password is never written, so the key stays absent and the screen still
		// shows "(none)".
		assertNull(pref("password"));
		assertEquals("(none)", text(main, R.id.hotspot_password_text));

		enter(main, R.id.hotspot_password_bar, R.id.password_edit, "secret123", R.id.done);
		assertEquals("secret123", pref("password"));
		assertEquals("secret123", text(main, R.id.hotspot_password_text));

		enter(main, R.id.hotspot_password_bar, R.id.password_edit, "", R.id.done);
		// An empty password is stored as "" and shown as "(none)", the same as the absent key at
		// launch.
		assertEquals("", pref("password"));
		assertEquals("(none)", text(main, R.id.hotspot_password_text));
	}

	@Test
	public void toggleStartsSecuredHotspotThenStopsIt() throws Exception {
		// The password is saved before launch so that the hotspot configuration can pick it up.
		setPassword("secret123");
		Main main = launch();
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		// Station Wi-Fi is switched on first, so the test can see enabling the hotspot turn it off
		// and disabling the hotspot turn it back on.
		wifi.setWifiEnabled(true);

		main.findViewById(R.id.hotspot_enable).performClick();
		assertTrue(wifi.isWifiApEnabled());
		assertFalse(wifi.isWifiEnabled());
		WifiConfiguration config = wifi.getWifiApConfiguration();
		assertEquals("MyFi", config.SSID);
		assertEquals("secret123", config.preSharedKey);
		// With a password, the configuration uses WPA_PSK key management and carries the password
		// as the pre-shared key.
		assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertFalse(config.hiddenSSID);
		tick();
		assertEquals("Hotspot ON", text(main, R.id.hotspot_state));
		assertEquals("Disable Hotspot", text(main, R.id.what_to_do));
		// While the hotspot is on, the name bar and password text ignore taps, so the settings
		// can't change mid-broadcast.
		assertFalse(main.findViewById(R.id.hotspot_name_bar).isClickable());
		assertFalse(main.findViewById(R.id.hotspot_password_text).isClickable());

		// The hotspot is switched on through hotspot_enable and off through what_to_do.
		main.findViewById(R.id.what_to_do).performClick();
		assertFalse(wifi.isWifiApEnabled());
		assertTrue(wifi.isWifiEnabled());
		tick();
		assertEquals("Hotspot OFF", text(main, R.id.hotspot_state));
		assertTrue(main.findViewById(R.id.hotspot_name_bar).isClickable());
	}

	@Test
	public void toggleWithoutPasswordStartsOpenHotspot() throws Exception {
		Main main = launch();
		main.findViewById(R.id.hotspot_enable).performClick();
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration config = wifi.getWifiApConfiguration();
		assertEquals("MyFi", config.SSID);
		assertNull(config.preSharedKey);
		// Without a password, no key management bit is set and no key is given, which makes an
		// open network.
		assertTrue(config.allowedKeyManagement.isEmpty());
	}
}
