/*
 * Starts payments through the AnFeng SDK. pay and charge store the context and PayInfo, set
 * isCharge, and call createOrder with this as the DoAfter. On success, startPayment builds an
 * OrderInfo and calls anFanPay; on failure, the PayInfo's callback gets the message. payInfo and
 * context are single fields, so a payment started before the previous order returns replaces them.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.entity.OrderInfo;
import com.belsanex.cn.ganga.anfeng.config.AppConfig;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFOrder;

import java.text.DecimalFormat;

public final class ChargerImpl extends Charger implements DoAfter {
	private Context context;
	PayInfo payInfo;

	@Override
	public final void pay(Context context, PayInfo payinfo) {
		this.context = context;
		payinfo.isCharge = false;
		payInfo = payinfo;
		createOrder(context, payinfo, this, null);
	}

	@Override
	public final void charge(Context context, PayInfo payinfo) {
		this.context = context;
		payinfo.isCharge = true;
		payInfo = payinfo;
		createOrder(context, payinfo, this, null);
	}

	@Override
	public final void afterFailed(String message, Exception e) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(message);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		startPayment(order);
	}

	/**
	 * 构造接入网关特定的支付请求参数，并请求支付
	 * 
	 * 
	 */
	private void startPayment(SFOrder order) {
		DecimalFormat df = new DecimalFormat("0.00");
		// The total is divided by 100 as a double. For example, unitPrice 150 and defaultCount 2
		// give 300 / 100.0 = 3.0, which df formats as "3.00".
		double payAmount = payInfo.unitPrice * payInfo.defaultCount * 1.0D
				/ 100.0D;
		Log.e("ganga", "payAmount" + payAmount);
		OrderInfo orderInfo = new OrderInfo(order.orderId,
				df.format(payAmount), payInfo.itemName, payInfo.itemName);
		AnFengPaySDK sdk = AnFengPaySDK.getInstance();
		// The context given to pay or charge must be an Activity, or this cast throws
		// ClassCastException.
		Activity activity = (Activity) context;
		AppConfig.getInstance();
		sdk.anFanPay(activity, orderInfo,
				AppConfig.getCallbackUrl(), new PayCallbackAdapter(this));
		Log.e("ganga", "callbackURL:" + AppConfig.getCallbackUrl());
	}
}
