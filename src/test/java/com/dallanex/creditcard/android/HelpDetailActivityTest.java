package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallanex.creditcard.android.layout.PageLayout;
import com.dallanex.creditcard.android.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpDetailActivityTest extends ServerTest {

	static final String FAILED = "提交失败，请稍候重试！";

	/** The help page as the program opens it. */
	private HelpDetailActivity open(int type, String title, String detail, String imageName) {
		Intent intent = new Intent(context, HelpDetailActivity.class).putExtra("content", type)
				.putExtra("help_title_text", title).putExtra("help_detail", detail).putExtra("help_image_name", imageName);
		return Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
	}

	private static String text(HelpDetailActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int imageVisibility(HelpDetailActivity page) {
		return page.findViewById(PageLayout.IMAGE_ID).getVisibility();
	}

	@Test
	public void agreementShowsTheBuiltInTextAndAFailedRefreshToasts() throws Exception {
		HelpDetailActivity page = open(12, "联动用户许可协议", null, null);
		assertEquals("联动用户许可协议", text(page, PageLayout.TITLE_ID));
		String content = text(page, PageLayout.CONTENT_ID);
		assertTrue(content, content.startsWith("\t示例支付电子商务有限公司") && content.contains("。\n\n\t1、您已知悉"));
		assertEquals(View.GONE, imageVisibility(page));
		waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void builtInTextIsMatchedByTitleAndTheCardInfoTitleShowsTheImage() throws Exception {
		HelpDetailActivity cardInfo = open(12, "如何查看信用卡的各项信息", null, null);
		assertTrue(text(cardInfo, PageLayout.CONTENT_ID).startsWith("如图所示："));
		assertEquals(View.VISIBLE, imageVisibility(cardInfo));
		assertEquals("", text(open(12, "没有这个标题", null, null), PageLayout.CONTENT_ID));
		waitFor(() -> ShadowToast.shownToastCount() == 2);
	}

	@Test
	public void theServersHelpTextIsShownCachedAndShownFromTheCacheNextTime() throws Exception {
		String reply = "{\"array\":[{\"title\":\"填写哪个手机号码\",\"content\":\"_t新的说明_n第二行\"}]}";
		put(data, "108", reply);
		HelpDetailActivity page = open(12, "填写哪个手机号码", null, null);
		waitFor(() -> text(page, PageLayout.CONTENT_ID).equals("\t新的说明\n第二行"));
		assertEquals(reply, FileUtil.read(context.getCacheDir().getPath(), "helpInfo.dat"));
		assertTrue(OrderInfoActivity.exitFlag);
		page.findViewById(PageLayout.ACTION_ID).performClick();
		assertTrue(page.isFinishing());
		assertEquals("\t新的说明\n第二行", text(open(12, "填写哪个手机号码", null, null), PageLayout.CONTENT_ID));
	}

	@Test
	public void supportedBanksComeFromTheServer() throws Exception {
		put(data, "102", "{\"array\":[{\"title\":\"信用卡快捷支持哪些银行\",\"content\":\"全国性银行_n_t中国银行\"}]}");
		HelpDetailActivity page = open(11, null, null, null);
		waitFor(() -> text(page, PageLayout.CONTENT_ID).equals("全国性银行\n\t中国银行"));
		assertEquals("信用卡快捷支持哪些银行", text(page, PageLayout.TITLE_ID));
	}

	@Test
	public void givenTextIsShownAndType10HidesTheActionButton() {
		HelpDetailActivity page = open(10, "安全码", "卡背面的三位数字", "ump_img_help_cvn.png");
		assertEquals("安全码", text(page, PageLayout.TITLE_ID));
		assertEquals("卡背面的三位数字", text(page, PageLayout.CONTENT_ID));
		assertEquals(View.VISIBLE, imageVisibility(page));
		assertEquals(View.INVISIBLE, page.findViewById(PageLayout.ACTION_ID).getVisibility());
	}
}
