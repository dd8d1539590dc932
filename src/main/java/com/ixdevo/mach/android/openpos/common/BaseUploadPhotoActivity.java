/*
 * Lets the user take or pick a photo, crop it and upload it, with a review status shown for the
 * photo already on file. onCreate reads the upload type, and initViews sets the texts, locks the
 * screen if the stored photo is under review or approved, and shows that photo. Tapping the image
 * opens a camera/gallery chooser. onActivityResult sends either result to a crop screen, whose
 * result sets localPath. uploadPhoto compresses the chosen image and sends it on a
 * CommunicationThread. handleCommand receives the reply, stores the new picture URL in the user
 * info and closes the screen with RESULT_OK.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADPicListBean;
import com.ixdevo.mach.android.openpos.bean.OADUploadPictureInfo;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.File;
import java.util.ArrayList;

public class BaseUploadPhotoActivity extends MyActivity {
    private MoreButtonChooseDialog chooseDialog;
    /**
     * Handed to the choice dialog in initChooseDialog; the messages it receives are handled by
     * UploadPhotoHandler.
     */
    private Handler handler = new UploadPhotoHandler(this);
    private ImageView uploadImageView;
    private TextView statusText;
    private TextView titleText;
    private TextView messageText;
    /**
     * URL of the photo already on the server, read from the user info in initViews; cleared once a
     * cropped local file exists, so uploadPhoto uses the local file.
     */
    private String picUrl;
    private String localPath;
    private String picType;
    private ImageLoader2 imageLoader;
    /**
     * Static, so the last value set in onCreate is shared by every instance; only value 1 sets the
     * texts and picType, and any other value leaves picType null.
     */
    public static int uploadType = 1;

    private TopBar topBar;
    /**
     * Design size given to CustomClipView before cropping; both values are positive, so the camera
     * branch always opens CustomCommonClipViewActivity.
     */
    private double clipWidth = 472.0;
    private double clipHeight = 346.0;
    /**
     * Set by initViews when the stored photo is under review or approved; while true, neither the
     * chooser nor uploadPhoto does anything.
     */
    private boolean uploadLocked = false;

    private boolean fromPromote = false;
    private String logTag = "BaseUploadPhotoActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_upload_photo);
        dm = getResources().getDisplayMetrics();
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new UploadPhotoTopBarListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            uploadType = intent.getIntExtra("uploadType", 1);
            fromPromote = intent.getBooleanExtra("from_promote_limit", false);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The flag is saved in the default shared preferences so it outlasts this activity;
            // commit writes it synchronously.
            sharedPreferences.edit().putBoolean("from_promote_limit", fromPromote).commit();
        }

        AppLog.logDebug(logTag, "isFromPromote=" + fromPromote);

        imageLoader = ImageLoader2.getInstance(this);
        // Order matters: initViews uses topBar and imageLoader through showPicture, and
        // setListeners needs uploadImageView, which initViews assigns.
        initViews();
        setListeners();
        initChooseDialog();
    }


    /**
     * 上传照片
     */
    final void uploadPhoto() {
        if (uploadLocked) return;
        Bitmap bitmap = null;
        // A freshly cropped local file takes priority over the server URL; both empty gives a null
        // bitmap and the "select a picture" dialog.
        if (!TextUtils.isEmpty(localPath)) {
            bitmap = BitmapFactory.decodeFile(localPath);
        } else if (!TextUtils.isEmpty(picUrl)) {
            // If the loader returns no bitmap at once, the method stops at the null check below
            // with the same dialog.
            bitmap = imageLoader.loadBitmapWithSize(picUrl, 1, new PhotoUploadCallback(this));
        }

        if (bitmap == null) {
            PosCommonUtils.showTitledDialog(context, "请选择图片！");
            return;
        }
        // The image is recompressed to about 300 KB and sent as the value of a TLVBytes, apart
        // from the describing info object.
        byte[] file = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);
        OADUploadPictureInfo info = new OADUploadPictureInfo();
        info.setUser_name(myApplication.getUserInfo().getUserName());
        info.setMobile(myApplication.getUserInfo().getMobile());
        // Exactly one picture is sent, with fixed id "1" and name "1.jpg"; only its type varies.
        info.setPic_count("1");
        ArrayList<OADPicListBean> list = new ArrayList<OADPicListBean>();
        OADPicListBean bean = new OADPicListBean();
        bean.setPic_id("1");
        bean.setPic_name("1.jpg");

        bean.setPic_type(picType);

        list.add(bean);
        info.setPic_list(list);
        TLVBytes bytes = new TLVBytes();
        bytes.setV(file);
        PosCommonUtils.showCancelableProgress(context, getString(R.string
                .deal_with_title), getString(R.string.deal_with_content));
        // The command tag "uploadPictureInfo" is what handleCommand matches to recognise the
        // reply.
        new CommunicationThread(device, commHandler, "uploadPictureInfo", info,
                bytes).start();
    }

    public void initViews() {
        uploadImageView = (ImageView) findViewById(R.id.imageViewUpload);
        statusText = (TextView) findViewById(R.id.textViewStatue);
        titleText = (TextView) findViewById(R.id.textViewTitle);
        messageText = (TextView) findViewById(R.id
                .textViewMsg);
        if (uploadType == 1) {
            topBar.setTitle("手持商惠宝照片");
            uploadImageView.setBackgroundResource(R
                    .drawable.upload_shanghuibao_ico_default);

            statusText.setText("手持商惠宝照片");
            titleText.setText("上传手持商惠宝照片");
            messageText.setText("请如上图所示拍照，并确保照片上的所有信息真实有效且清晰可见");
            picType = "shb_pic";
            picUrl = myApplication.getUserInfo().getShb_pic();
            String lb305_state = myApplication.getUserInfo().getLb305_state();
            // The status is only decorated when both a photo URL and a review state exist.
            // Otherwise the plain title stays and uploading is allowed.
            if (!TextUtils.isEmpty(picUrl) && !TextUtils.isEmpty(lb305_state)) {
                String remark = myApplication.getUserInfo().getLb305_remark();
                // The in-review check comes before the state code, so a photo under review locks
                // the screen whatever lb305_state holds.
                if (myApplication.getUserInfo().isSHBVerify()) {
                    uploadLocked = true;
                    topBar.setRightButtonVisible(false);
                    statusText.setText(Html.fromHtml("手持商惠宝照片" +
                            "\n<font color=\"#ff0000\">(审核中)</font>")
                    );

                } else {
                    // State "1" (approved) locks the screen; state "2" (rejected) shows the remark
                    // if any but leaves uploading open so a new photo can be sent; other states
                    // keep the plain text.
                    if (lb305_state.equals("1")) {
                        uploadLocked = true;
                        topBar.setRightButtonVisible(false);
                        statusText.setText(Html.fromHtml
                                ("手持商惠宝照片" +
                                        "\n<font " +
                                        "color=\"#268ce1\">(审核已通过)</font>"));


                    } else if (lb305_state.equals("2")) {
                        String contentHtml;
                        if (!(TextUtils.isEmpty(remark))) {
                            contentHtml = "手持商惠宝照片" +
                                    "\n<font color=\"#ff0000\">(审核未通过：" +
                                    remark + ")</font>";
                        } else {
                            contentHtml = "手持商惠宝照片" +
                                    "\n<font color=\"#ff0000\">(审核未通过)</font>";
                        }
                        statusText.setText(Html.fromHtml(contentHtml));
                    }
                }
            }
        }
        // With an empty URL showPicture does nothing and the default drawable set above remains.
        showPicture(picUrl);
    }

    private void setListeners() {
        uploadImageView.setOnClickListener(this);
    }

    /**
     * 初始化弹出图片来源选择窗口初始化
     */
    private void initChooseDialog() {
        int type = uploadType;
        chooseDialog = new MoreButtonChooseDialog(this, R
                .layout.select_photo_choose_dialog, handler);
        chooseDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 显示图片来源选择窗口
     */
    private void showChooseDialog() {
        // Called from onClick; a locked screen never opens the chooser.
        if (uploadLocked) return;
        if (chooseDialog != null) {
            chooseDialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = chooseDialog.getWindow()
                    .getAttributes();
            // Attributes are changed after show() and then written back, stretching the bottom
            // dialog to the full display width.
            lp.width = display.getWidth(); //设置宽度
            chooseDialog.getWindow().setAttributes(lp);
        }
    }

    private void showPicture(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            // A placeholder background is set before the image loader fills the view from the URL.
            uploadImageView.setTag(picUrl + "1");
            uploadImageView.setBackgroundResource(R.drawable
                    .wechat_edit_default_ico);
            imageLoader.displayImage(picUrl, uploadImageView);
        }
    }

    /**
     * 打开照相机
     */
    public void openCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture to temp.jpg at the external storage root; request code 6
        // in onActivityResult reads that same file.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory
                        (), "temp.jpg")));
        startActivityForResult(intentFromCapture, 6);
    }

    /**
     * 打开图片库
     */
    public void openGallery() {
        Intent intentFromGallery = new

                Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request codes: 6 camera, 7 gallery, 8 crop result.
        startActivityForResult(intentFromGallery, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                    Intent it = null;
                    // The static CustomClipView fields are set before the crop activity starts,
                    // with the design size and drawing turned off.
                    if (clipWidth > 0 && clipHeight > 0) {
                        CustomClipView.designWidth = clipWidth;
                        CustomClipView.designHeight = clipHeight;
                        CustomClipView.drawEnabled = false;
                        it = new Intent(this, CustomCommonClipViewActivity.class);
                    } else {
                        it = new Intent(this, CommonClipViewActivity.class);

                    }

                    it.putExtra("path", file.getAbsolutePath());
                    // The crop screen answers with request code 8 and returns the cropped file
                    // path.
                    startActivityForResult(it, 8);
                    break;

                case 7:
                    if (data != null) {
                        Uri uri = data.getData();
                        String temp = uri.getAuthority();
                        // A URI with an authority is treated as a content URI, and its file path
                        // is looked up in the DATA column. Without one, the URI path is used
                        // directly as a file path.
                        if (!TextUtils.isEmpty(temp)) {
                            Cursor cursor = getContentResolver().query(data.getData(),
                                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            if (cursor != null) {
                                //如果是从相册选上的照片
                                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                // Guards both an empty cursor and a missing column; either gives a
                                // null path and the "not found" toast.
                                String cuttedSavePath = cursor.moveToFirst() && dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                                cursor.close();
                                if (TextUtils.isEmpty(cuttedSavePath)) {
                                    Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                CustomClipView.designWidth = clipWidth;
                                CustomClipView.designHeight = clipHeight;
                                CustomClipView.drawEnabled = false;
                                it = new Intent(this, CustomCommonClipViewActivity.class);
                                it.putExtra("path", cuttedSavePath);
                                startActivityForResult(it, 8);
                            } else
                                Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                        } else {
                            CustomClipView.designWidth = clipWidth;
                            CustomClipView.designHeight = clipHeight;
                            CustomClipView.drawEnabled = false;
                            it = new Intent(this, CustomCommonClipViewActivity.class);
                            it.putExtra("path", uri.getPath());
                            startActivityForResult(it, 8);
                        }
                    }
                    break;

                case 8:
                    AppLog.logInfo(logTag, "photo_result8");
                    if (data != null) {
                        AppLog.logInfo(logTag, "photo_result 2- 8");
                        // The cropped path becomes the upload source and picUrl is cleared, so
                        // uploadPhoto decodes this file rather than the server image.
                        localPath = data.getStringExtra("path");
                        picUrl = "";
                        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                        uploadImageView.setImageBitmap(bitmap);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imageViewUpload: {
                showChooseDialog();
                break;
            }
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
        if (result.matchesTag("uploadPictureInfo")) {
            // Code 0 means success; any other code shows the server's error, and the screen stays
            // open.
            if (result.getCode() == 0) {
                handleUploadResult(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(context,
                        result);
            }
        }
    }

    private void handleUploadResult(ApiResult result) {
        OACMDMerchantBaseInfo response;
        response = (OACMDMerchantBaseInfo) result
                .getModel();
        // The new URL is cached in the user info only for type 1. The screen closes with RESULT_OK
        // even when the response has no data.
        if (response != null && response.getD() != null) {
            switch (uploadType) {
                case 1: {
                    myApplication.getUserInfo().setShb_pic(response.getD
                            ().getShb_pic());
                    break;
                }
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
