/*
 * Lets a merchant create or edit a type "3" H5 page with a logo, a main title, a subtitle and a
 * set of iBeacon devices, then submits it to the server. When the isModify extra is set, it first
 * queries the existing page and fills the form from the first entry. Tapping the logo opens a
 * photo dialog; the camera or gallery result goes to a clip screen, and the clipped image is
 * shown, compressed and uploaded at once, with its server URL kept in uploadedPicUrl. Every
 * request runs on a CommunicationThread, and its reply comes back through handleCommand, which
 * dispatches on the request tag. A successful submit opens the cloud store web page and closes
 * this screen.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.H5PageUploadBean;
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

public class CouponCloudStoreActivity extends MyActivity {

    ImageView logoView;
    private EditText mainTitleEdit;
    private EditText subTitleEdit;
    private TextView deviceCountText;
    private ImageLoader2 bitmapLoader;
    /**
     * Logo URL as returned by the page query. It is cleared to empty once a new picture has been
     * clipped.
     */
    private String picUrl;
    /**
     * File path of the last clipped picture returned under request code 8.
     */
    private String imagePath;
    /**
     * Read from the isModify extra. When false, submit sends pageId "0" and forces deviceType to
     * 1.
     */
    private boolean isModify;
    /**
     * Page id from the query, replaced by the id in a successful submit reply.
     */
    private String pageId;
    /**
     * Server URL from the last successful picture upload. Submit prefers it over picUrl.
     */
    private String uploadedPicUrl;

    /**
     * Request code for the device list screen. onActivityResult reads the ibeacons and
     * operateDeviceType extras under it.
     */
    private final int deviceRequestCode = 9;
    private ArrayList<IbeaconWechatShake> ibeacons;
    private MoreButtonChooseDialog photoDialog;
    /**
     * Design size handed to CustomClipView through its static fields before each clip screen is
     * started.
     */
    private double clipWidth = 121;
    private double clipHeight = 121;
    /**
     * Sent as a decimal string in submit. It stays 0 until a device result or a new-page submit
     * sets it.
     */
    private byte deviceType = 0;
    /**
     * Created during field initialisation with this activity, so it exists before initPhotoDialog
     * passes it to the dialog.
     */
    private Handler photoChooseHandler = new CloudStorePhotoHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_cloud_store_activity);
        bitmapLoader = ImageLoader2.getInstance(this);
        initViews();
        initPhotoDialog();

        Intent intent = getIntent();
        if (intent != null) {
            // Without isModify the form starts empty and no query is sent.
            isModify = intent.getBooleanExtra("isModify", false);
            if (isModify){
                queryPage();
            }
        }
    }

    private void initViews() {
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new CloudStoreTopBarListener(this));

        deviceCountText = (TextView) findViewById(R.id.textSetDeviceNum);
        logoView = (ImageView) findViewById(R.id.imgLogo);
        logoView.setOnClickListener(this);

        mainTitleEdit = (EditText) findViewById(R.id.editMainTitle);
        subTitleEdit = (EditText) findViewById(R.id.editSubTitle);
        findViewById(R.id.relativeShopInfo).setOnClickListener(this);
        findViewById(R.id.layoutSetDevice).setOnClickListener(this);

        Button previewButton = (Button) findViewById(R.id.btnPreview);
        previewButton.setOnClickListener(this);
        Button okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        //显示本地存储的Logo和门店名。
        ImageView image = (ImageView) findViewById(R.id.imageViewShopIco);
        TextView textName = (TextView) findViewById(R.id.textViewShopName);
        // The icon is read from <storage dir>/.lepos/o2o/<user name>_shop_ico.png; for example,
        // user "u1" gives ".../o2o/u1_shop_ico.png". A missing file decodes to null, and the view
        // keeps its layout background.
        String iconPath = PosCommonUtils.getStorageDir(context, ".lepos").getAbsolutePath() + "/o2o/";
        Bitmap bm1 = BitmapFactory.decodeFile(iconPath + myApplication.getUserInfo().getUserName() + "_shop_ico.png");
        if (bm1 != null) {
            image.setBackgroundDrawable(bitmapToDrawable(bm1)); // 使用刚刚加载到的图片
        }
        // The shop name comes from settings under "<user name>_o2o_shop_name". The empty default
        // leaves the layout text in place.
        String shopName = settingsForNormal.getString(myApplication.getUserInfo().getUserName() + "_o2o_shop_name", "");
        if (shopName != null && !shopName.equals("")) {
            textName.setText(shopName);
        }
    }

    public Drawable bitmapToDrawable(Bitmap bitmap) {
        Drawable bmpDraw = new BitmapDrawable(bitmap);
        return bmpDraw;
    }


    /**
     * Shows the logo for a server picture URL. An empty or null URL leaves the view untouched.
     */
    private void loadLogo(String pic) {
        if (!TextUtils.isEmpty(pic)) {
            // Tags the view with the URL plus "1" and puts up the default icon first. A bitmap
            // returned directly by the loader call replaces that icon below.
            logoView.setTag(pic + "1");
            logoView.setBackgroundResource(R.drawable.wechat_edit_default_ico);
            // The 1 argument and the listener go to ImageLoader2. Only a non-null return is drawn
            // here.
            Bitmap bm = bitmapLoader.loadBitmapWithSize(pic, 1
                    ,new CloudStoreImageListener(this));
            if (bm != null) {
                BitmapDrawable draw = new BitmapDrawable(getResources(), bm);
                logoView.setBackgroundDrawable(draw);
            }
        }
    }

    /**
     * Anchors the dialog at the bottom of the window. Choices made in it reach photoChooseHandler.
     */
    private void initPhotoDialog(){
        photoDialog = new MoreButtonChooseDialog(this, R.layout.select_photo_choose_dialog, photoChooseHandler);
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    /**
     * The width is set after show() to the full display width, so a 720-pixel-wide screen gives a
     * 720-pixel dialog. A null dialog does nothing.
     */
    private void showPhotoDialog(){
        if (photoDialog != null){
            photoDialog.show();

            // 设置dialog宽度
            Display mDisplay = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            android.view.WindowManager.LayoutParams mParams = photoDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            mParams.width = mDisplay.getWidth(); // 宽度设置为屏幕的宽度
            photoDialog.getWindow().setAttributes(mParams);
        }
    }

    /**
     * Asks a camera app to write the photo to temp.jpg at the external storage root. Case 6 of
     * onActivityResult reads that same path, so both file names must stay in step.
     */
    public void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        //下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 6);
    }

    /**
     * Request code 7 returns a content or file URI, which onActivityResult turns into a file path.
     */
    public void pickPhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, for every request code, is dropped here, so no state changes.
        if (resultCode != RESULT_OK) {
            return ;
        }

        switch (requestCode) {
            case 6:

                // Must name the same file that takePhoto gave the camera.
                File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");

                Intent intent;
                // With the default 121 by 121 both sides are positive, so the custom clip screen
                // is used with a 121 by 121 frame.
                if (clipWidth > 0 && clipHeight > 0) {
                    // These are static fields on CustomClipView, so they must be set before the
                    // clip screen starts.
                    CustomClipView.designWidth = clipWidth;
                    CustomClipView.designHeight = clipHeight;
                    CustomClipView.drawEnabled = true;
                    intent = new Intent(this, CustomCommonClipViewActivity.class);
                } else{
                    intent = new Intent(this, CommonClipViewActivity.class);
                }

                intent.putExtra("path", picture.getAbsolutePath());

                // The clip screen answers under request code 8 with the clipped file path in the
                // "path" extra.
                startActivityForResult(intent, 8);

                break;
            case 7:
                if (data != null) {
                    Uri originalUri = data.getData();
                    // A URI with an authority is resolved through the content resolver. A URI
                    // without one, such as a file URI, is used as a path directly.
                    if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                        ContentResolver resolver = getContentResolver();
                        Cursor cursor = resolver.query(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        //查询选择图片
                        if (cursor == null) {
                            Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //光标移动至开头 获取图片路径
                        if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                            cursor.close();
                            Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        cursor.close();

                        CustomClipView.designWidth = clipWidth;
                        CustomClipView.designHeight = clipHeight;
                        CustomClipView.drawEnabled = true;
                        Intent cuttingIntent = new Intent(this, CustomCommonClipViewActivity.class);
                        cuttingIntent.putExtra("path", filepath);
                        startActivityForResult(cuttingIntent, 8);
                    } else {
                        // Same clip setup as above, but the URI path itself is taken as the file
                        // path.
                        CustomClipView.designWidth = clipWidth;
                        CustomClipView.designHeight = clipHeight;
                        CustomClipView.drawEnabled = true;
                        Intent cuttingIntent = new Intent(this, CustomCommonClipViewActivity.class);
                        cuttingIntent.putExtra("path", originalUri.getPath());
                        startActivityForResult(cuttingIntent, 8);
                    }
                }
                break;
            case 8:
                if (data != null) {
                    String path = data.getStringExtra("path");
                    imagePath = path;
                    // Clearing the server URL marks the logo as local. Submit then relies on
                    // uploadedPicUrl, which is set once the upload reply succeeds.
                    picUrl = "";
                    // Decodes the clipped file once for both the logo view and the upload. The
                    // bitmap is then passed with 300 to compressBitmapToSizeKb to produce the
                    // upload bytes.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    BitmapDrawable draw = new BitmapDrawable(getResources(), bitmap);
                    logoView.setBackgroundDrawable(draw);
                    byte[] pictureBytes = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);
                    // The picture bytes travel as the value part of a TLVBytes; its other parts
                    // are not set here.
                    TLVBytes bytes = new TLVBytes();
                    bytes.setV(pictureBytes);
                    PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title),
                            getString(R.string.deal_with_content));
                    // The reply arrives in handleCommand under the tag o2oUploadPictureInfo and is
                    // processed by handleUploadPicture.
                    new CommunicationThread(device, commHandler, "o2oUploadPictureInfo",
                            myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), myApplication.getUserInfo().getMerchantId(), bytes).start();
                }
                break;
            case deviceRequestCode:
                if (data != null){
                    // Both extras are read, but they are applied only when operateDeviceType is
                    // present.
                    ArrayList<IbeaconWechatShake> ibeaconsCurrent = (ArrayList<IbeaconWechatShake>) data.getSerializableExtra("ibeacons");
                    // 9 is the fallback when the extra is missing, so such a result keeps the
                    // previous device type and list.
                    byte currentDeviceType = data.getByteExtra("operateDeviceType", (byte)9);
                    if (currentDeviceType != (byte)9){
                        this.deviceType = currentDeviceType;
                        this.ibeacons = ibeaconsCurrent;
                        // A null or empty list still replaces ibeacons, but it leaves the count
                        // text as it was.
                        if (ibeacons != null && ibeacons.size() > 0) {
                            deviceCountText.setText(ibeacons.size() + "");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                submit();
                break;
            case R.id.imgLogo:
                showPhotoDialog();
                break;
            case R.id.layoutSetDevice:
                openDeviceList();
                break;
            // The shop info row and the preview button both open the web page without refresh.
            case R.id.relativeShopInfo:
            case R.id.btnPreview:
                openShopInfoPage(false);
                break;
        }
    }

    /*
    设备列表
     */
    private void openDeviceList() {
        // Page type "3" matches the type this screen queries and submits. The chosen devices come
        // back under deviceRequestCode.
        Intent intent = new Intent();
        intent.setClass(this, CouponConfiguredDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("h5PageType", "3");
        startActivityForResult(intent, deviceRequestCode);

    }

    /**
     * Sets the static MachInfoWebViewActivity.url before starting that screen. It is the cloud
     * store address plus "?merchant_id=" and the merchant id, so id "88" gives
     * "...?merchant_id=88".
     */
    private void openShopInfoPage(boolean refresh){
        String merchantId = myApplication.getUserInfo().getMerchantId();
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.WECHAT_SHAKE_CLOUD_STORE + "?merchant_id=" + merchantId;
        // Refresh mode is used after a successful submit. It clears the task above an existing web
        // view and passes isSuccess true.
        if (refresh){
            Intent intent = new Intent();
            intent.setClass(this, MachInfoWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isSuccess", true);
            intent.putExtra("h5PageType", "3");
            intent.putExtra("goBackTo", 1);
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.setClass(this, MachInfoWebViewActivity.class);
            intent.putExtra("goBackTo", 1);
            // Request code 1 has no case in onActivityResult, so whatever that screen returns is
            // not acted on here.
            startActivityForResult(intent, 1);
        }
    }



    /*
    上传
     */
    private void submit(){
        // Checks run in the order main title, subtitle, picture, and the first failure shows a
        // dialog with nothing sent. The titles are trimmed, so spaces alone count as empty.
        String mainTitle = mainTitleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mainTitle)){
            PosCommonUtils.showTitledDialog(context, "请输入主标题！");
            return;
        }
        String subTitle = subTitleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(subTitle)){
            PosCommonUtils.showTitledDialog(context, "请输入副标题！");
            return;
        }
        // Either a fresh upload URL or the queried URL is enough to pass.
        if (TextUtils.isEmpty(uploadedPicUrl) && TextUtils.isEmpty(picUrl)){
            PosCommonUtils.showTitledDialog(context, "请选择图片！");
            return;
        }

        String merchantId = myApplication.getUserInfo().getMerchantId();

        // A new page is sent with id "0" and device type 1.
        if (!isModify){
            pageId = "0";
            this.deviceType = 1;
        }else if (!TextUtils.isEmpty(imagePath)){
        }

        String type = "3";
        // Editing a page queried with picUrl "a.png" and no new picture sends "a.png". After a new
        // picture uploads as "b.png", "b.png" is sent.
        String pictureUrl = TextUtils.isEmpty(uploadedPicUrl) ? picUrl : uploadedPicUrl;
        String programUrl = "";
        String deviceTypeString = deviceType + "";
        String ibeaconsString = "";
        // Devices are sent as the Gson JSON of an IbeaconsShakeSubmit that wraps the list in its
        // Ibeacons field. With no devices, an empty string is sent.
        if (ibeacons != null && ibeacons.size() > 0){
            IbeaconsShakeSubmit submit = new IbeaconsShakeSubmit();
            submit.Ibeacons = ibeacons;
            Gson gson = new Gson();
            ibeaconsString = gson.toJson(submit);
        }
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        // The arguments are, in order: merchant id, page id, type, main title, subtitle, program
        // URL, picture URL, device type, devices JSON.
        new CommunicationThread(device, commHandler, "wechatShakeUploadH5PageInfo",
                merchantId, pageId, type, mainTitle, subTitle, programUrl, pictureUrl, deviceTypeString, ibeaconsString).start();
    }

    /**
     * Asks for this merchant's type "3" page. The reply is handled by handleQueryPage.
     */
    private void queryPage(){
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        new CommunicationThread(device, commHandler, "wechatShakeQueryH5PageInfo",
                myApplication.getUserInfo().getMerchantId(), "3").start();
    }

    /**
     * Query and submit replies are processed only with code 0; any other code shows an error
     * dialog. Picture-upload replies go to handleUploadPicture whatever their code.
     */
    @Override
    public void handleCommand(ApiResult res){
        if (res.matchesTag("wechatShakeQueryH5PageInfo")){
            if (res.getCode() == 0){
                handleQueryPage(res);
            }else{
                PosCommonUtils.showResponseErrorDialog(context,res);
            }
        }else if (res.matchesTag("wechatShakeUploadH5PageInfo")){
            if (res.getCode() == 0){
                handleUploadPage(res);
            }else{
                PosCommonUtils.showResponseErrorDialog(context,res);
            }
        }else if (res.matchesTag("o2oUploadPictureInfo")) {
            handleUploadPicture(res);
        }
    }

    /**
     * Success means the model's C equals "0", which stores D as uploadedPicUrl; otherwise M is
     * shown. A reply without a model shows the response error instead.
     */
    private void handleUploadPicture(ApiResult res){
        if (res.getModel() != null) {
            OACMDo2oUploadPictureBean model = (OACMDo2oUploadPictureBean) res.getModel();
            if (model.getC().equals("0")) {
                uploadedPicUrl = model.getD();
                PosCommonUtils.showTitledDialog(this, "上传成功");
            } else {
                PosCommonUtils.showTitledDialog(this, model.getM());
            }
        } else {
            PosCommonUtils.showResponseErrorDialog(context, res);
        }
    }

    /**
     * The success toast shows even when the reply has no model. Only a model opens the refreshed
     * web page and closes this screen, after its page id has been stored.
     */
    private void handleUploadPage(ApiResult res){
            PosCommonUtils.showToast(context, "提交成功！");
            H5PageUploadBean bean = (H5PageUploadBean) res.getModel();
            if (bean != null) {
                pageId = bean.getPageId();
                openShopInfoPage(true);
                this.finish();
            }
    }

    /**
     * Only the first page in the reply fills the form. Empty titles in the reply keep whatever the
     * fields already hold.
     */
    private void handleQueryPage(ApiResult res){
        H5PageList list = (H5PageList) res.getModel();
        if (list != null){
            if (list.getData() != null && list.getData().size() > 0){
                H5PageInfo info = list.getData().get(0);
                if (info != null){
                    ibeacons = info.getIbeacons();
                    // uploadedPicUrl is not filled from the query. Submitting a modified page
                    // falls back to picUrl while no new picture has been chosen.
                    picUrl = info.getPicUrl();
                    pageId = info.getPageId();
                    if (ibeacons != null && ibeacons.size() > 0) {
                        deviceCountText.setText(ibeacons.size() + "");
                    }

                    loadLogo(picUrl);
                    String mainTitle = info.getMainTitle();
                    if (!TextUtils.isEmpty(mainTitle)){
                        mainTitleEdit.setText(mainTitle);
                    }
                    String subTitle = info.getSubTitle();
                    if (!TextUtils.isEmpty(subTitle)){
                        subTitleEdit.setText(subTitle);
                    }
                }
            }

        }
    }


}
