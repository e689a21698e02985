/*
 * Static bridge between the game SDK and native game code, with every callback reaching the
 * activity through KingII2X.getInstance_2(). initBD sets the app id, key, release domain and
 * landscape orientation. It then starts the SDK and registers listeners whose results go to the
 * native changeUserBD. loginBDSdk sends the logged-in uid and token to native reqBDLodin.
 * onChargeBD builds a pay order and reports the result as a toast. Because each method
 * dereferences the shared activity, that instance must exist before any of them runs.
 */
package com.lanvezo.sdk.mf;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.lanvezo.KingII2X;

public class SDKBD {
    public static final boolean DEBUG_MODE = false;
    
    public static final int appId = 0;
    public static final String appKey ="YOUR_APP_KEY";
    public static String appSecret = "YOUR_APP_SECRET";
    
    
    public static void initBD()
	{
    	// The legacy credential call is made before the settings object is built and before init.
    	BDGameSDK.oldDKSdkSetting("YOUR_CP_ID",
                "YOUR_CP_PASSWORD");
    	BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
    	mBDGameSDKSetting.setAppID(appId);
    	mBDGameSDKSetting.setAppKey(appKey);
    	mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
    	
    	mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE); 
    	
    	// Init reports back asynchronously. Result code 0 shows the float button, and any other
    	// code shows a failure toast.
    	BDGameSDK.init(KingII2X.getInstance_2(), mBDGameSDKSetting,
    			new IResponse<Void>() {

					@Override
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						switch (resultCode) {
						case 0:
							BDGameSDK.showFloatView(KingII2X.getInstance_2());
							break;

						default:
							Toast.makeText(KingII2X.getInstance_2(), "启动失败", Toast.LENGTH_LONG).show();
							break;
						}
						
					}
		});
    	
    	// Both listeners are registered right after init is requested, without waiting for its
    	// callback.
    	setSuspendWindowChangeAccountListener(); //设置切换账号的监听器  
        setSessionInvalidListener(); //设置session失效的监听器
	}
 
    /**
     * Sleeps two seconds on the calling thread and then posts the login to the UI thread. An
     * interrupt is only printed, and the login still goes ahead.
     */
    private static  void loginBDSdk(final boolean isAutologin)
	{
    	try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	KingII2X.getInstance_2().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				BDGameSDK.login(new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						switch (resultCode) {
						case 0:
							BDGameSDK.showFloatView(KingII2X.getInstance_2());  //显示悬浮按钮
							String loginedBDUsername=BDGameSDK.getLoginUid(); //获取已经登录的百度用户
				            String loginedBDToken=BDGameSDK.getLoginAccessToken();
				            // The token is wrapped by string concatenation, so a token abc becomes
				            // {"token":"abc"}.
				            String expData = "{\"token\":\"" + loginedBDToken + "\"}";
				            // Only code 0 reaches native code. Any other login result is silently
				            // dropped.
				            reqBDLodin(loginedBDUsername, expData);
							break;

						default:
							break;
						}
					}
		});
			}
		});
		
	}

    /**
     * Implemented in native code. It receives the SDK uid and the JSON built from the access
     * token.
     */
    public static native void reqBDLodin(String uid, String expJson);

    public static native void changeUserBD();

    private static void setSuspendWindowChangeAccountListener() {
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() { //设置切换账号的监听器
            @Override
            public void onResponse(int resultCode, String resultDesc,
                    Void extraData) {

                // Code 0 hands the new account to native code. Code -21 and every other code each
                // show their own toast, and native code is not called.
                switch (resultCode) {
                case 0:
                	changeUserBD();
                    break;

                case -21:
                    Toast.makeText(KingII2X.getInstance_2(),
                            "切换账号登录失败", Toast.LENGTH_LONG).show();
                    break;

                default:
                    Toast.makeText(KingII2X.getInstance_2(),
                            "取消切换账号", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        } );
    }

    private static void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                    Void extraData) {
                // Only code 0 triggers changeUserBD. Code 1 and any other value do nothing.
                switch (resultCode) {
                case 0:
                    changeUserBD();
                    break;

                case 1:
                	break;
                }
            }
        });

    }
    private static void logout() {
        BDGameSDK.closeFloatView(KingII2X.getInstance_2());  //隐藏悬浮按钮
        BDGameSDK.logout(); //清除百度sdk登录信息
    }
  
    /**
     * Runs on the UI thread. money is multiplied by 100 for the cent price, so money 12 gives
     * "1200" and setTotalPriceCent(1200).
     */
    public static void onChargeBD(final String orderId ,final int money)
	{
    	KingII2X.getInstance_2().runOnUiThread(new Runnable() {
			public void run() {
				String goodsName="钻石币";
				String totalAmount=""+money*100;
				int ratio=1;
				String extInfo = "第X号服务器，Y游戏分区充值";
		        PayOrderInfo cooInfo = new PayOrderInfo();
		        if(TextUtils.isEmpty(totalAmount))
		            totalAmount="0";
		        cooInfo.setCooperatorOrderSerial(orderId);
		        cooInfo.setProductName(goodsName);
		        cooInfo.setTotalPriceCent(Long.parseLong(totalAmount));
		        // A ratio of 1 is passed for every order.
		        cooInfo.setRatio(ratio);
		        cooInfo.setExtInfo(extInfo);
                if(cooInfo != null) {
                    // The second argument is passed as null.
                    BDGameSDK.pay(cooInfo, null, new IResponse<PayOrderInfo>() {
        				@Override
        				public void onResponse(int resultCode, String resultDesc,
        						PayOrderInfo extraData) {
        					// msg starts empty, so a result code that no case matches shows an
        					// empty toast.
        					String msg="";
        					switch (resultCode) {
                            case 0:  //支付成功回调
                                msg="支付成功:"+resultDesc;
                                break;

                            case -31:
                                msg="支付失败："+resultDesc;
                                break;

                            case -30:
                                msg="取消支付";
                                break;

                            case -32:
                                msg="订单已经提交，支付结果未知";
                                break;

                            default:
                                break;
                            }
        					Toast.makeText(KingII2X.getInstance_2(), msg, Toast.LENGTH_LONG).show();
        				}
					});
                }
			}
		});
	}

    
	/**
	 * Called from the activity's finish. It only hides the float button and leaves the SDK login
	 * in place.
	 */
	public static void finish() {
		BDGameSDK.closeFloatView(KingII2X.getInstance_2());  //隐藏悬浮按钮
		
	}
}
