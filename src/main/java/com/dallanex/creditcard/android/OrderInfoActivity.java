/*
 * Hosts the order screen of the card-payment flow: it shows the order name and amount, a grid of
 * bank logos and a pop-up list of bank names. onCreate fills two lists from a bank-list JSON,
 * either the cached copy or a built-in default. Entries that carry an image become logos in
 * logoNames, and the rest become names in bankNames. A later event bus message of type 13 can
 * replace that JSON, rewrite the cache and refresh the grid. Picking a bank leads through
 * startConfirmActivity to ConfirmActivity with request code 100. Back, a request error or a result
 * code of 4 from that screen leaves this screen.
 */
package com.dallanex.creditcard.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.BankInfo;
import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.event.EventBus;
import com.dallanex.creditcard.android.event.EventMessage;
import com.dallanex.creditcard.android.layout.OrderLayout;
import com.dallanex.creditcard.android.util.CommonUtil;
import com.dallanex.creditcard.android.util.FileUtil;
import com.dallanex.creditcard.android.util.ResourceUtil;
import com.dallanex.creditcard.android.view.BankGridAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for the pay button and the help link, and receives event bus messages through
 * the handler registered at the end of onCreate.
 */
public class OrderInfoActivity extends DallanexActivity implements View.OnClickListener {

	public static boolean exitFlag = false;
	private OrderLayout layout;
	private BankGridAdapter gridAdapter;
	private BankListAdapter bankListAdapter;
	/**
	 * 银行列表
	 */
	List bankList = new ArrayList();
	/**
	 * 存放支持银行logo名称列表
	 */
	ArrayList logoNames = new ArrayList();
	/**
	 * 存放支持银行名称列表
	 */
	private ArrayList bankNames = new ArrayList();

	/**
	 * Holds either a logo file name such as "B001.png" or a bank name, and startConfirmActivity
	 * accepts either form when it looks for the matching BankInfo.
	 */
	String selectedBank;
	/**
	 * The token arrives in the "token" extra and is passed on unchanged to ConfirmActivity.
	 */
	String orderToken;
	CheckBox agreeCheckBox;
	int pageIndex = 0;
	int pageSize = 0;

	// 订单页面控件
	private TextView titleText; // 标题
	private TextView helpLink;// 帮助链接
	private TextView orderNameText;// 订单信息
	private TextView amountText;
	private Button payButton;
	private ProgressDialog progressDialog;// 进度框
	private TextView noteText;

	GridView bankGrid;// 银行列表

	Order order;
	/**
	 * The raw JSON that is currently parsed; onMessage compares a new response against it to skip
	 * reparsing, rewriting the cache and redrawing when nothing changed.
	 */
	private String bankListJson;
	/**
	 * Recreated on every pay click that passes the agreement check.
	 */
	PopupWindow bankPopup;

