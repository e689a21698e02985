package com.dallanex.creditcard.android.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 订单页面布局：订单信息、银行图标表格（3 列，高度由调用者给出）、协议和支付按钮。
 */
public class OrderLayout {

	public static final int PAY_BUTTON_ID = 4030;
	public static final int HELP_LINK_ID = 4040;

	private final Context context;
	private final ScrollView contentView;
	private final LinearLayout page;
	private final TextView titleText;
	private final TextView orderNameText;
	private final TextView amountText;
	private final TextView noteText;
	private final GridView bankGrid;
	private final CheckBox agreeCheckBox;
	private final TextView helpLink;
	private final Button payButton;

	public OrderLayout(Context context, int gridHeight) {
		this.context = context;
		page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		titleText = addText("信用卡支付");
		orderNameText = addRow("商品名称：");
		amountText = addRow("支付金额：");
		noteText = addText("请选择支付银行");

		bankGrid = new GridView(context);
		bankGrid.setNumColumns(3);
		page.addView(bankGrid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, gridHeight));

		LinearLayout agreeRow = new LinearLayout(context);
		agreeCheckBox = new CheckBox(context);
		agreeCheckBox.setText("我已阅读并同意");
		agreeRow.addView(agreeCheckBox);
		helpLink = new TextView(context);
		helpLink.setId(HELP_LINK_ID);
		helpLink.setText("《联动用户许可协议》");
		agreeRow.addView(helpLink);
		page.addView(agreeRow);

		payButton = new Button(context);
		payButton.setId(PAY_BUTTON_ID);
		payButton.setText("下一步");
		page.addView(payButton);

		contentView = new ScrollView(context);
		contentView.addView(page);
	}

	private TextView addText(String text) {
		TextView view = new TextView(context);
		view.setText(text);
		page.addView(view);
		return view;
	}

	/** A label and, beside it, the returned value view. */
	private TextView addRow(String label) {
		LinearLayout row = new LinearLayout(context);
		TextView labelView = new TextView(context);
		labelView.setText(label);
		row.addView(labelView);
		TextView value = new TextView(context);
		row.addView(value);
		page.addView(row);
		return value;
	}

	public View getContentView() {
		return contentView;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public TextView getOrderNameText() {
		return orderNameText;
	}

	public TextView getAmountText() {
		return amountText;
	}

	public TextView getNoteText() {
		return noteText;
	}

	public GridView getBankGrid() {
		return bankGrid;
	}

	public CheckBox getAgreeCheckBox() {
		return agreeCheckBox;
	}

	public TextView getHelpLink() {
		return helpLink;
	}

	public Button getPayButton() {
		return payButton;
	}
}
