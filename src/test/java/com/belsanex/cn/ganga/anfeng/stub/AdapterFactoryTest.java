/*
 * Exercises the channel adapters against the payment SDK object under Robolectric. setUp resets
 * the SDK fields that the tests read and registers a login listener that appends each callback to
 * events, so every test checks both the SDK state and the ordered callback list. The tests cover
 * login with and without an account, logout, payment and refused orders, exit, role and extra
 * data, and lifecycle start.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.anfeng.pay.AnFengPaySDK;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterFactoryTest {
	private final AdapterFactory factory = new AdapterFactory();
	/**
	 * The tests read and reset its fields directly instead of going through the adapters.
	 */
	private final AnFengPaySDK sdk = AnFengPaySDK.getInstance();
	/**
	 * Callback strings in arrival order; JUnit makes a new test instance per test, so each test
	 * starts with an empty list.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity activity;
	private SFOnlineUser user;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clears the account, paid flag, order and float-ball flag, so nothing from an earlier
		// test carries over.
		sdk.setAccount(null, null, null);
		sdk.setPaid(false);
		sdk.orderInfo = null;
		sdk.floatBallAdded = false;
		factory.userManager().setUserListener(activity, new SFOnlineLoginListener() {
			@Override
			public void onLogout(Object data) {
				events.add("logout");
			}

			@Override
			public void onLoginSuccess(SFOnlineUser loggedIn, Object data) {
				user = loggedIn;
				// Recording data shows which login call succeeded.
				events.add("login " + data);
			}

			@Override
			public void onLoginFailed(String message, Object data) {
				events.add("failed " + message);
			}
		});
	}

	private PayInfo payInfo(String itemName) {
		PayInfo payInfo = new PayInfo();
		payInfo.itemName = itemName;
		// 600 hundredths times 2 items is 1200 hundredths, which the SDK shows as 12.00.
		payInfo.unitPrice = 600;
		payInfo.defaultCount = 2;
		payInfo.payCallback = new SFOnlinePayResultListener() {
			@Override
			public void onSuccess(String result) {
				events.add("paid");
			}

			@Override
			public void onFailed(String message) {
				events.add("unpaid " + message);
			}
		};
		return payInfo;
	}

	@Test
	public void loginSucceedsWithAnAccountAndIsCancelledWithout() {
		// With no account set, login reports onLoginFailed with "login onLoginCancel" and the
		// float ball stays off; the data "cancelled" is not recorded.
		factory.userManager().login(activity, "cancelled");
		assertFalse(sdk.floatBallAdded);
		sdk.setAccount("u1", "t+k/", "Ann");
		factory.userManager().login(activity, "data");
		assertEquals("[failed login onLoginCancel, login data]", events.toString());
		assertEquals("Ann", user.userName);
		assertEquals("u1", user.userId);
		// The session is URL-safe Base64 of the user id, the token and a fixed third part, joined
		// by '&'.
		assertArrayEquals("u1&t+k/&V110".getBytes(), Base64.decode(user.session, Base64.URL_SAFE));
		// The float ball is added only after a successful login.
		assertTrue(sdk.floatBallAdded);
	}

	@Test
	public void logoutReachesTheListener() {
		factory.userManager().logout(activity, null);
		assertEquals("[logout]", events.toString());
	}

	@Test
	public void payHandsTheOrderToTheSdkAndReportsItsResult() {
		// The paid flag is false, so the first payment fails with "pay failed"; after
		// setPaid(true) the second one succeeds.
		factory.charger().pay(activity, payInfo("gem"));
		String firstOrder = sdk.orderInfo.orderId;
		assertEquals("12.00", sdk.orderInfo.amount);
		assertEquals("gem", sdk.orderInfo.name);
		assertEquals("", sdk.callbackUrl);
		sdk.setPaid(true);
		factory.charger().pay(activity, payInfo("gem"));
		assertNotNull(firstOrder);
		// Each payment gets a new order id, and no callback URL is sent.
		assertFalse(firstOrder.equals(sdk.orderInfo.orderId));
		assertEquals("[unpaid pay failed, paid]", events.toString());
	}

	@Test
	public void refusedOrderNeverReachesTheSdk() {
		// An empty item name is refused before the SDK is called, so orderInfo stays null from
		// setUp and the refusal message goes to onFailed.
		factory.charger().charge(activity, payInfo(""));
		assertNull(sdk.orderInfo);
		assertEquals("[unpaid order refused: no item name]", events.toString());
	}

	@Test
	public void exitReportsNoExiter() {
		// A lambda fits because the listener has one method.
		factory.exiter().exit(activity, () -> events.add("exit"));
		assertEquals("[exit]", events.toString());
	}

	@Test
	public void extendHandsOnRoleDataAndOpensUserInfo() {
		factory.extend().setRoleData(activity, "r1", "Ann", "7", "s1", "North");
		// The five role strings reach the SDK in argument order.
		assertArrayEquals(new String[] { "r1", "Ann", "7", "s1", "North" }, sdk.roleData);
		sdk.userInfoViewed = false;
		// Only the data type anfanViewUserInfo opens the user info; other types leave it
		// untouched.
		factory.extend().setData(activity, "other", null);
		assertFalse(sdk.userInfoViewed);
		factory.extend().setData(activity, "anfanViewUserInfo", null);
		assertTrue(sdk.userInfoViewed);
	}

	@Test
	public void onCreateInitsTheSdkAndChecksForUpdate() {
		sdk.cpInfo = null;
		sdk.gameUpdateChecked = false;
		factory.activityStub().onCreate(activity);
		assertNotNull(sdk.cpInfo);
		// cpInfo is created even though its appId stays null here.
		assertNull(sdk.cpInfo.appId);
		assertTrue(sdk.gameUpdateChecked);
	}
}
