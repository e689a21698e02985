package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.AdapterView;

/** 点击银行图标：选中该银行，打开确认页面 */
public class OrderItemClickListener implements AdapterView.OnItemClickListener {

	private final OrderInfoActivity activity;

	public OrderItemClickListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedBank = (String) activity.logoNames.get(position);
		if (activity.bankPopup != null) {
			activity.bankPopup.dismiss();
		}
		activity.startConfirmActivity();
	}
}
