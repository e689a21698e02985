// Stand-in for the Baidu game SDK (not available here): the ad page records its lifecycle state and
// keeps its listener, so that a test can close it as the real ad page would.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
    public interface Listener { void onClose(); }

    /** The ad page created last. */
    public static ActivityAdPage latest;
    public final Listener listener;
    public String state = "created";

    public ActivityAdPage(Activity activity, Listener listener) {
        this.listener = listener;
        latest = this;
    }

    public void onResume() { state = "resumed"; }
    public void onPause() { state = "paused"; }
    public void onStop() { state = "stopped"; }
}
