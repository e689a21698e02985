package com.dallanex.creditcard.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.BankInfo;
import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.util.CommonUtil;

/** 确认页面：显示订单和所选银行 */
public class ConfirmActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Order order = (Order) getIntent().getSerializableExtra("com.dallanex.creditcard.android.data.order");
		BankInfo bank = (BankInfo) getIntent().getSerializableExtra("getbankname");
		TextView text = new TextView(this);
		text.setText(order.name + "\n" + CommonUtil.formatAmount(order.amount) + "元\n"
				+ (bank != null ? bank.bankName : ""));
		setContentView(text);
	}
}
