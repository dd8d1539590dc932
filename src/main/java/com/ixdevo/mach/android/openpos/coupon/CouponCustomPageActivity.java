/*
 * Lets the user build or edit a shake page of type "2" from a main title, a subtitle, a link URL,
 * a logo picture and a device list, and then submit it. When started with the "isModify" extra, it
 * first queries the existing page and fills the form from the reply. A logo goes from the photo
 * dialog to the camera or gallery, then to a clip screen, and is then uploaded; the returned URL
 * is kept for the submit. Each server call runs on a CommunicationThread, and its result comes
 * back through handleCommand, which dispatches on the call's tag. Query, upload and submit share
 * the fields pageId, ibeacons, logoUrl, uploadedPicUrl and deviceType.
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
import com.ixdevo.mach.android.openpos.bean.ContentCustomPage;
import com.ixdevo.mach.android.openpos.bean.ContentCustomPageSubmit;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;
import com.ixdevo.mach.android.openpos.bean.IbeaconsShakeSubmit;
import com.ixdevo.mach.android.openpos.bean.OACMDo2oUploadPictureBean;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.File;
import java.util.ArrayList;

public class CouponCustomPageActivity extends MyActivity {
    private ImageLoader2 imageLoader;
    private MoreButtonChooseDialog chooseDialog;
    private TextView deviceNumText;
    ImageView logoImage;
    private EditText mainTitleEdit;
    private EditText subTitleEdit;
    private EditText urlEdit;
    /**
     * Page id sent on submit: forced to "0" for a new page, otherwise the id read back by
     * handleQueryResult.
     */
    private String pageId;
    /**
     * Devices chosen for the page, filled by the query reply or by the device select screen;
     * serialized into deviceListInfo only when non-empty.
     */
    private ArrayList<IbeaconWechatShake> ibeacons;
    private boolean isModify;
    private String localImagePath; // 选择的本地图片地址
    private String uploadedPicUrl; // 上传的图片的地址
    /**
     * Picture URL of the page loaded in modify mode; reset to "" once a new picture is clipped, so
     * submit then relies on uploadedPicUrl.
     */
    private String logoUrl;
    /**
     * These four request codes must stay distinct, because onActivityResult routes results by
     * comparing them in a switch.
     */
    private final int cameraRequestCode = 6;
    private final int galleryRequestCode = 7;
    private final int clipRequestCode = 8;
    private final int deviceRequestCode = 9;
    /**
     * Both clip sizes are positive, so the camera result always goes to
     * CustomCommonClipViewActivity rather than CommonClipViewActivity.
     */
    private double clipWidth = 121;// 裁剪框宽
    private double clipHeight = 121;// 裁剪框高
    /**
     * Sent as the deviceUpdateWay string; a new page always submits 1, and a device select result
     * can overwrite it with any value except 9.
     */
    private byte deviceType = 0;
    // Handles the buttons of the photo choose dialog
    private Handler handler = new PhotoChooseHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_custom_page_activity);
        imageLoader = ImageLoader2.getInstance(this);
        initViews();
        initChooseDialog();
        Intent intent = getIntent();
        // Without the extra, the form starts empty and isModify stays false, so submit creates a
        // new page.
        if(intent != null){
            isModify = intent.getBooleanExtra("isModify", false);
            if(isModify)
                queryPage();
        }
    }

    private void initViews() {
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new CustomPageTopBarListener(
                CouponCustomPageActivity.this));
        deviceNumText = (TextView) findViewById(R.id.textSetDeviceNum);
        logoImage = (ImageView) findViewById(R.id.imgLogo);
        // All clickable views share the onClick switch below.
        logoImage.setOnClickListener(this);
        mainTitleEdit = (EditText) findViewById(R.id.editMainTitle);
        subTitleEdit = (EditText) findViewById(R.id.editSubTitle);
        urlEdit = (EditText) findViewById(R.id.editUrl);
        findViewById(R.id.layoutSetDevice).setOnClickListener(this);
        ((Button) findViewById(R.id.btnPreview)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnOk)).setOnClickListener(this);
    }

    private void loadLogo(String url) {
        // A null or empty URL leaves the current background untouched.
        if (url != null && !TextUtils.isEmpty(url)) {
            logoImage.setTag(url + "1");
            // The default icon is set first, so it stays in place when loadBitmapWithSize returns
            // null.
            logoImage.setBackgroundResource(R.drawable.wechat_edit_default_ico);
            Bitmap bitmap = imageLoader.loadBitmapWithSize(url, 1,
                    new CustomPageImageListener(this));
            if (bitmap != null) {
                BitmapDrawable bd = new BitmapDrawable(this.getResources(), bitmap);
                logoImage.setBackgroundDrawable(bd);
            }
        }
    }

    private void initChooseDialog() {
        // Button presses in the dialog go to the handler field, not to this activity.
        chooseDialog = new MoreButtonChooseDialog(this, R.layout.select_photo_choose_dialog, handler);
        chooseDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void showChooseDialog() {
        if (chooseDialog != null) {
            chooseDialog.show();
            // The width is set after show(), to the full display width, so the dialog spans the
            // screen at the bottom.
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = chooseDialog.getWindow().getAttributes();
            p.width = d.getWidth();
            chooseDialog.getWindow().setAttributes(p);
        }
    }

    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its photo to temp.jpg in external storage, and the cameraRequestCode
        // branch reads that same file back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(intent, cameraRequestCode);
    }

    public void startGalleryPick() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, galleryRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            String path = null;
            Intent intent;
            switch (requestCode) {
                case cameraRequestCode:
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                    // The static CustomClipView fields must be set before the clip activity
                    // starts; with 121 x 121 the clip frame is square.
                    if (clipWidth > 0 && clipHeight > 0) {
                        CustomClipView.designWidth = clipWidth;
                        CustomClipView.designHeight = clipHeight;
                        CustomClipView.drawEnabled = true;
                        intent = new Intent(this, CustomCommonClipViewActivity.class);
                    } else {
                        intent = new Intent(this, CommonClipViewActivity.class);
                    }
                    intent.putExtra("path", tempFile.getAbsolutePath());
                    startActivityForResult(intent, clipRequestCode);
                    break;
                case galleryRequestCode:
                    if (data != null) {
                        Uri uri = data.getData();
                        // A URI with an authority is resolved through the content resolver's
                        // "_data" column to a file path; a URI without one is used directly as a
                        // file path.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            String[] proj = {"_data"};
                            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

                            if (cursor == null) {
                                Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            int index = cursor.getColumnIndex("_data");
                            // An empty cursor or a missing "_data" column ends the pick with a
                            // toast, and the cursor is closed first.
                            if (!cursor.moveToFirst() || index < 0) {
                                cursor.close();
                                Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            path = cursor.getString(index);
                            cursor.close();

                            CustomClipView.designWidth = clipWidth;
                            CustomClipView.designHeight = clipHeight;
                            CustomClipView.drawEnabled = true;
                            intent = new Intent(this, CustomCommonClipViewActivity.class);
                            intent.putExtra("path", path);
                            startActivityForResult(intent, clipRequestCode);
                        } else {
                            CustomClipView.designWidth = clipWidth;
                            CustomClipView.designHeight = clipHeight;
                            CustomClipView.drawEnabled = true;
                            intent = new Intent(this, CustomCommonClipViewActivity.class);
                            intent.putExtra("path", uri.getPath());
                            startActivityForResult(intent, clipRequestCode);
                        }
                    }
                    break;
                case clipRequestCode:
                    if (data != null) {
                        // The clipped image is shown at once, but uploadedPicUrl only changes when
                        // the upload reply arrives in handleUploadResult.
                        localImagePath = data.getStringExtra("path");
                        logoUrl = "";
                        Bitmap bm = BitmapFactory.decodeFile(localImagePath);
                        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
                        logoImage.setBackgroundDrawable(bd);
                        // The bitmap is compressed to about 300 KB and wrapped as the value of a
                        // TLVBytes, and that is the payload of the "o2oUploadPictureInfo" call.
                        byte[] pictures = PosCommonUtils.compressBitmapToSizeKb(bm, 300);
                        TLVBytes tlv = new TLVBytes();
                        tlv.setV(pictures);
                        PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                        new CommunicationThread(device, commHandler,
                                "o2oUploadPictureInfo",
                                myApplication.getUserInfo().getUserName(),
                                myApplication.getUserInfo().getSessionKey(),
                                myApplication.getUserInfo().getUserId(), tlv).start();
                    }
                    break;
                case deviceRequestCode:
                    if (data != null) {
                        ArrayList<IbeaconWechatShake> list = (ArrayList<IbeaconWechatShake>) data.getSerializableExtra("ibeacons");
                        // A missing extra defaults to 9, and the check below then treats the
                        // result as no selection, leaving deviceType and ibeacons unchanged.
                        byte type = data.getByteExtra("operateDeviceType", (byte) 9);
                        if (type != 9) {
                            deviceType = type;
                            ibeacons = list;
                            // An empty or null list replaces ibeacons, but the count text is only
                            // updated for a non-empty list.
                            if (ibeacons != null && ibeacons.size() > 0) {
                                deviceNumText.setText(ibeacons.size() + "");
                            }
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLogo:
                showChooseDialog();
                break;
            case R.id.layoutSetDevice:
                openDeviceSelect();
                break;
            case R.id.btnPreview:
                openPreview(false);
                break;
            case R.id.btnOk:
                submitPage();
                break;
        }
    }

    private void openDeviceSelect() {
        Intent intent = new Intent();
        intent.setClass(this, CouponConfiguredDeviceActivity.class);
        // The "h5PageType" extra "2" matches the page type used by the query and submit calls.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("h5PageType", "2");
        startActivityForResult(intent, deviceRequestCode);
    }

    /**
     * showSkip is true only after a successful submit; the plain preview button passes false.
     */
    private void openPreview(boolean showSkip) {
        String urlStr = urlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(urlStr)) {
            PosCommonUtils.showToast(context, "请填写URL链接！");
            return;
        }
        MachInfoWebViewActivity.url = TextUtils.isEmpty(urlStr) || urlStr.startsWith("http")? urlStr:"http://" + urlStr;
        // Both branches set the same static URL and title before starting the web view; only the
        // submit branch adds the "isSuccess" and "h5PageType" extras and clears the top of the
        // stack.
        if (showSkip) {
            MachInfoWebViewActivity.titleName = "摇一摇发活动";
            Intent intent = new Intent();
            intent.setClass(this, MachInfoWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isSuccess", true);
            intent.putExtra("h5PageType", "2");
            intent.putExtra("goBackTo", 1);
            startActivity(intent);
        } else {
            MachInfoWebViewActivity.titleName = "摇一摇发活动";
            Intent intent = new Intent();
            intent.setClass(this, MachInfoWebViewActivity.class);
            intent.putExtra("goBackTo", 1);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Checks run in the order main title, subtitle, URL, picture, and the first failure stops the
     * submit. The picture is the one uploaded here, or else the logo loaded in modify mode.
     */
    private void submitPage() {
        String mainTextStr = mainTitleEdit.getText().toString().trim(); //主标题
        if (TextUtils.isEmpty(mainTextStr)) {
            PosCommonUtils.showTitledDialog(context, "请输入主标题！");
            return;
        }
        String secondTextStr = subTitleEdit.getText().toString().trim(); //副标题
        if (TextUtils.isEmpty(secondTextStr)) {
            PosCommonUtils.showTitledDialog(context, "请输入副标题！");
            return;
        }
        String urlStr = urlEdit.getText().toString().trim(); //链接地址
        if (TextUtils.isEmpty(urlStr)) {
            PosCommonUtils.showTitledDialog(context, "请填写URL链接！");
            return;
        }
        // The picture check passes with either a fresh upload or the logo loaded in modify mode.
        if (TextUtils.isEmpty(uploadedPicUrl) && TextUtils.isEmpty(logoUrl)) {
            PosCommonUtils.showTitledDialog(context, "请选择图片！");
            return;
        }
        String userId = myApplication.getUserInfo().getUserId();
        // A new page is sent with id "0" and device type 1, whatever the device select screen
        // returned.
        if (!isModify){
            pageId = "0";
            deviceType = 1;
        } else {
            if (!TextUtils.isEmpty(localImagePath)) {
            }
        }
        // The byte is sent as its decimal text, so deviceType 1 becomes "1".
        String deviceUpdateWay = deviceType + "";
        ContentCustomPageSubmit contentCustomPageSubmit = new ContentCustomPageSubmit();
        contentCustomPageSubmit.LinkURL = urlStr;
        ContentCustomPage contentCustomPage = new ContentCustomPage();
        contentCustomPage.Content = contentCustomPageSubmit;
        // The link URL is not sent as a separate argument; it travels inside this JSON as the
        // LinkURL of the Content object.
        String content = new Gson().toJson(contentCustomPage);
        // Stays an empty string when no devices are chosen.
        String deviceListInfo = "";
        if (ibeacons != null && ibeacons.size() > 0) {
            IbeaconsShakeSubmit ibeaconsShakeSubmit = new IbeaconsShakeSubmit();
            ibeaconsShakeSubmit.Ibeacons = ibeacons;
            deviceListInfo = new Gson().toJson(ibeaconsShakeSubmit);
        }
        PosCommonUtils.showCancelableProgress(CouponCustomPageActivity.this,
                getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        // Arguments follow the order userId, pageId, page type "2", titles, content JSON, picture
        // URL, device update way and device list JSON.
        new CommunicationThread(device, commHandler,
                "wechatShakeUploadH5PageInfo",
                userId,
                pageId,
                "2",
                mainTextStr,
                secondTextStr,
                content,
                TextUtils.isEmpty(uploadedPicUrl) ? logoUrl : uploadedPicUrl,
                deviceUpdateWay,
                deviceListInfo).start();
    }

    /**
     * The query sends only the user id and page type "2"; handleQueryResult reads the first page
     * of the reply.
     */
    private void queryPage() {
        PosCommonUtils.showCancelableProgress(this,
                getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        new CommunicationThread(device, commHandler,
                "wechatShakeQueryH5PageInfo",
                myApplication.getUserInfo().getUserId(),
                "2").start();
    }

    @Override
    public void handleCommand(ApiResult result) {
        // Results are matched by the tag passed to CommunicationThread; a code of 0 means success
        // for the query and the submit.
        if (result.matchesTag("wechatShakeQueryH5PageInfo")) {
            // 查询页面信息
            if (result.getCode() == 0) {
                handleQueryResult(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        } else if (result.matchesTag("wechatShakeUploadH5PageInfo")) {
            // 保存页面信息
            if (result.getCode() == 0) {
                PosCommonUtils.showToast(context, "提交成功！");
                // After a successful save, the preview opens with the extra flags for the submit
                // path.
                openPreview(true);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        } else if (result.matchesTag("o2oUploadPictureInfo")) {
            // 上传图片
            handleUploadResult(result);
        }
    }

    private void handleUploadResult(ApiResult result) {
        // A null model is reported through the shared error dialog; otherwise C of "0" means
        // success, D holds the picture URL and M holds the message shown on failure.
        if (result.getModel() != null) {
            OACMDo2oUploadPictureBean uploadPictureBean = (OACMDo2oUploadPictureBean) result.getModel();
            if (uploadPictureBean.getC().equals("0")) {
                uploadedPicUrl = uploadPictureBean.getD();
                PosCommonUtils.showTitledDialog(CouponCustomPageActivity.this, "上传成功");
            } else {
                PosCommonUtils.showTitledDialog(CouponCustomPageActivity.this, uploadPictureBean.getM());
            }
        } else {
            PosCommonUtils.showResponseErrorDialog(context, result);
        }
    }

    /**
     * Only the first entry of the returned list is used; a null model or an empty list leaves the
     * form as it was.
     */
    private void handleQueryResult(ApiResult result) {
        H5PageList page = (H5PageList) result.getModel();
        if (page != null && page.getData() != null  && page.getData().size() > 0) {
            H5PageInfo pageInfo = page.getData().get(0);
            if (pageInfo != null) {
                ibeacons = pageInfo.getIbeacons();
                // Setting logoUrl lets submit pass the picture check without a new upload.
                logoUrl = pageInfo.getPicUrl();
                // Keeping this id makes the later submit refer to this page and not send "0".
                pageId = pageInfo.getPageId();
                if (ibeacons != null && ibeacons.size() > 0) {
                    deviceNumText.setText(ibeacons.size() + "");
                }
                loadLogo(logoUrl);
                String mainTextStr = pageInfo.getMainTitle();
                // Empty values from the server leave the matching fields as they were.
                if (!TextUtils.isEmpty(mainTextStr)) {
                    mainTitleEdit.setText(mainTextStr);
                }
                String secondTextStr = pageInfo.getSubTitle();
                if (!TextUtils.isEmpty(secondTextStr)) {
                    subTitleEdit.setText(secondTextStr);
                }
                if (pageInfo.getContent() != null) {
                    String urlStr = pageInfo.getContent().getLinkURL();
                    if (!TextUtils.isEmpty(urlStr)) {
                        urlEdit.setText(urlStr);
                    }
                }
            }
        }
    }
}
