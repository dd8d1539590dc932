/*
 * Runs the automatic login and payment set-up for a launch from another app or a link, showing
 * only a progress dialog instead of a login form. onCreate starts a database thread. Each later
 * request is a CommunicationThread whose result comes back to handleCommand under the same tag,
 * and each branch starts the next step: configuration, then login (userLogin or
 * authShareLoginToken), then a third-party order id, then a pay path chosen by
 * device.thirdCallPayType. That path fetches a pay code and opens ScanPayHomeActivity, opens the
 * barcode scanner, or checks the local pay_order table before card reading. Steps pass data to
 * each other through myApplication and device.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.DB.PayOrderDbHelper;
import com.ixdevo.mach.android.openpos.application.CardTransDatabaseThread;
import com.ixdevo.mach.android.openpos.bean.GetWechatPayTdCodeResultBean;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.pay.scanpay.ScanPayHomeActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.zbar.lib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 其它APP调起本APP用这个类
 * 实现功能：用户登录、显示用户登录LOGO等
 *
 */
public class CallFromAppUserLogin extends MyActivity
{
    /**
     * Picks the layout from the launch settings and then starts the chain with the database
     * thread; the login requests themselves are sent later from handleCommand.
     */
    public void onCreate(Bundle savedInstanceState) {

        Log.d("LEPOS", "CallFromAppUserLogin onCreate");
        super.onCreate(savedInstanceState);
        // Landscape is used only for callType 1 or 2 with screen type 0. CallFromWap sets callType
        // 2 and takes callScreenShowType from screen_show_type, using 1 when that value does not
        // parse, so only an explicit 0 gives the landscape layout.
        if((device.callType == 1 || device.callType == 2) && device.callScreenShowType == 0)//表示支持横屏显示
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.welcome_land);
        }
        else
        {
            setContentView(R.layout.welcome);
        }

        //第三方调起：APP默认返回码为-1
        setResult(Activity.RESULT_OK, myApplication.getResultIntent());

        AppStateHelper.init(myApplication.getCardReader(),myApplication);

        // The only explicit dismissal of this dialog in this class is on a failed configuration
        // response; the other failure paths show their own dialogs.
        PosCommonUtils.showCancelableProgress(
                CallFromAppUserLogin.this,
                getString(R.string.login_title),
                getString(R.string.login_content));//显示提示框

        // The configuration request is started by the copyDataBaseFile branch of handleCommand,
        // not here.
        new CardTransDatabaseThread(_this, null, 6, commHandler).start();
    }

    public void onStop()
    {
        super.onStop();
    }

    public void onDestroy()
    {
        Log.d("LEPOS", "CallFromAppUserLogin onDestroy");

        super.onDestroy();

        // Released after super.onDestroy, pairing with the activate call made in every onResume.
        myApplication.getCardReader().release();
    }

    public void onResume() {
        Log.d("LEPOS", "CallFromAppUserLogin onResume");

        super.onResume();

        // Location is set up on each resume because the pay requests send the formatted longitude
        // and latitude.
        LocationHelper.initLocation(myApplication, null);

        myApplication.getCardReader().activate();
    }

    @Override
    public void onClick(View view)
    {
      /* 此界面无onClick 事件响应 */
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 20 is shared by several launched screens. This branch acts only for pay
        // type 3 with a non-null barcode extra, so results from ScanPayHomeActivity or
        // ReadCardAndPasswordActivity, or a cancelled scan, do nothing here.
        if (requestCode == 20 && device.thirdCallPayType == 3 && resultCode == RESULT_OK && data != null && data.getStringExtra("barcode") != null)//扫到的付款码按匹配订单支付
        {
            // The order id is the one handleThirdOrderIdResult stored in transaction data before
            // it opened the scanner.
            new CommunicationThread(device, commHandler, "payByWechatPayTdCode", myApplication.getTransactionData().getOrderId(),
                    LocationHelper.formatLongitude(), data.getStringExtra("barcode"), LocationHelper.formatLatitude(), 0).start();
        }
    }

    /**
     * 自动登录，没有手动登录对应的界面，而是直接弹出进度条表示在操作
     */
    public void  handleCommand(ApiResult apiResult)
    {
        // Each branch matches the tag string given when the matching CommunicationThread was
        // started, so a tag renamed at the request must be renamed here too.
        Log.d("LEPOS", "handleCommand/method=" + apiResult.getTag() + ",callFor=" + device.callFor);

        if (apiResult.matchesTag("getCommunicationPara"))
        {
            if (apiResult.getCode() == 0)
            {
                // A success code with a null model still counts as a failure and shows the busy
                // dialog below.
                QueryAppConfigResultBean tempQueryAppConfigResultBean = (QueryAppConfigResultBean)apiResult.getModel();

                if (tempQueryAppConfigResultBean != null)
                {
                    //app规则处理
                    try
                    {
                        myApplication.initPayConfig(tempQueryAppConfigResultBean);

                        // Stored settings win only when the volume lies in (0, 1.0]. A stored 0,
                        // which is the default when unset, takes the server values: server volume
                        // "0.5" and noise "800" give (0.5, 800), while a server volume of "1.5" or
                        // a noise of 0 falls back to (0.8, 1000).
                        float volumeValue = settingsForNormal.getFloat("device_volume", 0);
                        short vendingValue = (short)settingsForNormal.getInt("device_noise_volume", 0);

                        if (volumeValue <= 0 || volumeValue > 1.0F)//手机用户没有自己设置
                        {
                            volumeValue = Float.parseFloat(tempQueryAppConfigResultBean.getQuery_result().getVolume_value());
                            vendingValue = Short.parseShort(tempQueryAppConfigResultBean.getQuery_result().getNoise_value());

                            if (volumeValue > 0 && volumeValue <= 1.0F && vendingValue > 0)
                            {
                                myApplication.getCardReader().setAudioParams(volumeValue, vendingValue);
                            }
                            else
                            {
                                myApplication.getCardReader().setAudioParams(0.8F, (short)1000);
                            }
                        }
                        else
                        {
                            // With a valid stored volume such as 0.6 but no stored noise value,
                            // the reader gets (0.6, 1000).
                            if(vendingValue <= 0)
                            {
                                myApplication.getCardReader().setAudioParams(volumeValue, (short)1000);
                            }
                            else
                            {
                                myApplication.getCardReader().setAudioParams(volumeValue, vendingValue);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception here, for example from a non-numeric volume string, skips
                        // the rest of the audio set-up. Login still goes ahead because the request
                        // below is outside the try block.
                        e.printStackTrace();
                    }


                    // Both login variants deliver their response to handleUserLoginResult, so the
                    // rest of the flow is the same for share tokens and passwords.
                    if(device.callFor == 2) // 分享类型
                    {
                        new CommunicationThread(device, commHandler, "authShareLoginToken", myApplication.getCallFromApp().getUser_name(), myApplication.getCallFromApp().getMach_id(),
                                myApplication.getCallFromApp().getPartner_id(), myApplication.getCallFromApp().getToken(), myApplication.getCallFromApp().getTimestamp(),
                                myApplication.getCallFromApp().getToken_sign(), myApplication.getCallFromApp().getPay_amount(), myApplication.getCallFromApp().getClient_order_id(),
                                myApplication.getCallFromApp().getClient_content()).start();
                    }
                    else    // 其他类型
                    {
                        String strTemp = myApplication.getCallFromApp().getUser_pwd();
                        // A 32-character password is taken as already hashed and sent unchanged;
                        // any other length goes through HashUtils.hash first. So "abc" is hashed,
                        // but a 32-character value is not hashed a second time.
                        strTemp = strTemp.length() == 32 ? strTemp : HashUtils.hash(strTemp);
                        new CommunicationThread(device, commHandler, "userLogin", myApplication.getCallFromApp().getUser_name(), strTemp).start();
                        // The hash is stored as soon as the request is sent, before the response
                        // shows whether the login succeeded.
                        myApplication.getUserInfo().setPasswordHash(strTemp);    //记录密码
                    }
                }
                else
                {
                    PosCommonUtils.showConfirmDialog(context, "系统繁忙!", _this, device, deviceIndex);
                }
            }
            else
            {
                //关闭进度条
                PosCommonUtils.dismissProgressDialog();

                PosCommonUtils.showConfirmDialog(context, apiResult.getErrorMessage() + apiResult.getErrorTip(), _this, device, deviceIndex);
            }

        }
        else if (apiResult.matchesTag("userLogin"))
        {
            handleUserLoginResult(apiResult);
        }
        else if (apiResult.matchesTag("copyDataBaseFile"))//拷贝数据库成功后处理方法
        {
            // The chain starts here: configuration is requested only after the database copy
            // result arrives.
            new CommunicationThread(device, commHandler, "getCommunicationPara").start();
        }
        else if (apiResult.matchesTag("getThirdMachOrderId"))
        {
            handleThirdOrderIdResult(apiResult);
        }
        else if (apiResult.matchesTag("authShareLoginToken"))
        {
            handleUserLoginResult(apiResult);
        }
        else if (apiResult.matchesTag("getWechatPayTdCode"))//微信条码支付
        {
            handlePayTdCodeResult(apiResult);
        }
        else if (apiResult.matchesTag("getAlipayPayTdCode"))//支付宝条码支付
        {
            handlePayTdCodeResult(apiResult);
        }
        else if (apiResult.matchesTag("payByWechatPayTdCode"))//二维码支付：付款码已支付
        {
            // On success, "0" is written to extras error_code, replacing the "-1" that CallFromWap
            // stores at launch, and then the app exits.
            if (apiResult.getCode() == 0)
            {
                myApplication.getExtras().put("error_code", "0");
                PosCommonUtils.exitApp(_this, device, deviceIndex);
            }
            else
            {
                PosCommonUtils.showConfirmDialog(context, apiResult.getErrorMessage() + apiResult.getErrorTip(), _this, device, deviceIndex);
            }
        }
    }

    /**
     * Shared by both pay-code tags; whichever pay type made the request, the bean is saved through
     * setWechatPayTdCode.
     */
    private void handlePayTdCodeResult(ApiResult apiResult)
    {
        if (apiResult.getCode() == 0)//返回值为0，表示调用成功
        {
            GetWechatPayTdCodeResultBean tempGetWechatPayTdCodeResultBean = (GetWechatPayTdCodeResultBean)apiResult.getModel();

            // A null bean, a null code or an empty code counts as failure even when the result
            // code is 0.
            if (tempGetWechatPayTdCodeResultBean != null && tempGetWechatPayTdCodeResultBean.getTd_code() != null && !tempGetWechatPayTdCodeResultBean.getTd_code().equals(""))
            {
                myApplication.setWechatPayTdCode(tempGetWechatPayTdCodeResultBean);//保存商户微信的二维码

                //根据微信支付还是支付宝支付跳转对应的进度条屏页面
                if (myApplication.getDevice().thirdCallPayType == 1) //微信条码支付
                {
                    // The static IncomeInputActivity.mode is set before ScanPayHomeActivity opens:
                    // 2 for pay type 1 and 3 for pay type 2. Any other pay type starts nothing and
                    // leaves this screen showing.
                    IncomeInputActivity.mode = 2;
                    startActivity(ScanPayHomeActivity.class, 20);
                }
                else if (myApplication.getDevice().thirdCallPayType == 2) // 支付宝条码支付
                {
                    IncomeInputActivity.mode = 3;
                    startActivity(ScanPayHomeActivity.class, 20);
                }
            }
            else
            {
                PosCommonUtils.showTitledDialog(_this, "系统繁忙!");
            }
        }
        else
        {
            PosCommonUtils.showResponseErrorDialog(_this, apiResult);
        }
    }

    /**
     * Takes the server order id and branches on device.thirdCallPayType, which CallFromWap limits
     * to 0 through 3.
     */
    private void handleThirdOrderIdResult(ApiResult apiResult)
    {
        if (apiResult.getCode() == 0)
        {
            String strMatchOrderID = apiResult.getStringValue("pay_order_id");

            // Kept in transaction data for the payByWechatPayTdCode request in onActivityResult,
            // and in extras under match_order_id.
            myApplication.getTransactionData().setOrderId(strMatchOrderID);
            myApplication.getExtras().put("match_order_id", strMatchOrderID);

            if (myApplication.getDevice().thirdCallPayType == 1)//微信条码支付
            {

                //显示进度条
                PosCommonUtils.showCancelableProgress(CallFromAppUserLogin.this,
                        getString(R.string.deal_with_title),
                        getString(R.string.deal_with_content));

                // The pay type 1 request passes a trailing 0 that the pay type 2 request below
                // does not.
                new CommunicationThread(device, commHandler, "getWechatPayTdCode", strMatchOrderID,
                        LocationHelper.formatLongitude(), LocationHelper.formatLatitude(), 0).start();
            }
            else if (myApplication.getDevice().thirdCallPayType == 2)//支付宝条码支付
            {
                //显示进度条
                PosCommonUtils.showCancelableProgress(CallFromAppUserLogin.this,
                        getString(R.string.deal_with_title),
                        getString(R.string.deal_with_content));

                new CommunicationThread(device, commHandler, "getAlipayPayTdCode", strMatchOrderID,
                        LocationHelper.formatLongitude(), LocationHelper.formatLatitude()).start();
            }
            else if (myApplication.getDevice().thirdCallPayType == 3)   //兼容二维码支付
            {
                myApplication.getTransactionData().setOrderId(strMatchOrderID);
                startActivity(CaptureActivity.class, 20);//二维码支付
            }
            else//正常情况找出订单
            {
                // Pay type 0: before card reading, the local pay_order table is checked for a
                // recent payment of the same amount so the user can confirm a likely repeat.
                String[] recentOrder = findRecentCardPayOrders();

                if (recentOrder == null)//没有找到订单就直接跳入密码输入框
                {
                    // Null covers both no recent order and a failed lookup; either way card
                    // reading starts directly.
                    startActivity(ReadCardAndPasswordActivity.class, 20);
                }
                else if (recentOrder != null)//找到订单跳弹出框确认
                {
                    // The message shows the current amount in yuan with the card id and
                    // transaction date of the row that was found.
                    CommonChooseDialog myDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new LoginHandler(this), "提示", null, "该金额刚已使用如下银行卡支付成功，请确认此笔交易是否需要继续支付。\n交易金额：" + myApplication.getTransactionData().getAmountYuanText() + "元" + "\n卡号:" + recentOrder[0] + "\n时间:" + recentOrder[1], "确定", "取消");
                    myDialog.setLeftAlign(true);
                    myDialog.show();
                }
            }
        }
        else
        {
            PosCommonUtils.showConfirmDialog(context, apiResult.getErrorMessage() + apiResult.getErrorTip(), _this, device, deviceIndex);
        }
    }

    /**
     * @return 返回：String[0] = card_id, String[1] = trans_date
     */
    private String[] findRecentCardPayOrders()
    {
        // Reads the pay_order rows whose amount equals the current amount in cents, newest
        // create_time first. It returns the card id and trans_date of the first row created within
        // the last five minutes and deletes every other row with that amount. Example: rows
        // created 2 and 7 minutes ago give the 2-minute row, and the 7-minute row is deleted. If
        // the newest row is 6 minutes old, every row is deleted and null is returned.
        try
        {
            PayOrderDbHelper payOrderDbHelper = new PayOrderDbHelper(_this.getApplicationContext());
            SQLiteDatabase sqLiteDatabase = payOrderDbHelper.getWritableDatabase();

            String[] args = {
                    String.valueOf(myApplication.getTransactionData().getAmountCents())
            };

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT id , card_id , trans_date , create_time FROM pay_order WHERE amount = ?  ORDER BY create_time DESC;", args);
            Log.d("LEPOS", "SELECT id , card_id , trans_date , create_time FROM pay_order WHERE amount = ?  ORDER BY create_time DESC;  " + String.valueOf(myApplication.getTransactionData().getAmountCents()));

            // No matching rows: the cursor and database are closed before returning null.
            if(cursor.getCount() <= 0)
            {
                cursor.close();
                sqLiteDatabase.close();
                return null;
            }

            String[] returnStr = null;

            ArrayList<String> deleteIdArray = new ArrayList<String>();

            int idIndex = cursor.getColumnIndex("id");
            int card_idIndex = cursor.getColumnIndex("card_id");
            int trans_dateIndex = cursor.getColumnIndex("trans_date");
            int create_timeIndex = cursor.getColumnIndex("create_time");

            if (cursor.moveToFirst())
            {
                boolean isFind = false;
                int rowNum = 0;

                do
                {
                    String id = cursor.getString(idIndex);
                    String card_id = cursor.getString(card_idIndex);
                    String tranDate = cursor.getString(trans_dateIndex);
                    String tempCreateTime = cursor.getString(create_timeIndex);
                    // create_time is parsed as yyyy-MM-dd HH:mm:ss in the device's default time
                    // zone. Any other format throws, and the catch below returns null.
                    SimpleDateFormat tempSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    if (!isFind)//如果没有找到
                    {
                        Date time = tempSimpleDateFormat.parse(tempCreateTime);
                        long nowTime = new Date().getTime();

                        // Integer division truncates to whole seconds, so an age of 300.9 seconds
                        // counts as 300 and the row is kept; from 301 seconds on, the row is
                        // deleted.
                        if ((nowTime - time.getTime()) / 1000 > 5 * 60)//5分钟以上的数据记录删除掉
                        {
                            deleteIdArray.add(id);//记下表编号增加到数组
                        }
                        else//找到一个更新时间合适的数据就保存
                        {
                            returnStr = new String[2];

                            returnStr[0] = card_id;
                            returnStr[1] = tranDate;

                            isFind = true;
                        }
                    }
                    else
                    {
                        // Once a match is found, every older row with the same amount is deleted
                        // too.
                        deleteIdArray.add(id);//表示找到了后面的数据都删掉
                    }

                    rowNum += 1; //累加行数

                } while (cursor.moveToNext());

            }

            //删除所有无效数据
            for (int i = 0; i < deleteIdArray.size(); i++)
            {
                // Deletes run only after the cursor has been read to the end, one delete per
                // collected id.
                sqLiteDatabase.delete("pay_order", "id =? ", new String[]{deleteIdArray.get(i)});
            }

            cursor.close();
            sqLiteDatabase.close();

            return returnStr;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception returns null, which the caller treats the same as finding no recent
            // order.
            return null;
        }
    }

    /**
     * The back key opens the exit confirmation. Returning true for every key means no key press
     * reaches default handling, so back never closes this screen on its own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //捕捉手机返回按钮，判断用户是否想退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
        }

        return true;
    }

    /**
     * On success it copies the session and merchant fields into device and user info. The name
     * saved to settings is the caller's, while the user info name is set to the caller's and then
     * replaced by the server's user_name. It then starts the merchant base-info thread and the
     * limit request, and in parallel requests the order id with the amount in cents and the
     * caller's client_order_id.
     */
    private void handleUserLoginResult(ApiResult apiResult) {
            if (apiResult.getCode() == 0) {
                String strUserName = myApplication.getCallFromApp().getUser_name();
                device.setUserName(strUserName);
                device.setMerchantId(apiResult.getStringValue("merchant_id"));
                device.setSessionID(apiResult.getStringValue("session_id"));

                //将用户名保存到配置中
                settingsForNormal.edit().putString("user_name", strUserName).apply();
                // The merchant id must be in user info before loadMerchantLimit runs, because that
                // method reads it from there.
                myApplication.getUserInfo().setMerchantId(apiResult.getStringValue("merchant_id"));
                myApplication.getUserInfo().setSessionId(apiResult.getStringValue("session_id"));
                myApplication.getUserInfo().setMerchantName(apiResult.getStringValue("merchant_myself_name"));

                //记录商户名称
                myApplication.getExtras().put("match_name", apiResult.getStringValue("merchant_myself_name"));


                //第三方调起：登录成功时通知返回到APP
                setResult(Activity.RESULT_OK, myApplication.getResultIntent());

                //保存用户名
                myApplication.getUserInfo().setUserName(strUserName);
                myApplication.getUserInfo().setWxMerchantFlag(apiResult.getStringValue("wx_merchant_flag"));
                myApplication.getUserInfo().setWxMerchant1Flag(apiResult.getStringValue("wx_merchant_1_flag"));
                myApplication.getUserInfo().setReadCardMerchantFlag(apiResult.getStringValue("read_card_merchant_flag"));

                Log.d("LEPOS", "handleUserLoginCommand/user_name=" + apiResult.getStringValue("user_name") + ",mobile=" + apiResult.getStringValue("mobile") + ",strUserName=" + strUserName);
                myApplication.getUserInfo().setUserName(apiResult.getStringValue("user_name"));
                myApplication.getUserInfo().setMobile(apiResult.getStringValue("mobile"));

                //同步商户基础信息
                startMerchantSync();

                // 同步商户限额信息
                loadMerchantLimit();

                //显示进度条
                PosCommonUtils.showNonCancelableProgress(CallFromAppUserLogin.this,
                        getString(R.string.deal_with_title),
                        getString(R.string.deal_with_content));
                //请求服务器生成一个第三方支付订单
                new CommunicationThread(device, commHandler, "getThirdMachOrderId", myApplication.getTransactionData().getAmountCents(), myApplication.getCallFromApp().getClient_order_id()).start();
            }
            else
            {
                // On failure the chain stops here; no order id is requested.
                PosCommonUtils.showConfirmDialog(context, apiResult.getErrorMessage() + apiResult.getErrorTip(), _this, device, deviceIndex);
            }
    }

    private void startMerchantSync()
    {
        // The thread is given this activity and runs alongside the order-id request.
        LoginMerchantBaseInfoThread loginThread = new LoginMerchantBaseInfoThread(this);
        loginThread.start();
    }
    //同步商户限额信息
    protected void loadMerchantLimit() {
        // Merchant data and limit detail are cleared before the request so nothing from an earlier
        // session remains while it is pending.
        myApplication.setMerchantData((MerchantDataBean)null);
        myApplication.setLimitDetail((LimitDetailBean)null);
        String merchantId = myApplication.getUserInfo().getMerchantId();
        LoginMerchantDataCallback tempDataCallback = new LoginMerchantDataCallback(CallFromAppUserLogin.this);

        // The result arrives asynchronously in LoginMerchantDataCallback, which holds this
        // activity.
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).getAllMerchantData(merchantId, tempDataCallback);

    }
}
