package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	public String itemName;
	/** Price of one item in hundredths of the unit. */
	public int unitPrice;
	/**
	 * Number of items: unitPrice 600 with count 2 makes an order amount of 12.00.
	 */
	public int defaultCount;
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
}
