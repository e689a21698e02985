// Stand-in for the Baidu game SDK (not available here): init settings, kept for tests to read.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    public enum Domain { DEBUG, RELEASE }
    public enum Orientation { PORTRAIT, LANDSCAPE }

    public int appId;
    public String appKey;
    public Domain domain;
    public Orientation orientation;

    public void setAppID(int appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setDomain(Domain domain) { this.domain = domain; }
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
}
