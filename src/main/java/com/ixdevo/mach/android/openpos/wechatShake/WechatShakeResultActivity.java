/*
 * Shows a shake page's picture, titles and review state. In preview mode it can also send the page
 * for review. The tip text follows verifyStatus, and the OK button follows sourceFlag. Tapping OK
 * rebuilds the bitmap and opens a confirmation dialog that holds the upload handler. The reply
 * arrives in handleCommand, which switches the screen to its under-review state.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.WechatShakeStatueBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.net.URLEncoder;

/**
 * Shows a submitted or previewed shake page. All inputs come through the static fields below, and
 * verifyStatus is read in onCreate, so callers set them before starting it.
 */
public class WechatShakeResultActivity extends MyActivity {
	private TopBar topBar;
	private ImageLoader2 imageLoader;
	private TextView mainTitleView;
	private TextView subTitleView;
	private TextView tipsView;
	private TextView tips3View;
	public static String mainTitle;
	public static String subTitle;
	public static String picUrl;
	public static String localPicPath;
	public static String shopUrl;
	public static String failedReason;
	private View machInfoLayout;
	public static String verifyStatus;

	/**
	 * Package-private so the image callback can check its tag and set its background.
	 */
	ImageView machIcon;
	public static int fromManager = 0;
	public static int fromEdit = 1;
	/**
	 * fromManager hides the OK button and shows the review tip; any other value is treated as
	 * preview, with a submit button.
	 */
	public static int sourceFlag = fromManager;
	private Button okButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wechat_shake_result_activity);
		imageLoader = ImageLoader2.getInstance(this);
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new WechatShakeResultTopBarListener(this));

		machIcon = (ImageView)findViewById(R.id.imageViewWechatShakeMachIco);
		mainTitleView = (TextView)findViewById(R.id.textViewMainTitle);
		subTitleView = (TextView)findViewById(R.id.textViewSubTitle);
		tipsView = (TextView)findViewById(R.id.textViewTips2);
		tips3View = (TextView)findViewById(R.id.textViewTips3);
		tips3View.setVisibility(View.GONE);
		okButton = (Button)findViewById(R.id.buttonOk);
		okButton.setOnClickListener(this);
		machInfoLayout = findViewById(R.id.relayoutMachInfo);
		machInfoLayout.setOnClickListener(this);

		// A remote URL takes priority over a local path; when neither is set, the icon keeps its
		// layout background.
		if(!TextUtils.isEmpty(picUrl))
		{
			showPicture(picUrl);
		}
		else if(!TextUtils.isEmpty(localPicPath))
		{
			Bitmap bitmap = BitmapFactory.decodeFile(localPicPath);
			BitmapDrawable bd = new BitmapDrawable(_this.getResources(), bitmap);
			machIcon.setBackgroundDrawable(bd);
		}
		//pageStatus 页面状态 (2:页面通过 3:页面被拒 1:页面审核中(提交审核))
		if(verifyStatus.equals("3") || verifyStatus.equals("2"))//页面通过或页面被拒
		{
			topBar.setRightButtonVisible(true);
			if (verifyStatus.equals("2"))//页面通过
				tipsView.setText("页面审核通过");
			else //页面被拒
			{
				tipsView.setText("页面审核不通过");
				tips3View.setText("原因是：" + failedReason);
				tips3View.setVisibility(View.VISIBLE);
			}
		}
		else //审核中
		{
			topBar.setRightButtonVisible(false);
			tipsView.setText("您已提交成功，审核中");
		}

		mainTitleView.setText(mainTitle);
		subTitleView.setText(subTitle);

		if(sourceFlag == fromManager)
		{
			topBar.setTitle("微信摇一摇页面");
			okButton.setVisibility(View.INVISIBLE);
			tipsView.setVisibility(View.VISIBLE);
		}
		else
		{
			topBar.setTitle("微信摇一摇页面预览");
			okButton.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.INVISIBLE);
		}

	}

	private void showPicture(String url)
	{
		Bitmap bitmap;

		if(!TextUtils.isEmpty(url)) {
			// The tag is the string url + 1, which is what the callback rebuilds from imageUrl +
			// imageSize with size 1. For example, "a.png" is tagged "a.png1". A late load paints
			// the icon only while the icon still waits for this URL.
			machIcon.setTag(url+1);
			// A bitmap returned directly is applied here; a null return leaves painting to the
			// callback.
			bitmap = imageLoader.loadBitmapWithSize(url, 1, new WechatShakeResultImageCallback(this));

			if (bitmap != null) {
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				machIcon.setBackgroundDrawable(bd);
			}
		}
	}

	@Override
	public void onClick(View topBar)
	{
		switch(topBar.getId())
		{
			case R.id.buttonOk:
				confirmSubmit();
				break;
			case R.id.relayoutMachInfo:
				if(TextUtils.isEmpty(shopUrl))
				{
					MachInfoWebViewActivity.url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL + "?merchant_id=" + URLEncoder.encode(myApplication.getUserInfo().getMerchantId()) +
							"&username=" + URLEncoder.encode(myApplication.getUserInfo().getUserName()) +
							"&session_id=" + URLEncoder.encode(myApplication.getUserInfo().getSessionId()) + "&url=info";
				}
				else
				{
					if(!TextUtils.isEmpty(shopUrl) && !shopUrl.startsWith("http"))
						shopUrl = "http://" + shopUrl;
					MachInfoWebViewActivity.url = shopUrl;
				}
				MachInfoWebViewActivity.titleName = "摇一摇链接";
				startActivity(MachInfoWebViewActivity.class);
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void confirmSubmit()
	{
		// localPicPath is tried before picUrl here, the reverse of the display order in onCreate.
		Bitmap bitmap = null;

		if(!TextUtils.isEmpty(localPicPath))
		{
			bitmap = BitmapFactory.decodeFile(localPicPath);
		}
		else if(!TextUtils.isEmpty(picUrl))
		{
			// The no-op listener fits because only a bitmap returned at once can be uploaded. A
			// load that would finish later leaves bitmap null and leads to the lost-picture
			// dialog.
			bitmap = imageLoader.loadBitmapWithSize(picUrl, 1, new WechatShakeResultImageNoopCallback(this));
		}

		if(bitmap == null)
		{
			PosCommonUtils.showTitledDialog(context, "图片已丢失，请重新选择图片！");
		}
		else
		{
			// The upload starts only if the handler given to the dialog receives message 1.
			new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,new WechatShakeResultUploadHandler(this, bitmap), "提示", null, "提交后需审核通过才生效，确认提交？", "确定", "取消").show();
		}
	}

	@Override
	public void handleCommand(ApiResult msg)
	{
		// A success code with no model or an empty verify status is treated as a failure.
		// Otherwise OK is hidden so the page cannot be sent again from here. Replies with other
		// tags are ignored.
		if(msg.matchesTag("uploadMachWechatShakeInfo"))
		{
			//提交页面信息请求返回
			if(msg.getCode() == 0)
			{
				WechatShakeStatueBean statueBean = (WechatShakeStatueBean) msg.getModel();

				if(statueBean == null || TextUtils.isEmpty(statueBean.getVerifyStatus()))
				{
					PosCommonUtils.showTitledDialog(context, "系统繁忙！");
				}
				else
				{
					tipsView.setText("您已提交成功，审核中");
					okButton.setVisibility(View.INVISIBLE);
					tipsView.setVisibility(View.VISIBLE);
				}
			}
			else
				PosCommonUtils.showResponseErrorDialog(context, msg);
		}
	}
}
