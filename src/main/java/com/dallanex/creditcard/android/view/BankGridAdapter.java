package com.dallanex.creditcard.android.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallanex.creditcard.android.event.EventBus;
import com.dallanex.creditcard.android.event.EventMessage;
import com.dallanex.creditcard.android.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 银行图标表格：图标取自缓存目录；缺少的图标从服务器下载到缓存目录，
 * 完成后给 handler 发送消息 14 ("success")，以便重画表格。
 */
public class BankGridAdapter extends BaseAdapter {

	private final Context context;
	private final List logoNames;
	private final Handler handler;
	private final Set fetching = Collections.synchronizedSet(new HashSet());

	public BankGridAdapter(Context context, List logoNames, Handler handler) {
		this.context = context;
		this.logoNames = logoNames;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return logoNames.size();
	}

	@Override
	public Object getItem(int position) {
		return logoNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 70));
		String name = (String) logoNames.get(position);
		String dir = context.getCacheDir().getPath();
		if (FileUtil.exists(dir, name)) {
			view.setImageBitmap(BitmapFactory.decodeFile(new File(dir, name).getPath()));
		} else {
			view.setImageDrawable(null);
			fetch(dir, name);
		}
		return view;
	}

	private void fetch(final String dir, final String name) {
		if (!fetching.add(name)) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					FileUtil.write(dir, EventBus.fetch(context, name), name);
					handler.obtainMessage(EventBus.REPLY, new EventMessage(14, "success")).sendToTarget();
				} catch (IOException e) {
					Log.w("pull", "logo " + name + ": " + e);
				} finally {
					fetching.remove(name);
				}
			}
		}.start();
	}
}
