/*
 * Login screen opened on behalf of a calling app. The user either types a name and password or
 * taps a shared account restored from settings, and both routes start a CommunicationThread tagged
 * getShareLoginToken. handleCommand receives that result: on success it copies the token fields
 * into the application's extras, sets the result intent and exits the app, while other codes open
 * a web page, a register dialog or an error dialog. The layout is picked in onCreate from the
 * device call type, and the back key only offers an exit confirmation.
 */
package com.ixdevo.mach.android.openpos.user;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.net.URLEncoder;

public class AppShareLoginActivity extends MyActivity {


    /***********
     * 控件
     **************/
    EditText userNameInput;        //用户名输入框
    EditText passwordInput;        //密码输入框
    Button delUserNameButton, delPasswordButton;   //删除用户命，密码按钮
    ImageView delUserNameImage, delPasswordImage;
    private Button loginButton;
    private TextView registUser1Text;
    private TextView registUser2Text;
    private TextView forgetPasswordText;
    private ImageView accountImage;    //帐号头像
    /**
     * userName and password hold the values last read by login(); the password is hashed only when
     * it is sent.
     */
    private String userName;    //用户名
    private String password;    ///密码
    private LinearLayout haveLoginLayout;    //已有共享账号时显示的布局
    private TextView accountNameText;    //帐号名
    private LinearLayout haveNoAccountLayout1;
    private RelativeLayout haveNoAccountLayout2;
    /**
     * Shared credentials restored from settings. Unlike typed input, sharePassword is sent exactly
     * as stored, with no hashing.
     */
    private String shareUserName;
    private String sharePassword;

    /**
     * Created with the activity, so the delayed focus runnables posted through it run on the
     * thread that built the activity.
     */
    private Handler handler = new Handler();

    /**
     * Set only by restoreShareLoginState; while it is false, taps on the account image or name do
     * nothing.
     */
    private boolean shareLoginEnabled = false; // 共享账号是否可用

