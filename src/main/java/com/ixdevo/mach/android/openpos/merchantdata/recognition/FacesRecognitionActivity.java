/*
 * Drives merchant face certification: a button tap checks camera and storage permissions, launches
 * the liveness activity, and on success decodes the first captured frame and uploads it as a
 * compressed Base64 JPEG. A second flow scans the front of an ID card, compares the scanned number
 * with the merchant's stored ID card number, and uploads the rectified card image on a match.
 * Uploads, the face-log report and the status query go through ApiClient, each with a callback
 * object built with this activity, so their replies are handled in those separate classes. The
 * sequences string survives activity recreation through the saved-instance bundle.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardRecognizer;
import com.sensetime.library.liveness.liveness.LivenessCode;
import com.sensetime.library.liveness.liveness.MotionLivenessApi;
import com.sensetime.sample.liveness.LivenessActivity;
import com.sensetime.sample.liveness.Settings;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FaceLogBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.merchantdata.MerchBaseActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.util.List;

public class FacesRecognitionActivity  extends MerchBaseActivity implements View.OnClickListener {

    private Button faceBeginButton;
    private CommonActionBar actionBar;


    /**
     * Views are looked up before listeners are wired, because initListeners dereferences actionBar
     * and faceBeginButton, which initViews assigns. noticeText is then taken from
     * ScanToast.livenessDir.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faces_recognition);
        initViews();
        initListeners();
        noticeText = ScanToast.livenessDir ;
    }

    public void initViews() {
        faceBeginButton = (Button) findViewById( R.id.bt_face_begin );
        actionBar = (CommonActionBar) findViewById( R.id.actionbar ) ;
    }

    public void initListeners() {
        actionBar.setOnActionBarClickListener( new FacesBackListener( this ) );
        faceBeginButton.setOnClickListener( this );
    }

    /**
     * Calls the base handler first, then starts recognition for the begin button. The analytics
     * event is logged after startFaceRecognition returns, whichever path it took: a permission
     * prompt, the liveness activity or the worker thread.
     */
    @Override
    public void onClick( View view ) {
        super.onClick( view );
        int viewId = view.getId();
        switch ( viewId ) {
            case R.id.bt_face_begin:
                startFaceRecognition();
                AnalysisLogger.checkInput( this, "do_face_recog" );
                break;
        }
    }

    ///////////////////////////////////  runtime permissions START ///////////////////////////////////////////////
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runtime permission prompts exist only from API 23 on. Below that level, startFaceRecognition
     * skips the permission check and starts the worker thread instead.
     */
    private static boolean needRuntimePermission() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Probes the camera by opening it and writing its own parameters back; any exception from open
     * or setParameters yields false. Release is attempted whenever open returned a camera, so the
     * probe does not keep the device held, and a failing release is only printed.
     */
    public boolean checkCameraAvailable(){
        Camera camera = null;
        boolean result = false;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            result = true;
        } catch (Exception e) {
            result = false;
        }
        if(camera != null){
            try {
                camera.release();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    ///////////////////////////////////  runtime permissions END ///////////////////////////////////////////////

    private Thread livenessThread = null;

    /**
     * Waits at most one second for the worker thread to finish, so pausing cannot block
     * indefinitely. An interrupt only prints the stack trace and the pause continues.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (livenessThread != null) {
            try {
                livenessThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles request code 0 from startFaceRecognition. The grant array follows PERMISSIONS order,
     * so index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE. When both are granted, liveness
     * starts; otherwise a toast names the first denied permission, with the camera checked first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startLivenessActivity();
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ScanToast.showToast(this, getResources().getString(R.string.face_perfect_info_text10), null);
            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ScanToast.showToast(this, getResources().getString(R.string.face_perfect_info_text9), null);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // sequences is saved under the same extra_sequences key that the liveness intent uses, so
        // the value survives recreation.
        outState.putString("extra_sequences", sequences);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // An empty or missing saved value leaves the current sequences untouched.
        String sequence = savedInstanceState.getString("extra_sequences");
        if (!TextUtils.isEmpty(sequence)) {
            sequences = sequence;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Request code for the liveness activity. The ID-card scan uses 2 and the permission request
     * uses 0, so the three results can be told apart in the callbacks.
     */
    private final int livenessRequestCode = 1;
    private final int defaultCode = 0;

    /**
     * On API 23+, both permissions are requested together if either is missing, and the answer
     * arrives in onRequestPermissionsResult with code 0; otherwise liveness launches directly.
     * Below API 23, a ResultCheckRunnable thread is started instead, and a second tap while that
     * thread is alive is ignored.
     */
    public void startFaceRecognition() {
        if (needRuntimePermission()) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, 0);
            } else {
                startLivenessActivity();
            }
        } else {
            if(livenessThread == null || !livenessThread.isAlive()){
                livenessThread = new Thread(new ResultCheckRunnable(this));
                livenessThread.start();
            }
        }
    }

    final void startLivenessActivity() {
        // The voice flag is read from default shared preferences under "notice" and is true when
        // never set. Difficulty and action sequence come from Settings, and the result returns to
        // onActivityResult under livenessRequestCode.
        boolean voice = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notice",true);

        Intent i = new Intent(FacesRecognitionActivity.this, LivenessActivity.class);

        i.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(getApplicationContext()));
        i.putExtra("extra_voice", voice);                 //设置语音
        i.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(getApplicationContext()));     //设置顺序
        startActivityForResult(i, livenessRequestCode);
    }

    /**
     * 处理活体检测和身份证扫描返回的结果
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case livenessRequestCode:
                if (RESULT_OK == resultCode) {
                    // On success the frames come from the liveness API singleton, not from the
                    // intent. Only the first image is used, uploaded to photo slot 9 with the
                    // 20-second dialog; a null or empty list shows nothing at all.
                    List<byte[]> images = MotionLivenessApi.getInstance().getLastDetectImages();
                    if(null != images && !images.isEmpty()) {
                        if (images.get(0) != null && images.get(0).length > 0) {
                            //取第一张人脸
                            Bitmap faceBitmap = BitmapFactory.decodeByteArray(images.get(0), 0, images.get(0).length);
                            //上传人脸图片
                            uploadPhotoWithTimeout(faceBitmap, 9);
                        } else {
                            PosCommonUtils.showToast(this, "获取人像图片失败，请重试。");
                        }
                    }
                } else if(RESULT_CANCELED == resultCode) {
                    PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text15));
                } else if (resultCode == 1) {
                    // Result code 1 carries an extra_message code string that showLivenessError
                    // maps to a text. Missing extras show nothing.
                    if (data.getExtras() != null) {
                        String message = data.getExtras().getString("extra_message");
                        showLivenessError(message);
                    }
                } else {
                    PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text17));
                }
                break;
            // Request code 2 is the ID-card scan from startIdCardScan. Result code 1 is a
            // completed scan, and every other code maps to a fixed message.
            case 2:
                System.out.println("身份证识别 resultCode = " + resultCode);
                switch (resultCode) {
                    case 0:
                        PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text20));
                        break;
                    case 1:
                        // Any exception while reading the card, comparing numbers or decoding the
                        // image falls to the catch and shows the same text as a missing card.
                        try {
                            IDCard idcard = data.getParcelableExtra("com.sensetime.card.scanResult");

                            if(idcard != null) {

                                IDCard.Side side = idcard.getSide();

                                if(side == IDCard.Side.FRONT) {

                                    // 判断输入的身份证号码和扫描到的是否一样，
                                    String idcardString = idcard.getStrID();
                                    // The scanned number must be non-empty and equal the
                                    // merchant's stored ID card number ignoring case, so a
                                    // trailing x still matches X. On a mismatch, a dialog asks
                                    // that the merchant certify in person.
                                    if(!TextUtils.isEmpty(idcardString) && idcardString.equalsIgnoreCase(myApplication.getMerchantData().getIdcard())) {
                                        // 获取身份证图片
                                        byte[] portrait = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                                        Bitmap faceBitmap = BitmapFactory.decodeByteArray(portrait, 0, portrait.length);
                                        // The rectified card image goes to slot 0. That upload
                                        // uses the 60 s dialog and FacesPhotoUploadCallback.
                                        uploadPhoto(faceBitmap, 0);
                                    } else {
                                        // 提示请商户本人进行认证
                                        PosCommonUtils.showTwoLineDialogWithHandler(_this, "请商户本人进行认证", "知道了", new DefaultHandler(this));
                                    }
                                } else {
                                    // A back-side result only logs the side check; the user sees
                                    // no message.
                                    AppLog.logDebug( "LePOS_Privilege", "idcard.getSide() == IDCard.Side.FRONT is ["  + (idcard.getSide() == IDCard.Side.FRONT) + "]" ) ;
                                }

                            } else {
                                PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text18));
                            }
                        } catch (Exception e) {
                            PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text18));
                        }

                        break;
                    case 2:
                        PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text19));
                        break;
                    case 3:
                        PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text21));
                        break;
                    case 4:
                        PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text17));
                        break;
                    case 5:
                        PosCommonUtils.showToast(this, "授权文件过期");
                        break;
                    case 6:
                        PosCommonUtils.showToast(this, "授权文件不合法");
                        break;
                    case 7:
                        PosCommonUtils.showToast(this, "授权文件不存在");
                        break;
                    case 8:
                        PosCommonUtils.showToast(this, "模型文件不存在");
                        break;
                    case 9:
                        PosCommonUtils.showToast(this, "模型文件错误，请检查模型是否匹配或超过有效期");
                        break;
                    default:
                        PosCommonUtils.showToast(this, getString(R.string.face_perfect_info_text22));
                        break;
                }
                break;
        }
    }

    // 显示liveness相关的错误信息
    private void showLivenessError(final String code) {
        // -1 means no match, so an empty or unknown code shows nothing. Codes are compared as
        // literal message names first, then against LivenessCode constant names.
        int resourceID = -1;

        if(!TextUtils.isEmpty(code)) {
            AppLog.logDebug( "LePOS_Privilege", code ) ;
            if("MESSAGE_CANCELED".equals(code)) {
                resourceID = R.string.txt_error_canceled;
            } else if("MESSAGE_ERROR_CAMERA".equals(code)) {
                resourceID = R.string.txt_error_camera;
            } else if("MESSAGE_ERROR_NO_PERMISSIONS".equals(code)) {
                resourceID = R.string.txt_error_permission;
            } else if("MESSAGE_ERROR_TIMEOUT".equals(code)) {
                resourceID = R.string.txt_error_timeout;
            } else if("MESSAGE_ACTION_OVER".equals(code)) {
                resourceID = R.string.txt_error_action_over;
            } else if(LivenessCode.ERROR_MODEL_FILE_NOT_FOUND.name().equals(code)) {
                resourceID = R.string.txt_error_model_not_found;
            } else if(LivenessCode.ERROR_LICENSE_FILE_NOT_FOUND.name().equals(code)) {
                resourceID = R.string.txt_error_license_not_found;
            } else if(LivenessCode.ERROR_CHECK_CONFIG_FAIL.name().equals(code)) {
                resourceID = R.string.txt_error_config;
            } else if(LivenessCode.ERROR_CHECK_LICENSE_FAIL.name().equals(code)) {
                resourceID = R.string.txt_error_license;
            } else if(LivenessCode.ERROR_CHECK_MODEL_FAIL.name().equals(code)) {
                resourceID = R.string.txt_error_model;
            } else if(LivenessCode.ERROR_LICENSE_EXPIRE.name().equals(code)) {
                resourceID = R.string.txt_error_license_expire;
            } else if(LivenessCode.ERROR_LICENSE_PACKAGE_NAME_MISMATCH.name().equals(code)) {
                resourceID = R.string.txt_error_license_package_name;
            } else if(LivenessCode.ERROR_WRONG_STATE.name().equals(code)) {
                resourceID = R.string.txt_error_state;
            }

            if (resourceID > -1) {
                PromptUtil.showPlainToast(_this, getString(resourceID));
            }
        }
    }

    ///////////////////////////////////// 图片上报 START ///////////////////////////////////////

    protected void uploadPhoto(Bitmap bitmap, int photoIdx) {
        // photoIdx indexes photoKeys, so only 0..9 is accepted. An out-of-range index or a null
        // bitmap returns with no dialog and no message.
        if(photoIdx < 0 || photoIdx > 9)
            return;

        if(bitmap == null)
            return;

        // The dialog is shown before compression, so it is already up during the encoding work,
        // and its timeout is 60000 ms. The bitmap is compressed with compressBitmapToSizeKb(…,
        // 300) and then Base64-encoded; any exception here dismisses the dialog and sends nothing.
        byte[] bytes;
        MerchantDataBean merchantDataBean = null;
        try {
            showProgressDialog2(getString(R.string.face_perfect_info_text14), true, 60000);
            bytes = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);
            String base64Str = Base64Encoder.encode(bytes, 0, bytes.length);
            merchantDataBean = new MerchantDataBean();
            merchantDataBean.setMerchant_id(myApplication.getUserInfo().getMerchantId());
            // The slot number selects the photo name from photoKeys; that is why the range check
            // above guards the index.
            merchantDataBean.setPhoto_name(photoKeys[photoIdx]);
            merchantDataBean.setExt("jpg");
            merchantDataBean.setData(base64Str);
        } catch (Exception e) {
            dismissProgressDialog();
            return;
        }

        // The reply is handled by FacesPhotoUploadCallback, which is only reached from the
        // rectified ID-card image upload.
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).submitApplyData(merchantDataBean, new FacesPhotoUploadCallback(this));
    }

    /**
     * Same preparation as uploadPhoto but with a different message, a 20000 ms dialog and
     * FaceUploadCallback. This is the path the liveness face image takes.
     */
    protected void uploadPhotoWithTimeout(Bitmap bitmap, int photoIdx) {
        if(photoIdx < 0 || photoIdx > 9)
            return;

        if(bitmap == null)
            return;

        MerchantDataBean merchantDataBean = null;
        try {
            //超时时间
            showProgressDialog2(getString(R.string.face_perfect_info_text13), true, 20000);

            byte[] bytes = PosCommonUtils.compressBitmapToSizeKb(bitmap, 300);
            String base64Str = Base64Encoder.encode(bytes, 0, bytes.length);
            merchantDataBean = new MerchantDataBean();
            merchantDataBean.setMerchant_id(myApplication.getUserInfo().getMerchantId());
            merchantDataBean.setPhoto_name(photoKeys[photoIdx]);
            merchantDataBean.setExt("jpg");
            merchantDataBean.setData(base64Str);

        } catch (Exception e) {
            dismissProgressDialog();
            return;
        }

        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).submitApplyData(merchantDataBean, new FaceUploadCallback(this));
    }


    ///////////////////////////////////// 图片上报 END ///////////////////////////////////////


    ///////////////////////////////////// id card 扫描 ///////////////////////////////////////////////
    private int guideOffset;

    /**
     * Opens MyIDCardActivity in front-side mode and portrait orientation, asking for the rectified
     * image. The result returns to onActivityResult under request code 2.
     */
    public void startIdCardScan() {

        Intent intent = new Intent( this, MyIDCardActivity.class);
        intent.putExtra("com.sensetime.card.backDrawable", R.drawable.scan_back);
        intent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
        //orientation 等于 1 竖屏扫描
        intent.putExtra("com.sensetime.card.orientation", 1);
        intent.putExtra("com.sensetime.card.rectifiedImage", true);
        intent.putExtra("com.sensetime.card.scanRectOffset", guideOffset);

        startActivityForResult(intent, 2);
    }


    ///////////////////////////////////// id card 扫描 END ///////////////////////////////////////////////

    protected void uploadFaceLog(String imgUrl, FaceLogBean faceLogBean) {

        // faceLogBean must be non-null because toString is called on it before sending.
        // LimitDataCallback handles the reply.
        AppLog.logDebug( "LePOS_Privilege", "上报商汤返回的识别结果  = " + faceLogBean.toString()  ) ;
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).autoCheckFace(imgUrl, faceLogBean, new LimitDataCallback(this));
    }

    /**
     * Package-private, so other classes in this package can read and set it.
     */
    String sequences;
    String noticeText;

    // 判断认证状态
    final void checkCertifyState() {
        // A certify-pass flag of exactly "1" shows a success result on the existing progress
        // dialog for 1800 ms and passes a ProgressDialogCallback. With no dialog, nothing is
        // shown. Any other flag, including null, dismisses the dialog and shows an OK dialog
        // chosen by attempt count.
        if ("1".equals(myApplication.getMerchantData().getbCertifyPass())) {
            if (progressDialog != null) {
                progressDialog.showResult(true, getString(R.string.face_perfect_info_text5), 1800, new ProgressDialogCallback(this));
            }
        } else{
            dismissProgressDialog();

            try {
                // Counts below 2 get FacesConfirmDialogListener with one text, and 2 or more get
                // CertifiedClickListener with another. A null or non-numeric count makes parseInt
                // throw, which is printed, and no dialog appears.
                if (Integer.parseInt(myApplication.getMerchantData().getCentifyCount() )< 2) {
                    PromptUtil.showOkDialog(_this, getString(R.string.face_perfect_info_text6), getString(R.string.face_perfect_info_text11), new FacesConfirmDialogListener( this ));
                } else {
                    PromptUtil.showOkDialog(_this, getString(R.string.face_perfect_info_text6), getString(R.string.face_perfect_info_text12), new CertifiedClickListener( this ));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void queryCertifyStatus() {
        // Fetches all merchant data for the current merchant id; MerchantLimitCallback handles the
        // reply.
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).getAllMerchantData(myApplication.getUserInfo().getMerchantId(), new MerchantLimitCallback(this));
    }

    /**
     * Both handlers are built with this activity when the instance is constructed. uiHandler is
     * package-visible and workHandler is private.
     */
    Handler uiHandler = new RecognitionHandler( this ) ;
    private Handler workHandler = new FaceLogHandler(this) ;
}
