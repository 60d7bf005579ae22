// Stand-in for China Unicom's billing SDK: pay answers unpaid (flag 2) unless a test sets flag.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static final Utils instance = new Utils();
	/** The flag pay answers with; only a test sets another. */
	public static int flag = 2;

	public static Utils getInstances() {
		return instance;
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		listener.PayResult(paycode, flag, 0, "");
	}
}
