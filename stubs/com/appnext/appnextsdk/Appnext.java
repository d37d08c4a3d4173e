/*
 * Stand-in for the Appnext ad SDK: only the members Main calls. It shows no bubble; the call is
 * logged so a run shows that the app reached it.
 */
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

public class Appnext {

	private String appId;

	public Appnext(Context context) {
	}

	public void setAppID(String appId) {
		this.appId = appId;
	}

	public void showBubble() {
		Log.i("Appnext", "showBubble " + appId);
	}
}
