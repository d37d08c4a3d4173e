/*
 * Counts launches and keeps the first launch time in the "apprater" preferences, then shows a
 * rating dialog once both the launch and day thresholds are met. Rate and the negative button set
 * dontshowagain, which makes every later call return before counting; the neutral button writes
 * nothing, so the next launch that still meets both thresholds asks again.
 */
package easy.broadcast.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been launched a few times over a few days. Rate and
 * "No, thanks" stop the prompt for good; Later leaves it for a later launch.
 */
public class AppRater {

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		// The count is raised before the check, so with LAUNCHES_UNTIL_PROMPT at 7 the seventh
		// call is the first that can prompt.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no time is stored yet; the first call saves the current time, so the days run
		// from the first launch.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		prefs.edit().putLong("launch_count", launchCount)
				.putLong("date_firstlaunch", firstLaunch).commit();

		// The 24L keeps the product in long arithmetic, giving 259,200,000 ms for 3 days. A
		// seventh launch two days in shows nothing; the eighth, on day four, prompts.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis()
				>= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.rate_title)
					.setMessage(R.string.rate_message)
					.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("dontshowagain", true).commit();
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName())));
						}
					})
					.setNeutralButton(R.string.rate_later, null)
					.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("dontshowagain", true).commit();
						}
					})
					.show();
		}
	}
}
