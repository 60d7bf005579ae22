// Stand-in for the native game (libgame): each call the Java side makes into it is logged with its
// arguments under the tag "Cocos2dxHelper", so what the game is handed can be read.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void AAAAA(int index, int status, int type) {
		Log.i(TAG, "AAAAA(" + index + ", " + status + ", " + type + ")");
	}

	public static void AAAAB(int slot, String value, Context context) {
		Log.i(TAG, "AAAAB(" + slot + ", " + value + ")");
	}

	public static void AAAAH(boolean stopped) {
		Log.i(TAG, "AAAAH(" + stopped + ")");
	}
}
