package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallanex.creditcard.android.event.EventBus;

/**
 * 支付模块入口：商户应用带 "token" 和订单打开本页。本页请求银行列表 (13) 并打开订单页面；
 * 订单页面按返回键时以 resultCode 5 再次打开本页，模块关闭。
 */
public class WelcomeActivity extends Activity {

	public static boolean closed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.getIntExtra("resultCode", 0) == 5) {
			closed = true;
			finish();
			return;
		}
		closed = false;
		// 返回交给新订单页面注册的 Handler，在它注册前先由总线保存
		EventBus bus = EventBus.getInstance(this);
		bus.register(null);
		bus.request(null, 13);
		Intent orderIntent = new Intent(this, OrderInfoActivity.class);
		orderIntent.putExtras(intent);
		startActivity(orderIntent);
	}
}
