package com.dallanex.creditcard.android.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 帮助页面布局：标题栏（标题、关闭按钮），可滚动的正文和图片。
 */
public class PageLayout {

	public static final int TITLE_ID = 45540;
	public static final int ACTION_ID = 45541;
	public static final int CONTENT_ID = 4010;
	public static final int IMAGE_ID = 4020;

	private final Context context;

	public PageLayout(Context context) {
		this.context = context;
	}

	public View createView() {
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleBar = new LinearLayout(context);
		TextView title = new TextView(context);
		title.setId(TITLE_ID);
		titleBar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button action = new Button(context);
		action.setId(ACTION_ID);
		action.setText("返回");
		titleBar.addView(action);
		page.addView(titleBar);

		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		TextView content = new TextView(context);
		content.setId(CONTENT_ID);
		body.addView(content);
		ImageView image = new ImageView(context);
		image.setId(IMAGE_ID);
		image.setVisibility(View.GONE);
		body.addView(image);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(body);
		page.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return page;
	}
}
