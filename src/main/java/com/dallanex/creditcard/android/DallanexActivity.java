package com.dallanex.creditcard.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallanex.creditcard.android.event.EventBus;
import com.dallanex.creditcard.android.event.EventMessage;
import com.dallanex.creditcard.android.layout.PageLayout;

/**
 * 支付模块页面的基类：标题栏，以及接收消息总线返回的 Handler。
 */
public class DallanexActivity extends Activity {

	protected TextView titleView;
	protected Button actionButton;
	private Handler handler;

	/** 设置标题栏文字；标题栏按钮关闭本页 */
	protected void initTitle(String title) {
		titleView = (TextView) findViewById(PageLayout.TITLE_ID);
		titleView.setText(title);
		actionButton = (Button) findViewById(PageLayout.ACTION_ID);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 主线程的 Handler：返回交给 onMessage，请求失败交给 onRequestError */
	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == EventBus.FAILURE) {
						onRequestError((EventMessage) msg.obj);
					} else {
						onMessage((EventMessage) msg.obj);
					}
				}
			};
		}
		return handler;
	}

	public void onMessage(EventMessage msg) {
	}

	public void onRequestError(EventMessage msg) {
	}
}
