/*
 * Routes an in-game purchase to one of several carrier billing SDKs and reports the outcome back
 * to the game on its GL thread. onPayAction stores the purchase index, trigger chance, SDK type
 * and activity in static fields, and the asynchronous SDK callbacks read whatever those fields
 * hold when they fire. Parallel arrays indexed by the purchase index supply billing codes,
 * descriptions, toasts and prices, and getHashMap builds analytics attributes from the chance
 * index. Handled outcomes go to sendPayResult with status 0 for success and 1 for failure or
 * cancel.
 */
package com.teldavik.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class YWPayInteface {
	 
	public static final int YW_PAYSDK_TYPE_SKY = 1;
	public static final int YW_PAYSDK_TYPE_GDING = 2;
	public static final int YW_PAYSDK_TYPE_MM= 3;
	public static final int YW_PAYSDK_TYPE_JD = 4;
	public static final int YW_PAYSDK_TYPE_lTSDK = 6;
	public static final int YW_PAYSDK_TYPE_ct = 8;
	/**
	 * Carrier code set through setSimOperator; the values "ct", "cu" and "cm" override the SDK
	 * type that onPayAction receives.
	 */
	public static String operator= "";//缓存支付类型
	public static final int  YW_PAYSDK_TYPE_UIOPEN=120;//开启界面
	public static final int  YW_PAYSDK_TYPE_UICONFIRM=121;//确认界面
	public static final int  YW_PAYSDK_TYPE_UICANCEL=122;//取消界面
		
	public static final int YW_PAYSDK_RESULT_SUCCESS = 1;
	public static final int YW_PAYSDK_RESULT_FAIL= 2;
	
	
	/**
	 * These three fields and YW_Activity are shared state between a purchase request and its later
	 * callback.
	 */
	public static int YW_PAY_INDEX = 0;
	public static int YW_PAY_TYPE = 0;
	public static int YW_PAY_CHANCE = 0;
	public static Cocos2dxActivity YW_Activity = null;
	
	//主线程支付回调句柄。
    private static Handler mPayHandler = new Handler(){
    	// The message carries the index in arg1, the status in what and the type in arg2;
    	// onPayCallback takes them in the order index, status, type.
    	@Override
		public void handleMessage(Message msg) {
	    	 YWPayInteface.onPayCallback(msg.arg1,msg.what,msg.arg2);
    	}
    };
	
    /**
     * 因为有支付操作，所以在游戏开始时调用此接口。
     * @param context 游戏的运行上下文。
     */
	public static void onPayInit(Context context){
		// The context must be a Cocos2dxActivity, or the cast throws ClassCastException.
		YW_Activity = (Cocos2dxActivity)context;		
		
	}
	public static String setSimOperator(String tSimOperator){
		operator=tSimOperator;
		return tSimOperator;
	}
	
	
	   /**
	    * Indexed by the chance value in getHashMap; entry 0 is empty.
	    */
	   public static String[] payCode={"","商店","退出","炸弹糖","染色糖","颠倒糖","首页",
    	"失败界面","签到","随机","点击购买","棒棒糖","跳跳糖"};
    public static void onPayAction(int paysdkType, int index, int chance,Activity ac){

    	// The carrier overrides the caller's type: with operator "cu" a requested type 4 becomes
    	// 6, and an unknown or empty operator leaves the passed type unchanged.
    	if("ct".equals(operator)){
    		paysdkType=YW_PAYSDK_TYPE_ct;
    	}else if("cu".equals(operator)){
    		paysdkType=YW_PAYSDK_TYPE_lTSDK;
    	}else if("cm".equals(operator)){
    		paysdkType=YW_PAYSDK_TYPE_JD;
    	}

    	 // Stored before any SDK call, because the callbacks look these values up instead of
    	 // capturing them.
    	 YW_PAY_INDEX = index;
    	 YW_PAY_CHANCE = chance;
    	 YW_Activity=(Cocos2dxActivity) ac;
    	 YW_PAY_TYPE = paysdkType;
    	 switch (paysdkType) {
			// The GDING, MM and SKY branches start no payment and send no result.
			case YW_PAYSDK_TYPE_GDING:
				
				break;
			case YW_PAYSDK_TYPE_JD:{
				GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
					
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
							
						String result = "";
						// resultCode 1 counts as success, 2 as failure, and any other code as a
						// cancel; a toast is shown in every branch.
						switch (resultCode) {
							case 1:{
								  result = jidishenbao[YW_PAY_INDEX];
								  YWPayInteface.sendPayResult(YW_PAY_INDEX, 0,YW_PAY_TYPE);
								  UMGameAgent.onEvent(ac, "jd-paySuccess", YWPayInteface.getHashMap(""));
								  // Integer division turns the price into whole units, so 400
								  // gives 4 and 10 gives 0.
								  UMGameAgent.pay(YWPayInteface.payPrice[YW_PAY_INDEX]/100, YWPayInteface.payPrice[YW_PAY_INDEX]/100, 5);
								  
							}break;	
							case 2:{
								
								 result = "购买道具："+ "["+billingIndex + "]" + " 失败！";
								 YWPayInteface.sendPayResult(YW_PAY_INDEX, 1,YW_PAY_TYPE);
								 UMGameAgent.onEvent(ac,"jd-payFailOther",YWPayInteface.getHashMap("2"));
							}break;
							default:{
								result = "购买道具："+ "["+billingIndex + "]" + " 取消！";	
								YWPayInteface.sendPayResult(YW_PAY_INDEX, 1,YW_PAY_TYPE);
								UMGameAgent.onEvent(ac, "jd-payCancel", YWPayInteface.getHashMap(""));
							}break;
						}
						Toast.makeText(YW_Activity, result, Toast.LENGTH_SHORT).show();
					}
				};
				// The billing code comes from payJd by index, so index 3 bills code "003".
				GameInterface.doBilling(ac, true, true,payJd[YW_PAY_INDEX], null, payCallback);
				UMGameAgent.onEvent(ac, "jd-issuePay", YWPayInteface.getHashMap(""));
			}break;
			case YW_PAYSDK_TYPE_MM:
				
				break;
			case YW_PAYSDK_TYPE_SKY:
				
				break;
			case YW_PAYSDK_TYPE_lTSDK:
			{

			    class paylistener implements Utils.UnipayPayResultListener {  
			        
			    	@Override
			    	  public void PayResult(String paycode, int flag, int flag2, String error) {  
				     
				        // Flag 1 is success, flags 2 and 3 both report failure, and any other flag
				        // sends nothing.
				        switch(flag) {  
				             case 1:  // 支付成功		            	
				            	YWPayInteface.sendPayResult(YW_PAY_INDEX, 0,YW_PAY_TYPE);
								break;
				            case 2:  // 支付失败
				            	YWPayInteface.sendPayResult(YW_PAY_INDEX, 1,YW_PAY_TYPE);
							    break;
				            case 3: // 取消支付
				            	YWPayInteface.sendPayResult(YW_PAY_INDEX, 1,YW_PAY_TYPE);
				                break;
				           default:
				                break;
				     }  
				  } 
			}       
			
			Utils.getInstances().pay(YW_Activity, payJd[YW_PAY_INDEX], new paylistener());
			}break;
			case YW_PAYSDK_TYPE_ct://电信支付
				// The carrier SDK receives the tool alias from payCtID and its description from
				// ctInfo; index 2 sends "TOOL2".
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("toolsAlias", payCtID[YW_PAY_INDEX]);
				paramsMap.put("toolsDesc", ctInfo[YW_PAY_INDEX]);
				Pay(paramsMap);
				break;
			default:
				break;
		}
	}
    
    /**
     * Indexed by the purchase index and used only for analytics after being divided by 100.
     */
    private static int[] payPrice = new int[]{0,400,600,1000,1500,3000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,10};
    private static String[] payCtID =new String[]{"0","TOOL1","TOOL2","TOOL3","TOOL4","0","TOOL5","TOOL6","TOOL7","TOOL8","TOOL9","TOOL10","TOOL11","TOOL12","TOOL13","TOOL14","TOOL15"};
    private static String[] ctInfo = new String[]{"","50个钻石","80个钻石","160个钻石","250个钻石","600个钻石",
    	"70个钻石、1个棒棒糖、1个染色糖、1个颠倒糖、1个跳跳糖、1个炸弹糖","120个钻石、1个炸弹糖、1个颠倒糖",
    	"60个钻石、1个棒棒糖、1个染色糖、1个颠倒糖、1个跳跳糖、1个炸弹糖","直接挑战下一关，50个钻石、1个跳跳糖、1个染色糖",
    	"50个钻石、2个棒棒糖、2个颠倒糖、2个炸弹糖","2个棒棒糖、2个染色糖、2个颠倒糖、1个跳跳糖、2个炸弹糖",
    	"40个钻石、8个棒棒糖","40个钻石、6个变色糖","40个钻石、8个颠倒糖","40个钻石、4个跳跳糖","40个钻石、5个炸弹糖",
    	"2个棒棒糖、2个染色糖、2个颠倒糖、1个跳跳糖、2个炸弹糖"
    	};
	public static void Pay(HashMap<String, String> paramsMap) {
		 
		// One builder is shared by all three callbacks, and each sets its message before showing
		// the dialog.
		final AlertDialog.Builder dialog = new AlertDialog.Builder( YW_Activity);  
		dialog.setTitle( "支付SDK测试");    
		EgamePay.pay( YW_Activity, paramsMap , new EgamePayListener() {
				
			@Override
			public void paySuccess(Map<String, String> params) {
				dialog.setMessage( "道具" +params.get("toolsDesc" )+ "支付成功");
				dialog.show();
				YWPayInteface.sendPayResult(YW_PAY_INDEX, 0,YW_PAY_TYPE);
				 UMGameAgent.onEvent(YW_Activity, "ct-paySuccess", YWPayInteface.getHashMap(""));
				 UMGameAgent.pay(payPrice[YW_PAY_INDEX]/100, payPrice[YW_PAY_INDEX]/100, 5);
			}
				
			@Override
			public void payFailed(Map<String, String> params,
			     int errorInt) {
				dialog.setMessage( "道具" +params.get("toolsDesc" )+ "支付失败：错误代码：" +errorInt);
				dialog.show();
				YWPayInteface.sendPayResult(YW_PAY_INDEX, 1,YW_PAY_TYPE);
				 UMGameAgent.onEvent(YW_Activity, "ct-payFailOther", YWPayInteface.getHashMap(""));
			}
				
			@Override
			public void payCancel(Map<String, String> params) {
				dialog.setMessage( "道具" +params.get("toolsDesc" )+ "支付已取消");
				dialog.show();
				YWPayInteface.sendPayResult(YW_PAY_INDEX, 1,YW_PAY_TYPE);
				 UMGameAgent.onEvent(YW_Activity, "ct-payCancel", YWPayInteface.getHashMap(""));
			
			}
		});
    }
  //需要统计的 支付弹出时机
    //点击购买  商店  退出  炸弹糖  染色糖  颠倒糖  首页 失败界面  签到  随机
    public static HashMap<String,String> getHashMap(String err){
    	// The pop-up timing key always holds payCode[YW_PAY_CHANCE]; the error key is added only
    	// for a non-empty err, prefixed with "sky:".
    	HashMap<String,String> map = new HashMap<String,String>();
    	map.put("弹出时机",payCode[YW_PAY_CHANCE]);
    	if(err.length()!=0)
    		map.put("错误原因","sky:"+err);
    	return map;
    }
	public static void onEvent(int paysdkType, int index, int chance,int errorCode,Activity ac){
		 // Only updates the index, chance and activity; the type field is left as is and nothing
		 // is sent.
		 YW_PAY_INDEX = index;
    	 YW_PAY_CHANCE = chance;
    	 YW_Activity=(Cocos2dxActivity) ac;
		
		
	}
	
	public static void onPayCallback(int index, int status,int type){
		// Status 1 is forwarded as 0 and status 2 as 1; any other status is dropped.
		if(status==YW_PAYSDK_RESULT_SUCCESS){
			sendPayResult(index, 0,type);
			
		}else if(status==YW_PAYSDK_RESULT_FAIL){
			sendPayResult(index, 1,type);
		}
	}
	
