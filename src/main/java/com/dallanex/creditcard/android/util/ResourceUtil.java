package com.dallanex.creditcard.android.util;

import android.content.Context;

public class ResourceUtil {

	/** 按名称查找资源 id */
	public static int getId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
