/*
 * Adds the game SDK's lifecycle hooks to the KingII2X activity. onCreate runs the SDK setup in
 * SDKBD, requests announcements, and creates the analytics and ad-page helpers. Later lifecycle
 * callbacks forward resume, pause and stop events to those helpers. finish and onDestroy close the
 * float button and tear the SDK down.
 */
package com.lanvezo.mf;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.lanvezo.KingII2X;
import com.lanvezo.sdk.mf.SDKBD;

public class KingII_BD extends KingII2X{

	private ActivityAnalytics mActivityAnalytics;
	private ActivityAdPage mActivityAdPage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// SDK setup runs only after super.onCreate has returned.
		SDKBD.initBD();
		
		BDGameSDK.getAnnouncementInfo(this);
		mActivityAnalytics = new ActivityAnalytics(this);
		// The ad-page listener only shows a toast when the page closes. Game state is left as it
		// is.
		mActivityAdPage = new ActivityAdPage(this, new ActivityAdPage.Listener() {

	        @Override
	        public void onClose() {
	            Toast.makeText(getApplicationContext(), "继续游戏", Toast.LENGTH_LONG).show();
	        }
	    });
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // The SDK is destroyed after the base class has finished its own teardown.
		 BDGameSDK.destroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mActivityAnalytics.onResume();
		mActivityAdPage.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mActivityAdPage.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mActivityAnalytics.onPause();
		 mActivityAdPage.onPause();
	}
	
	@Override
	public void finish() {
		super.finish();
		SDKBD.finish();
	}
	
	
}
