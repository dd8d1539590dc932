/*
 * Lets the user pick a photo of themselves holding an ID card, crop it, preview it and upload it.
 * takePhoto and pickFromGallery start requests 6 and 7. onActivityResult sends either result to a
 * clip page under request 8. Request 8 decodes the returned path into the preview, sets
 * selectedPath and enables the send button. Pressing send calls uploadIdCard, which starts a
 * CommunicationThread tagged "sendIDCardToQuickenLoansServer". handleCommand then stores the
 * returned url, sets result 104 and finishes. If a photo URL is already stored, it becomes
 * selectedPath and is loaded through ImageLoader2 on create.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.File;

import org.json.JSONException;

/**
 * 快易贷发送身份证页面
 */
public class QuickenLoansSendIDCardActivity extends MyActivity {
	private TopBar topBar;
    private LinearLayout uploadLayout; // 上传身份照片布局
    ImageView idCardImage; // 身份图片展示
    private TextView hintText; // 提示文字
    private Button sendButton; // 发送按钮
    private ImageLoader2 imageLoader;

	public static String imagePath = "";
	/**
	 * Crop sizes for the custom clip page. The custom page is used only when both are positive;
	 * otherwise CommonClipViewActivity is used.
	 */
	private double cropWidth = 0, cropHeight = 0;

	private Bitmap idCardBitmap = null;

	/**
	 * Path or URL that the send button uploads. It is empty until a stored photo or a cropped
	 * image supplies one.
	 */
	private String selectedPath = "";

