/*
 * Shows a preview of a shake-coupon page and lets the user edit it, share it through the WeChat
 * SDK, call the listed phone number and assign beacon devices. The page comes from the server when
 * the "isNetShow" extra is true or missing, or else from a serialized H5PageInfo in the intent.
 * Both paths end in refreshView, which fills the views from the shared pageInfo field. Server
 * calls run on CommunicationThread and come back through handleCommand, which routes them by tag.
 * A change on the device screen, started for result, leads to an upload and then a new query, so
 * the shown device count follows the server.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ContentCoupon;
import com.ixdevo.mach.android.openpos.bean.ContentCouponSubmit;
import com.ixdevo.mach.android.openpos.bean.H5PageExtraContent;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;
import com.ixdevo.mach.android.openpos.bean.IbeaconsShakeSubmit;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.chooseDialog.WechatShareChooseDialog;
import com.ixdevo.mach.android.widget.menu.TitleItem;
import com.ixdevo.mach.android.widget.menu.TitlePopup;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

/**
 * 优惠券（摇一摇）预览
 */
public class CouponPreviewActivity extends MyActivity implements TitlePopup.ItemSelectListener {

	/**
	 * Created only in network mode by setupShareDialog, so both stay null when the page was passed
	 * in the intent.
	 */
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	private WechatShareChooseDialog shareDialog;

	private ImageLoader2 imageLoader;

	/**
	 * Stays null until the query returns or the intent supplies it, which is why most readers
	 * check it for null.
	 */
	private H5PageInfo pageInfo;

	/**
	 * Picks the data source and also controls whether the more-menu icon and the device row are
	 * shown.
	 */
	boolean isNetShow;
	
	/*** 控件 **/
	ImageView logoView;
	private TextView nameView;
	private TextView couponThemesView;
	private TextView addressView;
	private TextView phoneView;
	private TextView deviceNumView;
	private View deviceLayout;
	
	private TitlePopup popupMenu;
	TopBar topBar;

