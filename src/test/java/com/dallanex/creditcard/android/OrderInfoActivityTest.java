package com.dallanex.creditcard.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.BankInfo;
import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.event.EventBus;
import com.dallanex.creditcard.android.layout.OrderLayout;
import com.dallanex.creditcard.android.util.FileUtil;
import com.dallanex.creditcard.android.util.ResourceUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest extends ServerTest {

	static final String TWO_LOGOS = "{\"array\":[{\"bankId\":\"B001\",\"bankName\":\"中国银行\",\"image\":\"B001.png\"},"
			+ "{\"bankId\":\"B099\",\"bankName\":\"新银行\",\"image\":\"B099.png\"},{\"bankId\":\"B036\",\"bankName\":\"北京银行\"}]}";

	/** The order screen as WelcomeActivity opens it, built without WelcomeActivity's request. */
	private OrderInfoActivity orderScreen() {
		Intent intent = paymentIntent().setClass(context, OrderInfoActivity.class);
		return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
	}

	private static Intent next(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertConfirm(Intent confirm, String bankId) {
		assertEquals("T1", confirm.getStringExtra("token"));
		assertEquals("月卡", ((Order) confirm.getSerializableExtra(ORDER)).name);
		assertEquals(bankId, ((BankInfo) confirm.getSerializableExtra("getbankname")).bankId);
	}

	@Test
	public void startShowsTheOrderAndTheServersChangedBankListIsCachedForTheNextScreen() throws Exception {
		put(data, "13", TWO_LOGOS);
		OrderInfoActivity order = startPayment();
		String shown = screenText(order.getWindow().getDecorView());
		assertTrue(shown, shown.contains("月卡\n") && shown.contains("12.34元\n"));
		waitFor(() -> order.bankGrid.getAdapter().getCount() == 2);
		assertEquals(TWO_LOGOS, FileUtil.read(context.getCacheDir().getPath(), "banklist.dat"));
		assertEquals(2, orderScreen().bankGrid.getAdapter().getCount());
	}

	@Test
	public void aCorruptCachedListOpensTheScreenAndTheServersListReplacesIt() throws Exception {
		put(data, "13", TWO_LOGOS);
		put(context.getCacheDir(), "banklist.dat", "{\"array\":[");
		OrderInfoActivity order = startPayment();
		waitFor(() -> order.bankGrid.getAdapter().getCount() == 2);
		assertEquals(TWO_LOGOS, FileUtil.read(context.getCacheDir().getPath(), "banklist.dat"));
	}

	@Test
	public void gridHoldsTheLogosInRowsOf70RoundedUp() throws Exception {
		OrderInfoActivity builtIn = orderScreen();
		assertEquals(14, builtIn.bankGrid.getAdapter().getCount());
		assertEquals(5 * 70, builtIn.bankGrid.getLayoutParams().height);
		put(context.getCacheDir(), "banklist.dat", TWO_LOGOS.replace("{\"bankId\":\"B036\"",
				"{\"bankId\":\"B002\",\"image\":\"B002.png\"},{\"bankId\":\"B036\""));
		assertEquals(1 * 70, orderScreen().bankGrid.getLayoutParams().height);
	}

	@Test
	public void backKeyClosesTheModule() {
		OrderInfoActivity order = orderScreen();
		order.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(order.isFinishing());
		Intent welcome = next(order, WelcomeActivity.class);
		assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get().isFinishing());
		assertTrue(WelcomeActivity.closed);
		assertTrue(orderScreen().isFinishing());
	}

	@Test
	public void payNeedsTheAgreementThenABankChosenFromTheListOpensConfirm() {
		OrderInfoActivity order = orderScreen();
		order.findViewById(OrderLayout.PAY_BUTTON_ID).performClick();
		assertEquals(context.getString(ResourceUtil.getId(context, "string", "ump_protocol_toast")),
				ShadowToast.getTextOfLatestToast());
		assertEquals(null, order.bankPopup);

		order.agreeCheckBox.setChecked(true);
		order.findViewById(OrderLayout.PAY_BUTTON_ID).performClick();
		ListView list = order.bankPopup.getContentView().findViewById(ResourceUtil.getId(context, "id", "ump_bank_list"));
		assertEquals(61 - 14, list.getAdapter().getCount());
		assertEquals("A-D", list.getAdapter().getItem(0));
		assertEquals("北京银行", list.getAdapter().getItem(1));
		assertFalse(list.getAdapter().isEnabled(0));
		list.performItemClick(list, 1, 1);
		assertFalse(order.bankPopup.isShowing());
		assertConfirm(next(order, ConfirmActivity.class), "B036");
	}

	@Test
	public void aLogoChosenInTheGridOpensConfirmAndResult4ClosesTheOrderScreen() {
		OrderInfoActivity order = orderScreen();
		order.bankGrid.performItemClick(order.bankGrid, 1, 1);
		Intent confirm = next(order, ConfirmActivity.class);
		assertConfirm(confirm, "B002");
		shadowOf(order).receiveResult(confirm, Activity.RESULT_OK, null);
		assertFalse(order.isFinishing());
		shadowOf(order).receiveResult(confirm, 4, null);
		assertTrue(order.isFinishing());
	}

	@Test
	public void helpLinkOpensTheAgreementAndTurnsRed() {
		OrderInfoActivity order = orderScreen();
		order.findViewById(OrderLayout.HELP_LINK_ID).performClick();
		Intent help = next(order, HelpDetailActivity.class);
		assertEquals(12, help.getIntExtra("content", 0));
		assertEquals("联动用户许可协议", help.getStringExtra("help_title_text"));
		assertEquals(0xFFFF0000, ((TextView) order.findViewById(OrderLayout.HELP_LINK_ID)).getCurrentTextColor());
	}

	@Test
	public void aFailedBankListRequestOpensTheErrorScreenAndClosesTheOrderScreen() throws Exception {
		OrderInfoActivity order = startPayment();
		waitFor(order::isFinishing);
		assertEquals(4, next(order, ResultActivity.class).getIntExtra("result", 0));
		assertEquals(context.getString(ResourceUtil.getId(context, "string", "ump_info_reqerror")),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLogoMissingFromTheCacheIsFetchedAndTheGridRedrawn() throws Exception {
		put(data, "13", TWO_LOGOS);
		put(context.getCacheDir(), "banklist.dat", TWO_LOGOS);
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ump_img_help_cvn.png"));
		Files.write(new File(data, "B099.png").toPath(), png);
		OrderInfoActivity order = startPayment();
		waitFor(() -> ((ImageView) order.bankGrid.getChildAt(1)).getDrawable() != null);
		assertArrayEquals(png, Files.readAllBytes(new File(context.getCacheDir(), "B099.png").toPath()));
		assertEquals(null, ((ImageView) order.bankGrid.getChildAt(0)).getDrawable());
	}

	@Test
	public void a1102ReplyOnTheBusOpensTheAgreement() throws Exception {
		put(data, "1102", "{\"array\":[{\"title\":\"联动用户许可协议\",\"content\":\"a_nb\"}]}");
		OrderInfoActivity order = orderScreen();
		EventBus.getInstance(order).request(null, 1102);
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		assertEquals(12, next(order, HelpDetailActivity.class).getIntExtra("content", 0));
	}
}
