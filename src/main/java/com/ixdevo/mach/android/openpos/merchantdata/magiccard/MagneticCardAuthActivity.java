/*
 * Collects the bank card, cardholder name, ID number, phone and SMS code for a magnetic-stripe
 * card check, plus two photos when manual review is needed. The send button requests a code and
 * starts a 60-second countdown. Submitting validates the form, then verifies the code, and
 * VerifyCodeCallback picks submitCardAuth or submitAudit from authType. authType and the two photo
 * URLs are shared with the callbacks and dialog listeners: they change the mode after a failed
 * check and fill the URLs after uploads. Leaving by back navigation always leads to the income
 * input screen.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.mgccardbean.MgcCardAuthBean;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MerchBaseActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class MagneticCardAuthActivity extends MerchBaseActivity {
    private CommonActionBar actionBar;
    private EditText bankCardNumberEdit;/*银行卡号*/
    private EditText cardHolderEdit;/*开户人姓名*/
    private EditText idNumberEdit;/*身份证号*/
    private EditText phoneEdit;/*预留手机号*/
    private EditText verifyCodeEdit;/*验证码*/
    private ImageView bankCardFrontImage;/*银行卡正面照*/
    private ImageView idCardHandImage;/*手持身份证照*/
    private ImageView bankCardFrontAddImage;/*银行卡正面照加号*/
    private ImageView idCardHandAddImage;/*手持身份证照加号*/
    /**
     * Package-visible so AuthResultCallback and ReAuthDialogListener can show or hide it when the
     * mode changes.
     */
    LinearLayout uploadLayout;/*人工审核布局*/
    private Button commitButton;/*提交商户审核*/
    private Button clearButton;/*清空*/
    /**
     * Package-visible so CountdownListener can write the remaining seconds into it.
     */
    CustomTextView sendVerifyView;/*发送验证码*/
    private boolean modifyStatus;/*是否是编辑商户资料状态*/
    /**
     * Chooses which submission follows a verified code and whether photos are required. The
     * initial 4 is overwritten in readIntentExtras, which defaults to 5.
     */
    int authType = 4;/*4一次改造接口   5二次改造接口   */
    /**
     * Both photo URLs are set by UploadImageCallback from the server's reply. Each stays null
     * until its upload succeeds, and a null URL blocks submission in manual mode.
     */
    String frontPicUrl = null;/*银行卡正面照地址*/
    String handPicUrl = null;/*手持身份证照片地址*/


    /**
     * Created in initListeners; cancelled when the code is verified, when it expires, and in
     * onDestroy.
     */
    private TimeoutCountDownTimer countDownTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magiccard_layout);
        // Extras must be read before initViews, whose photo-section visibility depends on
        // authType. initListeners comes last because it uses the views found there.
        readIntentExtras();
        initViews();
        initListeners();
    }

    private void readIntentExtras() {
        modifyStatus = getIntent().getBooleanExtra("KEY_MODIFY_STATU", true);
        // A missing extra means manual mode, so photos are required.
        authType = getIntent().getIntExtra("key_auth_type", 5);
    }

    private void initViews() {
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        bankCardNumberEdit = (EditText) findViewById(R.id.et_bkcd_accout);
        cardHolderEdit = (EditText) findViewById(R.id.et_bkcd_holder);
        phoneEdit = (EditText) findViewById(R.id.et_bkrs_phonno);
        idNumberEdit = (EditText) findViewById(R.id.et_idcd_number);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        // The card number comes from the KEY_AUTH_CARD extra and is locked, so the user confirms
        // the swiped card instead of typing one.
        bankCardNumberEdit.setText(getIntent().getStringExtra("KEY_AUTH_CARD"));
        bankCardNumberEdit.setEnabled(false);

        uploadLayout = (LinearLayout)findViewById(R.id.ll_upload_pic);
        bankCardFrontImage = (ImageView) findViewById(R.id.iv_bank_card_frot_pic);
        idCardHandImage = (ImageView) findViewById(R.id.iv_idty_card_hand_pic);
        bankCardFrontAddImage = (ImageView) findViewById(R.id.iv_bank_card_frot_pic_add);
        idCardHandAddImage = (ImageView) findViewById(R.id.iv_idty_card_hand_pic_add);
        commitButton = (Button) findViewById(R.id.bt_commit_audit);
        clearButton = (Button) findViewById(R.id.btn_clear);
        sendVerifyView = (CustomTextView)findViewById(R.id.tv_send_verify);
        // Clicks on these views and on those registered in initListeners all go to onClick.
        sendVerifyView.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        //一次改造不需要拍照 因此隐藏
        switch (authType){
            // Any value other than 4 or 5 leaves the section as the layout declares it.
            case 4://不用人工审核
                uploadLayout.setVisibility(View.GONE);
                break;
            case 5://人工审核
                uploadLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        actionBar.setOnActionBarClickListener(new BackClickListener(this));
        bankCardFrontImage.setOnClickListener(this);
        idCardHandImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);


        // A 60-second countdown that ticks once a second; CountdownListener updates the button
        // text.
        countDownTimer = new TimeoutCountDownTimer(60 * 1000, 1000,
                new CountdownListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void handleCommand(ApiResult result) {
    }


    /**
     * 倒计时控制函数*/

    final void startCountdown() {
        // Disabling the button stops another code from being requested while the countdown runs.
        countDownTimer.reset(true);
        sendVerifyView.setEnabled(false);
    }

    /**
     * Stops the countdown and re-enables the button. isReSend true (on expiry) shows the resend
     * label; false (after a verified code) restores the first-request label.
     */
    final void resetVerifyButton(boolean isReSend) {
        countDownTimer.cancel();
        sendVerifyView.setEnabled(true);
        if (isReSend) {
            sendVerifyView.setText(getString(R.string.resend_verify_code));
        } else {
            sendVerifyView.setText(getString(R.string.get_verify_code));
        }
    }


    /*取消倒计时*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from updating a destroyed screen; the null check covers
        // an activity that never reached initListeners.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phoneNumber = phoneEdit.getText().toString().trim();
        // An invalid number shows a hint and sends nothing. SendVerifyCodeCallback closes the
        // progress dialog opened below on both success and failure.
        if (!StringValidator.isValidPhone(phoneNumber)) {
            PosCommonUtils.showToast(this, getString(R.string.rule_phoneNo));
            return;
        }
        showProgressDialog();
        ApiClient.createApiService(Device.SHUABAO_WEB_ROOT)
                .getValidCode(phoneNumber)
                .enqueue(new SendVerifyCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit_audit://提交审核
                checkAndSubmit();
                break;
            case R.id.btn_clear://清空
                verifyCodeEdit.setText("");//清空验证码
                break;
            case R.id.tv_send_verify:
                sendVerifyCode();
                break;
            case R.id.iv_idty_card_hand_pic://手持身份证照片
                // 2 and 3 identify the photo slot; the same index comes back in onPhotoChosen and
                // decides which URL field UploadImageCallback fills.
                showPhotoChooseDialog(2);
                break;
            case R.id.iv_bank_card_frot_pic://添加银行卡正面照
                showPhotoChooseDialog(3);
                break;
            default:
                break;
        }
    }

    //提交信息
    private void checkAndSubmit() {

        // Checks run in order, and the first failure shows its hint and stops; nothing is sent
        // until every check passes.
        String accountNumberString = trim(bankCardNumberEdit);/*银行卡账户*/
        String nameString = trim(cardHolderEdit);/*姓名*/
        String idPhoto = trim(idNumberEdit);/*身份证*/
        String phone = trim(phoneEdit);/*手机号*/
        String verifyCode = trim(verifyCodeEdit);

        // A number containing '*' is rejected just like an empty one.
        if (TextUtils.isEmpty(accountNumberString) || accountNumberString.contains("*")) {
            PromptUtil.showPlainToast(_this, getString(R.string.input_bank_number));
            return;
        }

        if (!StringValidator.isValidChineseName(nameString)) {
            PromptUtil.showPlainToast(_this, getString(R.string.input_bank_name));
            return;
        }
        // Only the length is checked: 18 characters pass, while 17 or 19 fail.
        if (TextUtils.isEmpty(idPhoto) || idPhoto.length() !=18) {
            PromptUtil.showPlainToast(_this, getString(R.string.input_valid_id));
            return;
        }
        if (TextUtils.isEmpty(phone) || !StringValidator.isValidPhone(phone)) {
            PromptUtil.showPlainToast(_this, getString(R.string.input_mobile));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            PromptUtil.showPlainToast(_this, getString(R.string.rule_verifycode_empty));
            return;
        }
        // Both photo URLs are required only in manual mode.
        if (authType == 5) {
            if (TextUtils.isEmpty(frontPicUrl)){
                PromptUtil.showPlainToast(_this, getString(R.string.upload_front));
                return;
            }
            if (TextUtils.isEmpty(handPicUrl)){
                PromptUtil.showPlainToast(_this, getString(R.string.upload_hand));
                return;
            }
        }


        // The code is verified first; the form itself is submitted only from VerifyCodeCallback,
        // after the server accepts the code.
        showProgressDialog();
        //验证验证码
        ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).checkValiCode(phone, verifyCode)
                .enqueue(new VerifyCodeCallback(this));

    }



    /**
     * 拍照上传
     */
    @Override
    protected void onPhotoChosen(int desIdx, Bitmap image) {
        super.onPhotoChosen(desIdx, image);//请注意，这一行很重要。
        // Only slots 2 and 3 upload; other indexes are ignored.
        switch (desIdx){
            case 2://手持身份证
                uploadImage(image, desIdx, idCardHandImage, idCardHandAddImage);
                break;
            case 3://银行卡正面
                uploadImage(image, desIdx, bankCardFrontImage, bankCardFrontAddImage);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the four text fields survive recreation; the SMS code, the photo URLs and authType
        // are not saved.
        if (outState != null) {
            outState.putString("bkcd_accout", bankCardNumberEdit.getText().toString());
            outState.putString("bkcd_holder", cardHolderEdit.getText().toString());
            outState.putString("idcd_number", idNumberEdit.getText().toString());
            outState.putString("bkrs_phonno", phoneEdit.getText().toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate, so the saved text replaces the card number set from the
            // intent.
            bankCardNumberEdit.setText(savedInstanceState.getString("bkcd_accout"));
            cardHolderEdit.setText(savedInstanceState.getString("bkcd_holder"));
            idNumberEdit.setText(savedInstanceState.getString("idcd_number"));
            phoneEdit.setText(savedInstanceState.getString("bkrs_phonno"));
        }
    }

    /**
     * 对当前选择的临时对应的ImageView更新显示
     */
    protected void uploadImage(Bitmap bitmap, int desIdx, ImageView currentImageView, ImageView addImageView) {
        // desIdx indexes photoKeys, so out-of-range values return before the lookup.
        if (desIdx < 0 || desIdx > 12) {
            return;
        }
        // A null bitmap returns before any progress dialog is shown.
        if (bitmap == null) {
            return;
        }
        MgcCardAuthBean mgcCardAuthBean;
        try {
            PosCommonUtils.showNonCancelableProgress(_this, "", getString(R.string.hint_uploading_pls_wait));
            // The photo is compressed to about 300 KB and Base64-encoded into the bean's data
            // field.
            byte[] picData = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);//转成300k以内的byte[]
            String data = Base64Encoder.encode(picData, 0, picData.length);
            mgcCardAuthBean = new MgcCardAuthBean();
            mgcCardAuthBean.setMerchant_id(myApplication.getUserInfo().getMerchantId());
            mgcCardAuthBean.setPhoto_name(photoKeys[desIdx]);
            mgcCardAuthBean.setExt("jpg");
            mgcCardAuthBean.setData(data);
        } catch (Exception e) {
            // Any failure while preparing the photo closes the dialog and drops the upload without
            // a message.
            PosCommonUtils.dismissProgressDialog();
            return;
        }
        // The reply goes to UploadImageCallback along with the slot, the target views and the
        // local bitmap, so it can store the returned URL and show the picture.
        ApiClient.createApiService(Device.IXDEVO_WEB_HOST)
                .submitMagneticAuthPhoto(mgcCardAuthBean)
                .enqueue(new UploadImageCallback(this, desIdx,currentImageView,bitmap,addImageView));
    }

    /**
     * Shows the local bitmap, not the returned URL, and only when the view exists and the URL is
     * non-empty. The plus overlay is hidden once a photo is in place.
     */
    final void showUploadedImage(ImageView currentImageView, String url, Bitmap bitmap, ImageView addImageView, int desIdx) {
        if (currentImageView != null && !TextUtils.isEmpty(url)) {
            currentImageView.setImageBitmap(bitmap);
            currentImageView.setBackgroundResource(R.drawable.new_shap_gray_corners_bg1);
            if (addImageView != null) {
                addImageView.setVisibility(View.GONE);
            }
        }
    }


    //验证码没问题后，提交审核
    final void submitCardAuth(){
        // The fields are read again here; checkAndSubmit has already validated them before the
        // code check.
        String accountNumberString = bankCardNumberEdit.getText().toString().trim();/*银行卡账户*/
        String nameString = cardHolderEdit.getText().toString().trim();/*姓名*/
        String idPhoto = idNumberEdit.getText().toString().trim();/*身份证*/
        String phone = phoneEdit.getText().toString().trim();/*手机号*/
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在提交...");
        // Sends the four-factor check with "1" as the last argument; AuthResultCallback handles
        // the reply and may switch authType.
        ApiClient.createApiService(Device.IXDEVO_WEB_HOST)
                .submitFourFactorAuth(myApplication.getUserInfo().getMerchantId(), nameString, phone, accountNumberString, idPhoto, "1")
                .enqueue(new AuthResultCallback(this));
    }

    final void submitAudit(){
        String accountNumberString = bankCardNumberEdit.getText().toString().trim();/*银行卡账户*/
        String nameString = cardHolderEdit.getText().toString().trim();/*姓名*/
        String idPhoto = idNumberEdit.getText().toString().trim();/*身份证*/
        String phone = phoneEdit.getText().toString().trim();/*手机号*/
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在提交审核");
        // The manual-review submission sends "2" and both photo URLs; AuditCallback handles the
        // reply.
        ApiClient.createApiService(Device.IXDEVO_WEB_HOST)
                .submitArtificialAuth(myApplication.getUserInfo().getMerchantId(), nameString, phone, accountNumberString,
                        idPhoto, "2", frontPicUrl, handPicUrl)
                .enqueue(new AuditCallback(this));
    }


    @Override
    public void onBackPressed() {
        // Back, whether from the key or the action bar, leads to the income input screen instead
        // of only closing this form.
        super.onBackPressed();
        startActivity(IncomeInputActivity.class);
        finish();
    }
}
