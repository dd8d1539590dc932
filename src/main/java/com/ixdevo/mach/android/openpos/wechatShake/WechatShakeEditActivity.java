/*
 * Lets the user edit a WeChat shake entry (main title, subtitle, shop URL and a picture), then
 * preview it or submit it for upload. The static fields hold the draft between screens. onCreate
 * fills the inputs from them, and goToPreview and confirmSubmit write the trimmed inputs back
 * before checking them. Picking a picture goes through camera (request 6) or gallery (request 7),
 * then a crop screen (request 8), whose output path becomes localPicPath. The upload reply arrives
 * in handleCommand, which routes to WechatShakeResultActivity or reopens this screen.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.WechatShakeStatueBean;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.File;

/**
 * Values shared through static fields, so they outlive any one instance.
 * BeaconShakeManagerActivity clears them before opening this screen. The preview and crop steps
 * overwrite them.
 */
public class WechatShakeEditActivity extends MyActivity {
	public static String mainTitle;
	public static String subTitle;
	
	public static String picUrl;
	public static String shopUrl;
	/**
	 * Path of a cropped local picture; goToPreview and confirmSubmit read it before picUrl, so a
	 * local file wins over a remote one.
	 */
	public static String localPicPath;
	
	EditText mainTitleEditText;
	EditText subTitleEditText;
	private EditText urlEditText;
	
	ImageView uploadImageView;
	private Button previewButton;
	private Button okButton;
	
	private TopBar topBar;
	
	private ImageLoader2 imageLoader;
	
	private MoreButtonChooseDialog photoDialog;
	
