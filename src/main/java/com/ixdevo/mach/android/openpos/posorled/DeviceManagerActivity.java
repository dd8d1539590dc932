/*
 * Device-management screen that shows the merchant name, user name and merchant id, links to other
 * screens, and shows a banner about the handheld-device photo. On create, and on banner taps while
 * the photo state is not open, it shows a progress dialog and starts a "ledCheckOpen" request on a
 * CommunicationThread. handleCommand reacts to results with that tag. Code 0 hides the banner and
 * loads the photo, and codes -1 to -4 show the banner with a status text. After a banner tap they
 * also open an upload web page. Back asks for confirmation before exiting.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LedCheckOpenBean;
import com.ixdevo.mach.android.openpos.bean.LedHandheldPhotoBean;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mall.CardAssistantActivity;
import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;
import com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.net.URLEncoder;

public class DeviceManagerActivity extends MyActivity {

    /**
     * Photo-check states. uploadState starts at STATE_NONE and changes only when a "ledCheckOpen"
     * result arrives.
     */
    private final int STATE_NONE = 0;
    private final int STATE_OPEN = 1;
    private final int STATE_NEED_UPLOAD = 2;

    private ImageLoader2 imageLoader;

    ImageView ledImageView;
    private View needUploadLayout;
    private TextView needUploadText;

    private int uploadState = STATE_NONE;
    /**
     * Set by a banner tap so that the next need-upload result opens the upload page instead of
     * only updating the banner text. It is cleared when that page opens.
     */
    private boolean uploadRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_manager_activity);
        imageLoader = ImageLoader2.getInstance(this);
        initViews();
        ((TopBar)findViewById(R.id.topBar)).setActionListener(new DeviceManagerTopBarListener(this));
        // Cleared before the automatic check on create, so that check only updates the banner and
        // never opens the upload page.
        uploadRequested = false;
        requestLedCheck();
    }

    private void initViews() {
        ((Button)findViewById(R.id.btnLed)).setOnClickListener(this);
        ((Button)findViewById(R.id.btnMyShop)).setOnClickListener(this);
        ((Button)findViewById(R.id.btnDeviceManager)).setOnClickListener(this);
        ledImageView = (ImageView) findViewById(R.id.imgHandheldLed);
        needUploadLayout = findViewById(R.id.layoutNeedUploadLedPic);
        needUploadLayout.setOnClickListener(this);
        needUploadText = (TextView) findViewById(R.id.textNeedUploadLedPic);
        TextView machNameTextView = (TextView) findViewById(R.id.textViewMachName);
        TextView userNameTextView = (TextView) findViewById(R.id.textViewUserName);
        TextView machIDTextView = (TextView) findViewById(R.id.textViewMachId);
        machNameTextView.setText(myApplication.getUserInfo().getMerchantName());
        userNameTextView.setText(myApplication.getUserInfo().getUserName());
        machIDTextView.setText(myApplication.getUserInfo().getMerchantId());
        findViewById(R.id.relativeCardDestroy).setOnClickListener(this);
        findViewById(R.id.relativeLayoutConnectType).setOnClickListener(this);
        findViewById(R.id.relativeWechatShake).setOnClickListener(this);
    }

    final void showLogoutDialog() {
        // A new dialog is built on each call, with a LogoutHandler for this activity, the sign-out
        // question, and confirm and cancel labels.
        final CommonChooseDialog chooseLogoutDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new LogoutHandler(this), "提示", "您确定要签退吗？", null, "确定", "取消");
        chooseLogoutDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLed:
                Intent intentLED = new Intent();
                intentLED.setClass(DeviceManagerActivity.this, ShangHuiBaoActivity.class);
                intentLED.putExtra("tabcontent", 1);
                startActivity(intentLED);
                break;
            case R.id.btnMyShop:
                startActivity(MyShopActivity.class);
                break;
            case R.id.layoutNeedUploadLedPic:
                // Taps are ignored once a check has returned open. In the none or need-upload
                // state a new check starts, marked as requested by the user.
                if (uploadState == STATE_NEED_UPLOAD || uploadState == STATE_NONE) {
                    uploadRequested = true;
                    requestLedCheck();
                }
                break;
            case R.id.relativeLayoutConnectType:
                startActivity(ShanghuiBaoDeviceManagerActivity.class);
                break;
            case R.id.relativeWechatShake:
                startActivity(BeaconShakeManagerActivity.class);
                break;
            case R.id.relativeCardDestroy:
                openCardAssistant();
                return;
            default:
                break;
        }
    }

    private void openCardAssistant() {
        startActivity(CardAssistantActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit-confirmation dialog. Returning true for every key code consumes all
        // key presses, so none of them reaches the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
                break;
        }
        return true;
    }

    @Override
    public void handleCommand(final ApiResult apiResult) {
        // Results are dispatched by tag, and results with any other tag are ignored.
        if (apiResult.matchesTag("ledCheckMerchantPic")) {
            if (apiResult.getCode() == 0) {
                handleHandheldPhoto(apiResult);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, apiResult);
            }
        } else if (apiResult.matchesTag("ledCheckOpen")) {
            if (apiResult.getCode() == 0) {
                uploadState = STATE_OPEN;
                needUploadLayout.setVisibility(View.GONE);
                handleLedCheckOpen(apiResult);
            } else if (apiResult.getCode() >= -4 && apiResult.getCode() <= -1) {
                uploadState = STATE_NEED_UPLOAD;
                needUploadLayout.setVisibility(View.VISIBLE);
                String text = "";
                if (apiResult.getCode() == -1) {
                    text = "点击上传手持商惠宝照片";
                } else if (apiResult.getCode() == -2 || apiResult.getCode() == -3) {
                    text = "您上传的照片正在审核中";
                } else if (apiResult.getCode() == -4) {
                    text = "照片不符合要求，请重新上传";
                }
                needUploadText.setText(text);

                // The flag is cleared before navigating, so one tap opens the upload page at most
                // once.
                if (uploadRequested) {
                    uploadRequested = false;
                    // The URL is placed in the web-view activity's static field before that
                    // activity starts. Each query value is URL-encoded with the platform default
                    // charset, so a user name "a b" becomes "a+b".
                    MachInfoWebViewActivity.url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL + "?merchant_id=" + URLEncoder.encode(myApplication.getUserInfo().getMerchantId()) + "&username=" +
                            URLEncoder.encode(myApplication.getUserInfo().getUserName()) + "&session_id=" + URLEncoder.encode(myApplication.getUserInfo().getSessionId()) + "&url=led_idcard_upload";
                    startActivity(MachInfoWebViewActivity.class);
                }
            } else {
                PosCommonUtils.showResponseErrorDialog(context, apiResult);
            }
        }
    }

    private void requestLedCheck() {
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        // Passes "ledCheckOpen", the same name that handleCommand matches, together with the
        // merchant id.
        new CommunicationThread(device, commHandler, "ledCheckOpen", myApplication.getUserInfo().getMerchantId()).start();
    }

    private void handleHandheldPhoto(final ApiResult apiResult) {
        // This repeats the caller's code check, so a direct call with a non-zero result shows
        // nothing.
        if (apiResult.getCode() == 0) {
            showHandheldPicture(((LedHandheldPhotoBean) apiResult.getModel()).getimg());
        }
    }

    private void handleLedCheckOpen(final ApiResult apiResult) {
        if (apiResult.getCode() == 0) {
            // The open-check model gives the picture URL through getpic, while the photo result
            // uses getimg; both go to showHandheldPicture.
            showHandheldPicture(((LedCheckOpenBean) apiResult.getModel()).getpic());
        }
    }

    private void showHandheldPicture(String imgUrl) {
        // A null or empty URL leaves the current image unchanged.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The view's tag is the URL with "1" appended, so "a.jpg" becomes "a.jpg1", and the
            // loader call below also receives 1.
            ledImageView.setTag(imgUrl + "1");
            Bitmap map = imageLoader.loadBitmapWithSize(imgUrl, 1, new BitmapLoadCallback(this));
            // When the loader returns null, this method leaves the view unchanged.
            if (map != null) {
                BitmapDrawable mapDrawable = new BitmapDrawable(getResources(), map);
                // The bitmap becomes the view's background drawable, not its image source.
                ledImageView.setBackgroundDrawable(mapDrawable);
            }
        }
    }

}
