/*
 * Hosts a Cocos2d-x game activity that loads the native "game" library and turns requests from its
 * static entry points into SDK calls on the thread that created it. BBBB and BBBD wrap a request
 * type and its numbers in a Handler message. The Handler built in onCreate sends that message on
 * to pay actions, pay UI events, level analytics or the exit dialog. onCreate also starts the pay
 * and analytics SDKs and forwards online configuration values and the SIM operator code to
 * Cocos2dxHelper under numeric keys. It also registers a screen on/off receiver, which onDestroy
 * unregisters.
 */
package com.teldavik.tangguo2.cn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.teldavik.paysdk.YWPayInteface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class sugarlegend extends Cocos2dxActivity{
	static {
		System.loadLibrary("game");
	}

	
	public static final int REQUEST_TYPE = 2014;
	/**
	 * Static so that the static BBBB and BBBD can reach it; it stays null until onCreate runs, and
	 * until then those methods drop every request.
	 */
	private static Handler mHandler = null;
	private String mChannel = null;
	private screenLockReceiver sOnBroadcastReciver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChannel = YWPayInteface.getChanel(this);
		// Built on the thread running onCreate, so every message is handled on that thread's
		// looper, whichever thread sends it.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// arg2 packs the result code in the low byte and the type in the next byte
				int code = msg.arg2 & 0x00ff;
				// For arg2 0x0203, code is 3 and type is 2; any bits above the second byte are
				// dropped.
				int type = (msg.arg2>>8) & 0x00ff;
				// BBBB sends messages 100, 102, 103, 104 and 222, and BBBD sends 101; the three
				// pay UI constants pass arg1 and the unpacked code and type on unchanged.
				switch(msg.what){
				case YWPayInteface.YW_PAYSDK_TYPE_UIOPEN:
					YWPayInteface.onEvent(msg.what, msg.arg1, code, type,sugarlegend.this);
					break;
				case YWPayInteface.YW_PAYSDK_TYPE_UICONFIRM:
					YWPayInteface.onEvent(msg.what, msg.arg1, code, type,sugarlegend.this);
					break;
				case YWPayInteface.YW_PAYSDK_TYPE_UICANCEL:
					YWPayInteface.onEvent(msg.what, msg.arg1, code, type,sugarlegend.this);
					break;
				case 222:
					exitGame();
					break;
				case 100:
					// Pay actions get the raw arg2, not the unpacked code and type.
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_SKY, msg.arg1, msg.arg2,sugarlegend.this);
					break;
				case 101:
					// arg1 picks the analytics event and arg2 is the level number, so BBBD(2, 7)
					// reports finishLevel for "level-7"; any other arg1 is ignored.
					switch(msg.arg1){
					case 1:
						UMGameAgent.startLevel("level-"+msg.arg2);
						break;
					case 2:
						UMGameAgent.finishLevel("level-"+msg.arg2);
						break;
					case 3:
						UMGameAgent.failLevel("level-"+msg.arg2);
						break;
					case 4:
						UMGameAgent.onEvent(sugarlegend.this, "useItem1","level-"+msg.arg2);
						break;
					case 5:
						UMGameAgent.onEvent(sugarlegend.this, "useItem2","level-"+msg.arg2);
						break;
					case 6:
						UMGameAgent.onEvent(sugarlegend.this, "useItem3","level-"+msg.arg2);
						break;
					case 7:
						UMGameAgent.onEvent(sugarlegend.this, "useItem4","level-"+msg.arg2);
						break;
					case 8:
						UMGameAgent.onEvent(sugarlegend.this, "useItem5","level-"+msg.arg2);						
						break;
					case 9:
						UMGameAgent.onEvent(sugarlegend.this, "clickHELP");
						break;
						default:
							break;
					}
					break;
				case 102:
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_GDING, msg.arg1, msg.arg2,sugarlegend.this);
					break;
				case 103:
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_JD, msg.arg1, msg.arg2,sugarlegend.this);
					break;
				case 104:
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_JD,msg.arg1,msg.arg2,sugarlegend.this);
					break;
					
				default :
					break;
				}
			}
		};
		EgamePay.init(this);
		YWPayInteface.onPayInit(this);
		GameInterface.initializeApp(this);
		
		UMGameAgent.init(this);
		UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			
			@Override
			public void onDataReceived(JSONObject data) {
				try {
					if(data != null){
						// optString returns an empty string for a missing key, so each absent
						// option is skipped rather than forwarded.
						String value = data.optString("showFeeBeforeExit");
						if(value != null && value.length() != 0){
							Cocos2dxHelper.AAAAB(1,value,sugarlegend.this);
						}
						value = data.optString("showPayUIAtMainScene");
						if(value != null && value.length() != 0){
							Cocos2dxHelper.AAAAB(2,value,sugarlegend.this);
						}
						value = data.optString("showPayUIAtLevelBegin");
						if(value != null && value.length() != 0){
							Cocos2dxHelper.AAAAB(3,value,sugarlegend.this);
						}
						value = data.optString("changePayUIFont");
						if(value != null && value.length() != 0){
							Cocos2dxHelper.AAAAB(7,value,sugarlegend.this);
						}
						// getString throws JSONException when configPaySDK is absent, which ends
						// the callback after the earlier keys have already been forwarded.
						JSONObject sdkconfig = new JSONObject(data.getString("configPaySDK"));
						String simop = getSimOperator();
						// When no operator is recognised, the pay config is given "cm".
						if(simop.length() != 0){
							sdkconfig.put("simoperator", simop);
						}else{
							sdkconfig.put("simoperator", "cm");
						}
						value = sdkconfig.toString();
						if(value != null && value.length() != 0){
							Cocos2dxHelper.AAAAB(4,value,sugarlegend.this);
						}
					}					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Sends the operator code under key 8 once at creation, even when it is an empty string.
		Cocos2dxHelper.AAAAB(8, getSimOperator(), this);
		sOnBroadcastReciver = new screenLockReceiver();
		IntentFilter recevierFilter = new IntentFilter();
		recevierFilter.addAction(Intent.ACTION_SCREEN_ON);
		recevierFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered here and unregistered in onDestroy, so the receiver lives only as long as
		// this activity.
		registerReceiver(sOnBroadcastReciver, recevierFilter);
	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.e("cocos", "onResume()");
		UMGameAgent.onResume(this);
		// Asks for fresh online configuration on every resume; the results arrive through the
		// listener set in onCreate.
		UMGameAgent.updateOnlineConfig(this);
		// The channel is forwarded under key 5 only when the pay interface returned a non-empty
		// value.
		if(mChannel != null && mChannel.length() != 0){
			Cocos2dxHelper.AAAAB(5, mChannel, this);
		}
		Cocos2dxHelper.AAAAB(6, "",this);
		Log.e("cocos", "onReause()");
		YWPayInteface.setSimOperator(getSimOperator());
	}
	
	private void exitGame(){
		// Confirming finishes the activity and then ends the process; cancelling only shows a
		// short toast, and the game carries on.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				sugarlegend.this.finish();
				System.exit(0);
			}
			
			@Override
			public void onCancelExit() {
				Toast.makeText(sugarlegend.this, "取消退出", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	@Override
	protected void onPause() {
		Log.e("cocos", "onPause()");
		super.onPause();
		UMGameAgent.onPause(this);
		EgameAgent.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("cocos", "onStart()");
		Cocos2dxHelper.AAAAH(false);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Cocos2dxHelper.AAAAH(true);
		Log.e("cocos", "onStop()");
	}
	
	@Override
	protected void onDestroy() {
		if(sOnBroadcastReciver != null){
			// Unregistered before super.onDestroy; the null check skips unregistering when
			// registration never happened.
			unregisterReceiver(sOnBroadcastReciver);
		}
		super.onDestroy();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
		return glSurfaceView;
	}
    
	/**
	 * Maps request types 1 to 4 to pay messages, 20 to 22 to pay UI events and 1230 to the exit
	 * dialog; any other type sends nothing. index goes in arg1 and code in arg2, which
	 * handleMessage splits for UI events.
	 */
	public static void BBBB(int type,int index,int code){
		Log.e("cocos2d","BBBB, type="+type+", index="+index+", code="+code);
    	if(mHandler != null){
    		Message msg = null;
    		if(type == 1){
    			msg = mHandler.obtainMessage(100);
    		}else if(type == 2){
    			msg = mHandler.obtainMessage(102);
    		}else if(type == 3){
    			msg = mHandler.obtainMessage(103);
    		}else if(type == 4){
    			msg = mHandler.obtainMessage(104);
    		}else if(type == 20){
    			msg = mHandler.obtainMessage(YWPayInteface.YW_PAYSDK_TYPE_UIOPEN);
    		}else if(type == 21){
    			msg = mHandler.obtainMessage(YWPayInteface.YW_PAYSDK_TYPE_UICONFIRM);
    		}else if(type == 22){
    			msg = mHandler.obtainMessage(YWPayInteface.YW_PAYSDK_TYPE_UICANCEL);
    		}else if(type == 1230){
    			msg = mHandler.obtainMessage(222);
    		}
    		if(msg != null){
	    		msg.arg1 = index;
	    		msg.arg2 = code;
	    		mHandler.sendMessage(msg);
    		}
    	}
    }
	
	/**
	 * Posts message 101 whenever the handler exists; type picks the analytics event and info is
	 * the level number.
	 */
	public static void BBBD(int type,int info){
		if(mHandler != null){
			Message msg = mHandler.obtainMessage(101);
			msg.arg1 = type;
			msg.arg2 = info;
			mHandler.sendMessage(msg);
		}
	}
	private String getSimOperator(){
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// A null subscriber ID, as when the device reports none, gives an empty code.
		String subscriber = tm.getSubscriberId();
		if(subscriber == null) {
			return "";
		}
		// The checks are prefix matches tested in order, and the first match wins.
		if(subscriber.startsWith("46000") || subscriber.startsWith("46002") || subscriber.startsWith("46007")) {
			return "cm";
		}else if(subscriber.startsWith("46001")||subscriber.startsWith("46006") ) {//联通
			return "cu";
		}else if(subscriber.startsWith("46003") || subscriber.startsWith("46005")||subscriber.startsWith("46011")  ) {//电信
			return "ct";
		}
		// Any other prefix also gives an empty string, which onCreate treats as having no
		// operator.
		return "";
	}
}