	/**
	 * Passed to CustomClipView as the crop design width and height; onActivityResult's request 6
	 * only picks the custom clip screen when both are above zero.
	 */
	private double width = 121;
	private double height = 121;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wechat_shake_edit_activity);
		imageLoader = ImageLoader2.getInstance(this);
		
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new EditTopBarListener(this));
		uploadImageView = (ImageView)findViewById(R.id.imageViewWechatUploadImageView);
		uploadImageView.setOnClickListener(this);
		
		mainTitleEditText = (EditText)findViewById(R.id.editTextMainTitle);
		mainTitleEditText.addTextChangedListener(new NameLengthLimitWatcher(this));
		
		subTitleEditText = (EditText)findViewById(R.id.editTextSubTitle);
		subTitleEditText.addTextChangedListener(new SnLengthLimitWatcher(this));
		
		urlEditText = (EditText)findViewById(R.id.editTextUrl);
		
		previewButton = (Button)findViewById(R.id.buttonPreView);
		previewButton.setOnClickListener(this);
		okButton = (Button)findViewById(R.id.buttonOk);
		okButton.setOnClickListener(this);
		
		// The static draft values survive across instances, so anything left by an earlier visit
		// or a preview reappears here; titles go through truncateByWidth with 6 and 7 first.
		if(! TextUtils.isEmpty(mainTitle)){
			mainTitleEditText.setText(PosCommonUtils.truncateByWidth(mainTitle, 6));
		}

		if(! TextUtils.isEmpty(subTitle)){
			subTitleEditText.setText(PosCommonUtils.truncateByWidth(subTitle, 7));
		}
		
		if(! TextUtils.isEmpty(shopUrl)){
			urlEditText.setText(shopUrl);
		}
		
		// photoDialog is built after the handler field already exists, since field initializers
		// run before onCreate.
		showPicture(picUrl);
		photoDialog = new MoreButtonChooseDialog(this,R.layout.select_photo_choose_dialog,handler);		
		photoDialog.getWindow().setGravity(Gravity.BOTTOM);
		
	}
	
	/**
	 * The length a title shows with: a Chinese character counts one, an ASCII character half,
	 * rounded up. The title watchers keep it at 6 (main) and 7 (sub).
	 */
	int calculateLength(String text) {
		// Counts in half units so an odd ASCII count rounds up. Example: "ab中" gives 1+1+2 = 4
		// halves, (4+1)/2 = 2; "abc" gives 3 halves, (3+1)/2 = 2.
		int halves = 0;
		for (char c : text.toCharArray()) {
			halves += c < 128 ? 1 : 2;
		}
		return (halves + 1) / 2;
	}

	private void showPicture(String url){
		
		// Does nothing for an empty URL, leaving the view as the layout set it.
		if(!TextUtils.isEmpty(url)){
			uploadImageView.setTag(url+"1");
			// The default icon shows until a bitmap is available; when the loader returns one at
			// once it replaces the icon, otherwise LogoLoadListener is handed the load.
			uploadImageView.setBackgroundResource(R.drawable.wechat_edit_default_ico);

			Bitmap bitmap = imageLoader.loadBitmapWithSize(url, 1, new LogoLoadListener(this));
			
			if (bitmap != null){
				BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bitmap);
				uploadImageView.setBackgroundDrawable(bmpDraw);
			}
		}
	}
	
	@Override
	public void onClick(View v){
		
		switch(v.getId()){
			case R.id.imageViewWechatUploadImageView:
				this.showPhotoDialog();
				break;
				
			case R.id.buttonPreView:
				this.goToPreview();
				break;
				
			case R.id.buttonOk:
				this.confirmSubmit();
				break;
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	private void showPhotoDialog(){
		
		if (photoDialog != null){
			// Shown first, then stretched to the full display width.
			photoDialog.show();
			Display  d = getWindowManager().getDefaultDisplay(); 
			android.view.WindowManager.LayoutParams  p = photoDialog.getWindow().getAttributes();  
			p.width = d.getWidth();  
			photoDialog.getWindow().setAttributes(p);
		}
	}
	
	// Counts ASCII characters as half width, all others as full width
	private long countWeightedLength(CharSequence sequence){
	    double count=0;
	    for (int i = 0; i < sequence.length(); i++) {
	        char tmp = sequence.charAt(i);
	        // Only characters 1 to 126 count half. Example: "abc" sums 1.5 and Math.round gives 2;
	        // "a中" also sums 1.5 and gives 2.
	        if (tmp > 0 && tmp < 127)
	            count += 0.5;
	        else
	            count++;
	    }
	    return Math.round(count);
	}
	
	/**
	 * Checks run in order: main title, subtitle, then a picture; the first empty one stops with a
	 * prompt. The trimmed inputs are stored to the statics even when a later check fails.
	 */
	private void goToPreview(){
		mainTitle = mainTitleEditText.getText().toString().trim();
		
		if (TextUtils.isEmpty(mainTitle)){
			PosCommonUtils.showTitledDialog(this.context, "请输入主标题！");
		}
		else{
			subTitle = subTitleEditText.getText().toString().trim();
			
			if (TextUtils.isEmpty(subTitle)){
				PosCommonUtils.showTitledDialog(this.context, "请输入副标题！");
			}
			else{
				shopUrl = urlEditText.getText().toString().trim();
				
				Bitmap bitmap = null;
				// A local crop is decoded directly; otherwise the remote picture goes through the
				// image loader. A null from either path counts as no picture.
				if (!TextUtils.isEmpty(localPicPath)){
					bitmap = BitmapFactory.decodeFile(localPicPath);
				}else if(!TextUtils.isEmpty(picUrl)){
					bitmap = imageLoader.loadBitmapWithSize(picUrl, 1, new WechatShakeEditImageLoadCallback(this));
				}
				
				if (bitmap == null){
					PosCommonUtils.showTitledDialog(this.context, "请选择图片！");	
				}
				else{
					// Hands the draft to the result screen through its statics, with empty review
					// status and failure reason and the edit source flag, so it shows an
					// unsubmitted preview.
					WechatShakeResultActivity.mainTitle = mainTitle;
					WechatShakeResultActivity.subTitle = subTitle;
					WechatShakeResultActivity.picUrl = picUrl;
					WechatShakeResultActivity.verifyStatus = "";
					WechatShakeResultActivity.failedReason = "";
					WechatShakeResultActivity.shopUrl = shopUrl;
					WechatShakeResultActivity.localPicPath = localPicPath;
					WechatShakeResultActivity.sourceFlag = WechatShakeResultActivity.fromEdit;
					
					Intent mIntent = new Intent();
					mIntent.setClass(_this, WechatShakeResultActivity.class);
					this.startActivity(mIntent);
				}
			}
		}
	}
	
	/**
	 * Same validation as goToPreview, but on success it asks for confirmation instead of
	 * navigating. The decoded bitmap goes to WechatShakeEditUploadHandler, which acts on the
	 * dialog's answer.
	 */
	private void confirmSubmit(){
		mainTitle = mainTitleEditText.getText().toString().trim();
		
		if (TextUtils.isEmpty(mainTitle)){
			PosCommonUtils.showTitledDialog(this.context, "请输入主标题！");
		}
		else{
			subTitle = subTitleEditText.getText().toString().trim();
			
			if (TextUtils.isEmpty(subTitle)){
				PosCommonUtils.showTitledDialog(this.context, "请输入副标题！");
			}
			else{
				shopUrl = urlEditText.getText().toString().trim();
				
				Bitmap bitmap = null;
				if (!TextUtils.isEmpty(localPicPath)){
					bitmap = BitmapFactory.decodeFile(localPicPath);
				}else if(!TextUtils.isEmpty(picUrl)){
					bitmap = imageLoader.loadBitmapWithSize(picUrl, 1, new WechatShakeEditImageSaveCallback(this));
				}
				
				if (bitmap == null){
					PosCommonUtils.showTitledDialog(this.context, "请选择图片！");	
				}
				else{	
					new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
							new WechatShakeEditUploadHandler(this, bitmap), "提示", null, "提交后需审核通过才生效，确认提交？",
							"确定", "取消").show();
				}
			}
		}
	}
	
	@Override
	public void handleCommand(ApiResult model){
		
		// Replies with other tags are ignored. Code 0 with a bean and a non-empty status counts as
		// success; code 0 without them shows the busy message, and any other code shows the
		// response error.
		if(model.matchesTag("uploadMachWechatShakeInfo")){
			if(model.getCode() == 0 ){
				WechatShakeStatueBean bean = (WechatShakeStatueBean)model.getModel();
				if (bean != null && !TextUtils.isEmpty(bean.getVerifyStatus())){
					
					// Status "4" reopens this edit screen. Any other status copies the server's
					// values into the result screen with the manager source flag and an empty
					// local path.
					if (bean.getVerifyStatus().equals("4")){
						startActivity(WechatShakeEditActivity.class);
					}
					else{
						WechatShakeResultActivity.mainTitle = bean.getMainTitle();
						WechatShakeResultActivity.subTitle = bean.getSubTitle();
						WechatShakeResultActivity.picUrl = bean.getPicUrl();
						WechatShakeResultActivity.verifyStatus = bean.getVerifyStatus();
						WechatShakeResultActivity.failedReason = bean.getFailedReason();
						WechatShakeResultActivity.shopUrl = bean.getDIYShopUrl();
						WechatShakeResultActivity.localPicPath = "";
						WechatShakeResultActivity.sourceFlag = WechatShakeResultActivity.fromManager;
						
						Intent mIntent = new Intent();
						mIntent.setClass(_this, WechatShakeResultActivity.class);
						this.startActivity(mIntent);
					}
				}
				else{
					PosCommonUtils.showTitledDialog(this.context, "系统繁忙！");
				}
			}
			else{
				PosCommonUtils.showResponseErrorDialog(this.context, model);
			}
		}
	}
	
	/**
	 * Passed to photoDialog in onCreate, so the dialog's button presses arrive through this
	 * handler.
	 */
	private Handler handler = new EditActivityHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for all three requests.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 6:
						// Same file that takePhoto asked the camera to write, so the crop screen
						// opens the photo just taken.
						File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
						Intent intent;
						
						if ((width > 0) && (height > 0)){
							CustomClipView.designWidth = width;
							CustomClipView.designHeight = height;
							CustomClipView.drawEnabled = true;
							intent = new Intent(this, CustomCommonClipViewActivity.class);
						}
						else{
							intent = new Intent(this, CommonClipViewActivity.class);
						}
						
						intent.putExtra("path", picture.getAbsolutePath());
						startActivityForResult(intent, 8);
					break;
	
				case 7:
						if (data != null) {
							Uri uri = data.getData();
							// A URI with an authority is resolved through MediaStore to a file
							// path. The cursor is closed on each exit, and a missing cursor, row
							// or column shows a toast and stops.
							if (!TextUtils.isEmpty(uri.getAuthority())) {
								Cursor cursor = this.getContentResolver().query(uri,new String[] { MediaStore.Images.Media.DATA },null, null, null);
								if (null == cursor) {
									Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
									return;
								}
								if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
									cursor.close();
									Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
									return;
								}
								String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
								cursor.close();
								
								CustomClipView.designWidth = width;
								CustomClipView.designHeight = height;
								CustomClipView.drawEnabled = true;
								intent = new Intent(this, CustomCommonClipViewActivity.class);
								intent.putExtra("path", path);
								startActivityForResult(intent, 8);
							}
							else {
								// A URI without an authority is passed to the crop screen by its
								// own path.
								CustomClipView.designWidth = width;
								CustomClipView.designHeight = height;
								CustomClipView.drawEnabled = true;
								intent = new Intent(this, CustomCommonClipViewActivity.class);
								intent.putExtra("path", data.getData().getPath());
								startActivityForResult(intent, 8);
							}
						}
					break;
	
				case 8:
						if (data != null) {
							// The crop screen returns its output under "path". Clearing picUrl
							// makes the new local file the only picture, so preview passes an
							// empty picUrl.
							localPicPath = data.getStringExtra("path");
							picUrl = "";
							
							Bitmap bitmap = BitmapFactory.decodeFile(localPicPath);
							BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bitmap);
							uploadImageView.setBackgroundDrawable(bmpDraw);
						}
					break;
			}
		}
	}
	
	public void takePhoto(){
		
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    // The camera writes its photo to temp.jpg in external storage; request 6 reads it back
	    // from there.
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp.jpg")));
	    startActivityForResult(intent, 6);
	}
	
	public void pickPhoto(){
		// The gallery picks from external images; its reply arrives as request 7.
		Intent intent = new Intent(Intent.ACTION_PICK,null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
		startActivityForResult(intent, 7);
	}
}
