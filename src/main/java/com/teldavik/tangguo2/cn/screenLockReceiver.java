package com.teldavik.tangguo2.cn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;

public class screenLockReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		// The game is stopped while the screen is off, as in onStop, and started again when it is on.
		if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
			Cocos2dxHelper.AAAAH(true);
		}else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			Cocos2dxHelper.AAAAH(false);
		}
	}
}
