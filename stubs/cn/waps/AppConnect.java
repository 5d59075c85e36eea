/*
 * Stand-in for the ad and points SDK (cn.waps.AppConnect), which can't be had here. It is not the
 * SDK: there are no online parameters, no points are ever earned through ads, and the offer wall
 * and the author's other apps are only logged as asked for.
 */
package cn.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static final String TAG = "AppConnect";
	private static AppConnect instance = null;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	// No online parameters: every key answers the empty string.
	public String getConfig(String key) {
		return "";
	}

	// Unpaid: the balance earned through ads is always 0.
	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("points", 0);
	}

	public void showOffers(Context context) {
		Log.i(TAG, "showOffers");
	}

	public void showMore(Context context) {
		Log.i(TAG, "showMore");
	}

	public void close() {
	}
}
