/*
 * Runs a two-step login and stores its result. startLogin first requests communication parameters
 * on a CommunicationThread. When that reply reaches handleCommand, the code configures the card
 * reader's audio, phase and algorithm settings, then sends either a password login or a
 * verify-code login; that reply goes to handleLoginResponse. On success, saveLoginInfo writes
 * credentials and session data to settingsForNormal and copies the reply fields into the user info
 * and the device. It then starts background threads, push setup and the merchant and qpay
 * requests, and finally calls the onLoginSucceeded hook. usePasswordLogin is set in startLogin and
 * read again when each reply arrives, so it must not change while a login is in flight.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.advertise.AdvertiseHelper;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayConfigBean;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.MachPublishInfoActivity;
import com.ixdevo.mach.android.openpos.pay.InsuranceController;
import com.ixdevo.mach.android.openpos.pay.PayConfigManager;
import com.ixdevo.mach.android.util.ActivityHelper;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppMetaDataHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;

import java.net.URLEncoder;
import java.util.ArrayList;

public class BaseLoginActivity extends MyActivity {
    /**
     * Tag passed to every AppLog call in the login flow.
     */
    protected String logTag = "user_login";
    /**
     * Plain user name and password: loaded from preferences in onCreate and replaced by a subclass
     * before startLogin. The password is hashed with HashUtils.hash wherever it is sent or stored
     * as "user_password", but "user_password_str" keeps the plain string.
     */
    public String userName;
    public String password;

    /**
     * Sent in place of the password hash when usePasswordLogin is false. This class never assigns
     * it, so a subclass must set it before calling startLogin(false, ...).
     */
    protected String verifyCode;

    /**
     * Becomes the "o2o/" folder under the ".lepos" storage directory, ending in a slash so a file
     * name can be appended directly.
     */
    protected String o2oDirPath = "";

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        o2oDirPath = PosCommonUtils.getStorageDir(context, ".lepos").getAbsolutePath() + "/o2o/";
        // Clears the logged-in flag each time the activity is created; only saveLoginInfo sets it
        // back to true.
        settingsForNormal.edit().putBoolean("user_logined", false).apply();
        loadSavedCredentials();
    }

    /**
     * Falls back to empty strings when nothing was saved. It also starts the fee-rate and
     * bank-list threads, each holding this activity, on every creation.
     */
    private void loadSavedCredentials() {
        userName = settingsForNormal.getString("user_name", "");
        password = settingsForNormal.getString("user_password_str", "");
        new AppFeeRateThread(this).start();
        new BankListThread(this).start();
    }

    public void onResume() {
        super.onResume();
        LocationHelper.initLocation(myApplication, null);
        // Activated on every resume and released in onDestroy, so each activation is paired with
        // one release over the activity's life.
        myApplication.getCardReader().activate();
    }

    public void onDestroy() {
        super.onDestroy();
        manageBlutoothConnection(3, null);
        // The reader is released only after the Bluetooth call, the reverse of the order used in
        // onResume.
        myApplication.getCardReader().release();
    }

    /**
     * Hook for subclasses. The login code passes "" whenever it shows a dialog instead of a
     * message, so an override should treat an empty string as "clear any shown error".
     */
    protected void showErrorMessage(String s) {
    }

    /**
     * Called as the very last step of saveLoginInfo, after all state is stored and every request
     * has been started.
     */
    protected void onLoginSucceeded() {
    }

    /**
     * Neither this hook nor onPhoneVerifyCanceled is called anywhere in this class.
     */
    protected void onLoginReset() {
    }

    protected void onPhoneVerifyCanceled() {
    }

    /**
     * Chooses between the "userLogin" and "userLoginByVerifyCode" requests. It also decides
     * whether the hash, "save_user" and auto-login are kept (password mode) or blanked
     * (verify-code mode).
     */
    protected boolean usePasswordLogin = true;

    /**
     * Puts the user name into user info before any reply arrives; saveLoginInfo later overwrites
     * it with the reply's "user_name". The progress dialog shown here is dismissed only when a
     * reply reaches handleCommand or handleLoginResponse.
     */
    public void startLogin(boolean usePasswordLogin, boolean showLoadingDialog) {
        this.usePasswordLogin = usePasswordLogin;
        myApplication.getUserInfo().setUserName(userName);
        if (showLoadingDialog) {
            PosCommonUtils.showNonCancelableProgress(this, getString(R.string.login_title), getString(R.string.login_content));
        }
        // commit writes synchronously, so this value is stored before the communication thread
        // below starts.
        settingsForNormal.edit().putString("card_trans_info_version", "1004").commit();
        // The reply is matched by the same "getCommunicationPara" tag in handleCommand, which then
        // sends the actual login request.
        new CommunicationThread(device, commHandler, "getCommunicationPara").start();
        AppLog.logDebug(logTag, "start getCommunicationPara ");
    }

    /**
     * Dispatches by tag. Both login tags go to handleLoginResponse; any other tag is only logged.
     */
    public void handleCommand(ApiResult command) {
        AppLog.logDebug(logTag, "handleCommand " + command.getTag());

        if (!command.matchesTag("getCommunicationPara")) {
            if (command.matchesTag("userLogin")) {
                handleLoginResponse(command);
            } else if (command.matchesTag("userLoginByVerifyCode")) {
                handleLoginResponse(command);
            }
        } else {
            AppLog.logDebug(logTag, "getCommunicationPara");
            // Code 0 means the parameters arrived. Any other code dismisses the dialog and shows
            // the reply's display error, and no login request is sent.
            if (command.getCode() == 0) {
                AppLog.logDebug(logTag, "status 0");
                // A null model is treated as a busy system: the dialog is dismissed and a generic
                // error is shown instead of logging in.
                QueryAppConfigResultBean backInfo = (QueryAppConfigResultBean) command.getModel();
                if (backInfo != null) {
                    // Every config step sits in one try. A non-numeric field throws
                    // NumberFormatException, and a null query result throws NullPointerException;
                    // either is printed and the remaining settings are skipped, but the login
                    // request below is still sent.
                    try {
                        myApplication.setQueryAppConfig(backInfo);
                        myApplication.initPayConfig(backInfo);
                        // 设备音量参数设置
                        float floatDeviceVolume = settingsForNormal.getFloat("device_volume", 0);
                        short shortNoiseVolume = (short) settingsForNormal.getInt("device_noise_volume", 0);
                        // A saved volume is used only when it lies in (0, 1]. The default of 0
                        // from an empty preference sends the code to the reply's values instead.
                        if (floatDeviceVolume <= 0 || floatDeviceVolume > 1) {
                            float defaultVolume;
                            short defaultNoise;
                            if (!(backInfo.getQuery_result().getVolume_value().equals(""))) {
                                defaultVolume = Float.parseFloat(backInfo.getQuery_result().getVolume_value());
                            } else {
                                defaultVolume = Float.parseFloat("0");
                            }
                            if (!(backInfo.getQuery_result().getNoise_value().equals(""))) {
                                defaultNoise = Short.parseShort(backInfo.getQuery_result().getNoise_value());
                            } else {
                                defaultNoise = Short.parseShort("0");
                            }

                            // Example: reply volume "0.6" and noise "800" give setAudioParams(0.6,
                            // 800). An empty volume gives 0, which fails this check, so the pair
                            // becomes 0.8 and 1000. A noise value above 32767 makes
                            // Short.parseShort throw before this point.
                            if (!(defaultVolume > 0 && defaultVolume <= 1 && defaultNoise > 0)) {
                                //如果输入的参数不正常，使用设备默认配置
                                defaultVolume = (float) 0.8;
                                defaultNoise = 1000;
                            }

                            myApplication.getCardReader().setAudioParams(defaultVolume, defaultNoise);

                        } else {
                            // A saved volume with a saved noise of zero or less still uses the
                            // volume, paired with 1000.
                            if (shortNoiseVolume > 0) {
                                myApplication.getCardReader().setAudioParams(floatDeviceVolume, shortNoiseVolume);
                            } else {
                                myApplication.getCardReader().setAudioParams(floatDeviceVolume, (short) 1000);
                            }
                        }

                        int phaseX;
                        int phaseY;
                        int algorithm;
                        // An empty field is parsed as "0", which counts as "not set" in the checks
                        // below.
                        if (!(backInfo.getQuery_result().getPhase_x().equals(""))) {
                            phaseX = Integer.parseInt(backInfo.getQuery_result().getPhase_x());
                        } else {
                            phaseX = Integer.parseInt("0");
                        }
                        if (!(backInfo.getQuery_result().getPhase_y().equals(""))) {
                            phaseY = Integer.parseInt(backInfo.getQuery_result().getPhase_y());
                        } else {
                            phaseY = Integer.parseInt("0");
                        }
                        if (!(backInfo.getQuery_result().getAlgorithm().equals(""))) {
                            algorithm = Integer.parseInt(backInfo.getQuery_result().getAlgorithm());
                        } else {
                            algorithm = Integer.parseInt("0");
                        }

                        // Zero or negative, including an empty field, falls back to phase 4.
                        if (phaseX > 0) {
                            myApplication.getCardReader().setPhaseX(phaseX);
                        }else{
                            myApplication.getCardReader().setPhaseX(4);
                        }

                        // Only the value 1 clears the flag; 0, an empty field or any other number
                        // sets it.
                        if (algorithm == 1) {
                            myApplication.getCardReader().setAlgorithmFlag(false);
                        } else {
                            myApplication.getCardReader().setAlgorithmFlag(true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached whether or not the config block threw. The hash stored in user info
                    // is reused later, for example in the URL built for reply code -1. Verify-code
                    // login stores an empty hash.
                    if (this.usePasswordLogin) {
                        new CommunicationThread(device, commHandler, "userLogin", userName, HashUtils.hash(password)).start();
                        myApplication.getUserInfo().setPasswordHash(HashUtils.hash(password));
                    } else if (!this.usePasswordLogin) {
                        new CommunicationThread(device, commHandler, "userLoginByVerifyCode", userName, verifyCode).start();
                        myApplication.getUserInfo().setPasswordHash("");
                    }
                } else {
                    // No further request follows, so the dialog must be closed here or it would
                    // stay on screen.
                    PosCommonUtils.dismissProgressDialog();
                    showErrorMessage("系统繁忙，请稍后再试！");
                }
            } else {
                PosCommonUtils.dismissProgressDialog();
                AppLog.logDebug(logTag, "status error");
                showErrorMessage(command.getDisplayError());
            }
        }
    }

    /**
     * Dismisses the progress dialog for every login reply, then branches on the code. Only code 0
     * calls saveLoginInfo.
     */
    private void handleLoginResponse(ApiResult command) {
        AppLog.logDebug(logTag, "userLoginhandleCommand " + command.getTag());

        if (command.matchesTag("userLogin") || command.matchesTag("userLoginByVerifyCode")) {
            PosCommonUtils.dismissProgressDialog();
            if (command.getCode() == 0) {
                saveLoginInfo(command);
            } else if (command.getCode() == -1) {
                showErrorMessage("");
                settingsForNormal.edit().putString("user_name", userName).apply();
                settingsForNormal.edit().putString("user_password_str", password).apply();

                if (this.usePasswordLogin) {
                    settingsForNormal.edit().putString("user_password", HashUtils.hash(password)).apply();
                    settingsForNormal.edit().putBoolean("save_user", true).apply();
                    settingsForNormal.edit().putBoolean("ENABLE_AUTO_LOGIN", true).apply();
                } else if (!this.usePasswordLogin) {
                    settingsForNormal.edit().putString("user_password", "").apply();
                    settingsForNormal.edit().putBoolean("save_user", false).apply();
                    settingsForNormal.edit().putBoolean("ENABLE_AUTO_LOGIN", false).apply();
                }
                MachInfoWebViewActivity.url = MachInfoWebViewActivity.DEFAULT_URL + "?username=" + URLEncoder.encode(myApplication.getUserInfo().getUserName()) + "&userpwd=" + URLEncoder.encode(myApplication.getUserInfo().getPasswordHash());
                startActivity(MachInfoWebViewActivity.class);
            } else if (command.getCode() == -1003) {
                showErrorMessage("");
                PromptUtil.showDoubleButtonDialog(_this,
                        "提示",
                        getString(R.string.msg_account_type_error),
                        "返回", "免费注册",
                        new RegisterWebDialogListener(this));
            } else if (command.getCode() == -4015) {
                showErrorMessage("");
                if (this.usePasswordLogin){
                    showUnregisteredAccountDialog();
                }else if (!this.usePasswordLogin){
                    PromptUtil.showOkDialog(_this, getString(R.string.User_AccoutAndPhoneNoIsNonExisten), getString(R.string.User_VerfyLogin_AccoutIsNonExisten), null);
                }
            } else if (command.getCode() == -1036) {
                showErrorMessage("");
                if (this.usePasswordLogin){
                    showUnregisteredAccountDialog();
                }else if (!this.usePasswordLogin){
                    PromptUtil.showSingleButtonDialog(_this, "", getString(R.string.User_PasswordIsNonExistent), "确定", new SetPasswordDialogListener(this));
                }
            } else if (settingsForNormal.getBoolean("ENABLE_AUTO_LOGIN", true) && this.usePasswordLogin && command.getCode() == -4016) {
                clearSavedPassword();
            } else {
                showErrorMessage(command.getDisplayError());
            }
        }
    }

    /**
     * Shared by reply codes -4015 and -1036 in password mode; the buttons are handled by
     * PhoneVerifyDialogListener.
     */
    private void showUnregisteredAccountDialog() {
        PromptUtil.showDoubleButtonDialog(_this, "您输入的帐号尚未注册",
                getString(R.string.User_PwdLogin_AccoutIsNonExisten),
                "重新输入", "去注册", new PhoneVerifyDialogListener(this));
    }

    /**
     * Wipes every saved password copy (plain, hashed and shared) and turns off save and
     * auto-login, but keeps "user_name". It then returns to UserLoginActivity; with
     * FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance are closed.
     */
    private void clearSavedPassword() {
        settingsForNormal.edit().putString("user_password_str", "").apply();
        settingsForNormal.edit().putString("user_password", "").apply();
        settingsForNormal.edit().putString("share_login_user_password", "").apply();
        settingsForNormal.edit().putBoolean("save_user", false).apply();
        settingsForNormal.edit().putBoolean("ENABLE_AUTO_LOGIN", false).apply();
        Intent intent = new Intent();
        intent.setClass(BaseLoginActivity.this, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Stores preferences first, then the crash-report user, device, ActivityHelper and user info.
     * The merchant requests near the end read the merchant id set here, so they must stay after
     * the setters.
     */
    private void saveLoginInfo(ApiResult command) {
        settingsForNormal.edit().putString("user_name", userName).apply();
        settingsForNormal.edit().putString("share_login_user_name", userName).apply();
        settingsForNormal.edit().putString("user_password_str", password).apply();

        if (this.usePasswordLogin) {
            settingsForNormal.edit().putString("user_password", HashUtils.hash(password)).apply();
            settingsForNormal.edit().putString("share_login_user_password", HashUtils.hash(password)).apply();
            settingsForNormal.edit().putBoolean("save_user", true).apply();
            settingsForNormal.edit().putBoolean("ENABLE_AUTO_LOGIN", true).apply();
        } else if (!this.usePasswordLogin) {
            settingsForNormal.edit().putString("user_password", "").apply();
            settingsForNormal.edit().putString("share_login_user_password", "").apply();
            settingsForNormal.edit().putBoolean("save_user", false).apply();
            settingsForNormal.edit().putBoolean("ENABLE_AUTO_LOGIN", false).apply();
        }

        settingsForNormal.edit().putString("share_login_statue", "1").apply();
        // The same "session_id" value is written to preferences, the device and user info, where
        // it fills both the session id and the session key.
        settingsForNormal.edit().putString("session_id", command.getStringValue("session_id")).apply();

        CrashReport.setUserId(command.getStringValue("merchant_id"));
        CrashReport.setUserSceneTag(getApplicationContext(), 3595);
        device.setUserName(userName);
        device.setMerchantId(command.getStringValue("merchant_id"));
        device.setSessionID(command.getStringValue("session_id"));

        // The key joins the login machine id and the user name with an underscore, for example
        // "12" and "shop01" give "12_shop01".
        ActivityHelper.setUser(command.getStringValue("login_mach_id") + "_" + userName);

        myApplication.getUserInfo().setSessionId(command.getStringValue("session_id"));
        myApplication.getUserInfo().setSessionKey(command.getStringValue("session_id"));
        myApplication.getUserInfo().setMerchantId(command.getStringValue("merchant_id"));
        myApplication.getUserInfo().setUserId(command.getStringValue("login_mach_id"));
        myApplication.getUserInfo().setMerchantName(command.getStringValue("merchant_myself_name"));
        myApplication.getUserInfo().setUserName(command.getStringValue("user_name"));
        myApplication.getUserInfo().setMerchantType(command.getStringValue("merchant_type"));
        myApplication.getUserInfo().setWxMerchantFlag(command.getStringValue("wx_merchant_flag"));
        myApplication.getUserInfo().setMerchantStatue(command.getStringValue("merchant_statue"));
        myApplication.getUserInfo().setMerchantDevType(command.getStringValue("merchant_dev_type"));

        myApplication.getUserInfo().setWxMerchant1Flag(command.getStringValue("wx_merchant_1_flag"));
        myApplication.getUserInfo().setReadCardMerchantFlag(command.getStringValue("read_card_merchant_flag"));
        myApplication.getUserInfo().setSpecialMerchantType(command.getStringValue("SpecialMerchantType"));
        myApplication.getUserInfo().setWxGoodsType(command.getStringValue("wx_goods_type"));
        myApplication.getUserInfo().setT0Settle(command.getStringValue("t0_settle"));

        myApplication.getUserInfo().setBankHolder(command.getStringValue("bank_holder"));
        myApplication.getUserInfo().setPhoneNumber(command.getStringValue("phone_no"));
        myApplication.getUserInfo().setIdCard(command.getStringValue("id_card"));
        myApplication.getUserInfo().setAccountType(command.getStringValue("bank_account_type"));
        myApplication.getUserInfo().setUserName(command.getStringValue("user_name"));
        myApplication.getUserInfo().setMobile(command.getStringValue("mobile"));
        myApplication.getUserInfo().setShbStatus(command.getStringValue("shb_status"));
        myApplication.getUserInfo().setIbeaconStatus(command.getStringValue("ibeacon_status"));
        myApplication.getUserInfo().setAdvertiseStatus(command.getStringValue("advertise_status"));
        myApplication.getUserInfo().setAgentSchema(command.getStringValue("agent_schema"));

        myApplication.getUserInfo().setValueVoucher(command.getStringValue("value_voucher"));
        myApplication.getUserInfo().setMiaodaoActivity(command.getStringValue("miaodao_activity"));
        myApplication.getUserInfo().setT0CommissonAdd(command.getStringValue("t0_commisson_add"));
        myApplication.getUserInfo().setWxClass(command.getStringValue("wx_class"));
        myApplication.getUserInfo().setCategory(command.getStringValue("category"));

        myApplication.getUserInfo().setPrecreateFlag(command.getStringValue("precreate"));
        myApplication.getUserInfo().setUploadSign(command.getStringValue("uploadsign"));
        myApplication.getUserInfo().setOldCommisson(command.getStringValue("old_commisson"));
        myApplication.getUserInfo().setOldCommissonMax(command.getStringValue("old_commisson_max"));
        myApplication.getUserInfo().setDebitT1Commisson(command.getStringValue("debit_t1_commisson"));
        myApplication.getUserInfo().setDebitT0Commisson(command.getStringValue("debit_t0_commisson"));
        myApplication.getUserInfo().setDebitT1CommissonMax(command.getStringValue("debit_t1_commisson_max"));
        myApplication.getUserInfo().setDebitT0CommissonFix(command.getStringValue("debit_t0_commisson_fix"));
        myApplication.getUserInfo().setCreditT1Commisson(command.getStringValue("credit_t1_commisson"));
        myApplication.getUserInfo().setCreditT0Commisson(command.getStringValue("credit_t0_commisson"));
        myApplication.getUserInfo().setCreditT0CommissonFix(command.getStringValue("credit_t0_commisson_fix"));
        myApplication.getUserInfo().setOverseaT1Commisson(command.getStringValue("oversea_t1_commisson"));
        myApplication.getUserInfo().setOverseaT0Commisson(command.getStringValue("oversea_t0_commisson"));
        myApplication.getUserInfo().setScanYes(command.getStringValue("scan_yes"));

        myApplication.getUserInfo().setDeductT1Commisson(command.getStringValue("deduct_t1_commisson"));
        myApplication.getUserInfo().setDeductT0Commisson(command.getStringValue("deduct_t0_commisson"));
        myApplication.getUserInfo().setNoCommissonLimit(command.getStringValue("no_commisson_limit"));
        myApplication.getUserInfo().setMainAccountFlag(command.getStringValue("main_account_flag"));

        // Logs the complete user info after every field above has been filled.
        AppLog.logInfo(logTag, myApplication.getUserInfo().toString());

        // A missing or empty "alipay_status" is stored as "-1", so readers always find a value.
        if (TextUtils.isEmpty(command.getStringValue("alipay_status"))) {
            settingsForNormal.edit().putString("alipay_status", "-1").apply();
        } else {
            settingsForNormal.edit().putString("alipay_status", command.getStringValue("alipay_status")).apply();
        }
        // Set just before the static flags of other screens and before the follow-up requests
        // start.
        settingsForNormal.edit().putBoolean("user_logined", true).apply();
        IncomeInputActivity.firstLaunch = true;
        MachPublishInfoActivity.adEnabled = true;

        // Cleared before the new merchant's configuration is requested below.
        PayConfigManager.getInstance().clearPreferences();
        startBackgroundTasks();
        initPushService();

        AdvertiseHelper.saveLoginState();

        loadMerchantData();
        loadQpayConfig();

        InsuranceController.fetchInsureConfig();
        onLoginSucceeded();
    }

    /**
     * The four threads each hold this activity and run in parallel, so they may finish in any
     * order.
     */
    private void startBackgroundTasks() {
        new MerchantInfoThread(this).start();
        new LedAdThread(this).start();
        new O2OAdThread(this).start();
        new O2OShopThread(this).start();
    }


    /**
     * Starts push with the "api_key" metadata value. The notification layout and its views are
     * looked up by resource name; getIdentifier returns 0 when a name is missing. Notifications
     * auto-cancel on tap, vibrate and play sound, and are registered under builder id 1.
     */
    private void initPushService() {
        Resources resources = getResources();
        String packageName = getPackageName();
        PushManager.startWork(getApplicationContext(), 0, AppMetaDataHelper.getMetaData(this, "api_key"));

        CustomPushNotificationBuilder customPushNotificationBuilder = new CustomPushNotificationBuilder(resources.getIdentifier("notification_custom_builder", "layout", packageName),
                resources.getIdentifier("notification_icon", "id", packageName),
                resources.getIdentifier("notification_title", "id", packageName),
                resources.getIdentifier("notification_text", "id", packageName));

        customPushNotificationBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        customPushNotificationBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        customPushNotificationBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        customPushNotificationBuilder.setLayoutDrawable(resources.getIdentifier("simple_notification_icon", "drawable", packageName));
        PushManager.setNotificationBuilder(this, 1, customPushNotificationBuilder);
    }



    /**
     * Empty here; the login screens override it to route their own clicks.
     */
    public void onClick(View view) {}

    /**
     * Clears the previous merchant data and limit detail so a new login never sees the last
     * account's values while the request is pending; MerchantDataCallback receives the result.
     */
    protected void loadMerchantData() {
        myApplication.setMerchantData((MerchantDataBean)null);
        myApplication.setLimitDetail((LimitDetailBean)null);
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).getAllMerchantData(myApplication.getUserInfo().getMerchantId(), new MerchantDataCallback(this));
    }

    /**
     * Same pattern as loadMerchantData: clears the bound cards and qpay config first, then
     * requests them again for the current merchant id.
     */
    private void loadQpayConfig(){
        myApplication.setBoundQpayCards((ArrayList) null);
        myApplication.setQpayConfig((RespQpayConfigBean.QpayConfigData)null);
        ApiClient.createServiceForUrl(Device.IXDEVO_WEB_HOST).getQpayConfig(myApplication.getUserInfo().getMerchantId(), new QpayConfigCallback(this));
    }

}