    /*****************************
     * *
     * 页面初始化，加载页面布局，调用基类成员 *
     ******************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("LEPOS", "AppShareLoginActivity onCreate");

        super.onCreate(savedInstanceState);
        // The landscape layout is used only when callType is 1 or 2 and callScreenShowType is 0;
        // for example, callType 2 with show type 1 gets the portrait layout.
        if ((device.callType == 1 || device.callType == 2)
                && device.callScreenShowType == 0) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   //调用系统函数 使activity显示为横屏

            setContentView(R.layout.app_share_login_activity_land);
        } else {
            setContentView(R.layout.app_share_login_activity);
        }
        // The result is set before any login, so if the screen finishes without one the caller
        // still gets RESULT_OK with the application's result intent.
        setResult(RESULT_OK, myApplication.getResultIntent());

        userNameInput = (EditText) findViewById(R.id.editTextInputUserName);
        passwordInput = (EditText) findViewById(R.id.editTextInputUserPassword);

        passwordInput.setText("");

        forgetPasswordText = (TextView) findViewById(R.id.textViewForgetPassword);
        loginButton = (Button) findViewById(R.id.buttonLogin);
        loginButton.setOnClickListener(this);
        delUserNameButton = (Button) findViewById(R.id.buttonDelUserName);
        delUserNameButton.setOnClickListener(this);
        delPasswordButton = (Button) findViewById(R.id.buttonDelUserPassword);
        delPasswordButton.setOnClickListener(this);
        delUserNameImage = (ImageView) findViewById(R.id.imageViewDelUserName);
        delPasswordImage = (ImageView) findViewById(R.id.imageViewDelPassword);
        registUser1Text = (TextView) findViewById(R.id.textViewRegistUser1);
        registUser2Text = (TextView) findViewById(R.id.textViewRegistUser2);
        forgetPasswordText.setOnClickListener(_this);
        registUser1Text.setOnClickListener(_this);
        registUser2Text.setOnClickListener(_this);

        accountNameText = (TextView) findViewById(R.id.textViewAccountName);

        haveLoginLayout = (LinearLayout) findViewById(R.id.layoutHaveLoginLeposAccount);
        haveNoAccountLayout1 = (LinearLayout) findViewById(R.id.layoutHaveNoLeposAccount1);
        haveNoAccountLayout2 = (RelativeLayout) findViewById(R.id.layoutHaveNoLeposAccount2);

        accountImage = (ImageView) findViewById(R.id.imageViewAccount);


        accountImage.setOnClickListener(_this);
        accountNameText.setOnClickListener(_this);

        delPasswordButton.setVisibility(View.GONE);
        delPasswordImage.setVisibility(View.GONE);
        delUserNameButton.setVisibility(View.GONE);
        delUserNameImage.setVisibility(View.GONE);

        // Touch listeners and text watchers are added only after the initial password setText and
        // the hiding of the clear controls, so those setup steps trigger none of them.
        userNameInput.setOnTouchListener(new AppShareLoginFocusTouchListener(this));
        userNameInput.addTextChangedListener(new AppShareLoginAccountWatcher(this));
        passwordInput.setOnTouchListener(new AppShareLoginClearTouchListener(this));
        passwordInput.addTextChangedListener(new AppShareLoginPasswordWatcher(this));

        // 注释掉以禁用 共享登录
        restoreShareLoginState();
    }

    /**
     * 从本地设置恢复共享登录账号状态
     */
    private void restoreShareLoginState() {
        // A missing state reads as "2", and only "1" enables sharing. Sharing also needs a
        // non-empty name and password, so state "1" with an empty password stays disabled.
        String state = settingsForNormal.getString("share_login_statue", "2");
        if (state.equals("1")) {
            shareUserName = settingsForNormal.getString("share_login_user_name", "");
            sharePassword = settingsForNormal.getString("share_login_user_password", "");
            shareLoginEnabled = !shareUserName.equals("") && !sharePassword.equals("");
        } else {
            shareLoginEnabled = false;
        }

        // When enabled, the account name, the have-login layout and the second no-account layout
        // are shown and the first is hidden. When disabled, only the first no-account layout of
        // the three is shown.
        if (shareLoginEnabled) {
            accountNameText.setText(shareUserName);
            accountNameText.setVisibility(View.VISIBLE);
            haveLoginLayout.setVisibility(View.VISIBLE);
            haveNoAccountLayout1.setVisibility(View.GONE);
            haveNoAccountLayout2.setVisibility(View.VISIBLE);
        } else {
            accountNameText.setVisibility(View.GONE);
            haveLoginLayout.setVisibility(View.GONE);
            haveNoAccountLayout1.setVisibility(View.VISIBLE);
            haveNoAccountLayout2.setVisibility(View.GONE);
        }
    }

    //用户名输入框延时处理焦点
    final void refocusUserName() {
        // Focus handling is posted through handler with a 100 ms delay rather than run at once.
        handler.postDelayed(new AppShareLoginAccountFocusRunnable(this), 100);
    }

    //密码框延时处理焦点
    final void refocusPassword() {
        handler.postDelayed(new AppShareLoginPasswordFocusRunnable(this), 100);
    }

    /*****************************
     * *
     * 当停止后调用基类成员 *
     ******************************/
    @Override
    public void onStop() {
        Log.d("LEPOS", "AppShareLoginActivity onStop");
        super.onStop();
    }

    /*****************************
     * *
     * 当销毁时调用基类成员 *
     ******************************/
    @Override
    public void onDestroy() {
        Log.d("LEPOS", "AppShareLoginActivity onDestroy");
        super.onDestroy();
    }

    /*****************************
     * *
     * 当恢复时调用基类成员 *
     ******************************/
    @Override
    public void onResume() {
        Log.d("LEPOS", "AppShareLoginActivity onResume");

        super.onResume();
    }