	private MoreButtonChooseDialog photoDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicken_loans_application_send_idcard);


		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new IdCardTopBarListener(this));

        imageLoader = ImageLoader2.getInstance(this);
		initViews();
	}

	private void initViews() {
        uploadLayout = (LinearLayout) findViewById(R.id.linearLayoutUploadHandIDCardImg);

        uploadLayout.setOnClickListener(_this);
        idCardImage = (ImageView) findViewById(R.id.quicken_loans_send_idcard_imageview_idcard_img);
        hintText = (TextView) findViewById(R.id.quicken_loans_send_idcard_textview_idcard_str);
		sendButton = (Button) findViewById(R.id.quicken_loans_send_idcard_button_do_send);

		// The button was just disabled, so the check below always sets the prompt text. The upload
		// text appears only after request 8 re-enables the button.
		sendButton.setEnabled(false);
		if (sendButton.isEnabled())
			sendButton.setText("上传手持身份证照片");
		else
			sendButton.setText("请先点击上方图片进行图片选择");

		sendButton.setOnClickListener(_this);
		if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getIdCardPhoto())) {
			// The stored URL doubles as the upload path, so send works without picking a new
			// photo.
			String url = selectedPath = myApplication.getQuickenLoansInfo().getIdCardPhoto();
			PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在加载历史图片...");
			imageLoader.loadBitmap(url, new IdCardBitmapCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linearLayoutUploadHandIDCardImg:
				showPhotoChooser();
				break;
			case R.id.quicken_loans_send_idcard_button_do_send:
				// Guards the upload against an empty or null path with a prompt dialog.
				if (selectedPath == null || selectedPath.equals("")){
					PosCommonUtils.showTitledDialog(_this, "请选择手持身份证照片!");
				}else{
					uploadIdCard();
				}
				break;
		}
	}

	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("sendIDCardToQuickenLoansServer")) {
			// An empty body means the upload failed and the page stays open.
			if (result.getRawResponse().equals("")) {
				Toast.makeText(_this, "图片上传失败", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JsonWrapper jsonWrapper = new JsonWrapper(result.getRawResponse());
					// Status 1 is success. Any other status, or a body that fails to parse, shows
					// a retry toast.
					int status = jsonWrapper.getInt("status");
					if (status == 1) {
						// The server's "url" replaces the stored photo, or "" if it is absent.
						// Result 104 tells the caller the upload succeeded.
						myApplication.getQuickenLoansInfo().setIdCardPhoto(jsonWrapper.getStringOr("url", ""));
						setResult(104);
						_this.finish();
					} else {
						Toast.makeText(_this, "图片上传失败,请重试！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(_this, "图片上传失败,请重试！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	}

    private void uploadIdCard() {
		// The user name comes from the "user_name" preference (default ""), while the session key
		// comes from the application's user info.
		String user = settingsForNormal.getString("user_name","");
		String sessionKey = myApplication.getUserInfo().getSessionKey();
		PosCommonUtils.showCancelableProgress(_this, this.getString(R.string.deal_with_title), this.getString(R.string.deal_with_content));
		// Passes 1 and the selected path as the command's arguments.
		new CommunicationThread(device, commHandler, "sendIDCardToQuickenLoansServer" , user, sessionKey, 1,selectedPath).start();
    }

	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 7, handled in onActivityResult.
		startActivityForResult(intent, 7);
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = null;
		// The camera writes the full image to temp.jpg at the external storage root. Case 6 reads
		// that same file, so the two paths must stay in step.
		uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 6);
	}



	/**
	 * Passed to the chooser dialog so that button presses in the dialog reach this activity.
	 */
	private Handler chooseHandler = new IdCardHandler(this);
	private void showPhotoChooser() {

		photoDialog = new MoreButtonChooseDialog(_this, R.layout.select_photo_choose_dialog, chooseHandler);
		Window photo_window = photoDialog.getWindow();
		photo_window.setWindowAnimations(R.style.AnimationActivity);
		photo_window.setGravity(Gravity.BOTTOM);
		photoDialog.show();

		// 对话框宽度铺满屏幕
		Display display = getWindowManager().getDefaultDisplay();
		// Width is set after show() to the display's width in pixels from getSize, so the bottom
		// dialog spans the screen.
		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		Point point = new Point();
		display.getSize(point);
		lp.width = point.x;
		photoDialog.getWindow().setAttributes(lp);
	}


    Handler mediaHandler = new SendIdCardHandler(this);


	/**
	 * Request 6 (camera) and 7 (gallery) both forward a file path to a clip page under request 8.
	 * Request 8 receives the cropped path. A result other than RESULT_OK does nothing in each
	 * case.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 6:
				if (resultCode == android.app.Activity.RESULT_OK) {
					File temp = new File(Environment.getExternalStorageDirectory()
							+ "/temp.jpg");
					Intent intent;
					// The static CustomClipView fields are set before starting the custom clip
					// page, which therefore depends on this order. fromCamera is true only on this
					// path.
					if (cropWidth > 0 && cropHeight > 0) {
						CustomClipView.designWidth = cropWidth;
						CustomClipView.designHeight = cropHeight;
						CustomClipView.fromCamera = true;
						intent = new Intent(this, CustomCommonClipViewActivity.class);
					} else {
						intent = new Intent(this, CommonClipViewActivity.class);
					}
					intent.putExtra("path", temp.getAbsolutePath());
					startActivityForResult(intent, 8);
				}
				break;
			case 7:
				if (resultCode == android.app.Activity.RESULT_OK) {
					if (data != null) {
						Uri originalUri;
						originalUri = data.getData();
						if (originalUri != null) {

							// A URI with an authority, such as a content URI, is resolved through
							// the DATA column to a file path. Without an authority, the URI's own
							// path is used directly.
							if (!TextUtils.isEmpty(originalUri.getAuthority())) {

								Cursor cursor = getContentResolver()
										.query(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

								// A null cursor means the provider gave no answer, so a toast is
								// shown and no clip page opens.
								if (cursor == null) {
									Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
									return;
								} else {
									// Reads the first row only. An empty cursor, or one without the
									// data column, shows a toast and returns without starting the
									// clip page.
									if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
										cursor.close();
										Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
										return;
									}
									String localPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
									cursor.close();

									Intent intent;
									if (cropWidth > 0 && cropHeight > 0) {
										CustomClipView.designWidth = cropWidth;
										CustomClipView.designHeight = cropHeight;
										CustomClipView.fromCamera = false;
										intent = new Intent(this, CustomCommonClipViewActivity.class);
									} else {
										intent = new Intent(this, CommonClipViewActivity.class);
									}
									intent.putExtra("path", localPath);
									startActivityForResult(intent, 8);

								}
							}
							else {
								Intent intent;
								if (cropWidth > 0 && cropHeight > 0) {
									CustomClipView.designWidth = cropWidth;
									CustomClipView.designHeight = cropHeight;
									CustomClipView.fromCamera = false;
									intent = new Intent(this, CustomCommonClipViewActivity.class);
								} else {
									intent = new Intent(this, CommonClipViewActivity.class);
								}
								intent.putExtra("path", originalUri.getPath());
								startActivityForResult(intent, 8);
							}
						}
					}
				}
				break;
			case 8:
				if (resultCode == android.app.Activity.RESULT_OK) {
					if (data != null) {
						// The clip page returns the cropped file in the "path" extra, and that
						// path becomes the upload path.
						String _path = data.getStringExtra("path");

                        idCardBitmap = BitmapFactory.decodeFile(_path);
                        idCardImage.setImageBitmap(idCardBitmap);
                        hintText.setVisibility(View.GONE);
                        selectedPath = _path;

						// Enabling the button makes the check below always pick the upload text.
						sendButton.setEnabled(true);
						if (sendButton.isEnabled()) {
							sendButton.setText("上传手持身份证照片");
						}else{
							sendButton.setText("请先点击上方图片进行图片选择");
						}
						// Clears the placeholder background so that only the chosen photo shows.
						idCardImage.setBackground(null);
					}
				}
				break;
		}
	}
}
