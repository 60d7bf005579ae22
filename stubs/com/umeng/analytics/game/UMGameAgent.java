// Stand-in for Umeng game analytics: each event is logged with its values under the tag
// "UMGameAgent"; updateOnlineConfig hands the listener the online parameters a test set.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class UMGameAgent {
	/** The online parameters updateOnlineConfig hands on; only a test sets them. */
	public static JSONObject onlineParams = null;
	private static UmengOnlineConfigureListener listener = null;

	private static void log(Object... values) {
		Log.i("UMGameAgent", Arrays.toString(values));
	}

	public static void init(Context context) {
		log("init");
	}

	public static void onResume(Context context) {
		log("onResume");
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onEvent(Context context, String id) {
		log("onEvent", id);
	}

	public static void onEvent(Context context, String id, String label) {
		log("onEvent", id, label);
	}

	public static void onEvent(Context context, String id, Map<String, String> values) {
		log("onEvent", id, values);
	}

	public static void pay(double money, double coin, int source) {
		log("pay", money, coin, source);
	}

	public static void startLevel(String level) {
		log("startLevel", level);
	}

	public static void finishLevel(String level) {
		log("finishLevel", level);
	}

	public static void failLevel(String level) {
		log("failLevel", level);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
		listener = configureListener;
	}

	public static void updateOnlineConfig(Context context) {
		if (listener != null && onlineParams != null) {
			listener.onDataReceived(onlineParams);
		}
	}
}
