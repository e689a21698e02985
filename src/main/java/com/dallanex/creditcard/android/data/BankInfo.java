package com.dallanex.creditcard.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bankId;
	public String bankName;
	/** logo 文件名，没有 logo 时为 null */
	public String image;

	/**
	 * Reads the "array" of the platform's bank-list reply.
	 */
	public static List parseList(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("array");
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			BankInfo bank = new BankInfo();
			bank.bankId = o.optString("bankId");
			bank.bankName = o.optString("bankName");
			bank.image = o.has("image") ? o.getString("image") : null;
			list.add(bank);
		}
		return list;
	}
}
