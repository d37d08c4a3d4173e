/*
 * Robolectric tests of the exit dialog that back opens, run with and without a loopback server at
 * exit_list_url. Main.apps is static and outlives each activity. It is cleared before each test,
 * so every test starts with the empty list a new process would have, and so with a fresh read.
 */
package easy.broadcast.wifi;

import static easy.broadcast.wifi.RunMain.click;
import static easy.broadcast.wifi.RunMain.launch;
import static easy.broadcast.wifi.RunMain.pressBack;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import exitlist.ExitListServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GetJsonTest {

	@Before
	public void newProcess() {
		Main.apps.clear();
	}

	@Test
	public void backListsTheServedAppsKeepsThemAndExitFinishes() throws Exception {
		HttpServer server = ExitListServer.start(
				RuntimeEnvironment.getApplication().getString(R.string.exit_list_url));
		Main main = launch();
		AlertDialog dialog;
		// The server stops as soon as the first dialog is shown. This frees the port even if
		// pressBack throws, and it leaves the second back press nothing to read.
		try {
			dialog = pressBack(main);
		} finally {
			server.stop(0);
		}
		// The order is the array order the server returns.
		String[] names = { "Torch Light", "Battery Saver", "QR Scanner" };
		assertArrayEquals(names, Shadows.shadowOf(dialog).getItems());
		// Item 1 is the second name, Battery Saver, so the started intent must carry that entry's
		// link.
		Shadows.shadowOf(dialog).clickOnItem(1);
		Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=example.battery", intent.getDataString());

		// The list read once is kept, so it shows with the server gone.
		dialog = pressBack(main);
		assertArrayEquals(names, Shadows.shadowOf(dialog).getItems());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The positive button calls main.finish().
		assertTrue(main.isFinishing());
	}

	@Test
	public void backWithNoServerShowsNoAppsCancelStaysAndExitFinishes() throws Exception {
		Main main = launch();
		AlertDialog dialog = pressBack(main);
		assertTrue(dialog.isShowing());
		// With no server, openStream throws an IOException, which is caught, so the dialog shows
		// with zero items.
		assertEquals(0, Shadows.shadowOf(dialog).getItems().length);
		// The negative button has no listener, so it only dismisses the dialog.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// The list is still empty, so this back press tries the read again, fails again and still
		// offers Exit.
		click(pressBack(main), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
