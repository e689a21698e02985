package com.dallanex.creditcard.android.data;

import java.io.Serializable;

/**
 * The merchant's order, handed to the module as the extra
 * "com.dallanex.creditcard.android.data.order".
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	/** 金额，单位：分 */
	public String amount;
}
