// Stand-in for the Baidu game SDK (a sign-in and billing service, not available here). No network:
// init answers success unless initResult is set; it tracks the float view; login answers with the
// account that setAccount gave (none: a failure code); pay answers unpaid (-31) unless a test sets
// payResult; the account and session listeners are kept for a test to answer as the Baidu window would.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
    public static int initResult;
    public static int payResult;
    public static BDGameSDKSetting setting;
    public static boolean floatViewShown;
    public static boolean announcementShown;
    public static boolean destroyed;
    public static PayOrderInfo lastOrder;
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;
    private static String accountUid;
    private static String accountToken;
    private static boolean loggedIn;

    /** Clears all state (tests start from here). */
    public static void reset() {
        initResult = 0;
        payResult = -31;
        setting = null;
        floatViewShown = announcementShown = destroyed = loggedIn = false;
        lastOrder = null;
        changeAccountListener = sessionInvalidListener = null;
        accountUid = accountToken = null;
    }

    static {
        reset();
    }

    /** The Baidu account that the next login gets, as a user would enter it. */
    public static void setAccount(String uid, String token) {
        accountUid = uid;
        accountToken = token;
    }

    public static void oldDKSdkSetting(String cpId, String cpPassword) { }

    public static void init(Activity activity, BDGameSDKSetting s, IResponse<Void> response) {
        setting = s;
        response.onResponse(initResult, initResult == 0 ? "init ok" : "init failed", null);
    }

    public static void getAnnouncementInfo(Activity activity) { announcementShown = true; }

    public static void showFloatView(Activity activity) { floatViewShown = true; }

    public static void closeFloatView(Activity activity) { floatViewShown = false; }

    public static void destroy() { destroyed = true; }

    public static void login(IResponse<Void> response) {
        loggedIn = accountUid != null;
        response.onResponse(loggedIn ? 0 : -20, loggedIn ? "login ok" : "no account", null);
    }

    public static String getLoginUid() { return loggedIn ? accountUid : null; }

    public static String getLoginAccessToken() { return loggedIn ? accountToken : null; }

    public static void logout() { loggedIn = false; }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> l) { changeAccountListener = l; }

    public static void setSessionInvalidListener(IResponse<Void> l) { sessionInvalidListener = l; }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        lastOrder = order;
        response.onResponse(payResult, payResult == 0 ? "paid" : "未支付", order);
    }
}
