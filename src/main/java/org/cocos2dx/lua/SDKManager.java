/*
 * Holds one shared, lazily created payment helper that forwards payment requests to the activity
 * set through setActivity, so setActivity must run before Pay. Alongside this it keeps platform
 * account fields and helpers that build order parameters into a query string and produce a
 * sign-type field.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {

	public static final String PARTNER = "YOUR_PARTNER_ID";

	public static final String SELLER = "seller@shop.example";



	public static  String UID="YOUR_PARTNER_ID";
	public static String  session="";
	public static String  platChanel="";






	static SDKManager instance=null;
	boolean m_pIsLogin=false;
	AppActivity mActivity=null;
	public String url = "http://pay.example:10086/signatures_url.php";
	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static SDKManager getInstace(){
		if (instance==null){
			instance= new SDKManager();
		}
		return instance;
	}
	public void startPay(JSONObject obj) throws JSONException {

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
		};
	};

	private Map<String, String> getOrderInfo(String subject, String body,
											 String price, String outTradeNo) {
		Map<String, String> orderInfo = new HashMap<String, String>();
		return orderInfo;
	}

	// Joins the entries as key=value pairs separated by '&'
	private String getQueryString(Map<String, String> map) {
		StringBuffer buffer = new StringBuffer("");
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				buffer.append(entry.getKey() + "=");
				buffer.append(entry.getValue());
				buffer.append("&");
			}
			// Removes the trailing '&' left by the loop, so entries a=1 and b=2 become "a=1&b=2&"
			// and then "a=1&b=2"; an empty or null map gives "". Pair order follows HashMap
			// iteration order, not insertion order.
			if (buffer.length() > 0) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
		}
		return buffer.toString();
	}

	private String getSignType() {

		// Yields sign_type="RSA", with the value wrapped in double quotes.
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	public void Pay(JSONObject pinfo) {
		// Throws NullPointerException if setActivity has not been called first.
		mActivity.SDKPayment(pinfo);
	}
	public void setActivity(AppActivity mActivity){
		this.mActivity=mActivity;
	}
}
