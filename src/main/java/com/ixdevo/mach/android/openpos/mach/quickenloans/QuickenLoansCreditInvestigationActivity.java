/*
 * Lets the user choose one image from the gallery or camera, crop it, preview it, and upload it
 * when Save is tapped. A tap on the upload area opens a chooser dialog, whose handler starts the
 * gallery (request 7) or the camera (request 6). Both lead to a crop screen (request 8), whose
 * returned path is shown and stored in photoPath. Save sends that path through
 * CommunicationThread, and handleCommand reads the reply. On success it saves the returned URL in
 * the shared quick-loan info and hands the path back to the caller with result code 104.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import java.io.File;

import org.json.JSONException;

/*
 * 功能：快贷-征信调查
 */
public class QuickenLoansCreditInvestigationActivity extends MyActivity{
	public static String statusText="";

	private TopBar topBar;
	private LinearLayout uploadLayout;
	private ImageView idCardImageView;
	private TextView idCardTextView;
	private TextView titleTextView;
	
	private MoreButtonChooseDialog chooseDialog;
	private Intent resultIntent;
	/**
	 * Only when both are positive do the crop steps use CustomCommonClipViewActivity, after
	 * copying these sizes into CustomClipView's static fields; otherwise CommonClipViewActivity is
	 * used.
	 */
	private double clipWidth = 0,clipHeight = 0;		//截图宽度，高度
	private Bitmap photoBitmap = null;
	/**
	 * Empty until a crop returns. It is both the file uploaded by uploadIdCard and the path
	 * returned to the caller.
	 */
	String photoPath="";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicken_loans_application_send_investigation);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setRightButtonVisible(true);
		// The right button is the Save action, which starts the upload.
		topBar.setRightText("保存");
		topBar.setActionListener(new TopBarListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				uploadIdCard();
			}

			public void topbarTitleClicked() {
				// The top bar's id matches no case in onClick, so title and more taps do nothing.
				onClick(topBar);

			}

			public void topbarMoreClicked() {
				onClick(topBar);

			}
		});
		
		//关联对象
		initViews();
	}
	
	private void initViews() {
		uploadLayout = (LinearLayout) findViewById(R.id.linearLayoutUploadHandIDCardImg);
		uploadLayout.setOnClickListener(this);
		
		idCardImageView = (ImageView)findViewById(R.id.quicken_loans_send_idcard_imageview_idcard_img);
		idCardTextView = (TextView)findViewById(R.id.quicken_loans_send_idcard_textview_idcard_str);
		
		titleTextView = (TextView)findViewById(R.id.quicken_loans_send_investigation_textView_title);
		// The list screen passes the section name as "title"; without it a generic caption is
		// shown.
		if(getIntent().hasExtra("title")){
			titleTextView.setText(getIntent().getExtras().getString("title"));
		}else{
			titleTextView.setText("图片");
		}
		
		Display display = getWindowManager().getDefaultDisplay();

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) uploadLayout.getLayoutParams();
		Point outSize = new Point();

		display.getSize(outSize);
		// Ties the upload area's height to the display width, so a 1080-px-wide display gives a
		// 1060-px-high area.
		linearParams.height = outSize.x - 20;
		
		uploadLayout.setLayoutParams(linearParams);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.linearLayoutUploadHandIDCardImg:
			showPhotoChooser();
			break;
		}
	}
	
	/**
	 * 	服务端回调
	 */
	@Override
	public void handleCommand(ApiResult result) {
		// The tag must equal the one passed to CommunicationThread in uploadIdCard. An empty raw
		// response and a failed status show slightly different toasts.
		if (result.matchesTag("sendIDCardToQuickenLoansServer")) {
			if(!result.getRawResponse().equals("")){
				try {
					JsonWrapper json_content = new JsonWrapper(result.getRawResponse());
					int result_status = json_content.getInt("status");
					if (result_status == 1) {
						// The URL is stored before finishing, so screens opened later can read it.
						// A missing "url" field stores an empty string.
						myApplication.getQuickenLoansInfo().setCreditPhotoUrl(json_content.getStringOr("url", ""));
						resultIntent = new Intent();
						resultIntent.putExtra("path", photoPath);
						// The list screen does not check this code; it only reads the "path"
						// extra.
						setResult(104, resultIntent);
						finish();
					}else{
						Toast.makeText(this, "图片上传失败,请重试！", Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					Toast.makeText(this, "图片上传失败,请重试！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else{
				Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 	上传照片到服务器
	 * 	
	 */
	final void uploadIdCard(){
		String operatorId = settingsForNormal.getString("user_name", ""); 
		String code = myApplication.getUserInfo().getMerchantCode();
		
		// The progress dialog is shown before the thread starts, so it is up while the request
		// runs.
		PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
		new CommunicationThread(device, commHandler, "sendIDCardToQuickenLoansServer", operatorId, code, 2, photoPath).start();
	}
	
	/**
	 * 	打开相册
	 */
	public void pickImageFromGallery() {
        // Create an intent to "pick" an image from the gallery.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// The pick result comes back to onActivityResult as request code 7.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Bring up the gallery to select the image.
        startActivityForResult(intent, 7);
    }
	
	/**
	 * 	打开照相机
	 */
	public void captureImageFromCamera(){
		Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to temp.jpg on external storage. Case 6 in
		// onActivityResult reads the same path, so the two must stay equal.
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(new File( 
        		Environment.getExternalStorageDirectory(), "temp.jpg")));
	     
		startActivityForResult(getImageByCamera, 6);
	}
	
	/**
	 * 	显示选择照片窗口
	 */
	private void showPhotoChooser() {
		//打开拍照或者图片选择模式
		chooseDialog = 
				new MoreButtonChooseDialog(this, 
									R.layout.select_photo_choose_dialog, 
									handler);
		// Animation and gravity are set before show(). The width is set after show(), stretching
		// the dialog to the full display width.
		Window window = chooseDialog.getWindow();
        window.setWindowAnimations(R.style.AnimationActivity);
        window.setGravity(Gravity.BOTTOM);
		chooseDialog.show();

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = chooseDialog.getWindow().getAttributes();
		Point outSize = new Point();
		
		display.getSize(outSize);
		lp.width = outSize.x;
		chooseDialog.getWindow().setAttributes(lp);
	}
	
	//照片选择-handler（上传/拍照）
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The chooser dialog is given this handler in showPhotoChooser. Codes 10 and 20 start
			// a source first and then dismiss the dialog; code 30 only dismisses.
			switch (msg.what) {
				case 10:		//从相片库选取图片
					pickImageFromGallery();
					chooseDialog.dismiss();
					break;
				case 20:		//从摄像头拿图片
					captureImageFromCamera();
					chooseDialog.dismiss();
					break;
				case 30:		//取消
					chooseDialog.dismiss();
					break;
			}
		}
	};
	
	/**
		获取相册或者相机的图片，对其进行裁剪
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){		//标记返回的是哪个Activity
			case 6:		//相机拍照部分
				if(resultCode == RESULT_OK) {
					// The camera returns no path in data, so the file named in
					// captureImageFromCamera is read directly.
					File temp = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
					Intent cropImageViewIntent = null;
					if(clipWidth > 0 && clipHeight > 0){
						CustomClipView.designWidth = clipWidth;
						CustomClipView.designHeight = clipHeight;
						// drawEnabled is true only on the camera path; both gallery paths set it
						// to false.
						CustomClipView.drawEnabled = true;
						cropImageViewIntent = new Intent(QuickenLoansCreditInvestigationActivity.this, CustomCommonClipViewActivity.class);
					}else{
						cropImageViewIntent = new Intent(QuickenLoansCreditInvestigationActivity.this, CommonClipViewActivity.class);
					}
					cropImageViewIntent.putExtra("path", temp.getAbsolutePath());
					startActivityForResult(cropImageViewIntent, 8);
				} 
				break;
			case 7:		//从相册中选取照片
				if(resultCode == RESULT_OK  &&  data != null){
					Uri imageUri = data.getData();
					if(imageUri != null){
						if(!TextUtils.isEmpty(imageUri.getAuthority())){
							// 查詢選擇圖片
							Cursor cursor = getContentResolver().query(  imageUri, new String[]{MediaStore.Images.Media.DATA},  null, null, null);
							// 返回 沒找到選擇圖片
							if (null == cursor)   
								Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
							else if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
								// A null cursor, an empty cursor or a missing DATA column all end
								// with the same "not found" toast, and no crop is started.
								cursor.close();
								Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
							}
							// 光標移動至開頭 獲取圖片路徑
							else{
								cursor.moveToFirst();
								String selectedImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
								//跳转至裁剪
								cursor.close();
								
								Intent cropImageViewIntent = null;
								if(clipWidth > 0 && clipHeight > 0){
									CustomClipView.designWidth = clipWidth;
									CustomClipView.designHeight = clipHeight;
									CustomClipView.drawEnabled = false;
									cropImageViewIntent = new Intent(QuickenLoansCreditInvestigationActivity.this, CustomCommonClipViewActivity.class);
								}else
									cropImageViewIntent = new Intent(QuickenLoansCreditInvestigationActivity.this, CommonClipViewActivity.class);
								cropImageViewIntent.putExtra("path", selectedImagePath);
								startActivityForResult(cropImageViewIntent, 8);
							}
						} else 
							//跳转至裁剪
							{	
								Intent cropImageViewIntent = null;
								if(clipWidth > 0 && clipHeight > 0){
									CustomClipView.designWidth = clipWidth;
									CustomClipView.designHeight = clipHeight;
									CustomClipView.drawEnabled = false;
									cropImageViewIntent = new Intent(QuickenLoansCreditInvestigationActivity.this, CustomCommonClipViewActivity.class);
								}else
									cropImageViewIntent = new Intent(QuickenLoansCreditInvestigationActivity.this, CommonClipViewActivity.class);
								cropImageViewIntent.putExtra("path", imageUri.getPath());
								startActivityForResult(cropImageViewIntent, 8);
							}
					}
				}
				break;
			case 8:				//裁剪结果
				if(resultCode == RESULT_OK  &&  data != null){
					// The crop screen returns the cropped file's path. It is decoded for the
					// preview, the hint text is hidden, and the path is kept for upload.
					String urlString = data.getStringExtra("path");
					photoBitmap = BitmapFactory.decodeFile(urlString);
					idCardImageView.setImageBitmap(photoBitmap);		
					idCardTextView.setVisibility(View.GONE);
					photoPath = urlString;
				}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. Returning true for every key consumes other keys as well,
		// without any action.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return true;
	}

}
