// Stand-in for the Baidu game SDK (not available here): analytics only record whether the page is resumed.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
    /** The analytics created last. */
    public static ActivityAnalytics latest;
    public boolean resumed;

    public ActivityAnalytics(Activity activity) {
        latest = this;
    }

    public void onResume() { resumed = true; }
    public void onPause() { resumed = false; }
}