	/**
	 * A final int with a constant initializer is a compile-time constant, which lets it serve as a
	 * case label in onActivityResult.
	 */
	private final int deviceRequestCode = 9;
	/**
	 * Size cap in kilobytes for the share thumbnail, passed to the compressor and checked again
	 * after compression.
	 */
	private final int maxThumbKb = 32;
	/**
	 * 处理各种事件的Handler
	 */
	private Handler handler = new PreviewHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_preview_activity);
		imageLoader = ImageLoader2.getInstance(this);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		// Defaults to true, so an intent without this extra loads the page from the server.
		isNetShow = intent.getBooleanExtra("isNetShow", true);
		initViews();
		if (isNetShow) {
			queryPageInfo();
			setupShareDialog();
		} else {
			// Offline mode does not set up the share dialog, so the share menu item does nothing
			// here.
			pageInfo = (H5PageInfo) intent.getSerializableExtra("mH5PageInfo");
			if (pageInfo != null) {
				refreshView();
			}
		}
	}

	/**
	 * 初始化分享对话框
	 */
	private void setupShareDialog() {
		// The app is registered with the same id the API was created with before any sendReq call
		// is made.
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "wx6438171d6fb48a90");
		wxApi.registerApp("wx6438171d6fb48a90");

		shareDialog = new WechatShareChooseDialog(this, R.layout.wechat_share_choose_dialog, handler);
		shareDialog.setWidth(dm.widthPixels);

		Window window = shareDialog.getWindow();
		window.setWindowAnimations(R.style.TuiTuidialogWindowAnim);
		window.setGravity(Gravity.BOTTOM);
	}

	/**
	 * Uses the loader's bitmap when it comes back at once; otherwise, or when there is no picture
	 * URL, it falls back to the bundled default icon.
	 */
	final Bitmap getPicBitmap(){
		Bitmap bitmap = null;
		if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getPicUrl())) {
			bitmap = imageLoader.loadBitmapWithSize(pageInfo.getPicUrl(), 1, new PreviewEmptyImageListener(this));
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon);
		}
		return bitmap;
	}
	/**
	 * 分享到会话窗口
	 */
	void shareToSession(Bitmap bitmap) {
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
			return;
		} else if (pageInfo == null || pageInfo.getContent() == null) {
			PosCommonUtils.showToast(_this, "请稍后再试！");
			return;
		}
		WECHAT_SHARE_FROM = 5;
		WXWebpageObject webPage = new WXWebpageObject();
		// The shared link carries the page id as its "id" query parameter, so the link opens this
		// specific page.
		webPage.webpageUrl = MachInfoWebViewActivity.WECHAT_SHAKE_COUPON + "?id=" + pageInfo.getPageId();

		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = "我刚刚发现附近有家不错的店在发优惠券哦，赶快来看看吧！";
		msg.description = pageInfo.getContent().getCoupon();

		Bitmap wechatBitmap = bitmap;

		// The check below uses integer division, so a 33,792-byte result gives 33 > 32 and is
		// rejected, while 33,000 bytes gives 32 and is sent.
		msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(wechatBitmap, maxThumbKb);
		if (msg.thumbData.length / 1024 > maxThumbKb) {
			Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
			return;
		}

		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.transaction = makeUniqueId("webpage");
		req.message = msg;
		// Scene 0 sends to a chat session, matching this method's doc comment; shareToTimeline
		// uses 1.
		req.scene = 0;
		wxApi.sendReq(req);
	}

	/**
	 * 分享到朋友圈
	 */
	void shareToTimeline(Bitmap bitmap) {
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
			return;
		} else if (wxApi.getWXAppSupportAPI() < 553779201) {
			Toast.makeText(_this, "您安装的微信版本过低，请更新后再分享。", Toast.LENGTH_SHORT).show();
			return;
		} else if (pageInfo == null) {
			PosCommonUtils.showToast(_this, "请稍后再试！");
			return;
		}
		WECHAT_SHARE_FROM = 5;
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = MachInfoWebViewActivity.WECHAT_SHAKE_COUPON + "?id=" + pageInfo.getPageId();


		// Unlike the session share, no description is set here, so page content is not required.
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = "我刚刚发现附近有家不错的店在发优惠券哦，赶快来看看吧！";
		Bitmap wechatBitmap = bitmap;

		msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(wechatBitmap, maxThumbKb);
		if (msg.thumbData.length / 1024 > maxThumbKb) {
			Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
			return;
		}

		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.transaction = makeUniqueId("webpage");
		req.message = msg;
		req.scene = 1;
		wxApi.sendReq(req);
	}

	/**
	 * Tags each request with the type followed by the current time in milliseconds, or the time
	 * alone when type is null.
	 */
	private String makeUniqueId(String type) {
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		}

		return type + System.currentTimeMillis();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new PreviewTopBarListener(this));
		
		// The activity is the click listener for this row, the phone icon and the device row;
		// onClick tells them apart by view id.
		findViewById(R.id.layoutInstructions).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgPhone)).setOnClickListener(this);
		logoView = (ImageView)findViewById(R.id.imgLogo);
		nameView = (TextView)findViewById(R.id.textName);
		couponThemesView = (TextView)findViewById(R.id.textCouponThemes);
		addressView = (TextView)findViewById(R.id.textAddress);
		phoneView = (TextView)findViewById(R.id.textphone);
		deviceNumView = (TextView)findViewById(R.id.textSetDeviceNum);
		deviceLayout = findViewById(R.id.layoutSetDevice);
		deviceLayout.setOnClickListener(this);
	
	}

	/**
	 * 打开修改页面
	 */
	private void openModifyActivity() {
		Intent intent = new Intent();
		intent.setClass(_this, CouponPublishActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("isModify", true);
		startActivity(intent);
	}

	/**
	 * 拨打电话
	 */
	private void callPhone() {
		if (pageInfo != null && pageInfo.getContent() != null && !TextUtils.isEmpty(pageInfo.getContent().getTel())) {
			Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pageInfo.getContent().getTel()));
			startActivity(dialIntent);
		} else {
			PosCommonUtils.showToast(this, "请稍候再试！");
		}

	}

	private void loadLogo(String picUrl) {
		if(!TextUtils.isEmpty(picUrl)){
			// The view is tagged with the URL plus "1", and the default icon is shown until a
			// bitmap is set. A null return from the loader leaves that default in place here.
			logoView.setTag(picUrl + "1");
			logoView.setBackgroundResource(R.drawable.wechat_edit_default_ico);
			Bitmap bitmap = imageLoader.loadBitmapWithSize(picUrl, 1, new PreviewImageListener(this));
			if (bitmap != null) {
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				logoView.setBackgroundDrawable(bd);
			}
		}
	}
	
	private void loadLogoFromFile(String picFilePath){
		if(!TextUtils.isEmpty(picFilePath)){
			// Reads the image straight from local storage, with no loader or caching.
			Bitmap bitmap = BitmapFactory.decodeFile(picFilePath);
			BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
			logoView.setBackgroundDrawable(bd);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.layoutSetDevice:
				openDeviceSetting();
				break;
			case R.id.layoutInstructions:
				intent = new Intent();
				intent.setClass(this, CouponInstructionsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The instructions extra is added only when the comment is non-empty, so the
				// target screen gets no extra at all otherwise.
				if (pageInfo != null && pageInfo.getContent() != null && !TextUtils.isEmpty(pageInfo.getContent().getComment())) {
					intent.putExtra("instructions", pageInfo.getContent().getComment());
				}
				startActivity(intent);
				break;
			case R.id.imgPhone:
				callPhone();
				break;
			default:
				break;
		}
	}

	private void openDeviceSetting() {
		Intent intent = new Intent();
		intent.setClass(this, CouponConfiguredDeviceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Uses the same page type "1" that the query and the upload send.
		intent.putExtra("h5PageType", "1");
		startActivityForResult(intent, deviceRequestCode);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case deviceRequestCode:
			if (resultCode == Activity.RESULT_OK && data != null) {
				ArrayList<IbeaconWechatShake> ibeacons = (ArrayList<IbeaconWechatShake>) data.getSerializableExtra("ibeacons");
				// 9 is the default when the extra is absent, and that value skips the upload, so
				// returning OK without an operation type saves nothing.
				byte operateDeviceType = data.getByteExtra("operateDeviceType", (byte) 9);
				if (operateDeviceType != 9) {
					//保存IBEACON SET
					uploadPageInfo(ibeacons, operateDeviceType);
				}
			} else if (resultCode == Activity.RESULT_CANCELED && data != null) {
				// A cancelled result can still report removed devices, which are already gone on
				// the server, so only a re-query is needed.
				boolean hasRemoveDevice = data.getBooleanExtra("hasRemoveDevice", false);
				if (hasRemoveDevice) {
					queryPageInfo();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 查询页面信息
	 */
	private void queryPageInfo() {
		PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
		// The user id and page type "1" select this user's coupon page; the reply arrives in
		// handleCommand under the same tag.
		new CommunicationThread(device, commHandler, "wechatShakeQueryH5PageInfo", myApplication.getUserInfo().getUserId(), "1").start();
	}
	
	/**
	 * 更新页面信息（门店信息）
	 */
	private void uploadPageInfo(ArrayList<IbeaconWechatShake> ibeacons, byte operateDeviceType) {
		if (pageInfo != null) {
			String userId = myApplication.getUserInfo().getUserId();
			String pageId = pageInfo.getPageId();
			String mainTitle = pageInfo.getMainTitle();
			String subTitle = pageInfo.getSubTitle();
			String type = "1";
			// The operation type is sent as its decimal string, for example byte 2 becomes "2".
			String H5PageInfoForm = "" + operateDeviceType;
			ContentCouponSubmit content = new ContentCouponSubmit();
			// When the page has no content, the submitted content object keeps empty fields but is
			// still serialized and sent.
			if (pageInfo.getContent() != null) {
				content.Coupon = pageInfo.getContent().getCoupon();
				content.Comment = pageInfo.getContent().getComment();
				content.Name = pageInfo.getContent().getName();
				content.Addr = pageInfo.getContent().getAddr();
				content.Tel = pageInfo.getContent().getTel();
			}
			ContentCoupon contentCoupon = new ContentCoupon();
			contentCoupon.Content = content;
			String contentStr = new Gson().toJson(contentCoupon);
			String ibeaconsStr = "";
			// A null or empty beacon list is sent as an empty string instead of JSON.
			if (ibeacons != null && ibeacons.size() > 0) {
				IbeaconsShakeSubmit mIbeaconsShake = new IbeaconsShakeSubmit();
				mIbeaconsShake.Ibeacons = ibeacons;
				ibeaconsStr = new Gson().toJson(mIbeaconsShake);
			}
			PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler, "wechatShakeUploadH5PageInfo", userId, pageId, type, mainTitle, subTitle, contentStr, "", H5PageInfoForm, ibeaconsStr).start();
		}
	}

	@Override
	public void handleCommand(ApiResult msg) {
		// A code of 0 means success; any other code shows the server's error in a dialog and
		// leaves pageInfo unchanged.
		if(msg.matchesTag("wechatShakeQueryH5PageInfo")) {
			if (msg.getCode() == 0) {
				queryPageInfoSuccess(msg);
			} else {
				PosCommonUtils.showResponseErrorDialog(this, msg);
			}
	    } else if(msg.matchesTag("wechatShakeUploadH5PageInfo")) {
		    if (msg.getCode() == 0) {
		    	uploadPageInfoSuccess(msg);
		    } else {
		    	PosCommonUtils.showResponseErrorDialog(this, msg);
		    }
	    }
	}
	
	/**
	 * 查询返回
	 * @param msg
	 */
	private void queryPageInfoSuccess(ApiResult msg) {
		H5PageList mH5PageList = (H5PageList)msg.getModel();
		// Only the first page in the list is used; an empty or missing list leaves the previous
		// pageInfo and views as they were.
		if (mH5PageList != null && mH5PageList.getData() != null && mH5PageList.getData().size() > 0) {
			H5PageInfo mPageInfo = mH5PageList.getData().get(0);
			if (mPageInfo != null) {
				pageInfo = mPageInfo;
				refreshView();
			}
		}
	}
	
	private void refreshView() {
		// Network mode shows the more-menu icon and the device count. Offline mode hides the
		// device row and prefers a local file path over the URL when both are set.
		if (isNetShow) {
			topBar.setRightImageResource(R.drawable.icon_more);
			topBar.setRightImageMargins(0, 0, 30, 0);
			if (pageInfo != null) {
				deviceLayout.setVisibility(View.VISIBLE);
				loadLogo(pageInfo.getPicUrl());
				if (pageInfo.getIbeacons() != null) {
					deviceNumView.setText(pageInfo.getIbeacons().size() + "");
				} else {
					deviceNumView.setText("0");
				}
			}
		} else {
			deviceLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(pageInfo.picFilePath)) {
				loadLogoFromFile(pageInfo.picFilePath);
			}else if(!TextUtils.isEmpty(pageInfo.getPicUrl())){
				loadLogo(pageInfo.getPicUrl());
			}
		}
		
		if (pageInfo != null && pageInfo.getContent() != null) {
			H5PageExtraContent content = pageInfo.getContent();
			// Empty fields are skipped, so those views keep their previous text.
			if (!TextUtils.isEmpty(content.getName())) {
				nameView.setText(content.getName());
			}
			if (!TextUtils.isEmpty(content.getCoupon())) {
				couponThemesView.setText(content.getCoupon());
			}
			if (!TextUtils.isEmpty(content.getAddr())) {
				addressView.setText(content.getAddr());
			}
			if (!TextUtils.isEmpty(content.getTel())) {
				phoneView.setText(content.getTel());
			}
		}
	}
	
	/**
	 * 保存返回
	 * @param msg
	 */
	private void uploadPageInfoSuccess(ApiResult msg) {
		// Re-queries after saving so the views, including the device count, show what the server
		// now stores.
		queryPageInfo();
		PosCommonUtils.showToast(context, "配置成功");
	}
	
	void showPopupMenu(View v) {
		// The menu is built once on first use, and the order items are added sets the positions
		// that onItemClick switches on.
		if (popupMenu == null) {
			popupMenu = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupMenu.setItemSelectListener(this);
			popupMenu.addItem(new TitleItem("编辑", null));
			popupMenu.addItem(new TitleItem("分享", null));
		}
		popupMenu.showAt(v, false);
	}
	
	@Override
	public void onItemClick(TitleItem item, int position) {
		switch (position) {
		case 0:
			openModifyActivity();
			break;
		case 1:
			// Null in offline mode, where setupShareDialog never ran.
			if (shareDialog != null) {
				shareDialog.show();
			}
			break;
		default:
			break;
		}
	}

	
}