    /*****************************
     * *
     * 可以直接通过此方法介介绍点击事件注册事件 *
     ******************************/
    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; ids not listed fall through with no action.
        switch (v.getId()) {
            case R.id.editTextInputUserName:
                refocusUserName();
                break;
            case R.id.buttonDelUserName:   //清除
                userNameInput.setText("");
                break;
            case R.id.editTextInputUserPassword:
                refocusPassword();
                break;
            case R.id.buttonDelUserPassword:
                passwordInput.setText("");
                break;
            case R.id.textViewForgetPassword:
                openForgetPassword();
                break;
            case R.id.buttonLogin: //登陆
                login();
                break;
            case R.id.imageViewAccount:
            case R.id.textViewAccountName:
                // 使用共享账号免登陆
                if (shareLoginEnabled) {
                    // The progress dialog is shown before the thread starts. The stored password
                    // is passed as stored, while login() hashes the typed one.
                    PosCommonUtils.showCancelableProgress(this, getString(R.string.login_title), getString(R.string.login_content));
                    new CommunicationThread(device, commHandler, "getShareLoginToken", myApplication.getCallFromApp().getPartner_id(),
                            shareUserName, sharePassword).start();
                }
                break;
            case R.id.textViewRegistUser1:
            case R.id.textViewRegistUser2:
                openRegister();
                break;
        }
    }

    private void openForgetPassword() {
        // The static url is set before the web view starts, the same as in openRegister.
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.GET_PASSWORD_URL;
        startActivity(MachInfoWebViewActivity.class);
    }


    private void openRegister() {
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.REGISTE_URL;
        startActivity(MachInfoWebViewActivity.class);
    }

    /*****************************
     * *
     * 处理网络请求的结果 *
     ******************************/
    @Override
    public void handleCommand(ApiResult result) {
        // Only results tagged getShareLoginToken are handled; any other tag is ignored.
        if (result.matchesTag("getShareLoginToken")) {
            if (result.getCode() == 0) {
                // On code 0, the token, expire_time, timestamp and user_name are copied into the
                // extras along with error_code "0". setResult then runs again, after the copy and
                // before exitApp.
                myApplication.getExtras().put("token", result.getStringValue("token"));
                myApplication.getExtras().put("expire_time", result.getStringValue("expire_time"));
                myApplication.getExtras().put("timestamp", result.getStringValue("timestamp"));
                myApplication.getExtras().put("user_name", result.getStringValue("user_name"));
                myApplication.getExtras().put("error_code", "0");
                setResult(RESULT_OK, myApplication.getResultIntent());
                PosCommonUtils.exitApp(_this, device, deviceIndex);
            }
            else if (result.getCode() == -1) {
                // Code -1 opens the default web page with the user name and password hash from the
                // stored user info. Each is encoded with the one-argument URLEncoder.encode, which
                // uses the platform default charset.
                MachInfoWebViewActivity.url =
                        MachInfoWebViewActivity.DEFAULT_URL + "?username=" + URLEncoder.encode(myApplication.getUserInfo().getUserName()) + "&userpwd=" + URLEncoder.encode(myApplication.getUserInfo().getPasswordHash());
                startActivity(MachInfoWebViewActivity.class);
            }
            // 账户类型不匹配
            else if (result.getCode() == -1003) {
                // Code -1003 shows a titled choice dialog whose buttons are handled by
                // LeshuaRegisterHandler; setLeftAlign is called before show.
                CommonChooseDialog dialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new LeshuaRegisterHandler(this),
                        "提示", null, getString(R.string.msg_account_type_error), "免费注册", "返回");
                dialog.setLeftAlign(true);
                dialog.show();
            } else {
                // Every other code, including other negative ones, goes to the generic
                // response-error dialog.
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        }
    }

    /**
     * Back opens an exit confirmation. Returning true for every key code also consumes keys other
     * than back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //判断是不是主动点击了back键
            PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
        }
        // 屏蔽back键，不能返回上一Activity
        return true;
    }

    /**
     * Hides the keyboard and rejects an empty name or password with a dialog, moving focus to that
     * field. It then sends the name with the hashed password.
     */
    private void login() {
        // 收起键盘
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The name is not trimmed, so a name made only of spaces passes the empty check.
        userName = userNameInput.getText().toString();
        if (userName.length() == 0) {
            PosCommonUtils.showTitledDialog(this, "用户名不能为空");
            userNameInput.requestFocus();
            return;
        }

        password = passwordInput.getText().toString();

        if (password.length() == 0) {
            PosCommonUtils.showTitledDialog(this, "密码不能为空");
            passwordInput.requestFocus();
            return;
        }

        PosCommonUtils.showCancelableProgress(this, getString(R.string.login_title), getString(R.string.login_content));
        // Only the hash of the typed password is sent. The tag is the same as for the
        // shared-account request, so handleCommand treats both alike.
        new CommunicationThread(device, commHandler, "getShareLoginToken", myApplication.getCallFromApp().getPartner_id(), userName, HashUtils.hash(password)).start();
    }
}
