package com.dallanex.creditcard.android.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallanex.creditcard.android.util.FileUtil;
import com.dallanex.creditcard.android.util.ResourceUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息总线：请求在后台发往支付平台服务器，返回在主线程交给 Handler
 * (Message.what REPLY 或 FAILURE，obj 为 EventMessage)。
 */
public class EventBus {

	public static final int REPLY = 0;
	public static final int FAILURE = 1;

	private static EventBus instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private Handler registered;
	/** Replies for the registered handler that came while none was registered. */
	private final List<Message> waiting = new ArrayList<Message>();

	public static synchronized EventBus getInstance(Context context) {
		if (instance == null) {
			instance = new EventBus();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The handler that gets the replies to requests that name none, with those that came while none was registered. */
	public void register(Handler handler) {
		registered = handler;
		while (handler != null && !waiting.isEmpty()) {
			Message msg = waiting.remove(0);
			handler.obtainMessage(msg.what, msg.obj).sendToTarget();
		}
	}

	/** Asks the server for the given type; handler may be null (the registered one gets the reply). */
	public void request(final Handler handler, final int type) {
		final Context ctx = context;
		new Thread() {
			@Override
			public void run() {
				EventMessage msg;
				int what = REPLY;
				try {
					msg = new EventMessage(type, new String(fetch(ctx, String.valueOf(type)), "UTF-8"));
				} catch (IOException e) {
					msg = new EventMessage(type, e.toString());
					what = FAILURE;
				}
				deliver(handler, what, msg);
			}
		}.start();
	}

	private void deliver(final Handler handler, final int what, final EventMessage msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Handler target = handler != null ? handler : registered;
				if (target != null) {
					target.obtainMessage(what, msg).sendToTarget();
				} else {
					waiting.add(Message.obtain(null, what, msg));
				}
			}
		});
	}

	/** GET of a path (a request type or a file name) below the server address setting ump_server_url. */
	public static byte[] fetch(Context context, String path) throws IOException {
		String server = context.getString(ResourceUtil.getId(context, "string", "ump_server_url"));
		HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
			}
			return FileUtil.readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
