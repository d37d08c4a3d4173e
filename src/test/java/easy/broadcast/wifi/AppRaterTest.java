/*
 * Robolectric tests of the rating prompt across repeated RunMain.launch calls, each expected to
 * reach AppRater.app_launched. They inspect the newest AlertDialog through ShadowAlertDialog.
 */
package easy.broadcast.wifi;

import static easy.broadcast.wifi.RunMain.click;
import static easy.broadcast.wifi.RunMain.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/** Ten launches so far, the first ten days ago: past both thresholds. */
	private static void longInUse() {
		// This uses the same file name and mode 0 as AppRater. The next launch raises the count to
		// 11, and 10 days is past the 3-day threshold, so it prompts.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE)
				.edit().putLong("launch_count", 10)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000)
				.commit();
	}

	private static AlertDialog prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The title is compared with the English text of R.string.rate_title.
		assertEquals("Rate this app", Shadows.shadowOf(dialog).getTitle());
		return dialog;
	}

	@Test
	public void firstLaunchShowsNoPrompt() throws Exception {
		launch();
		// A first launch stores count 1, below 7, so no AlertDialog is ever built and the latest
		// one is null.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterAsksAgainOnTheNextLaunchButNoThanksNeverAgain() throws Exception {
		longInUse();
		launch();
		AlertDialog first = prompt();
		click(first, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(first.isShowing());

		launch();
		AlertDialog second = prompt();
		// Later stores nothing, so the next launch builds a new dialog instead of reusing the
		// first.
		assertNotSame(first, second);
		click(second, DialogInterface.BUTTON_NEGATIVE);

		launch();
		// After No, thanks the launch returns early and builds nothing, so the latest dialog is
		// still the dismissed second one.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void rateOpensTheStorePage() throws Exception {
		longInUse();
		launch();
		click(prompt(), DialogInterface.BUTTON_POSITIVE);
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link carries the package name of the app under test.
		assertEquals("market://details?id=easy.broadcast.wifi", intent.getDataString());

		launch();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
