package com.dallanex.creditcard.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** 结果页面：显示传入的结果码 "result" */
public class ResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(String.valueOf(getIntent().getIntExtra("result", 0)));
		setContentView(text);
	}
}
