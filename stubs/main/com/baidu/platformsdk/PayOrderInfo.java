// Stand-in for the Baidu platform SDK (not available here): an order to pay, kept for tests to read.
package com.baidu.platformsdk;

public class PayOrderInfo {
    public String cooperatorOrderSerial;
    public String productName;
    public long totalPriceCent;
    public int ratio;
    public String extInfo;

    public void setCooperatorOrderSerial(String s) { cooperatorOrderSerial = s; }
    public void setProductName(String s) { productName = s; }
    public void setTotalPriceCent(long cents) { totalPriceCent = cents; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public void setExtInfo(String s) { extInfo = s; }
}
