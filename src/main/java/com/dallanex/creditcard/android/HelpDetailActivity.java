/*
 * Shows one help topic in a PageLayout screen, choosing the source by the integer "content" extra:
 * 11 asks the EventBus for the bank list, 12 shows cached or built-in help JSON and then requests
 * a refresh, and other positive values show the title and text passed in the intent. Results
 * arrive asynchronously through onMessage and onRequestError, keyed by message types 101, 102, 103
 * and 108. Help JSON from any source goes through showHelpContent, which finds the entry whose
 * title equals helpTitle. The cache file helpInfo.dat and the static OrderInfoActivity.exitFlag
 * are shared state that limit how often type 108 is requested.
 */
package com.dallanex.creditcard.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.layout.PageLayout;
import com.dallanex.creditcard.android.event.EventBus;
import com.dallanex.creditcard.android.event.EventMessage;
import com.dallanex.creditcard.android.util.CommonUtil;
import com.dallanex.creditcard.android.util.FileUtil;
import com.dallanex.creditcard.android.util.ResourceUtil;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDetailActivity extends DallanexActivity implements View.OnClickListener {

	private TextView contentView;	
	private EditText inputField;
	private String helpDetail;          //帮助详情
	private String imageName;           //图片名称
	private ImageView helpImage;        //图片
	private String helpTitle;           //帮助标题
	private int helpType;                //10、11、12 决定内容的显示方式
	private ProgressDialog progressDialog;
	/**
	 * Holds this activity so that, when run, it reports a failed submit; onMessage case 101 and
	 * onRequestError remove it from the handler before showing their own result.
	 */
	private Runnable timeoutTask = new TimeoutTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageLayout pl = new PageLayout(this);  
		setContentView(pl.createView());

		Intent intent = getIntent();
		if (intent.hasExtra("help_image_name")){
			imageName = intent.getStringExtra("help_image_name");
		}
		if (intent.hasExtra("content")){
			helpType = intent.getIntExtra("content", 0);
		}
		if (intent.hasExtra("help_detail")){
			helpDetail = intent.getStringExtra("help_detail");
		}
		if (intent.hasExtra("help_title_text")){
			helpTitle = intent.getStringExtra("help_title_text");
		}
		// A missing or zero "content" extra leaves only the empty layout, and titleView and
		// contentView stay unset, so the message handlers below expect a positive helpType.
		if (helpType > 0) {
			titleView = (TextView) findViewById(PageLayout.TITLE_ID);
			contentView = (TextView) findViewById(PageLayout.CONTENT_ID);
			
			// The list arrives later as message type 102 and is matched by its fixed title rather
			// than by helpTitle.
			if (helpType == 11) {// 请求支持的银行列表
				EventBus.getInstance(this).request(getHandler(), 102);
			}
			else if (helpType == 12) {
// 没有缓存时先显示内置的帮助信息，再请求更新
				initTitle(helpTitle);
				// With no cache file, the built-in JSON fills the screen at once and a 108 request
				// always follows; with a cached file the request is skipped once exitFlag has been
				// set by an earlier parsed response.
				if (!FileUtil.exists(getCacheDir().getPath(), "helpInfo.dat")){
					// Uses the same shape as the server reply, an "array" of title/content
					// objects, where "_n" and "_t" stand for newline and tab until showHelpContent
					// replaces them.
					String content = "{" 
									+ "\"retMsg\":\"成功\","
									+ "\"retCode\":\"0000\","
									+ "\"array\":[" +
									"{" + "\"title\":\""
									+ "信用卡快捷支持哪些银行"
									+ "\","
									+ "\"content\":"

									+ "\"全国性银行_n_t"
									+ "中国银行   |   农业银行 "
									+ "|  工商银行 "
									+ "|  建设银行 "
									+ "|  招商银行 "
									+ "|  邮储银行 "
									+ "|  民生银行 "
									+ "|  中信银行 "
									+ "|  光大银行 "
									+ "|  华夏银行 "
									+ "|  兴业银行 "
									+ "|  宁波银行 "
									+ "|  浦发银行 "
									+ "|  广发银行 "
									+ "|  平安银行 "
									+ "|  上海农商银行 "
									+ "|  北京银行 "
									+ "|  东亚银行"
									+ "_n_n地方性银行_n_t"
									+ "包商银行 "
									+ "|  长沙银行 "
									+ "|  承德银行 "
									+ "|  成都农商银行 "
									+ "|  重庆农村商业银行 "
									+ "|  重庆银行 "
									+ "|  大连银行 "
									+ "|  东营市商业银行 "
									+ "|  鄂尔多斯银行 "
									+ "|  福建农信社 "
									+ "|  贵阳银行 "
									+ "|  广州银行 "
									+ "|  广州农村商业银行 "
									+ "|  哈尔滨银行 "
									+ "|  湖南省农村信用社联合社 "
									+ "|  徽商银行 "
									+ "|  河北银行 "
									+ "|  杭州银行股份有限公司 "
									+ "|  锦州银行 "
									+ "|  江苏常熟农村商业银行 "
									+ "|  江苏银行 "
									+ "|  江阴农村商业银行 "
									+ "|  九江银行 "
									+ "|  兰州银行 "
									+ "|  龙江银行 "
									+ "|  青海银行 "
									+ "|  上海农商银行 "
									+ "|  上饶银行 "
									+ "|  顺德农村商业银行 "
									+ "|  台州银行 "
									+ "|  威海市商业银行 "
									+ "|  潍坊银行 "
									+ "|  温州银行 "
									+ "|  乌鲁木齐商业银行 "
									+ "|  无锡农村商业银行 "
									+ "|  宜昌市商业银行 "
									+ "|  郑州银行 "
									+ "|  浙江稠州商业银行 "
									+ "|  浙江民泰商业银行 "
									+ "|  浙江泰隆商业银行"
									+ "\""
									+ "},"
									+ "{"
									+ "\"title\":\"如何查看信用卡的各项信息\","
									+ "\"content\":\"如图所示：信用卡卡号为信用卡正面的最长数字，有效期为信用卡中间的带/的两个数字信息(如08/13,前面是月份，后面是年份)，安全码为信用卡背面签名栏数字后三位。\","
									+ "\"image\":"
									+ "\""
									+ "ump_img_help_cvn"
									+ ".png"
									+ "\""
									+ "}"
									+ ","
									+ "{"
									+ "\"title\":\"填写哪个手机号码\","
									+ "\"content\":\"_t首先保证您填写的手机号码和您在银行预留的手机号码一致，这个手机号可能是您在办理银行卡时留下的，也有可能是您后期修改过的。修改和变更只能在发卡银行进行。更多的疑问，请打电话给发卡银行客服人员。\""
									+ "},"
									+ "{"
									+ "\"title\":\"收不到验证短信怎么办\","
									+ "\"content\":"
									+ "\"_t正常收到验证短信的时间不会超过5分钟。如果超过5分钟，则有可能短信验证码已经正常下发。这个时候，首先，请确认您的手机号码正确性。_n_n_t如果手机号码正确，请确认您的短信没有被安全软件拦截（常见的安全软件有360手机卫士，QQ安全管家等）。如果被错误的当成垃圾短信拦截，验证码依然可用，请将我们的短信发送号码设置为可信。_n_n_t如果以上办法均未解决掉下发验证短信的问题，请致电客服：4000000"
									+ "000。" + "\"" + "}," + "{" + "\"title\":\"关于联动优势\"," + "\"content\":" + "\"_t示例支付科技有限公司由中国移动、中国银联于2003年8月联合发起成立。作为专业的移动电子商务服务提供商，公司业务范围涵盖B2B、B2C、B2B2C等领域。_n_n_t经过8年的成长和努力，已经逐步形成了跨电子支付、金融信息服务和电子商务三大领域经营的综合型企业。其中以\\\"银信通\\\"、\\\"资金归集\\\"为代表的业务，为行业用户提供了专业的移动电子商务平台及多样化的移动信息化解决方案。以\\\"手机银行卡支付\\\"、\\\"空中充值\\\"、\\\"网银网关支付\\\"、\\\"喖付\\\"为代表的业务，为普通个人用户提供了安全、便捷、易用的移动电子商务服务。_n_n_t示例支付本着“诚信、敬业、合作”的企业文化，在业务发展过程中，不断完善移动支付、移动信息，并使其与电子商务相融合，为用户提供卓越的移动电子商务服务，在竞争中形成差异化优势。_n_n_t截止2011年9月底，服务用户超过5亿，预计年处理资金近500亿元。"
									+ "\"" + "}" + ","
									+ "{" + "\"title\":\"联动用户许可协议\","
									+ "\"content\":" + "\"_t示例支付电子商务有限公司（以下简称“本公司”）"
									+ "依据本协议为用户（以下简称“您”"
									
									+ "）提供服务，本协议在您和本公司间具有合同上的法律效力。本公司在此特别提醒您认真阅读、充分理解本协议各条款，特别是其中所涉及的免除、限制本公司责任的条款、对您权利限制条款、争议解决和法律适用等。在您使用“手机支付客户端软件”（以下简称“本软件”）前，请您审慎阅读并选择是否接受本协议（未成年人应在监护人陪同下阅读）。除非您接受本协议所有条款，否则您无权使用本软件；一旦您使用本软件，本公司视您对本协议的全部内容予以接受。"
									+ "_n_n_t1、您已知悉，本软件是手机客户端软件，由于条件所限，您现看到的条款仅是本协议中的部分条款内容，其他相关内容也是本协议不可分割的组成部分，您需点击网络链接 "
									+ "予以审慎、详细、全面的查看和理解。如果有任何疑问，请您联系本公司客户服务热线。_n_n_t2、本协议有效期内，本公司有单方变更、中止、终止您使用本软件的权利，在作出该单方行为前，本公司将按本协议规定的通知形式告知您。本协议可由本公司随时修订，修订后的内容是本协议的一部分，修订后的协议自本公司按本协议规定的通知形式告知您起生效。您若在本协议修订之后，仍继续使用本软件的，则视为您接受和自愿遵守修订后的协议。_n_n_t3、您使用本软件前，应确认自己的银行卡信息安全，并保护好自己的银行卡信息以及其他个人信息，并对一切操作行为独立担责。_n_n_t4、您理解并同意，您因使用本软件产生的任何直接或间接的风险、损失和责任，都将由您自行承担。本公司不对您的使用行为及结果进行任何形式的担保。_n_n_t5、您不得利用本软件实施任何违反国家法律、法规、规章及规范性文件以及侵犯他人合法权益的行为，尤其是您不得实施洗钱、非法转移犯罪所得、信用卡套现等非法行为。_n_n_t6、您了解，使用本软件会关联使用相关的互联网服务，在此过程中，会存在因不可抗力、计算机病毒、木马、黑客攻击、网络不稳定、通信线路中断、银行服务无法提供等原因造成的服务中断、不能满足使用要求、或产生损失之情形，您已充分预料到上述情形的发生，并愿意就此独立承担风险、损失或责任。_n_n_t7、您依据本协议使用本软件，并不意味着本公司将本软件的著作权、专利权等任何权利以任何形式的转让、转移给您，您也不得将本软件及上述权利转授权给他人使用。_n_n_t8、本公司告知您本协议下相关事项时的通知形式包括但不限于：在www.company.example网站发布公告告知；向您注册或使用账户时所提供的手机号码发送信息的方式告知。_n_n_t9、您不得以任何形式对本软件进行破解，不得对本软件及相关信息（包括但不限于源程序、目标程序、软件文档、运行在手机中的数据、手机端至服务器端的数据、服务器数据等）进行复制、修改、编译、整合和篡改，不得修改或增加本公司所提供的本软件的原有功能。"
									+ "\"" + "}" + "]}";

					Log.i("pull", "用本地的帮助信息先显示内容");
					showHelpContent(content);
					EventBus.getInstance(this).request(getHandler(), 108);
				}
				else {// 取之前本地缓存的帮助信息内容
					showHelpContent(FileUtil.read(getCacheDir().getPath(), "helpInfo.dat"));
					Log.i("pull", "用本地的缓存信息先显示内容");
					if (! OrderInfoActivity.exitFlag){
						EventBus.getInstance(this).request(getHandler(), 108);
					}
				}
			}
			else {// 直接显示的消息内容
				initTitle(helpTitle);
				titleView.setText(helpTitle);
				contentView.setText(helpDetail);
				// Any non-empty image name shows the same drawable; the name itself is not used to
				// pick the resource.
				if (! TextUtils.isEmpty(imageName)){
					helpImage = (ImageView) findViewById(PageLayout.IMAGE_ID);
					helpImage.setImageResource(ResourceUtil.getId(this, "drawable", 
									 "ump_img_help_cvn"));
					helpImage.setVisibility(View.VISIBLE);
				}
				// Type 10 hides the page's action button; type 12 and other values leave it as the
				// layout made it.
				if (helpType == 10) {
					actionButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Returns true as soon as the top-level "array" is read, even if no entry matches or a later
	 * entry throws, so case 108 can cache a reply whose topic was not found. Example: content
	 * {"array":[]} returns true but leaves the text views unchanged.
	 */
	private boolean showHelpContent(String content) {
		boolean parsed = false;
		JSONObject jsonInfo;
		try {
			jsonInfo = new JSONObject(content);
			JSONArray array = jsonInfo.getJSONArray("array");			
			parsed = true;
			
			String newTitle = null;
			String contentText = null;
			// Without a break the last entry with a matching title wins; only the card-information
			// topic stops at its first match, after reading its "image" field, which must then
			// exist or JSONException is thrown.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				if (obj.getString("title").equals(helpTitle)){
					contentText = obj.getString("content");
					newTitle = helpTitle;
					if (helpTitle.equals("如何查看信用卡的各项信息")){
						imageName = obj.getString("image");
                        break;						
					}
				}
			}
			// imageName may come from the intent or from the loop above, and in both cases the
			// same fixed drawable is shown.
			if (! TextUtils.isEmpty(imageName)) {
				helpImage = (ImageView) findViewById(PageLayout.IMAGE_ID);
				helpImage.setImageResource(ResourceUtil.getId(this, "drawable", 
						 "ump_img_help_cvn"));
				helpImage.setVisibility(View.VISIBLE);
			}
			if (contentText != null) {
				// The regex "\_n" matches the literal two characters "_n", and the replacement
				// "\\\n" resolves to a newline, so "A_nB" becomes "A", newline, "B"; "_t" becomes
				// a tab the same way.
				contentText = contentText.replaceAll("\\_n", "\\\n");
				contentText = contentText.replaceAll("\\_t", "\\\t");
				contentView.setText(contentText);
				titleView.setText(newTitle);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}	
		// Runs on parse failure as well, so a spinner never stays up after help content arrives.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		return parsed;
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Clears the dialog field after dismissing it so a later call does not touch it again; the
	 * result only chooses which toast text appears.
	 */
	private void showSubmitResult(boolean result){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (result){
			CommonUtil.showToast(this, "提交成功！");
		}
		else {
			CommonUtil.showToast(this, "提交失败，请稍候重试！");
		}
	}
	// 未及时收到返回时提示提交失败
	private static class TimeoutTask implements Runnable {

		/**
		 * A static nested class with an explicit reference avoids an implicit outer-instance
		 * capture, but the activity is still reachable while the task is queued.
		 */
		private final HelpDetailActivity activity;

		public TimeoutTask(HelpDetailActivity activity){
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.showSubmitResult(false);
		}

	}

	@Override
	public final void onRequestError(EventMessage err) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// helpType is compared with a string resource id; when they differ, the pending timeout is
		// cancelled before the failure toast so that it cannot show a second one.
		if (helpType != ResourceUtil.getId(this, "string", "ump_help_banks_content")){
			getHandler().removeCallbacks(timeoutTask);
			showSubmitResult(false);
		}
	}
	
	@Override
	public final void onMessage(EventMessage msg) {
		switch (msg.type) {
		case 101:// 提交结果
			// Cancelling first stops the timeout task from showing a failure toast after this
			// success.
			getHandler().removeCallbacks(timeoutTask);
			showSubmitResult(true);
			inputField.setText("");
			break;
		case 102:// 支持的银行列表
			// msg.data is expected to be a JSON String; any other type throws ClassCastException
			// here, which the JSONException catch does not handle.
			String content = (String) msg.data;
			JSONObject jsonInfo;
			try {
				jsonInfo = new JSONObject(content);
				JSONArray array = jsonInfo.getJSONArray("array");
				
				String newTitle = null;
				String contentText = null;
				// Scans the whole array and keeps the last entry with the bank-list title; if none
				// matches, the screen keeps whatever it showed before.
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.opt(i);
					if (obj.getString("title").equals("信用卡快捷支持哪些银行")){
						contentText = obj.getString("content");
						newTitle = obj.getString("title");
					}
				}
				if (contentText != null) {
					contentText = contentText.replaceAll("\\_n", "\\\n");
					contentText = contentText.replaceAll("\\_t", "\\\t");
					contentView.setText(contentText);
					titleView.setText(newTitle);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			break;
		case 108:// 帮助信息
			// The response is shown first; only one that parses is cached for the next open.
			// Setting the flag stops further 108 requests while it stays true.
			if (showHelpContent((String)msg.data)) {
				// The raw response string is written, not the processed text, so the next open
				// parses it again through showHelpContent.
				FileUtil.write(getCacheDir().getPath(), (String)msg.data, "helpInfo.dat");
				OrderInfoActivity.exitFlag = true;
			}
			break;
		case 103:// 帮助图片
			helpImage = (ImageView) findViewById(PageLayout.IMAGE_ID);
			// Decodes the whole backing array of the ByteBuffer, ignoring its position and limit,
			// so a buffer that is not array-backed fails here, and a decode failure yields null,
			// which clears the image.
			helpImage.setImageBitmap(BitmapFactory.decodeByteArray(((ByteBuffer)msg.data).array(), 0, ((ByteBuffer)msg.data).array().length));
			helpImage.setVisibility(View.VISIBLE);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			break;
		}
	}
}
