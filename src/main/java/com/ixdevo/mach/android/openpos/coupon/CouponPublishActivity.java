/*
 * Lets a merchant compose a coupon H5 page (titles, offer, usage note, shop name, address, phone,
 * a logo picture and bound devices), preview it and submit it. A logo pick goes through camera
 * (request 6) or gallery (7), then a clip page (8), and is compressed and uploaded with the
 * "o2oUploadPictureInfo" command; the returned id lands in uploadedPicId. Device selection (9)
 * fills ibeacons and operateDeviceType. In modify mode, queryPageInfo fetches the existing page
 * and fillPageInfo loads it into the form, picUrl and pageId. submit validates, packs JSON and
 * sends "wechatShakeUploadH5PageInfo"; each reply is routed by tag through handleCommand.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ContentCoupon;
import com.ixdevo.mach.android.openpos.bean.ContentCouponSubmit;
import com.ixdevo.mach.android.openpos.bean.H5PageExtraContent;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;
import com.ixdevo.mach.android.openpos.bean.IbeaconsShakeSubmit;
import com.ixdevo.mach.android.openpos.bean.OACMDo2oUploadPictureBean;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import java.io.File;
import java.util.ArrayList;

public class CouponPublishActivity extends MyActivity {

	// 裁切图片的设计宽-高
	private double clipWidth = 120.0;
	private double clipHeight = 120.0;

	/**
	 * Its background shows the logo: a placeholder, the loaded picture, or the clipped local file.
	 */
	ImageView logoView;
	private EditText mainTitleEdit;
	private EditText subTitleEdit;
	private EditText offerThemesEdit;
	private EditText useDescriptionEdit;
	private EditText shopNameEdit;
	private EditText shopAddrEdit;
	private EditText phoneEdit;
	private TextView deviceNumText;
	//图标
	private ImageLoader2 imageLoader;


	private MoreButtonChooseDialog chooseDialog;

	/**
	 * Local path of the last clipped picture; passed to the preview but not sent by submit.
	 */
	private String picFilePath;
	/**
	 * URL of the page's existing picture, set by fillPageInfo and cleared to "" after a new clip,
	 * so submit then depends on uploadedPicId.
	 */
	private String picUrl;
	/**
	 * Id returned by the picture upload. submit() requires it or a loaded picUrl.
	 */
	private String uploadedPicId;

	/**
	 * Existing page id from fillPageInfo in modify mode; submit sets it to "0" for a new page.
	 */
	private String pageId;

	// 绑定的设备信息
	private ArrayList<IbeaconWechatShake> ibeacons;
	/**
	 * Overwritten by the device-select result (request 9) and forced to 1 by submit for a new
	 * page; sent as its decimal string.
	 */
	private byte operateDeviceType = 0; // 默认为0

	// 是否修改
	private boolean isModify;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the layout when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.coupon_publish_activity);
		imageLoader = ImageLoader2.getInstance(this);
		// Views must exist before queryPageInfo, because its asynchronous reply writes into them
		// through fillPageInfo.
		initViews();
		initChooseDialog();

		Intent intent = getIntent();
		if (intent != null) {
			isModify = intent.getBooleanExtra("isModify", false);
			if (isModify) {
				// 编辑
				queryPageInfo();
			}
		}
	}


	private void showLogo(String logo){
		if(!TextUtils.isEmpty(logo)) {
			// The tag is the URL with "1" appended.
			logoView.setTag(logo + "1");
			// The placeholder stays until a bitmap is available.
			logoView.setBackgroundResource(R.drawable.wechat_edit_default_ico);
			// A bitmap returned at once is applied below; one delivered later is applied by this
			// listener.
			Bitmap bitmap = imageLoader.loadBitmapWithSize(logo, 1, new ImageLoader2.BitmapLoadedWithSizeListener() {
				@Override
				public void onBitmapLoadedWithSize(Bitmap bitmap, String url, int size) {
					if (null != bitmap)
						logoView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				}
			});
			if( bitmap != null){
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				logoView.setBackgroundDrawable(bd);
			}
		}
	}


	public void launchCamera() {
		// 跳转到系统的拍照界面
		Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定拍照存储位置的方式调用系统的照相机
		takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp.jpg")));
		startActivityForResult(takeIntent, 6);

	}

	public void pickPhoto() {
		// 跳转到调用系统图库页面
		Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
		// The gallery reply comes back as request 7 with the chosen image's URI in its data.
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(pickIntent, 7);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 6: // 拍照返回
					File f = new File(Environment.getExternalStorageDirectory()
							+ "/temp.jpg");

					Intent cameraIntent;
					// With clipWidth and clipHeight both 120, this branch is the one taken.
					if (clipWidth > 0 && clipHeight > 0) {
						// 设计宽-高均大于0时，按设计宽-高裁切
						CustomClipView.designWidth = clipWidth;
						CustomClipView.designHeight = clipHeight;
						CustomClipView.drawEnabled = true;
						cameraIntent = new Intent(CouponPublishActivity.this,
								CustomCommonClipViewActivity.class);
					} else {
						// 否则使用普通裁切页面
						cameraIntent = new Intent(CouponPublishActivity.this,
								CommonClipViewActivity.class);
					}
					// The clip page receives the file through the "path" extra and returns the
					// clipped file the same way, as request 8.
					cameraIntent.putExtra("path", f.getAbsolutePath());
					startActivityForResult(cameraIntent, 8);
					break;
				case 7: // 图库返回
					if(data == null){
						break;
					}
					Uri uri = data.getData();

					// A URI with an authority is resolved to a file path through MediaStore's DATA
					// column; a URI without one is used through its path directly.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getContentResolver().query(uri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (null == cursor) {
							Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT)
									.show();
							break;
						}
						int dataIndex = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						// A missing column or an empty cursor is reported as a picture not found,
						// and nothing is clipped.
						if (dataIndex < 0 || !cursor.moveToFirst()) {
							cursor.close();
							Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT)
									.show();
							break;
						}
						String path = cursor.getString(dataIndex);
						cursor.close();
						CustomClipView.designWidth = clipWidth;
						CustomClipView.designHeight = clipHeight;
						CustomClipView.drawEnabled = true;
						Intent intent = new Intent(CouponPublishActivity.this,
								CustomCommonClipViewActivity.class);
						intent.putExtra("path", path);
						startActivityForResult(intent, 8);
					} else {
						CustomClipView.designWidth = clipWidth;
						CustomClipView.designHeight = clipHeight;
						CustomClipView.drawEnabled = true;
						Intent intent = new Intent(CouponPublishActivity.this,
								CustomCommonClipViewActivity.class);
						intent.putExtra("path", uri.getPath());
						startActivityForResult(intent, 8);
					}
					break;
				case 8: // 裁切返回
					if (data != null) {
						// picUrl is cleared so the preview shows the new local file and submit no
						// longer falls back to the old URL.
						picFilePath = data.getStringExtra("path");
						picUrl = "";
						Bitmap bitmap = BitmapFactory.decodeFile(picFilePath);
						BitmapDrawable bd = new BitmapDrawable(getResources(),
								bitmap);
						logoView.setBackgroundDrawable(bd);
						// The decoded bitmap is compressed with a limit argument of 300 before
						// upload.
						byte[] jpeg = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);

						// The bytes travel wrapped in TLVBytes; the reply arrives in handleCommand
						// and is handled by handlePictureUpload.
						TLVBytes tlv = new TLVBytes();
						tlv.setV(jpeg);

						PosCommonUtils.showCancelableProgress(context,getString(R.string.deal_with_title),getString(R.string.deal_with_content));
						final CommunicationThread communicationThread2 = new CommunicationThread(
								device, commHandler, "o2oUploadPictureInfo", // 命令标签
								myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(),
								myApplication.getUserInfo().getUserName(), tlv);
						communicationThread2.start();
					}
					break;
				case 9: // 选择设备返回
					if (data == null)
						return;
					ArrayList<IbeaconWechatShake> temp = (ArrayList<IbeaconWechatShake>) data.getSerializableExtra("ibeacons");
					// 9 acts as a sentinel for "no operate type returned"; in that case the branch
					// returns and leaves the earlier selection untouched.
					byte opType = data.getByteExtra("operateDeviceType",
							(byte) 9);
					if (opType == 9)
						return;
					operateDeviceType = opType;
					ibeacons = temp;
					// An empty or null list leaves the previously shown device count unchanged.
					if (ibeacons != null && ibeacons.size() > 0)
					{
						deviceNumText.setText("" + ibeacons.size());
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Given to the choose dialog so the dialog can report the user's choice.
	 */
	private Handler handler = new CouponPublishHandler(this);

	private void initChooseDialog() {
		// 实例化选择框
		chooseDialog = new MoreButtonChooseDialog(CouponPublishActivity.this,
				R.layout.select_photo_choose_dialog, handler);
		// The dialog sits at the bottom of the screen; showChooseDialog widens it to the screen
		// width.
		chooseDialog.getWindow().setGravity(Gravity.BOTTOM);
	}

	private void showChooseDialog() {
		if (chooseDialog != null) {
			chooseDialog.show();
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = chooseDialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			// Widening happens after show(), on the window's current attributes.
			p.width = d.getWidth(); // 宽度设置为屏幕宽度
			chooseDialog.getWindow().setAttributes(p);

		}

	}

	private void initViews() {
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		// Only the left button does anything: it closes the page without saving.
		topBar.setActionListener(new TopBarListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			public void middleButtonEvent() {

			}

			@Override
			public void onRightClick() {

			}

			public void middleLeftButtonEvent() {

			}

			public void middleRightButtonEvent() {

			}
		});

		deviceNumText = (TextView) findViewById(R.id.textSetDeviceNum);

		logoView = (ImageView) findViewById(R.id.imgLogo);
		// Clicks on the logo, the device row and both buttons all go to this activity's onClick.
		logoView.setOnClickListener(this); // 设置上传logo点击事件
		mainTitleEdit = (EditText) findViewById(R.id.editMainTitle);
		subTitleEdit = (EditText) findViewById(R.id.editSubTitle);
		offerThemesEdit = (EditText) findViewById(R.id.editOfferThemes);
		useDescriptionEdit = (EditText) findViewById(R.id.editUseDescription);
		shopNameEdit = (EditText) findViewById(R.id.editShopName);
		shopAddrEdit = (EditText) findViewById(R.id.editShopAddr);
		phoneEdit = (EditText) findViewById(R.id.editPhone);

		findViewById(R.id.layoutSetDevice).setOnClickListener(this); // 设置设备点击事件
		((Button) findViewById(R.id.btnPreview)).setOnClickListener(this); // 设置预览页面点击事件
		((Button) findViewById(R.id.btnOk)).setOnClickListener(this); // 设置确认提交点击事件

		// 设置默认值
		String merchId = myApplication.getUserInfo().getMerchantId();
		String shopName = settingsForNormal.getString(merchId
				+ "_o2o_shop_name", "");
		String shopAddr = settingsForNormal.getString(merchId
				+ "_o2o_shop_address", "");
		String shopMobile = settingsForNormal.getString(merchId
				+ "_o2o_shop_mobile", "");
		shopNameEdit.setText(shopName);
		shopAddrEdit.setText(shopAddr);
		phoneEdit.setText(shopMobile);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgLogo: // 读取图标图片
			{
				showChooseDialog();
				break;
			}
			case R.id.layoutSetDevice: {
				openDeviceSelect();
				break;
			}
			case R.id.btnPreview: {
				previewPage();
				break;
			}
			case R.id.btnOk: {
				// 提交
				submit();
				break;
			}
		}

	}

	private void openDeviceSelect() {
		// 跳转到选择设备页面
		Intent intent = new Intent();
		intent.setClass(CouponPublishActivity.this, CouponConfiguredDeviceActivity.class);
		// The selection comes back as request 9 with "ibeacons" and "operateDeviceType" extras.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("h5PageType", "1");
		startActivityForResult(intent, 9);
	}

	private void previewPage() {
		// Builds the page from trimmed fields without any validation, so a preview can show
		// blanks.
		H5PageInfo info = new H5PageInfo();
		// 获取主标题信息
		String mainTitle = mainTitleEdit.getText().toString().trim();
		info.setMainTitle(mainTitle);
		// 获取副标题信息
		String subTitle = subTitleEdit.getText().toString().trim();
		info.setSubTitle(subTitle);
		// 获取优惠消息
		H5PageExtraContent content = new H5PageExtraContent();
		content.setCoupon(offerThemesEdit.getText().toString().trim()); //优惠详情（主题）
		content.setComment(useDescriptionEdit.getText().toString().trim()); //说明
		content.setName(shopNameEdit.getText().toString().trim()); //商户名
		content.setAddr(shopAddrEdit.getText().toString().trim()); //商户地址
		content.setTel(phoneEdit.getText().toString().trim()); //商户电话
		info.setContent(content);
		// 显示Logo信息
		info.setPicUrl(picUrl);
		// Both picUrl and picFilePath are passed; after a new clip picUrl is "" and the local file
		// is the picture available.
		info.picFilePath = picFilePath;

		Intent intent = new Intent();
		intent.setClass(CouponPublishActivity.this,CouponPreviewActivity.class);
		// CLEAR_TOP is set only when creating a new page.
		if(!isModify){
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// false makes the preview show the info passed here instead of fetching it.
		intent.putExtra("isNetShow", false); //控制是否需要网络获取
		intent.putExtra("mH5PageInfo", info); //传入页面信息
		startActivity(intent);
	}


	private void submit() {
		// 检测参数
		String mainTitle = mainTitleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mainTitle)) {
			PosCommonUtils.showTitledDialog(context,"请输入主标题！");
			return;
		}

		String subTitle = subTitleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(subTitle)) {
			PosCommonUtils.showTitledDialog(context,"请输入副标题！");
			return;
		}

		String offerThemes = offerThemesEdit.getText().toString().trim();
		if (TextUtils.isEmpty(offerThemes)) {
			PosCommonUtils.showTitledDialog(context,"请输入优惠主题！");
			return;
		}

		String useDescription = useDescriptionEdit.getText().toString().trim();
		if (TextUtils.isEmpty(useDescription)) {
			PosCommonUtils.showTitledDialog(context,"请输入使用说明！");
			return;
		}

		String shopName = shopNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(shopName)) {
			PosCommonUtils.showTitledDialog(context,"请输入商家名称！");
			return;
		}

		String shopAddr = shopAddrEdit.getText().toString().trim();
		if (TextUtils.isEmpty(shopAddr)) {
			PosCommonUtils.showTitledDialog(context,"请输入商家地址！");
			return;
		}

		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			PosCommonUtils.showTitledDialog(context,"请输入联系电话！");
			return;
		}

		// A picture is required: either an uploaded picture id or the URL from the loaded page.
		if (TextUtils.isEmpty(uploadedPicId) && TextUtils.isEmpty(picUrl)) {
			PosCommonUtils.showTitledDialog(context,"请选择图片！");
			return;
		}

		final String merchantNo = myApplication.getUserInfo().getUserName();

		// A new page always goes out with pageId "0" and device type 1, whatever the device
		// selection returned.
		if (!isModify) {
			pageId = "0";
			operateDeviceType = 1; // 默认为 1
		} else {
			if (!TextUtils.isEmpty(picFilePath)) {
				// 已选择过新图片时无需额外处理
			}
		}
		// For example, operateDeviceType 1 becomes "1".
		String deviceType = "" + operateDeviceType;

		// 组包
		ContentCouponSubmit content = new ContentCouponSubmit();
		content.Coupon = offerThemes;
		content.Comment = useDescription;
		content.Name = shopName;
		content.Addr = shopAddr;
		content.Tel = phone;

		ContentCoupon content2 = new ContentCoupon();
		content2.Content = content;

		String coupon = new Gson().toJson(content2);

		// Stays null when no devices are bound, and is then sent as null.
		String deviceInfo = null;
		// 追加设备编号
		if (ibeacons != null && ibeacons.size() > 0) {
			IbeaconsShakeSubmit ibs = new IbeaconsShakeSubmit();
			ibs.Ibeacons = ibeacons;
			deviceInfo = new Gson().toJson(ibs);
		}

		PosCommonUtils.showCancelableProgress(CouponPublishActivity.this,getString(R.string.deal_with_title),getString(R.string.deal_with_content));
		// The picture argument prefers uploadedPicId and falls back to picUrl.
		CommunicationThread communicationThread = new CommunicationThread(
				device, commHandler, "wechatShakeUploadH5PageInfo",
				merchantNo, pageId, "1", mainTitle, subTitle,
				coupon, TextUtils.isEmpty(uploadedPicId) ? picUrl : uploadedPicId, deviceType, deviceInfo);
		communicationThread.start();

	}

	private void queryPageInfo() {
		// The reply arrives in handleCommand under the same tag and fills the form through
		// fillPageInfo.
		PosCommonUtils.showCancelableProgress(CouponPublishActivity.this,getString(R.string.deal_with_title),getString(R.string.deal_with_content));
		CommunicationThread communicationThread = new CommunicationThread(
				device, commHandler, "wechatShakeQueryH5PageInfo",
				myApplication.getUserInfo().getUserName(), "1");
		communicationThread.start();
	}

	@Override
	public void handleCommand(ApiResult ar) {
		// Replies are matched by command tag; code 0 means success, and any other tag is ignored.
		if (ar.matchesTag("wechatShakeQueryH5PageInfo")) {
			if (ar.getCode() == 0) {
				fillPageInfo(ar);
			} else {
				PosCommonUtils.showResponseErrorDialog(context,ar);
			}
		} else if (ar.matchesTag("wechatShakeUploadH5PageInfo")) {
			if (ar.getCode() == 0) {
				PosCommonUtils.showToast(context,"提交成功！");
				// 跳转预览
				gotoPreviewAndFinish();
			} else {
				PosCommonUtils.showResponseErrorDialog(context,ar);
			}
		} else if (ar.matchesTag("o2oUploadPictureInfo")) {
			handlePictureUpload(ar);
		}
	}

	private void handlePictureUpload(ApiResult ar) {
		// A reply without a model shows the generic response error.
		if (ar.getModel() != null) {
			OACMDo2oUploadPictureBean bean = (OACMDo2oUploadPictureBean) ar
					.getModel();

			// A "C" value of "0" is the only success case. Only then is uploadedPicId set; until
			// then submit() sends the picUrl loaded for an edited page, and refuses without either.
			if (bean.getC().equals("0")) {
				uploadedPicId = bean.getD();
				PosCommonUtils.showTitledDialog(this,"上传成功");
			} else {
				// On failure the message from the bean's M value is shown.
				String msg = bean.getM();
				PosCommonUtils.showTitledDialog(this,msg);
			}
		} else {
			PosCommonUtils.showResponseErrorDialog(context,ar);
		}
	}

	private void fillPageInfo(ApiResult ar) {
		// Only the first page in the list is used; a missing or empty list leaves the form
		// unchanged.
		H5PageList list = (H5PageList) ar.getModel();
		if (list != null && list.getData() != null && list.getData().size() > 0){
			H5PageInfo info = list.getData().get(0);
			if (info != null) {
				// ibeacons, picUrl and pageId are replaced even when the loaded values are null.
				ibeacons = info.getIbeacons();
				picUrl = info.getPicUrl();
				pageId = info.getPageId();
				// 设置设备信息
				if (ibeacons != null && ibeacons.size() > 0) {
					deviceNumText.setText("" + ibeacons.size());
				}
				// 显示图片封面
				showLogo(picUrl);
				// 设置主标题
				String mainTitle = info.getMainTitle();
				// Text fields are overwritten only by non-empty values, so defaults from initViews
				// stay otherwise.
				if (!TextUtils.isEmpty(mainTitle)) {
					mainTitleEdit.setText(mainTitle);
				}
				// 设置副标题
				String subTitle = info.getSubTitle();
				if (!TextUtils.isEmpty(subTitle)) {
					subTitleEdit.setText(subTitle);
				}

				if (info.getContent() != null) {
					H5PageExtraContent content = info.getContent();
					if (!TextUtils.isEmpty(content.getCoupon())) {
						offerThemesEdit.setText(content.getCoupon());
					}

					if (!TextUtils.isEmpty(content.getComment())) {
						useDescriptionEdit.setText(content.getComment());
					}

					if (!TextUtils.isEmpty(content.getName())) {
						shopNameEdit.setText(content.getName());
					}

					if (!TextUtils.isEmpty(content.getAddr())) {
						shopAddrEdit.setText(content.getAddr());
					}

					if (!TextUtils.isEmpty(content.getTel())) {
						phoneEdit.setText(content.getTel());
					}
				}
			}
		}

	}

	private void gotoPreviewAndFinish() {
		Intent intent = new Intent();
		intent.setClass(CouponPublishActivity.this,CouponPreviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// No page info is passed, so the preview must load the page from the network.
		intent.putExtra("isNetShow", true); //控制不需要内存读取，一定为网络获取
		startActivity(intent);
		// Finishing removes this form so that back navigation does not return to it.
		finish();
	}
}
