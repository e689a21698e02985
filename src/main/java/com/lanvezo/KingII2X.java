package com.lanvezo;

import android.app.Activity;
import android.os.Bundle;

/**
 * 游戏的基础 Activity，保存正在运行的实例。游戏引擎 (cocos2d-x) 和游戏的 native 库不在此工程中。
 */
public class KingII2X extends Activity {

	private static KingII2X instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	public static KingII2X getInstance_2() {
		return instance;
	}
}