	/**
	 * Loads the bank data before building the layout, because OrderLayout needs the grid height
	 * and that height depends on how many logos there are.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only calls finish(); the rest of setup still runs in this call.
		if(WelcomeActivity.closed){
			Log.i("pull", "welcome关闭了，程序退出");
			this.finish();
		}

		// A cached list in the app cache directory takes priority over the built-in default, and
		// onMessage keeps that cache up to date.
		if(FileUtil.exists(this.getCacheDir().getPath(), "banklist.dat")){
			bankListJson = FileUtil.read(this.getCacheDir().getPath(), "banklist.dat");
			this.parseBankList(bankListJson);
		} else {
			// In the built-in default, the entries with an "image" field become grid logos, and
			// every entry without one goes into bankNames for the pop-up list, including the
			// entries whose bankId is empty.
			this.parseBankList("{\"retMsg\":\"0000\",\"retCode\":\"0000\",\"array\":[{\"bankId\":\"B001\",\"bankName\":\"中国银行\",\"image\":\"B001.png\"},{\"bankId\":\"B002\",\"bankName\":\"中国农业银行\",\"image\":\"B002.png\"},{\"bankId\":\"B003\",\"bankName\":\"中国工商银行\",\"image\":\"B003.png\"},{\"bankId\":\"B004\",\"bankName\":\"中国建设银行\",\"image\":\"B004.png\"},{\"bankId\":\"B006\",\"bankName\":\"中国邮政储蓄银行\",\"image\":\"B006.png\"},{\"bankId\":\"B007\",\"bankName\":\"招商银行\",\"image\":\"B007.png\"},{\"bankId\":\"B008\",\"bankName\":\"中国民生银行\",\"image\":\"B008.png\"},{\"bankId\":\"B009\",\"bankName\":\"中信银行\",\"image\":\"B009.png\"},{\"bankId\":\"B010\",\"bankName\":\"中国光大银行\",\"image\":\"B010.png\"},{\"bankId\":\"B011\",\"bankName\":\"华夏银行\",\"image\":\"B011.png\"},{\"bankId\":\"B012\",\"bankName\":\"广发银行\",\"image\":\"B012.png\"},{\"bankId\":\"B014\",\"bankName\":\"兴业银行\",\"image\":\"B014.png\"},{\"bankId\":\"B015\",\"bankName\":\"浦东发展银行\",\"image\":\"B015.png\"},{\"bankId\":\"B041\",\"bankName\":\"平安银行\",\"image\":\"B041.png\"},{\"bankId\":\"\",\"bankName\":\"A-D\"},{\"bankId\":\"B036\",\"bankName\":\"北京银行\"},{\"bankId\":\"B102\",\"bankName\":\"包头市商业银行\"},{\"bankId\":\"B089\",\"bankName\":\"长沙银行\"},{\"bankId\":\"B126\",\"bankName\":\"承德银行\"},{\"bankId\":\"B198\",\"bankName\":\"成都农村商业银行\"},{\"bankId\":\"B188\",\"bankName\":\"重庆农村商业银行\"},{\"bankId\":\"B071\",\"bankName\":\"重庆银行\"},{\"bankId\":\"B249\",\"bankName\":\"东亚银行\"},{\"bankId\":\"B050\",\"bankName\":\"大连银行\"},{\"bankId\":\"B135\",\"bankName\":\"东营市商业银行\"},{\"bankId\":\"\",\"bankName\":\"E-H\"},{\"bankId\":\"B141\",\"bankName\":\"鄂尔多斯银行\"},{\"bankId\":\"B192\",\"bankName\":\"福建省农村信用社\"},{\"bankId\":\"B073\",\"bankName\":\"贵阳银行\"},{\"bankId\":\"B044\",\"bankName\":\"广州银行\"},{\"bankId\":\"B180\",\"bankName\":\"广州农村商业银行\"},{\"bankId\":\"B072\",\"bankName\":\"哈尔滨银行\"},{\"bankId\":\"B210\",\"bankName\":\"湖南省农村信用社\"},{\"bankId\":\"B070\",\"bankName\":\"徽商银行\"},{\"bankId\":\"B052\",\"bankName\":\"河北银行\"},{\"bankId\":\"B053\",\"bankName\":\"杭州商业银行\"},{\"bankId\":\"\",\"bankName\":\"J-T\"},{\"bankId\":\"B069\",\"bankName\":\"锦州银行\"},{\"bankId\":\"B124\",\"bankName\":\"江苏银行\"},{\"bankId\":\"B178\",\"bankName\":\"江苏常熟农村商业银行\"},{\"bankId\":\"B187\",\"bankName\":\"江阴农村商业银行\"},{\"bankId\":\"B083\",\"bankName\":\"九江银行\"},{\"bankId\":\"B077\",\"bankName\":\"兰州银行\"},{\"bankId\":\"B046\",\"bankName\":\"龙江银行\"},{\"bankId\":\"B040\",\"bankName\":\"宁波银行\"},{\"bankId\":\"B086\",\"bankName\":\"青海银行\"},{\"bankId\":\"B278\",\"bankName\":\"上海农村商业银行\"},{\"bankId\":\"B134\",\"bankName\":\"上饶银行\"},{\"bankId\":\"B182\",\"bankName\":\"顺德农村商业银行\"},{\"bankId\":\"B087\",\"bankName\":\"台州市商业银行\"},{\"bankId\":\"\",\"bankName\":\"W-Z\"},{\"bankId\":\"B104\",\"bankName\":\"威海市商业银行\"},{\"bankId\":\"B019\",\"bankName\":\"潍坊银行\"},{\"bankId\":\"B043\",\"bankName\":\"温州银行\"},{\"bankId\":\"B057\",\"bankName\":\"乌鲁木齐市商业银行\"},{\"bankId\":\"B061\",\"bankName\":\"宜昌市商业银行\"},{\"bankId\":\"B195\",\"bankName\":\"鄞州农村合作银行\"},{\"bankId\":\"B138\",\"bankName\":\"浙江稠州商业银行\"},{\"bankId\":\"B133\",\"bankName\":\"浙江民泰商业银行\"},{\"bankId\":\"B275\",\"bankName\":\"浙江泰隆商业银行\"},{\"bankId\":\"B276\",\"bankName\":\"商业银行\"}]}");
			// The same default text is stored so that a server response identical to it is treated
			// as unchanged in onMessage.
			bankListJson = "{\"retMsg\":\"0000\",\"retCode\":\"0000\",\"array\":[{\"bankId\":\"B001\",\"bankName\":\"中国银行\",\"image\":\"B001.png\"},{\"bankId\":\"B002\",\"bankName\":\"中国农业银行\",\"image\":\"B002.png\"},{\"bankId\":\"B003\",\"bankName\":\"中国工商银行\",\"image\":\"B003.png\"},{\"bankId\":\"B004\",\"bankName\":\"中国建设银行\",\"image\":\"B004.png\"},{\"bankId\":\"B006\",\"bankName\":\"中国邮政储蓄银行\",\"image\":\"B006.png\"},{\"bankId\":\"B007\",\"bankName\":\"招商银行\",\"image\":\"B007.png\"},{\"bankId\":\"B008\",\"bankName\":\"中国民生银行\",\"image\":\"B008.png\"},{\"bankId\":\"B009\",\"bankName\":\"中信银行\",\"image\":\"B009.png\"},{\"bankId\":\"B010\",\"bankName\":\"中国光大银行\",\"image\":\"B010.png\"},{\"bankId\":\"B011\",\"bankName\":\"华夏银行\",\"image\":\"B011.png\"},{\"bankId\":\"B012\",\"bankName\":\"广发银行\",\"image\":\"B012.png\"},{\"bankId\":\"B014\",\"bankName\":\"兴业银行\",\"image\":\"B014.png\"},{\"bankId\":\"B015\",\"bankName\":\"浦东发展银行\",\"image\":\"B015.png\"},{\"bankId\":\"B041\",\"bankName\":\"平安银行\",\"image\":\"B041.png\"},{\"bankId\":\"\",\"bankName\":\"A-D\"},{\"bankId\":\"B036\",\"bankName\":\"北京银行\"},{\"bankId\":\"B102\",\"bankName\":\"包头市商业银行\"},{\"bankId\":\"B089\",\"bankName\":\"长沙银行\"},{\"bankId\":\"B126\",\"bankName\":\"承德银行\"},{\"bankId\":\"B198\",\"bankName\":\"成都农村商业银行\"},{\"bankId\":\"B188\",\"bankName\":\"重庆农村商业银行\"},{\"bankId\":\"B071\",\"bankName\":\"重庆银行\"},{\"bankId\":\"B249\",\"bankName\":\"东亚银行\"},{\"bankId\":\"B050\",\"bankName\":\"大连银行\"},{\"bankId\":\"B135\",\"bankName\":\"东营市商业银行\"},{\"bankId\":\"\",\"bankName\":\"E-H\"},{\"bankId\":\"B141\",\"bankName\":\"鄂尔多斯银行\"},{\"bankId\":\"B192\",\"bankName\":\"福建省农村信用社\"},{\"bankId\":\"B073\",\"bankName\":\"贵阳银行\"},{\"bankId\":\"B044\",\"bankName\":\"广州银行\"},{\"bankId\":\"B180\",\"bankName\":\"广州农村商业银行\"},{\"bankId\":\"B072\",\"bankName\":\"哈尔滨银行\"},{\"bankId\":\"B210\",\"bankName\":\"湖南省农村信用社\"},{\"bankId\":\"B070\",\"bankName\":\"徽商银行\"},{\"bankId\":\"B052\",\"bankName\":\"河北银行\"},{\"bankId\":\"B053\",\"bankName\":\"杭州商业银行\"},{\"bankId\":\"\",\"bankName\":\"J-T\"},{\"bankId\":\"B069\",\"bankName\":\"锦州银行\"},{\"bankId\":\"B124\",\"bankName\":\"江苏银行\"},{\"bankId\":\"B178\",\"bankName\":\"江苏常熟农村商业银行\"},{\"bankId\":\"B187\",\"bankName\":\"江阴农村商业银行\"},{\"bankId\":\"B083\",\"bankName\":\"九江银行\"},{\"bankId\":\"B077\",\"bankName\":\"兰州银行\"},{\"bankId\":\"B046\",\"bankName\":\"龙江银行\"},{\"bankId\":\"B040\",\"bankName\":\"宁波银行\"},{\"bankId\":\"B086\",\"bankName\":\"青海银行\"},{\"bankId\":\"B278\",\"bankName\":\"上海农村商业银行\"},{\"bankId\":\"B134\",\"bankName\":\"上饶银行\"},{\"bankId\":\"B182\",\"bankName\":\"顺德农村商业银行\"},{\"bankId\":\"B087\",\"bankName\":\"台州市商业银行\"},{\"bankId\":\"\",\"bankName\":\"W-Z\"},{\"bankId\":\"B104\",\"bankName\":\"威海市商业银行\"},{\"bankId\":\"B019\",\"bankName\":\"潍坊银行\"},{\"bankId\":\"B043\",\"bankName\":\"温州银行\"},{\"bankId\":\"B057\",\"bankName\":\"乌鲁木齐市商业银行\"},{\"bankId\":\"B061\",\"bankName\":\"宜昌市商业银行\"},{\"bankId\":\"B195\",\"bankName\":\"鄞州农村合作银行\"},{\"bankId\":\"B138\",\"bankName\":\"浙江稠州商业银行\"},{\"bankId\":\"B133\",\"bankName\":\"浙江民泰商业银行\"},{\"bankId\":\"B275\",\"bankName\":\"浙江泰隆商业银行\"},{\"bankId\":\"B276\",\"bankName\":\"商业银行\"}]}";
		}

		// 计算银行列表图标行数
		int size = logoNames.size() / 3;
		int gridHeight;
		// Works out the grid height at three logos per row and 70 per row, rounding up. With the
		// default list's 14 logos this is 14/3 = 4 remainder 2, which gives 5 rows and a height of
		// 350.
		if (logoNames.size() % 3 == 0) {
			gridHeight = size * 70;
		} else {
			gridHeight = (size + 1) * 70;
		}
		layout = new OrderLayout(this, gridHeight);

		this.setContentView(layout.getContentView());
		titleText = layout.getTitleText();
		helpLink = layout.getHelpLink();
		helpLink.setOnClickListener(this);
		orderNameText = layout.getOrderNameText();
		amountText = layout.getAmountText();
		noteText = layout.getNoteText();
		bankGrid = layout.getBankGrid();
		payButton = layout.getPayButton();
		payButton.setOnClickListener(this);
		agreeCheckBox = layout.getAgreeCheckBox();
		titleText.getPaint().setFakeBoldText(true);
		noteText.getPaint().setFakeBoldText(true);

		// The order travels as a Serializable extra under its class name, and startConfirmActivity
		// forwards it under that same key.
		Intent intent = getIntent();
		orderToken = intent.getStringExtra("token");
		order = (Order) intent
				.getSerializableExtra("com.dallanex.creditcard.android.data.order");
		// With no order extra, the name and amount fields keep whatever OrderLayout put in them.
		if (order != null) {
			orderNameText.setText(order.name);
			amountText.setText(CommonUtil
					.formatAmount(order.amount) + "元");
		}

		// 填充银行图标
		gridAdapter = new BankGridAdapter(this, logoNames, this.getHandler());
		// The adapter gets the same logoNames list that parseBankList clears and refills in place,
		// so a later notifyDataSetChanged works on that same list object.
		bankGrid.setAdapter(gridAdapter);
		bankGrid.setScrollContainer(false);
		bankGrid.setOnItemClickListener(new OrderItemClickListener(this));
		// 注册消息总线
		EventBus.getInstance(this).register(getHandler());
	}

	/**
	 * 打开确认页面，并带上所选银行的信息
	 */
	void startConfirmActivity() {
		// Looks up the chosen bank by a linear scan and attaches the first match under
		// "getbankname". If nothing matches, ConfirmActivity starts without that extra.
		Intent intent = new Intent(this, ConfirmActivity.class);
		intent.putExtra("token", orderToken);
		intent.putExtra("com.dallanex.creditcard.android.data.order", order);
		for (int i = 0; i < bankList.size(); i++) {
			BankInfo bank = (BankInfo) bankList.get(i);
			if (selectedBank.equals(bank.bankId + ".png")
					|| selectedBank.equals(bank.bankName)) {
				intent.putExtra("getbankname", bank);
				break;
			}
		}
		// Request code 100 is the one onActivityResult checks for.
		startActivityForResult(intent, 100);
	}

