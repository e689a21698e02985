package com.dallanex.creditcard.android;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dallanex.creditcard.android.data.BankInfo;

/**
 * 银行名称列表；分组标题（如 "A-D"，bankId 为空）不可选。
 */
public class BankListAdapter extends ArrayAdapter<String> {

	private final OrderInfoActivity activity;

	public BankListAdapter(Context context, OrderInfoActivity activity, String[] bankNames) {
		super(context, android.R.layout.simple_list_item_1, bankNames);
		this.activity = activity;
	}

	@Override
	public boolean isEnabled(int position) {
		String name = getItem(position);
		for (Object o : activity.bankList) {
			BankInfo bank = (BankInfo) o;
			if (name.equals(bank.bankName)) {
				return bank.bankId.length() > 0;
			}
		}
		return true;
	}
}
