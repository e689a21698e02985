/*
 * Tests how KingII_BD and SDKBD use the Baidu game SDK, through SDK classes that record every call
 * in static fields. Each test builds the activity, then checks the recorded settings, float-view
 * state, last order and latest toast. Some tests answer the listeners that the SDK kept, as the
 * Baidu window would. Calls that the game's native code makes go through callFromGame by
 * reflection, and calls back into the game land in ShadowSDKBD.received. Because all this state is
 * static, reset must run before each test.
 */
package com.lanvezo.mf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.lanvezo.sdk.mf.SDKBD;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import gamenative.ShadowSDKBD;

@RunWith(RobolectricTestRunner.class)
public class KingII_BDTest {

	@Before
	public void reset() {
		// After reset, init succeeds (initResult 0) and payment fails (payResult -31) unless a
		// test changes them.
		BDGameSDK.reset();
		ShadowSDKBD.received.clear();
	}

	/** Calls one of SDKBD's entry points that the game's native code calls. */
	static void callFromGame(String name, Object... args) throws Exception {
		// Matches by name alone, so the args must suit whichever method is found; get throws
		// NoSuchElementException when no method has that name.
		Method entry = Arrays.stream(SDKBD.class.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().get();
		// Needed when the entry point is not public.
		entry.setAccessible(true);
		// The null receiver only works for static methods.
		entry.invoke(null, args);
	}

	@Test
	public void launchStartsTheSdkAndTheAdPageAndAnalyticsFollowTheLifecycle() {
		// setup runs create, start and resume, so the SDK init, the ad page and the analytics have
		// all been called by the following checks.
		ActivityController<KingII_BD> game = Robolectric.buildActivity(KingII_BD.class).setup();
		BDGameSDKSetting setting = BDGameSDK.setting;
		assertEquals(SDKBD.appId, setting.appId);
		assertEquals(SDKBD.appKey, setting.appKey);
		assertEquals(BDGameSDKSetting.Domain.RELEASE, setting.domain);
		assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, setting.orientation);
		assertTrue(BDGameSDK.floatViewShown && BDGameSDK.announcementShown);
		assertTrue(ActivityAnalytics.latest.resumed);
		assertEquals("resumed", ActivityAdPage.latest.state);
		// Each lifecycle step is expected to reach the ad page and the analytics in the same
		// order.
		game.pause();
		assertFalse(ActivityAnalytics.latest.resumed);
		assertEquals("paused", ActivityAdPage.latest.state);
		game.stop();
		assertEquals("stopped", ActivityAdPage.latest.state);
		ActivityAdPage.latest.listener.onClose();
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
		// Finishing alone is expected to close the float view, and destroy to reach the SDK's
		// destroy.
		game.get().finish();
		assertFalse(BDGameSDK.floatViewShown);
		game.destroy();
		assertTrue(BDGameSDK.destroyed);
	}

	@Test
	public void aFailedInitToastsAndShowsNoFloatView() {
		// Any non-zero value makes init answer failure; -10 is passed through to the game's
		// listener.
		BDGameSDK.initResult = -10;
		Robolectric.buildActivity(KingII_BD.class).setup();
		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
		assertFalse(BDGameSDK.floatViewShown);
	}

	@Test
	public void accountSwitchAndInvalidSessionReachTheGame() {
		Robolectric.buildActivity(KingII_BD.class).setup();
		// Three answers here but only two expected entries, so one of the two session-invalid
		// codes, 0 or 1, must not reach the game.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
		assertEquals(Arrays.asList("changeUserBD", "changeUserBD"), ShadowSDKBD.received);
		// The failure codes -21 and -20 are expected to pick different toasts.
		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals("切换账号登录失败", ShadowToast.getTextOfLatestToast());
		BDGameSDK.changeAccountListener.onResponse(-20, "", null);
		assertEquals("取消切换账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginHandsTheAccountToTheGameAndLogoutEndsIt() throws Exception {
		Robolectric.buildActivity(KingII_BD.class).setup();
		// No account is set yet, so login answers -20 and nothing may reach the game.
		callFromGame("loginBDSdk", false);
		assertTrue(ShadowSDKBD.received.isEmpty());
		BDGameSDK.setAccount("u100", "tk9");
		// Cleared here so that the next check proves the login itself shows the float view.
		BDGameSDK.floatViewShown = false;
		callFromGame("loginBDSdk", false);
		assertTrue(BDGameSDK.floatViewShown);
		// The game gets the uid and a JSON object holding the access token, e.g. u100 and
		// {"token":"tk9"}.
		assertEquals(Arrays.asList("reqBDLodin u100 {\"token\":\"tk9\"}"), ShadowSDKBD.received);
		callFromGame("logout");
		assertFalse(BDGameSDK.floatViewShown);
		assertEquals(null, BDGameSDK.getLoginUid());
	}

	@Test
	public void rechargePaysTheOrderAndTheResultPicksTheToast() throws Exception {
		Robolectric.buildActivity(KingII_BD.class).setup();
		// The amount maps to cents at ratio 1: 6 gives 600, and 1 would give 100.
		SDKBD.onChargeBD("order-7", 6);
		assertEquals("order-7", BDGameSDK.lastOrder.cooperatorOrderSerial);
		assertEquals("钻石币", BDGameSDK.lastOrder.productName);
		assertEquals(600, BDGameSDK.lastOrder.totalPriceCent);
		assertEquals(1, BDGameSDK.lastOrder.ratio);
		// With payResult still at -31, the SDK answers with its failure description, which the
		// toast appends after a fixed prefix.
		assertEquals("支付失败：未支付", ShadowToast.getTextOfLatestToast());
		BDGameSDK.payResult = 0;
		SDKBD.onChargeBD("order-8", 1);
		// With payResult 0 the description is "paid", and the success toast appends it after an
		// ASCII colon.
		assertEquals("支付成功:paid", ShadowToast.getTextOfLatestToast());
	}
}
