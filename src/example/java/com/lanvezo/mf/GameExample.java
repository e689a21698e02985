package com.lanvezo.mf;

import com.baidu.gamesdk.BDGameSDK;
import com.lanvezo.sdk.mf.SDKBD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gamenative.ShadowSDKBD;

/** Start example (README): launches KingII_BD, then logs in and recharges as the game's native code would. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void launchLoginAndRecharge() throws Exception {
		BDGameSDK.reset();
		BDGameSDK.setAccount("demo-user", "demo-token");
		Robolectric.buildActivity(KingII_BD.class).setup();
		System.out.println("launched, float view shown: " + BDGameSDK.floatViewShown);
		KingII_BDTest.callFromGame("loginBDSdk", false);
		System.out.println("game received: " + ShadowSDKBD.received);
		SDKBD.onChargeBD("demo-order-1", 6);
		System.out.println("recharge of " + BDGameSDK.lastOrder.totalPriceCent + " fen, toast: " + ShadowToast.getTextOfLatestToast());
	}
}
