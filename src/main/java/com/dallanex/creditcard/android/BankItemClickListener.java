package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.AdapterView;

/** 在弹出的银行名称列表中选择：关闭列表，打开确认页面 */
public class BankItemClickListener implements AdapterView.OnItemClickListener {

	private final OrderInfoActivity activity;
	private final String[] bankNames;

	public BankItemClickListener(OrderInfoActivity activity, String[] bankNames) {
		this.activity = activity;
		this.bankNames = bankNames;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedBank = bankNames[position];
		activity.bankPopup.dismiss();
		activity.startConfirmActivity();
	}
}
