// Stand-in for China Telecom's billing SDK: pay answers unpaid (payFailed with ERROR_NOT_PAID) unless
// a test sets paid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static final int ERROR_NOT_PAID = -1;
	/** Only a test sets this. */
	public static boolean paid = false;

	public static void init(Context context) {
		Log.i("EgamePay", "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, ERROR_NOT_PAID);
		}
	}
}
