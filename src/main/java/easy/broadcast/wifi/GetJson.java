/*
 * An AsyncTask drives the exit dialog. onPreExecute shows a progress dialog and stores it in
 * main.pDialog. doInBackground fills the list it is handed from the server, but only while that
 * list is empty. onPostExecute dismisses that same progress dialog and builds the exit dialog. The
 * handed list is changed in place, so a caller that keeps it gets the fetched apps on later runs
 * without another read.
 */
package easy.broadcast.wifi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the exit dialog: the promoted apps, read once from the exit_list_url server into the list
 * it is given, then Exit and Cancel. A failed read leaves the list empty, and the dialog still
 * shows.
 */
public class GetJson extends AsyncTask<List<ExitPropsBean>, Void, List<ExitPropsBean>> {

	private final Main main;

	public GetJson(Main main) {
		this.main = main;
	}

	@Override
	protected void onPreExecute() {
		main.pDialog = new ProgressDialog(main);
		main.pDialog.setMessage(main.getString(R.string.exit_loading));
		main.pDialog.show();
	}

	@Override
	protected List<ExitPropsBean> doInBackground(List<ExitPropsBean>... lists) {
		List<ExitPropsBean> apps = lists[0];
		// A non-empty list is returned as is. A list left empty by a failed read is fetched again
		// on the next run.
		if (apps.isEmpty()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						new URL(main.getString(R.string.exit_list_url)).openStream(), "UTF-8"));
				StringBuilder json = new StringBuilder();
				// Lines are joined with no separator, which leaves the JSON meaning unchanged
				// because line breaks are only whitespace there.
				for (String line; (line = reader.readLine()) != null;) {
					json.append(line);
				}
				reader.close();
				JSONArray array = new JSONArray(json.toString());
				// Entries go into a separate list and are added only after the whole array parses.
				// If a later item lacks "link", the JSONException leaves the shared list empty
				// rather than partly filled.
				List<ExitPropsBean> read = new ArrayList<ExitPropsBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject app = array.getJSONObject(i);
					read.add(new ExitPropsBean(app.getString("name"), app.getString("link")));
				}
				apps.addAll(read);
			} catch (IOException e) {
				// Both failures are logged and swallowed, so the empty list is returned and the
				// dialog still opens.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return apps;
	}

	@Override
	protected void onPostExecute(final List<ExitPropsBean> apps) {
		main.pDialog.dismiss();
		// names[i] matches apps.get(i), so the index a tapped item reports picks its link
		// directly.
		String[] names = new String[apps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = apps.get(i).name;
		}
		new AlertDialog.Builder(main)
				.setTitle(R.string.exit_title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						main.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(apps.get(which).link)));
					}
				})
				.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						main.finish();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
