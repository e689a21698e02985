/*
 * Sets up Robolectric tests of the payment flow against a local server that answers from files.
 * Before each test it clears two static activity flags and makes a fresh "server" folder. It then
 * starts a PaymentServer on that folder, at the port of the URL in the ump_server_url string
 * resource. After each test it stops the server. A test writes reply files with put and starts a
 * payment with startPayment, which goes from WelcomeActivity to OrderInfoActivity. It then calls
 * waitFor until the replies have arrived, and reads the screen with screenText.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.util.ResourceUtil;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import paymentserver.PaymentServer;

/** Runs the payment server replacement, at the address that the app's setting names, on files that a test writes. */
public abstract class ServerTest {

	/**
	 * Key of the extra under which paymentIntent puts the Order.
	 */
	static final String ORDER = "com.dallanex.creditcard.android.data.order";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected final Context context = RuntimeEnvironment.getApplication();
	protected File data;
	private PaymentServer server;

	@Before
	public void startServer() throws Exception {
		// These fields are static, so a value set by an earlier test would otherwise carry into
		// this one.
		WelcomeActivity.closed = false;
		OrderInfoActivity.exitFlag = false;
		// The rule deletes this folder after the test, so every test starts with no reply files.
		data = folder.newFolder("server");
		// Only the port of the configured URL is used, so that URL must name its port: URL.getPort
		// gives -1 when it has none.
		URL url = new URL(context.getString(ResourceUtil.getId(context, "string", "ump_server_url")));
		server = new PaymentServer(url.getPort(), data);
	}

	@After
	public void stopServer() {
		// Stopping frees the port, so the next test's startServer can bind the same port again.
		server.stop();
	}

	/**
	 * Writes the file as UTF-8, replacing any earlier file of that name; a test names it after the
	 * request path it must answer.
	 */
	protected void put(File dir, String name, String text) throws Exception {
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Idles the main looper until the condition holds, as replies from background threads come in. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds with a 25 ms sleep each, so the wait gives up after about 5 seconds
		// plus idle time.
		for (int i = 0; i < 200; i++) {
			// Runs the tasks that background threads have posted to the main thread, so their
			// effect on the views is visible before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** The text of every shown text view below the view, one a line, as a user reads the screen. */
	public static String screenText(View view) {
		// An invisible or gone view gives nothing, and neither do any of its children, because the
		// recursion stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Button and EditText extend TextView, so their labels and contents are read too; each
		// text ends with a newline.
		StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
		// The instanceof test sits in the loop condition, so a view that is not a group skips the
		// loop; children are read depth-first in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(screenText(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	/** The merchant app's intent: token "T1" and an order of 12.34 yuan. */
	protected Intent paymentIntent() {
		Order order = new Order();
		order.name = "月卡";
		order.amount = "1234";
		return new Intent(context, WelcomeActivity.class).putExtra("token", "T1").putExtra(ORDER, order);
	}

	/** Starts a payment at WelcomeActivity and returns the order screen that it opens. */
	protected OrderInfoActivity startPayment() {
		// setup runs create, start and resume, during which WelcomeActivity is expected to start
		// the order screen.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, paymentIntent()).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		// If no activity was started, next is null and this line throws instead of failing the
		// assertion.
		assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
		// Robolectric only records the started intent, so the test builds the next activity from
		// it.
		return Robolectric.buildActivity(OrderInfoActivity.class, next).setup().get();
	}
}