	/**
	 * The views are told apart by comparing ids with the stored pay button and help link.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == payButton.getId()) {

			// Paying needs the agreement box ticked; otherwise a toast is shown and no list opens.
			if (!agreeCheckBox.isChecked()) {
				CommonUtil.showToast(this,
						ResourceUtil.getId(this, "string",
								"ump_protocol_toast"));
				return;
			}
			// 显示银行名称列表
			String[] names = new String[bankNames.size()];
			// A snapshot of bankNames is taken when the click happens, and the list adapter and
			// the item listener both get this same array.
			bankNames.toArray(names);

			View popupView = LayoutInflater.from(this).inflate(
					ResourceUtil.getId(this, "layout", "ump_layout_bank_list"), null);
			ListView listView = (ListView) popupView.findViewById(ResourceUtil.getId(this, "id",
					"ump_bank_list"));
			listView.setDivider(this.getResources().getDrawable(ResourceUtil.getId(this, "drawable", "ump_line_h")));
			listView.setFooterDividersEnabled(false);
			listView.setSelector(new ColorDrawable(0xff0000));
			listView.setCacheColorHint(Color.TRANSPARENT);
			bankListAdapter = new BankListAdapter(this, this, names);
			bankListAdapter.notifyDataSetChanged();
			listView.setAdapter(bankListAdapter);
			listView.setOnItemClickListener(new BankItemClickListener(this, names));
			bankPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set on the focusable pop-up so that it can be dismissed by
			// touching outside it.
			bankPopup.setBackgroundDrawable(new ColorDrawable());
			bankPopup.showAtLocation(v, Gravity.BOTTOM, -30, 105);

		} else if (v.getId() == helpLink.getId()) {
			// Opens the agreement text with content code 12 and no image, then tints the link red
			// once it has been opened.
			Intent helpIntent = new Intent(this, HelpDetailActivity.class);
			helpIntent.putExtra("help_image_name", (String) null);
			helpIntent.putExtra("content", 12);
			helpIntent.putExtra("help_title_text", "联动用户许可协议");
			startActivity(helpIntent);

			ColorStateList csl = this.getBaseContext().getResources()
					.getColorStateList(ResourceUtil.getId(this, "color", "ump_color_red"));

			if (csl != null) {
				helpLink.setTextColor(csl);
			}

		}
	}

	/**
	 * Replaces bankList with the newly parsed list and rebuilds both name lists from it. If
	 * parsing throws, bankList keeps its previous contents, which is an empty list on first use,
	 * and the name lists are rebuilt from that.
	 */
	private void parseBankList(String bankListJson) {
		try {
			this.bankList = BankInfo.parseList(bankListJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The lists are cleared rather than replaced so that the list objects already handed to
		// the grid adapter stay the same.
		logoNames.clear();
		bankNames.clear();
		for (Iterator iter = this.bankList.iterator(); iter.hasNext();) {
			BankInfo bank = (BankInfo) iter.next();
			// Whether an entry has an image is the only thing that decides whether it appears in
			// the logo grid or in the name pop-up.
			if (null != bank.image) {
				logoNames.add(bank.image);
			} else {
				bankNames.add(bank.bankName);// 显示
			}
		}
	}

	/**
	 * Handles bus messages by type: 13 is a bank-list response, 14 triggers a grid redraw, and
	 * 1102 carries agreement content.
	 */
	@Override
	public final void onMessage(EventMessage msg) {

		switch (msg.type) {
		case 13:
			// 请求支持银行列表返回
			String bankListJson = (String) msg.data;
			// A response that equals the JSON already shown is ignored. Otherwise it is parsed,
			// written to banklist.dat and the grid is redrawn.
			if (!bankListJson.equals(this.bankListJson)) {
				parseBankList(bankListJson);
				FileUtil.write(this.getCacheDir().getPath(), bankListJson,
						"banklist.dat");
				gridAdapter.notifyDataSetChanged();
			}
			break;
		case 14:
			// Only the exact string "success" leads to a redraw; any other data is ignored.
			if (msg.data.equals("success")) {
				gridAdapter.notifyDataSetChanged();
			}
			break;
		case 1102:
			String openAgreeInfo = (String) msg.data;
			try {
				JSONObject json = new JSONObject(openAgreeInfo);
				JSONArray array = json.getJSONArray("array");

				// Scans the array for the agreement item and converts its "_n" and "_t" markers
				// into newline and tab characters, stopping at the first item whose title matches.
				for (int j = 0; j < array.length(); j++) {
					JSONObject item = (JSONObject) array.opt(j);
					if (item.getString("title").equals("联动用户许可协议")) {
						String value = item.getString("content").replaceAll(
								"\\_n", "\\\n");
						value = value.replaceAll("\\_t", "\\\t");
						break;
					}

				}

				// Opens the help screen with the same extras as the help link, whether or not a
				// matching item was found. This is skipped if the JSON failed to parse.
				Intent helpIntent = new Intent(this, HelpDetailActivity.class);
				helpIntent.putExtra("help_image_name", (String) null);
				helpIntent.putExtra("content", 12);
				helpIntent.putExtra("help_title_text", "联动用户许可协议");
				startActivity(helpIntent);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The progress dialog is dismissed even when parsing failed.
			if (this.progressDialog != null && this.progressDialog.isShowing())
				this.progressDialog.dismiss();
			break;
		}

	}

	@Override
	public final void onRequestError(EventMessage msg) {
		Intent intent = new Intent(this, ResultActivity.class);
		// Shows ResultActivity with result code 4, closes this screen and then shows an error
		// toast.
		intent.putExtra("result", 4);
		startActivity(intent);
		this.finish();
		CommonUtil.showToast(this, ResourceUtil.getId(this, "string",
				"ump_info_reqerror"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 from the confirmation screen closes this one; any other result leaves
		// it open.
		if (requestCode == 100) {
			if (resultCode == 4)
				this.finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * goto welcome activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to WelcomeActivity with resultCode 5, clearing any activities above it, and
		// consumes the key. All other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, WelcomeActivity.class);
			i.putExtra("resultCode", 5);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
