package com.dallanex.creditcard.android.util;

import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;

public class CommonUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 分转元，保留两位小数，如 "1234" -> "12.34" */
	public static String formatAmount(String fen) {
		return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
	}
}
