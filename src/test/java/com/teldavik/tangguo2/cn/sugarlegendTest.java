package com.teldavik.tangguo2.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.teldavik.paysdk.YWPayInteface;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class sugarlegendTest {
	private ActivityController<sugarlegend> controller;

	/** Builds sugarlegend as the host does, through onCreate, onStart and onResume, on a SIM with this subscriber id. */
	private sugarlegend launch(String subscriberId) {
		controller = Robolectric.buildActivity(sugarlegend.class);
		// Set before setup, because the operator is already handed to the game during launch:
		// prefixes 46000, 46001 and 46003 give cm, cu and ct.
		shadowOf(controller.get().getSystemService(TelephonyManager.class)).setSubscriberId(subscriberId);
		return controller.setup().get();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		// getLogsForTag keeps log order, which the exact-list asserts rely on.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the game (the Cocos2dxHelper stand-in) was handed. */
	private static List<String> game() {
		return logs("Cocos2dxHelper");
	}

	private static List<String> analytics() {
		return logs("UMGameAgent");
	}

	private static void idle() {
		// Runs work queued on the main looper, such as toasts and dialogs, before an assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void resetStandIns() {
		GameInterface.resultCode = 2;
		UMGameAgent.onlineParams = null;
	}

	@Test
	public void launchHandsTheGameTheChannelAndSimOperator() {
		sugarlegend activity = launch("460001234567890");
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("100001", YWPayInteface.getChanel(activity));
		// Launch order: slot 8 gets the operator, AAAAH(false) starts the game, slot 5 the channel
		// and slot 6 an empty value.
		assertEquals(List.of("AAAAB(8, cm)", "AAAAH(false)", "AAAAB(5, 100001)", "AAAAB(6, )"), game());
		assertEquals("cm", YWPayInteface.operator);
	}

	@Test
	public void resumeHandsOnlineParametersToTheirSlots() throws Exception {
		// updateOnlineConfig hands these over only when non-null, so they are set before launch.
		UMGameAgent.onlineParams = new JSONObject().put("showFeeBeforeExit", "a").put("showPayUIAtMainScene", "b")
				.put("showPayUIAtLevelBegin", "c").put("changePayUIFont", "d").put("configPaySDK", "{\"sdk\":1}");
		launch("460030000000000");
		// Slots 1, 2, 3 and 7 take the strings as they are; slot 4 takes configPaySDK with
		// simoperator added, here ct.
		assertTrue(game().containsAll(List.of("AAAAB(1, a)", "AAAAB(2, b)", "AAAAB(3, c)", "AAAAB(7, d)",
				"AAAAB(4, {\"sdk\":1,\"simoperator\":\"ct\"})")));
	}

	@Test
	public void onlineParametersFallBackToCmAndSkipAMissingKey() throws Exception {
		UMGameAgent.onlineParams = new JSONObject().put("showFeeBeforeExit", "a").put("showPayUIAtMainScene", "b")
				.put("showPayUIAtLevelBegin", "c").put("changePayUIFont", "d").put("configPaySDK", "{}");
		// A null subscriber id leaves slot 8 empty but puts cm into the pay config.
		launch(null);
		assertTrue(game().containsAll(List.of("AAAAB(8, )", "AAAAB(4, {\"simoperator\":\"cm\"})")));
		UMGameAgent.onlineParams.remove("showPayUIAtLevelBegin");
		ShadowLog.clear();
		controller.pause().resume();
		// The missing key's slot 3 is skipped rather than sent empty, and slots 5 and 6 follow as
		// on launch.
		assertEquals(List.of("AAAAB(1, a)", "AAAAB(2, b)", "AAAAB(7, d)", "AAAAB(4, {\"simoperator\":\"cm\"})",
				"AAAAB(5, 100001)", "AAAAB(6, )"), game());
	}

	@Test
	public void chinaMobilePayAnswersUnpaidThenPaid() {
		launch("460001234567890");
		sugarlegend.BBBB(1, 3, 1);
		idle();
		assertEquals("购买道具：[003] 失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(game().contains("AAAAA(3, 1, 4)"));
		assertTrue(analytics().contains("[onEvent, jd-issuePay, {弹出时机=商店}]"));
		// Code 1 makes the same purchase succeed: status 0 and a pay record of 10.0 money and coin
		// from source 5.
		GameInterface.resultCode = 1;
		ShadowLog.clear();
		sugarlegend.BBBB(1, 3, 1);
		idle();
		assertEquals("160个钻石已到账，敬请查收", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("AAAAA(3, 0, 4)"), game());
		assertTrue(analytics().contains("[pay, 10.0, 10.0, 5]"));
	}

	@Test
	public void unicomPayWithACuSim() {
		launch("460010000000000");
		ShadowLog.clear();
		sugarlegend.BBBB(2, 3, 1);
		idle();
		assertEquals(List.of("AAAAA(3, 1, 6)"), game());
	}

	@Test
	public void telecomPayWithACtSimShowsItsDialog() {
		launch("460030000000000");
		ShadowLog.clear();
		sugarlegend.BBBB(3, 3, 1);
		idle();
		// Telecom failure shows a dialog with EgamePay's error code instead of a toast, and
		// reports type 8.
		assertEquals("道具160个钻石支付失败：错误代码：" + EgamePay.ERROR_NOT_PAID,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(List.of("AAAAA(3, 1, 8)"), game());
	}

	@Test
	public void levelAnalytics() {
		launch("460001234567890");
		ShadowLog.clear();
		// Odd types 1 to 9 give the five analytics calls below, in the same order.
		for (int type = 1; type <= 9; type += 2) {
			sugarlegend.BBBD(type, 12);
		}
		idle();
		assertEquals(List.of("[startLevel, level-12]", "[failLevel, level-12]", "[onEvent, useItem2, level-12]",
				"[onEvent, useItem4, level-12]", "[onEvent, clickHELP]"), analytics());
	}

	@Test
	public void payScreenEventsKeepIndexAndChance() {
		launch("460001234567890");
		// The index comes from the second argument, 5; the chance is 0x0203's low byte, 3.
		sugarlegend.BBBB(21, 5, 0x0203);
		idle();
		assertEquals(5, YWPayInteface.YW_PAY_INDEX);
		assertEquals(3, YWPayInteface.YW_PAY_CHANCE);
	}

	@Test
	public void exitDialogCancelShowsAToast() {
		launch("460001234567890");
		sugarlegend.BBBB(1230, 0, 0);
		idle();
		// The dialog must be idled into view before its negative button can be clicked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stopDestroyAndTheScreenLockReceiver() {
		sugarlegend activity = launch("460001234567890");
		ShadowLog.clear();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		// Stop halts the game again, the third AAAAH(true); pause logs onPause to analytics.
		controller.pause().stop();
		assertEquals(List.of("AAAAH(true)", "AAAAH(false)", "AAAAH(true)"), game());
		assertEquals(List.of("[onPause]"), analytics());
		controller.destroy();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		// After destroy the receiver no longer reacts to screen-off, so the count stays at 3.
		assertEquals(3, game().size());
	}

	@Test
	public void payCallbackHandsTheStatusToTheGame() {
		launch("460001234567890");
		ShadowLog.clear();
		YWPayInteface.onPayCallback(3, 1, 4);
		YWPayInteface.onPayCallback(3, 2, 4);
		YWPayInteface.onPayCallback(3, 0, 4);
		// Status 2 is passed over; 1 and 0 each reach the game as their own AAAAA call.
		assertEquals(List.of("AAAAA(3, 0, 4)", "AAAAA(3, 1, 4)"), game());
	}
}
