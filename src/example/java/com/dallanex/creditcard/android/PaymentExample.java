package com.dallanex.creditcard.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dallanex.creditcard.android.layout.OrderLayout;
import com.dallanex.creditcard.android.util.ResourceUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start example (README): a merchant app opens the payment module with a sample order, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PaymentExample extends ServerTest {

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + "\n" + screenText(screen.getWindow().getDecorView()));
	}

	@Test
	public void payWithASampleOrder() throws Exception {
		put(data, "13", "{\"array\":[{\"bankId\":\"B001\",\"bankName\":\"中国银行\",\"image\":\"B001.png\"},"
				+ "{\"bankId\":\"\",\"bankName\":\"A-D\"},{\"bankId\":\"B036\",\"bankName\":\"北京银行\"}]}");
		Files.copy(Paths.get("src/main/res/drawable/ump_img_help_cvn.png"), data.toPath().resolve("B001.png"));
		OrderInfoActivity order = startPayment();
		waitFor(() -> order.bankGrid.getAdapter().getCount() == 1 && order.bankGrid.getChildAt(0) != null);
		show(order);
		System.out.println("grid logos: " + order.logoNames);

		order.agreeCheckBox.setChecked(true);
		order.findViewById(OrderLayout.PAY_BUTTON_ID).performClick();
		ListView banks = order.bankPopup.getContentView().findViewById(ResourceUtil.getId(order, "id", "ump_bank_list"));
		System.out.println("bank popup: " + banks.getAdapter().getItem(0) + ", " + banks.getAdapter().getItem(1));
		banks.performItemClick(banks, 1, 1);
		Intent confirm = shadowOf(order).getNextStartedActivity();
		show(Robolectric.buildActivity(ConfirmActivity.class, confirm).setup().get());
	}
}
