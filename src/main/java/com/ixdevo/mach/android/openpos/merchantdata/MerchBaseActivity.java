/*
 * Base activity for merchant-profile screens. It reads the merchant's status and audit levels from
 * the application-held merchant data, and it runs the photo flow: a bottom dialog leads to camera
 * or gallery, then to a clipping screen, and finally to the onPhotoChosen hook, with the chosen
 * slot kept in photoKey across recreation. It checks sections of the merchant data in a fixed
 * order, showing a toast for the first missing field when asked to. It sends profile data, Base64
 * photos and audit requests through ApiClient to one host, and callback objects handle the
 * replies. onCreate must run before showPhoto, isValidText or refreshMerchantState, because it
 * builds the helper and the placeholder array they rely on.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.NewCustomProgressDialog;

import java.io.File;

public class MerchBaseActivity extends MyActivity implements PhotoKeys {
    /**
     * Static, so one value is shared by every instance of this class and its subclasses. It is
     * separate from the per-instance currentPayType.
     */
    public static PaymentType paymentType;

    /**
     * Created in onCreate and null before that. refreshMerchantState and isValidText call it, so
     * neither may run earlier.
     */
    MerchantPromoteHelper merchantDataHelper;
    /**
     * Holds this default only until refreshMerchantState finds a non-empty status in the
     * application data. It then holds the helper's toLevelCode result, not the raw status.
     */
    protected String merchantStatus = "-2016";
    /**
     * Overwritten by refreshMerchantState only with a non-empty value from the application data,
     * otherwise it stays "1".
     */
    protected String auditPassLevel = "1";
    /**
     * Same rule as auditPassLevel: overwritten only with a non-empty value, otherwise it stays
     * "1".
     */
    protected String auditingLevel = "1";
    protected PaymentType currentPayType = PaymentType.SCAN_CODE_PAY;


    /**
     * Built in the constructor with a reference to this activity, and passed to the photo choose
     * dialog so that dialog's button events come back through MerchBaseHandler.
     */
    private Handler handler;
    /**
     * -1 means no slot is chosen yet. It is stored under "picKey" in the saved state because the
     * activity can be recreated while the camera or gallery is in front, and the clipped result is
     * then matched to this value.
     */
    private int photoKey = -1;        // 当前操作的图片 key
    /**
     * Replaced on every showPhotoChooseDialog call. Only the latest dialog is referenced.
     */
    private MoreButtonChooseDialog chooseDialog;

    /**
     * Owned by showProgressDialog2 and dismissProgressDialog. It is null whenever no countdown
     * dialog is open.
     */
    protected NewCustomProgressDialog progressDialog;

    /**
     * Background drawables indexed by showPhoto's placeholder argument. It has 13 entries, indexes
     * 0 to 12, in the order built in onCreate.
     */
    private Drawable[] photoPlaceholders;

    /**
     * The handler is created here, before onCreate, so it already exists when any dialog is built.
     */
    public MerchBaseActivity() {
        handler = new MerchBaseHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window up instead of resizing it when the soft keyboard opens, so
        // a focused field near the bottom stays in view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Bundle.getInt returns 0 for a missing key, so a bundle without "picKey" sets photoKey to
        // 0, not -1.
        if (savedInstanceState != null) {
            photoKey = savedInstanceState.getInt("picKey");
        }

        // Must come before refreshMerchantState at the end of onCreate, which converts the status
        // through this helper.
        merchantDataHelper = new MerchantPromoteHelper(this);
        // The array order fixes what each placeholder index shows. For example, showPhoto with
        // placeholder 3 draws the bank card background, and 12 draws the bank card back
        // background.
        photoPlaceholders = new Drawable[]{
                getResources().getDrawable(R.drawable.priv_id_card_front_bg),
                getResources().getDrawable(R.drawable.priv_id_card_back_bg),
                getResources().getDrawable(R.drawable.priv_id_card_hand_bg),
                getResources().getDrawable(R.drawable.priv_bank_card_bg),
                getResources().getDrawable(R.drawable.priv_busi_licence_bg),
                getResources().getDrawable(R.drawable.priv_door_outside_bg),
                getResources().getDrawable(R.drawable.priv_door_inside_bg),
                getResources().getDrawable(R.drawable.priv_store_cashier_bg),
                getResources().getDrawable(R.drawable.priv_realty_certificate_bg),
                getResources().getDrawable(R.drawable.priv_open_license),
                getResources().getDrawable(R.drawable.priv_merch_agreement1_bg),
                getResources().getDrawable(R.drawable.priv_merch_agreement2_bg),
                getResources().getDrawable(R.drawable.priv_bank_card_back_bg),
        };

        // Runs last, after the helper exists, so the status conversion has its helper.
        this.refreshMerchantState();
    }

    /**
     * Each of the three fields is replaced only when the matching application value is non-empty,
     * so empty values keep the earlier or default value. For example, with an empty status and an
     * audit_pass_level of "3", merchantStatus stays "-2016" and auditPassLevel becomes "3".
     * Nothing happens if the application holds no merchant data.
     */
    public void refreshMerchantState() {
        if (myApplication.getMerchantData() != null) {
            if (!TextUtils.isEmpty(myApplication.getMerchantData().getMerchant_status())) {
                merchantStatus = merchantDataHelper.toLevelCode(myApplication.getMerchantData().getMerchant_status());
            }
            if (!TextUtils.isEmpty(myApplication.getMerchantData().getAudit_pass_level())) {
                auditPassLevel = myApplication.getMerchantData().getAudit_pass_level();
            }
            if (!TextUtils.isEmpty(myApplication.getMerchantData().getAuditting_level())) {
                auditingLevel = myApplication.getMerchantData().getAuditting_level();
            }
        }
    }

    /**
     * These lifecycle overrides only forward to the superclass. Android requires a subclass
     * override of them to call super as well.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * photoKey is written before super so it is in the bundle that gets saved. The null check
     * skips the write if no bundle is supplied.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt("picKey", photoKey);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the same value onCreate already read. The two reads agree because both use the
     * "picKey" entry.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            photoKey = savedInstanceState.getInt("picKey");
        }
    }

    /**
     * Empty in the base class, so clicks do nothing unless a subclass overrides this.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Empty in the base class, so results passed here are ignored unless a subclass overrides it.
     */
    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    ///////////////////////////////////////Data Helper starts here ////////////////////////////
    protected boolean isValidText(String status) {
        // The result comes entirely from merchantDataHelper.isApproving, so this depends on
        // onCreate having created the helper.
        return merchantDataHelper.isApproving(status);
    }

    /**
     * inputAction is both the "KEY_INPUT_ACTION" extra and the request code, so the returning
     * result can be told apart by it. A value of 6000, 6001 or 6002 would instead be taken by the
     * photo cases in onActivityResult.
     */
    protected void startMerchDataInput(int inputAction, boolean isModify) {
        Intent intent = new Intent();
        intent.setClass(this, MerchDataInputActivity.class);
        // With CLEAR_TOP, if the target activity already runs in this task, the activities above
        // it are removed and that instance is reused, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("KEY_INPUT_ACTION", inputAction);
        intent.putExtra("KEY_MODIFY_STATU", isModify);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        this.startActivityForResult(intent, inputAction);
    }

    /**
     * Starts cls without expecting a result. It shares the "KEY_MODIFY_STATU" extra key with
     * startMerchDataInput, so a target screen can read either caller the same way.
     */
    protected void startModifyActivity(Class cls, boolean isModify) {
        Intent intent = new Intent();
        intent.putExtra("KEY_MODIFY_STATU", isModify);
        intent.setClass(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    /**
     * Sends the level string and the show-current-limit flag as extras, and starts cls with
     * CLEAR_TOP like the other starters.
     */
    protected void startLimitActivity(Class cls, String level, boolean showLimit) {
        Intent intent = new Intent();
        intent.putExtra("KEY_MERCH_LEVEL", level);
        intent.putExtra("KEY_SHOW_CURRENT_LIMIT", showLimit);
        intent.setClass(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    /**
     * With a non-empty url the image is loaded by ImageLoader2 over a gray rounded background and
     * noneImgView is hidden. Otherwise the placeholder background is shown and noneImgView
     * appears. placeholder must be 0 to 12 because it indexes photoPlaceholders directly, and a
     * null imageView makes the call do nothing. For example, url "" with placeholder 4 shows the
     * business licence background.
     */
    protected void showPhoto(ImageView imageView, String url, ImageView noneImgView, int placeholder) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader2.getInstance(this).displayImage(url, imageView);
                imageView.setBackgroundResource(R.drawable.new_shap_gray_corners_bg1);
                if (noneImgView != null)
                    noneImgView.setVisibility(View.GONE);
            } else {
                // Clearing the bitmap stops a previously loaded photo from covering the
                // placeholder background.
                imageView.setImageBitmap(null);
                imageView.setBackgroundDrawable(photoPlaceholders[placeholder]);
                if (noneImgView != null)
                    noneImgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Request code 6001 routes the picked image to the gallery case of onActivityResult.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Setting the images content URI with an image MIME type limits the picker to images.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 6001);
    }

    /**
     * The camera writes its output to temp.jpg at the external storage root. The 6000 case of
     * onActivityResult rebuilds the same path, so the two paths must stay identical.
     */
    public void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(intent, 6000);
    }

    /**
     * Stores the slot key before the dialog opens, so the later result chain knows which photo it
     * belongs to. Display.getSize needs API level 13, which is why TargetApi(13) is set.
     */
    @TargetApi(13)
    protected void showPhotoChooseDialog(int key) {
        photoKey = key;
        chooseDialog = new MoreButtonChooseDialog(_this, R.layout.select_photo_choose_dialog_only_camera, handler);
        Window window = this.chooseDialog.getWindow();
        window.setWindowAnimations(R.style.AnimationActivity);
        window.setGravity(Gravity.BOTTOM);
        // The dialog is shown first and its width changed afterwards, so the new attributes apply
        // to a window that already exists.
        this.chooseDialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = this.chooseDialog.getWindow().getAttributes();
        Point point = new Point();
        // getSize fills point with the display size in pixels, so lp.width set from point.x makes
        // the dialog span the full screen width along the bottom edge.
        display.getSize(point);
        lp.width = point.x;
        this.chooseDialog.getWindow().setAttributes(lp);
    }

    /**
     * Camera (6000) and gallery (6001) results both lead to the clipping screen with request code
     * 6002. The 6002 result is decoded and passed to onPhotoChosen together with the stored
     * photoKey.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 6000:// 拍照获取图片
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The same temp.jpg path that captureImage gave the camera. Its absolute
                        // path goes to the clipping screen, whose answer returns under 6002.
                        File temp = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                        Intent intent = new Intent(this, CommonClipViewActivity.class);
                        intent.putExtra("path", temp.getAbsolutePath());
                        this.startActivityForResult(intent, 6002);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case 6001:// 从相册中取图片
                // A cancelled pick or a missing intent skips the case without a message.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // A URI with an authority, such as a content URI, is resolved to a file
                        // path through the MediaStore DATA column. A URI without one has its path
                        // used directly in the else branch.
                        if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
                            Cursor cursor = this.getContentResolver().query(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            // A null cursor means the query could not run. A toast appears and
                            // nothing is clipped.
                            if (cursor == null) {
                                Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                // Both conditions are needed: moveToFirst fails on an empty
                                // result, and getColumnIndex returns -1 when the DATA column is
                                // absent.
                                boolean found = cursor.moveToFirst() && columnIndex >= 0;

                                String pictureFilePath = found ? cursor.getString(columnIndex) : null;
                                // The cursor is closed before the not-found check, so it is
                                // released on both the failing and the succeeding path.
                                cursor.close();
                                if (!found) {
                                    Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(this, CommonClipViewActivity.class);
                                intent.putExtra("path", pictureFilePath);
                                this.startActivityForResult(intent, 6002);
                            }
                        } else {
                            // The URI's own path is taken as the file path, without a query.
                            Intent intent = new Intent(this, CommonClipViewActivity.class);
                            intent.putExtra("path", selectedImage.getPath());
                            this.startActivityForResult(intent, 6002);
                        }
                    }
                }
                break;

            case 6002:
                // BitmapFactory.decodeFile returns null for a file it cannot decode, and
                // onPhotoChosen then receives a null bitmap.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String fileName = data.getStringExtra("path");
                    Bitmap srcBitmap = BitmapFactory.decodeFile(fileName);
                    // The slot comes from the photoKey field, not from the returned intent, which
                    // is why photoKey is saved and restored across recreation.
                    this.onPhotoChosen(photoKey, srcBitmap);
                }

                break;
            default:
                break;

        }
    }

    /**
     * 图片修改后回调
     */
    protected void onPhotoChosen(int key, Bitmap bitmap) {
        // The base version only logs the key and whether a bitmap was decoded. A subclass override
        // gets the same key and bitmap to display or upload.
        AppLog.logDebug("LePOS_Privilege", "hasChoosedPhotoCallBack is CallBack photoKey = " + key + " bitmap " + (bitmap != null));
    }


    /**
     * When enabled the right arrow is visible, otherwise it is INVISIBLE. Non-empty text is shown
     * as given in the dark text color. Empty text shows the not-filled hint in gray. A null layout
     * is ignored.
     */
    protected void setChooseItemText(CustomChooseItemLayout customChooseItemLayout, boolean enabled, String text) {
        if (customChooseItemLayout != null) {
            customChooseItemLayout.setEnabled(enabled);
            if (enabled) {
                customChooseItemLayout.setRightIconVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the layout, so the right-hand text does not
                // shift when the item is disabled.
                customChooseItemLayout.setRightIconVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(text)) {
                customChooseItemLayout.setRightTextWithColor(text, this.getResources().getColor(R.color.new_txt_black9));
            } else {
                customChooseItemLayout.setRightTextWithColor(getString(R.string.hint_data_not_filled), this.getResources().getColor(R.color.new_gray_bg7));
            }
        }
    }

    /**
     * Same icon rule as setChooseItemText, but a non-empty text shows the has-filled hint instead
     * of the text itself. For example, "ABC" shows the has-filled hint and "" shows the not-filled
     * hint.
     */
    protected void setChooseItemFilled(CustomChooseItemLayout customChooseItemLayout, boolean enabled, String text) {
        if (customChooseItemLayout != null) {
            customChooseItemLayout.setEnabled(enabled);
            if (enabled) {
                customChooseItemLayout.setRightIconVisibility(View.VISIBLE);
            } else {
                customChooseItemLayout.setRightIconVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(text)) {
                customChooseItemLayout.setRightTextWithColor(getString(R.string.hint_data_has_filled), this.getResources().getColor(R.color.new_txt_black9));
            } else {
                customChooseItemLayout.setRightTextWithColor(getString(R.string.hint_data_not_filled), this.getResources().getColor(R.color.new_gray_bg7));
            }
        }
    }

    /**
     * Same as setChooseItemFilled, except the boolean flag picks the filled or not-filled hint,
     * and no text is inspected.
     */
    protected void setChooseItemFilledFlag(CustomChooseItemLayout customChooseItemLayout, boolean enabled, boolean flag) {
        if (customChooseItemLayout != null) {
            customChooseItemLayout.setEnabled(enabled);
            if (enabled) {
                customChooseItemLayout.setRightIconVisibility(View.VISIBLE);
            } else {
                customChooseItemLayout.setRightIconVisibility(View.INVISIBLE);
            }
            if (flag) {
                customChooseItemLayout.setRightTextWithColor(getString(R.string.hint_data_has_filled), this.getResources().getColor(R.color.new_txt_black9));
            } else {
                customChooseItemLayout.setRightTextWithColor(getString(R.string.hint_data_not_filled), this.getResources().getColor(R.color.new_gray_bg7));
            }
        }
    }

    /**
     * Empty or null text leaves the field's current content. Otherwise the text is set and the
     * cursor moves to its end. The enabled state is applied in both cases.
     */
    protected void setEditTextValue(EditText editText, String text, boolean enabled) {
        if (editText != null) {
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                editText.setSelection(text.length());
            }
            editText.setEnabled(enabled);
        }
    }

    /**
     * Null acts as absent, and null is never returned. (null, null) gives "", ("a", null) gives
     * "a", (null, "b") gives "b", and ("a", "b") gives "ab". The empty third branch keeps second
     * unchanged.
     */
    protected String concatStrings(String first, String second) {
        if (first == null && second == null) {
            second = "";
        } else if (first != null && second == null) {
            second = first;
        } else if (first == null && second != null) {

        } else {
            second = first + second;
        }

        return second;
    }
    ///////////////////////////////////////Data Helper ends here ////////////////////////////

    /////////////////////////////////////Data manager starts here ////////////////////////////

    /**
     * 检查地址信息是否填写完成，如果填写成功则返回true，否则返回false <br>
     * 如果checkFailedToast参数为true的话，则会自动弹出对应的填写错误的原因的toast。<br>
     *
     * @param merchantDataBean      商户信息保存对象
     * @param checkFailedToast      是否需要弹出对应的错误提示
     * @return 信息填写成功反馈true，或者返回false
     */
    protected boolean checkAddressInfo(MerchantDataBean merchantDataBean, boolean checkFailedToast)
    {
        // A null bean returns false without a toast. Address is checked before province and city,
        // and only the first gap found is reported.
        boolean bRet = false;

        if (merchantDataBean != null) {
            if (TextUtils.isEmpty(merchantDataBean.getAddress())) {
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_addr));
                }
            } else if(TextUtils.isEmpty(merchantDataBean.getProvince()) || TextUtils.isEmpty(merchantDataBean.getCity())){
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_prct));
                }
            } else {
                bRet = true;
            }
        }

        return bRet;
    }



    /**
     * 检查结算银行卡信息是否填写完成，如果填写成功则返回true，否则返回false <br>
     * 如果checkFailedToast参数为true的话，则会自动弹出对应的填写错误的原因的toast。<br>
     *
     * @param merchantDataBean      商户信息保存对象
     * @param checkFailedToast      是否需要弹出对应的错误提示
     * @return 信息填写成功反馈true，或者返回false
     */
    protected boolean checkBankInfo(MerchantDataBean merchantDataBean, boolean checkFailedToast)
    {
        // Fields are checked in order: account, bank name and code, province pair, city pair,
        // branch and UnionPay code, then phone. The four middle pairs share one message. For
        // example, with the account, name, province and city filled but an empty unionpay code,
        // the branch pair fails, that shared toast appears and false is returned.
        boolean bRet = false;

        if (merchantDataBean != null) {
            if (TextUtils.isEmpty(merchantDataBean.getBank_account()))  {
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_bkno));
                }
            } else if(TextUtils.isEmpty(merchantDataBean.getBank_name()) || TextUtils.isEmpty(merchantDataBean.getBank_name_code())){
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_stl_bk_bklc));
                }
            } else if(TextUtils.isEmpty(merchantDataBean.getBank_province()) || TextUtils.isEmpty(merchantDataBean.getBank_province_code())){
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_stl_bk_bklc));
                }
            } else if (TextUtils.isEmpty(merchantDataBean.getBank_city()) || TextUtils.isEmpty(merchantDataBean.getBank_city_code())){
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_stl_bk_bklc));
                }
            } else if (TextUtils.isEmpty(merchantDataBean.getBank_branch()) || TextUtils.isEmpty(merchantDataBean.getUnionpay_code())) {
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_stl_bk_bklc));
                }
            } else if (TextUtils.isEmpty(merchantDataBean.getBank_phone())) {
                if (checkFailedToast){
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_phon));
                }
            } else {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * 检查营业执照照片，填写等行信息是否上传完成，如果上传成功则返回true，否则返回false <br>
     * 如果checkFailedToast参数为true的话，则会自动弹出对应的填写错误的原因的toast。<br>
     *
     * @param checkFailedToast      是否需要弹出对应的错误提示
     * @return 信息填写成功反馈true，或者返回false
     */
    protected boolean checkBusinessLicense(boolean checkFailedToast)
    {
        // Reads the application-held merchant data instead of taking a bean. The order is licence
        // name, number, address, then front photo. No data means false with no toast.
        boolean bRet = false;

        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            if (TextUtils.isEmpty(merchantDataBean.getBusiness_license_name())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_busi_lics_name));
                }
            }
            else if (TextUtils.isEmpty(merchantDataBean.getBusiness_license_no())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_busi_lics_nomb));
                }
            }
            else if (TextUtils.isEmpty(merchantDataBean.getBusiness_license_addr())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_busi_lics_addr));
                }
            }
            else if (TextUtils.isEmpty(merchantDataBean.getBusiness_license_front_photo())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_license));
                }
            }

            else {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * 检查店铺认证照片，收银台等照片是否上传完成，如果上传成功则返回true，否则返回false <br>
     * 如果checkFailedToast参数为true的话，则会自动弹出对应的填写错误的原因的toast。<br>
     *
     * @param checkFailedToast      是否需要弹出对应的错误提示
     * @return 信息填写成功反馈true，或者返回false
     */
    protected boolean checkStorePhotos(boolean checkFailedToast)
    {
        // Checks the certificate, inside, door and checkstand photos in that order. Only the first
        // missing one is reported.
        boolean bRet = false;

        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            if (TextUtils.isEmpty(merchantDataBean.getStore_certificate_photo())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_rlty_cert));
                }
            }
            else if (TextUtils.isEmpty(merchantDataBean.getStore_inside_photo())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_indoor));
                }
            }
            else if (TextUtils.isEmpty(merchantDataBean.getStore_door_photo())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_door));
                }
            }
            else if (TextUtils.isEmpty(merchantDataBean.getStore_checkstand_photo())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_casher));
                }
            }
            else {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * 检查合作协议照片是否上传完成，如果上传成功则返回true，否则返回false <br>
     * 如果checkFailedToast参数为true的话，则会自动弹出对应的填写错误的原因的toast。<br>
     *
     * @param checkFailedToast      是否需要弹出对应的错误提示
     * @return 信息填写成功反馈true，或者返回false
     */
    protected boolean checkAgreementPhotos(boolean checkFailedToast)
    {
        // Page 1 is checked before page 2, so a merchant missing both sees only the page 1
        // message.
        boolean bRet = false;

        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            if (TextUtils.isEmpty(merchantDataBean.getMerchant_protocol_page1())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_agree1));
                }
            }
            else if (TextUtils.isEmpty(merchantDataBean.getMerchant_protocol_page2())) {
                if (checkFailedToast) {
                    PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_agree2));
                }
            }
            else {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * 检查商户基本信息是否填写完成，如果填写成功则返回true，否则返回false <br>
     * 并自动弹出对应的填写错误的原因的toast。<br>
     *
     * @return 信息填写成功反馈true，或者返回false
     */
    protected boolean checkMerchantBasicInfo()
    {
        // Always shows a toast on failure. The address and bank checks are called with false, so
        // only the summary messages here appear, not their detailed ones. Missing merchant data
        // returns false silently.
        boolean bRet = false;

        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            if (TextUtils.isEmpty(merchantDataBean.getStore_name())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_stnm));
            } else if (TextUtils.isEmpty(merchantDataBean.getApplicant())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_name));
            } else if (TextUtils.isEmpty(merchantDataBean.getIdcard())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_idno));
            } else if (!checkAddressInfo(merchantDataBean, false)){
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_detail_address));
            } else if (!checkBankInfo(merchantDataBean, false)){
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_receive_acount));
            } else {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * 检查身份证照片是否上传完成，如果上传成功则返回true，否则返回false <br>
     * 并自动弹出对应的填写错误的原因的toast。<br>
     *
     * @return 信息填写成功反馈true，或者返回false
     */
    protected boolean checkIdCardPhotos()
    {
        // Checks ID front, ID back, bank card front, bank card back, then hand-held ID photo. The
        // first missing one produces a toast.
        boolean bRet = false;

        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            if (TextUtils.isEmpty(merchantDataBean.getIdcard_front_photo())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_idfront));
            } else if (TextUtils.isEmpty(merchantDataBean.getIdcard_back_photo())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_idback));
            } else if (TextUtils.isEmpty(merchantDataBean.getBankcard_front_photo())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_bankfront));
            } else if (TextUtils.isEmpty(merchantDataBean.getBankcard_back_photo())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_bankback));
            } else if (TextUtils.isEmpty(merchantDataBean.getIdcard_hand_photo())) {
                PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_upload_idhand));
            } else {
                bRet = true;
            }
        }

        return bRet;
    }
    ////////////////////////////////Data manager ends here ////////////////////////////



    /**
     * 提交请求到服务器更新商户档案
     *
     * @param merchantDataBean 商户信息保存对象
     */
    protected void submitMerchantData(MerchantDataBean merchantDataBean) {
        // A loading indicator is shown before the request. MerchantDataCallback receives the
        // result.
        PosCommonUtils.showNonCancelableProgress(_this, "", getString(R.string.hint_processing_pls_wait));
        // Profile data, photos and audit requests all go to the same MERCHANT_DATA_LIMIT_HOST.
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).submitApplyData(merchantDataBean, new MerchantDataCallback(this));
    }

    /**
     * 根据照片的index 编号，获取默认的照片地址
     */
    String getPhotoByIndex(int index) {
        // Returns "" when merchant data is missing or the index is outside 0 to 12. A matched case
        // returns the getter's value as is, which may itself be empty. For example, index 3 gives
        // the bank card front photo and 12 gives the bank card back photo.
        String photo = "";
        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            switch (index) {
                case 0:
                    photo = merchantDataBean.getIdcard_front_photo();
                    break;
                case 1:
                    photo = merchantDataBean.getIdcard_back_photo();
                    break;
                case 2:
                    photo = merchantDataBean.getIdcard_hand_photo();
                    break;
                case 3:
                    photo = merchantDataBean.getBankcard_front_photo();
                    break;
                case 4:
                    photo = merchantDataBean.getBusiness_license_front_photo();
                    break;
                case 5:
                    photo = merchantDataBean.getStore_door_photo();
                    break;
                case 6:
                    photo = merchantDataBean.getStore_inside_photo();
                    break;
                case 7:
                    photo = merchantDataBean.getStore_checkstand_photo();
                    break;
                case 8:
                    photo = merchantDataBean.getStore_certificate_photo();
                    break;
                case 9:
                    photo = merchantDataBean.getFace_recognize_facepic();
                    break;
                case 10:
                    photo = merchantDataBean.getMerchant_protocol_page1();
                    break;
                case 11:
                    photo = merchantDataBean.getMerchant_protocol_page2();
                    break;
                case 12:
                    photo = merchantDataBean.getBankcard_back_photo();
                    break;
                default:
                    break;
            }
        }

        return photo;
    }

    /**
     * Does nothing, without any dialog, when photoKey is outside 0 to 12 or the bitmap is null.
     * Otherwise it compresses and Base64-encodes the image, builds a bean with the merchant id, a
     * photo name and the "jpg" extension, and sends it.
     */
    protected void uploadPhoto(Bitmap bitmap, int photoKey, ImageView picture_show, ImageView default_ll) {

        if ((photoKey >= 0 && photoKey <= 12) && bitmap != null) {
            MerchantDataBean merchantDataBean;
            try{
                // This progress dialog counts down 20 * 1000 = 20000 ms, and
                // ShowProgressCallback receives the timeout. uploadPhotoWithDialog uses the
                // shared PosCommonUtils loading instead, with no countdown.
                showProgressDialog2("正在上传中", true, 20 * 1000); //带超时的；

                // The bitmap is compressed toward a 300 KB target before encoding. Base64 output
                // is about four thirds of the byte count, so roughly 400 KB of text for a 300 KB
                // image.
                byte[] imageBytes = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);
                String photoData = Base64Encoder.encode(imageBytes, 0, imageBytes.length);

                merchantDataBean = new MerchantDataBean();
                merchantDataBean.setMerchant_id(myApplication.getUserInfo().getMerchantId());      //商户id存在
                // The range check above keeps this index between 0 and 12.
                merchantDataBean.setPhoto_name(photoKeys[photoKey]);        //存一个名字
                merchantDataBean.setExt("jpg");                             //扩展名
                merchantDataBean.setData(photoData);

            }
            catch (Exception e)
            {
                // Any failure while preparing the bean, for example missing user info, closes the
                // countdown dialog and returns without a request.
                dismissProgressDialog();
                return;
            }
            // The request is issued outside the try, so exceptions thrown by this call are not
            // caught here. MerchantImageCallback receives the views and key for the slot being
            // updated.
            ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).submitApplyPhoto(merchantDataBean, new MerchantImageCallback(this, picture_show, photoKey, default_ll));
        }
    }
    /**
     * Same checks and payload as uploadPhoto, but it uses the shared non-cancelable PosCommonUtils
     * progress with no countdown, and MerchantImageUploadCallback handles the reply.
     */
    protected void uploadPhotoWithDialog(Bitmap bitmap, int photoKey, ImageView picture_show, ImageView default_ll) {

        if ((photoKey >= 0 && photoKey <= 12) && bitmap != null) {
            MerchantDataBean merchantDataBean;
            try{
                PosCommonUtils.showNonCancelableProgress(_this, "", getString(R.string.hint_uploading_pls_wait));

                byte[] imageBytes = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);
                String photoData = Base64Encoder.encode(imageBytes, 0, imageBytes.length);

                merchantDataBean = new MerchantDataBean();
                merchantDataBean.setMerchant_id(myApplication.getUserInfo().getMerchantId());      //商户id存在
                merchantDataBean.setPhoto_name(photoKeys[photoKey]);        //存一个名字
                merchantDataBean.setExt("jpg");                             //扩展名
                merchantDataBean.setData(photoData);

            }
            catch (Exception e)
            {
                // The dialog shown above is the PosCommonUtils one, so it is closed through
                // PosCommonUtils rather than this class's dismissProgressDialog.
                PosCommonUtils.dismissProgressDialog();
                return;
            }
            ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).submitApplyPhoto(merchantDataBean, new MerchantImageUploadCallback(this, picture_show, photoKey, default_ll));
        }
    }

    ///////////////////////////////////////////Audit submit starts here /////////////////////////////////
    protected void logAuditCommitted() {
        AppLog.logInfo("LePOS_Privilege", "onAuditCommitted");
    }

    /**
     * 提交审核信息
     */
    protected void submitAuditRequest(String category) {
        // The merchant id from user info is sent together with the category. MerchantLimitCallback
        // receives the result.
        PosCommonUtils.showNonCancelableProgress(_this, "", getString(R.string.hint_processing_pls_wait));
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).submitToCheck(myApplication.getUserInfo().getMerchantId(), category, new MerchantLimitCallback(MerchBaseActivity.this));
    }

    protected void logAuditReturned() {
        // logAuditReturned and logAuditRefreshUi write the identical debug line, so the log alone
        // does not tell which one ran.
        AppLog.logDebug("LePOS_Privilege", "提交审核返回，刷新UI  >>>>> >>>>> ");
    }

    protected void logAuditRefreshUi() {
        AppLog.logDebug("LePOS_Privilege", "提交审核返回，刷新UI  >>>>> >>>>> ");
    }
    ///////////////////////////////////////////Audit submit ends here ///////////////////////////////////

    protected void showOneButtonDialog(String message, Handler mHandler)
    {
        // The message is passed for two of the dialog's text arguments, and mHandler receives the
        // single button's events.
        CommonChooseDialog commonChooseDialog =
                new CommonChooseDialog(context, R.layout.choose_dialog_with_one_button_new, mHandler, context.getResources().getString(R.string.tip_text),
                        message, message, "好的", null);
        commonChooseDialog.setKeepOpen(true);
        commonChooseDialog.show();
        // Set right after show so the back key and outside taps cannot close the dialog, leaving
        // the button as the only way out.
        commonChooseDialog.setCancelable(false);
        commonChooseDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Any previous dialog is dismissed first, so only one countdown dialog is referenced at a
     * time. With showCountdown the dialog counts down countdownMilliSeconds, and
     * ShowProgressCallback receives the expiry. Exceptions are printed and swallowed, leaving no
     * dialog shown.
     */
    public void showProgressDialog2(String message, boolean showCountdown, int countdownMilliSeconds)
    {
        try{
            if (progressDialog != null) {
                // Without this dismiss, the earlier dialog would stay on screen after its
                // reference is overwritten.
                progressDialog.dismiss();
            }

            progressDialog = new NewCustomProgressDialog(MerchBaseActivity.this, message);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            if (showCountdown){
                progressDialog.startCountdown(countdownMilliSeconds, new ShowProgressCallback(MerchBaseActivity.this));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void dismissProgressDialog()
    {
        if (progressDialog != null) {
            // Nulling the field after cancelAndDismiss makes a repeated call do nothing.
            progressDialog.cancelAndDismiss();
            progressDialog = null;
        }
    }
}