/**
 * Billing codes shared by the JD and lTSDK branches, indexed by the purchase index.
 */
public static String payJd[] =  new String[]{"","001","002","003","004","005","005","006","007","008","009","010","011","012","013","014","015"};
	
	public static String getChanel(Context context){
		String CHANNELID = "000000";
		try{
		// Any exception, including a null metaData, is swallowed, so the "000000" default is
		// returned.
		ApplicationInfo appi=context.getPackageManager().
		getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		// A non-null value is converted with toString, so numeric meta-data also yields a string.
		Object value = appi.metaData.get("UMENG_CHANNEL");
		if(value!=null)
			CHANNELID=value.toString();
		}catch(Exception e){
			
		}
		
		return CHANNELID;
	}
	/**
	 * Toast text for a successful JD payment, indexed by the purchase index.
	 */
	private static String[] jidishenbao={"","50个钻石已到账，敬请查收",
		"80个钻石已到账，敬请查收",
		"160个钻石已到账，敬请查收",
		"250个钻石已到账，敬请查收",
		"600个钻石已到账，敬请查收",
		"10个钻石已到账，敬请查收",
		"120个钻石、1个炸弹糖、1个颠倒糖已到账，敬请查收",
		"60个钻石、1个棒棒糖、1个染色糖、1个颠倒糖、1个跳跳糖、1个炸弹糖已到账，敬请查收",
		"直接挑战下一关，50个钻石、1个跳跳糖、1个染色糖已到账，敬请查收",
		"50个钻石、2个棒棒糖、2个颠倒糖、2个炸弹糖已到账，敬请查收",
		"2个棒棒糖、2个染色糖、2个颠倒糖、1个跳跳糖、2个炸弹糖已到账，敬请查收",
		"40个钻石、8个棒棒糖已到账，敬请查收",
		"40个钻石、6个变色糖已到账，敬请查收",
		"40个钻石、8个颠倒糖已到账，敬请查收",
		"40个钻石、4个跳跳糖已到账，敬请查收",
		"40个钻石、5个炸弹糖已到账，敬请查收",
		"2个棒棒糖、2个染色糖、2个颠倒糖、1个跳跳糖、2个炸弹糖已到账，敬请查收",
		"1个钻石已到账，敬请查收"};
	
	
	private  static void sendPayResult(int index, int status,int type){
		 // Posts to the Cocos2d-x GL thread so the game-side call runs on the rendering thread
		 // rather than the SDK's callback thread; YW_Activity must already be set.
		 YW_Activity.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {
	                Cocos2dxHelper.AAAAA(index, status,type);
	            }
	        });
			
	}
}
