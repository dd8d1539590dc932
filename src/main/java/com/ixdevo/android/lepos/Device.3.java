package com.ixdevo.android.lepos;

import android.app.Application;
import android.os.Build;
import com.ixdevo.mach.android.util.ApiResult;

public class Device {

    public static int DEVICE_VERSION = 222001;
    public final int APP_TYPE = 10031;

    private final int LOGIN_OPEN_POS_ACTION = 1;
    private final int LOGOUT_OPEN_POS_ACTION = 2;
    private final int CHECK_CARD_BALANCE_OPEN_POS_ACTION = 3;
    private final int PAY_REQUEST_OPEN_POS_ACTION = 4;
    private final int ANNUL_TRANS_REQUEST_OPEN_POS_ACTION = 5;
    private final int ANNUL_GOODS_REQUEST_OPEN_POS_ACTION = 6;
    private final int QUERY_LOG_OPEN_POS_ACTION = 7;
    private final int QUERY_TRANS_NOTE_OPEN_POS_ACTION = 8;
    private final int REGISTER_USER_OPEN_POS_ACTION = 9;
    private final int UNREGISTER_USER_OPEN_POS_ACTION = 10;
    private final int CHANGE_PASSWORD_OPEN_POS_ACTION = 11;
    private final int QUERY_TRANS_AMOUNT_OPEN_POS_ACTION = 12;
    private final int SEND_SIGN_PIC__OPEN_POS_ACTION = 13;
    private final int SEND_CAMERA_PIC__OPEN_POS_ACTION = 14;

    /**
     * 运行的app包是否是单独运行
     */
    public boolean isAppRunBySelf()
    {
        // callType defaults to 0, so this is true until callType is set to something else.
        return callType == 0;
    }

    public static byte[] nativeFunction10010(int handle, String cmd) {
        byte[] array = null;

        array = GetNormalCommandHead(cmd);

        return array;
    }


    public static byte[] nativeFunction10011(int handle, String cmd) {
        byte[] array = null;

        // A null cmd yields the bytes of "1". Otherwise cmd is encoded with the platform default
        // charset.
        if (cmd == null)
            array = GetOneCharData(handle);
        else
            array = cmd.getBytes();

        return array;
    }

    public static byte[] GetNormalCommandHead(String cmd) {
        byte[] array = null;

        // A null cmd becomes "null|" through string concatenation; "abc" gives bytes 61 62 63 7C.
        cmd += "|";
        array = cmd.getBytes();

        return array;
    }

    public static byte[] GetOneCharData(int len) {
        // len is ignored; the result is always the single byte of "1".
        return "1".getBytes();
    }

    private int shareAppData;
    private int device;
    public int getDevice(){
        return this.device;
    }
    public int nSelectedGameIndex = 0;
    private com.ixdevo.android.leshua.Device leshuaDevice = null;//乐刷根节点

    public com.ixdevo.android.leshua.Device getLeShuaDevice() {
        return leshuaDevice;
    }

    public String simSerialNumber;//常用SIM卡数据
    private String strLocalDeviceId;
    public boolean isWifiEnabled;//wifi是否启用-注意该属性乐刷会用

    // 乐刷同名属性
    public void setLocalDeviceId(String s) {
        // Keeps a local copy and forwards the value, so leshuaDevice must already exist.
        strLocalDeviceId = s;
        leshuaDevice.setLocalDeviceId(strLocalDeviceId);
    }

    public void setLocalMobile(String s) {
        leshuaDevice.setLocalMobile(s);
    }

    public void setLocalIP(String s) {
        leshuaDevice.setLocalIP(s);
    }

    /**
     * 创建充值订单
     **/
    public ApiResult createCardTransOrder(String cardName, String cardType, String cardNo, String cardPwd,
                                          String ip, String issueCode, String issueSubCode, String city,
                                          Integer amount) {
        return leshuaDevice.createCardTransOrder(cardName, cardType, cardNo, cardPwd, ip, issueCode, issueSubCode, city, amount);
    }

    /**
     * 查询支持的银行卡种
     **/
    public ApiResult queryBankSupport() {
        return leshuaDevice.queryBankSupport();
    }

    /**
     * 支付宝,微信码下单
     **/
    public ApiResult tenpayNetOrderPayCheckCode()
    {
        return leshuaDevice.tenpayNetOrderPayCheckCode();
    }


    /**
     * 设置业务订单上机具操作订单
     **/
    public void setLeposMachId(String leposMachId) {
        leshuaDevice.setLeposMachId(leposMachId);
    }

    public void setLeposMachOrderId(String machOrderId)
    {
        leshuaDevice.setLeposMachOrderId(machOrderId);
    }

    public ApiResult leshuaCreateLeposOrder() {
        return leshuaDevice.createLeposOrder();
    }

    /**
     * 设置WIFI状态
     **/
    public void setWifiStatus(boolean status) {
        // Sets both copies together so this object and the LeShua device never disagree.
        isWifiEnabled = status;
        leshuaDevice.isWifiEnabled = status;
    }

    /**
     * 设置设备标识
     **/

    public ApiResult setDevice2Volume(String volume) {
        // The request body carries Build.MODEL along with the volume.
        byte[] reqBody = nativeFunction191(device, volume, android.os.Build.MODEL);
        ApiResult result = sendSecurityPackageToTransactionServerAndReturnResultModel(nativeFunction190(device), nativeFunction66(device), reqBody);

        return result;
    }

    /**
     * POS预点餐
     **/
    public ApiResult queryNetPreordainOrder() {
        return leshuaDevice.queryNetPreordainOrder();
    }

    /**
     * 根据商城令牌和用户名，应用ID，查询用户优惠信息
     **/
    public ApiResult getMobileStorePreferentialInfo() {
        return leshuaDevice.getMobileStorePreferentialInfo();
    }

    /**
     * 重新发码
     **/
    public ApiResult resendAlipayCode(String mobile) {
        return leshuaDevice.resendAlipayCode(mobile);
    }

    /**
     * 设置获取验证码的手机号
     **/
    public void setPinPadPayNotifyMobile(String mobile){
        leshuaDevice.setPinPadPayNotifyMobile(mobile);
    }


    /**
     * 中策-支付-乐刷
     **/
    public ApiResult zhongciPayByLeshuaWithPinpad(String title, String detail, String pay_amount, String password, String cardID, String card_name) {
        return leshuaDevice.zhongciPayByLeshuaWithPinpad(title, detail, pay_amount, password, cardID, card_name);
    }

    /**
     * 中策-IC卡支付-乐刷
     **/
    public ApiResult zhongciICPayByLeshuaWithPinpad(String title, String detail, String devicename, String pay_amount, String password, String terminalSerialNo, String card_name) {
        return leshuaDevice.zhongciICPayByLeshuaWithPinpad(title, detail, devicename, password, terminalSerialNo, pay_amount, card_name);
    }

    /**
     * 老版本刷卡
     **/
    public ApiResult payByLeshuaWithPinpad(String title, String detail, String pay_amount, String password, String cardID, String card_name) {
        return leshuaDevice.payByLeshuaWithPinpad(title, detail, pay_amount, password, cardID, card_name);
    }

    /**
     * 新版本刷卡
     **/
    public ApiResult newPayByLeshuaWithPinpad(String title, String detail, String pay_amount, String password, String cardID, String card_name) {
        return leshuaDevice.newPayByLeshuaWithPinpad(title, detail, pay_amount, password, cardID, card_name);
    }
    /**
     * IC支付
     **/
    public ApiResult ICCardPayByLeshuaWithPinpad(String title, String detail, String devicename, String pay_amount, String password, String tag, String card_name,String mobile) {
        return leshuaDevice.ICCardPayByLeshuaWithPinpad(title, detail, devicename, pay_amount, password, tag, card_name,mobile);
    }

    /**
     * 创建商城第三方支付宝充值订单
     **/
    public ApiResult createLeShuaAlipayDirectRechargeOrder(String ali_number, Integer amount)
    {
        return leshuaDevice.createLeShuaAlipayDirectRechargeOrder(ali_number, amount);
    }

    /**
     * 商城XML下载
     **/
    public ApiResult downloadFangTeProductXml(String storeApplyUserID){
        return leshuaDevice.downloadFangTeProductXml(storeApplyUserID);
    }

    /**
     * 创建商城订单
     **/
    public ApiResult createMobileStoreOrder(){
        return leshuaDevice.createMobileStoreOrder();
    }
    /**
     * 创建第三码订单
     **/
    public ApiResult createLeShuaAlipayCodeStoreOrder(String ali_number, Integer amount)
    {
        return leshuaDevice.createLeShuaAlipayCodeStoreOrder(ali_number, amount);
    }

    /**
     * 信用卡还款订单生成
     **/
    public ApiResult createCreditCardRepaymentOrder(String debitCardUserName, String debitCardNumber, String debitCardBank, Integer amount, String pswd)
    {
        return leshuaDevice.createCreditCardRepaymentOrder(debitCardUserName, debitCardNumber, debitCardBank, amount, pswd);
    }

    public ApiResult createUserNetPreordainOrder(){
        return leshuaDevice.createUserNetPreordainOrder();
    }

    /**
     * 查询应用费率
     **/
    public ApiResult queryAppFeeRate()
    {
        return leshuaDevice.queryAppFeeRate();
    }



    /**
     * 信用卡还款
     **/
    public ApiResult queryCreditCardRepaymentBankList()
    {
        return leshuaDevice.queryCreditCardRepaymentBankList();
    }

    /**
     *   查询支付
     **/
    public ApiResult queryPayRecord() {
        return leshuaDevice.queryPayRecord();
    }
    /**
     *   查询支付
     **/
    public ApiResult queryOldPayRecord() {
        return leshuaDevice.queryOldPayRecord();
    }

    public ApiResult payForFastPayment() {
        return leshuaDevice.payForFastPayment();
    }


    public void setQueryPayRecordCount(int count) {
        leshuaDevice.setQueryPayRecordCount(count);
    }

    public int getQueryPayRecordCount() {
        return leshuaDevice.getQueryPayRecordCount();
    }

    public void setQueryPayRecordStartTime(String time) {
        leshuaDevice.setQueryPayRecordStartTime(time);
    }
    public void setQueryPayRecordEndTime(String time) {
        leshuaDevice.setQueryPayRecordEndTime(time);
    }

    /**
     * 设备首登信息提交
     **/
    public ApiResult submitFirstLoginData(String strPhoneNumber, String deviceName)
    {
        // Sends the same DEVICE_VERSION that checkVersion compares against. The field is static
        // and not final, so a change affects both.
        return leshuaDevice.submitFirstLoginData(DEVICE_VERSION, strPhoneNumber, deviceName);
    }


    /**
     *  校验财付通ID和姓名
     **/
    public ApiResult checkTenpayIDAndName(String id, String name)
    {
        return leshuaDevice.checkTenpayIDAndName(id, name);
    }

    /**
     *   乐刷商城-查询商品XML版本号
     **/
    public ApiResult queryFangTeProductVersion()
    {
        return leshuaDevice.queryFangTeProductVersion();
    }
    /**
     *   乐刷商城-请求商品XML内容
     **/
    public ApiResult queryFangTeProduct()
    {
        return leshuaDevice.queryFangTeProduct();
    }
    public void setGoodsName(String goodsName) {
        leshuaDevice.setGoodsName(goodsName);
    }

    public String getGoodsName(){
        return leshuaDevice.getGoodsName();
    }

    /***
     * 查询预订单记录
     * @param pno
     */
    public void setQueryPreordainOrderID(String pno){
        leshuaDevice.setQueryPreordainOrderID(pno);
    }



    /***
     * 设置乐刷支付的订单号
     * @param leshua_pay_order_id
     */

    public void setLeshuaPayOrderId(String leshua_pay_order_id) {
        leshuaDevice.setLeshuaPayOrderId(leshua_pay_order_id);
    }

    public String getLeshuaPayOrderId(){
        return leshuaDevice.getLeshuaPayOrderId();
    }



    public void setMachID(String machID)
    {
        leshuaDevice.setMachID(machID);
    }

    public void setMachOrderID(String orderID)
    {
        leshuaDevice.setMachOrderID(orderID);
    }




    public void setGoodsDetail(String goodsDetail)
    {
        leshuaDevice.setGoodsDetail(goodsDetail);
    }

    public String getGoodsDetail()
    {
        return leshuaDevice.getGoodsDetail();
    }

    public void setGoodsProvider(String goodsProvider)
    {
        leshuaDevice.setGoodsProvider(goodsProvider);
    }

    public String getGoodsProvider()
    {
        return leshuaDevice.getGoodsProvider();
    }

    public void setTransferAmount(int transferAmount)
    {
        leshuaDevice.setTransferAmount(transferAmount);
    }

    public void setTransferDeepAmount(int deepAmount)
    {
        leshuaDevice.setTransferDeepAmount(deepAmount);
    }

    public void setAmount(int amount)
    {
        leshuaDevice.setAmount(amount);
    }


    public int getAmount()
    {
        return leshuaDevice.getAmount();
    }



    public void setAmountString(String amount)
    {
        leshuaDevice.setAmountString(amount);
    }

    public String getAmountString()
    {
        return leshuaDevice.getAmountString();
    }

    public void setPayAmount(int payAmount)
    {
        leshuaDevice.setPayAmount(payAmount);
    }

    public int getPayAmount()
    {
        return leshuaDevice.getPayAmount();
    }

    public void setPayAmountString(String payAmountString)
    {
        leshuaDevice.setPayAmountString(payAmountString);
    }

    public String getPayAmountString()
    {
        return leshuaDevice.getPayAmountString();
    }
    public void setStoreApplicationID(String applicationID)
    {
        leshuaDevice.setStoreApplicationID(applicationID);
    }

    public String getStoreApplicationID()
    {
        return leshuaDevice.getStoreApplicationID();
    }


    public void setStoreApplicationUserID(String userIDStr)
    {
        leshuaDevice.setStoreApplicationUserID(userIDStr);
    }

    public String getStoreApplicationUserID()
    {
        return leshuaDevice.getStoreApplicationUserID();
    }

    public void setStoreApplicationUserName(String userName)
    {
        leshuaDevice.setStoreApplicationUserName(userName);
    }

    public String getStoreApplicationUserName()
    {
        return leshuaDevice.getStoreApplicationUserName();
    }

    /**
     * Read by isAppRunBySelf; 0 means this package runs on its own.
     */
    public int callType;

    /**
     * The order matters: device is built from shareAppData, and leshuaDevice shares the same
     * shareAppData. Nearly every public method dereferences leshuaDevice, which is set only here.
     */
    public Device() {
        shareAppData = nativeFunction00000();

        device = nativeFunction0(shareAppData);

        leshuaDevice = new com.ixdevo.android.leshua.Device(shareAppData);
        // APP_TYPE reaches the LeShua side only through this call. setAppType below changes the
        // native side alone.
        leshuaDevice.setAppType(APP_TYPE);
    }

    public void setSourceDir(String sourceDir) {
        nativeFunction5(device, sourceDir);
    }

    public void setAppType(int appType) {
        nativeFunction32(device, appType);
    }

    private ApiResult sendLoginPackageToLoginServer(byte[] head, byte[] body) {
        ApiResult result = sendDataToServer(0, head, body);
        // Only a zero code is passed to nativeFunction103. Its return value replaces the whole
        // result, so the caller never sees the reply data; a non-zero code passes through
        // untouched.
        if (result.getCode() == 0) {
            byte[] data = result.getData();
            int code = nativeFunction103(device, data);
            result = new ApiResult(code);
        }
        return result;
    }

    // 服务器编号: 0-登录, 1-交易, 3-LED, 4-红包, 5-GPRS打印
    private ApiResult sendSecurityPackageToTransactionServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        return sendDataToServer(1, head, intToFourByte(length), body);
    }

    private ApiResult sendCommandPackageToTransactionServerAndReturnResultModel(byte[] head, byte[] body) {
        // Command packages use body.length as the length and end with a single zero byte. body
        // must not be null.
        byte[] tail = new byte[1];
        return sendDataToServer(1, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendCommandPackageToLedServerAndReturnResultModel(byte[] head, byte[] body) {
        byte[] tail = new byte[1];
        return sendDataToServer(3, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendSecurityPackageToLedServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        return sendDataToServer(3, head, intToFourByte(length), body);
    }

    private ApiResult sendCommandPackageToHongbaoServerAndReturnResultModel(byte[] head, byte[] body) {
        byte[] tail = new byte[1];
        return sendDataToServer(4, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendSecurityPackageToHongbaoServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        return sendDataToServer(4, head, intToFourByte(length), body);
    }

    private ApiResult sendCommandPackageToGprsPrintServerAndReturnResultModel(byte[] head, byte[] body) {
        byte[] tail = new byte[1];
        return sendDataToServer(5, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendSecurityPackageToGprsPrintServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        return sendDataToServer(5, head, intToFourByte(length), body);
    }

    /**
     * Same framing and server as the transaction-server command send; only the name differs.
     */
    private ApiResult sendCommandPackageToLeShuaTransactionServerAndReturnXmlResultModel(byte[] head, byte[] body) {
        byte[] tail = new byte[1];
        return sendDataToServer(1, head, intToFourByte(body.length), body, tail);
    }

    /**
     * The overload is picked by part count: two, three and four parts go through nativeFunction59,
     * 60 and 61 before the raw send.
     */
    private ApiResult sendDataToServer(int server, byte[] part1, byte[] part2) {
        return sendRawDataToServer(server, nativeFunction59(device, part1, part2));
    }

    private ApiResult sendDataToServer(int server, byte[] part1, byte[] part2, byte[] part3) {
        return sendRawDataToServer(server, nativeFunction60(device, part1, part2, part3));
    }

    private ApiResult sendDataToServer(int server, byte[] part1, byte[] part2, byte[] part3, byte[] part4) {
        return sendRawDataToServer(server, nativeFunction61(device, part1, part2, part3, part4));
    }

    // 小端序读取4字节整数
    private int fourByteToInt(byte[] bytes, int offset) {
        // Reads bytes offset..offset+3 with the lowest byte first, so {0x01, 0x02, 0x00, 0x00}
        // gives 0x0201 = 513. The array must hold at least offset + 4 bytes.
        return ((((bytes[offset + 3] & 0xff) << 8) + (bytes[offset + 2] & 0xff) << 8) + (bytes[offset + 1] & 0xff) << 8) + (bytes[offset + 0] & 0xff);
    }

    // 整数转为小端序4字节
    private byte[] intToFourByte(int value) {
        // This is the inverse of fourByteToInt: 513 becomes {0x01, 0x02, 0x00, 0x00}. A negative
        // value keeps its sign bits, so -1 becomes four 0xff bytes.
        return new byte[]{(byte) (value & 0xff), (byte) (value >> 8 & 0xff), (byte) (value >> 16 & 0xff), (byte) (value >> 24 & 0xff)};
    }

    /**
     * Releases in the reverse order of creation, device before shareAppData. Nothing here clears
     * the fields, so they still hold the old handles afterwards.
     */
    public void closeDevice() {
        nativeFunction1(device);
        nativeFunction00001(shareAppData);
    }

    public ApiResult queryMachBindLeposDeviceList(String s, String s1) {
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2022(device),
                nativeFunction2023(device, s, s1));
    }

    public ApiResult machBindLeposDevice(String s, String s1, String s2) {
        byte[] reqHead = nativeFunction2024(device);
        // The fifth argument is the only difference between bind (1), traditional bind (11) and
        // unbind (0). Unbind also passes s3 where the two binds pass an empty string.
        byte[] reqBody = nativeFunction2025(device, s, s1, s2, 1, "");
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult machBindLeposDeviceForTradition(String s, String s1, String s2) {
        byte[] reqHead = nativeFunction2024(device);
        byte[] reqBody = nativeFunction2025(device, s, s1, s2, 11, "");
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult machUnBindLeposDevice(String s, String s1, String s2, String s3) {
        byte[] reqHead = nativeFunction2024(device);
        byte[] reqBody = nativeFunction2025(device, s, s1, s2, 0, s3);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult userFeedBack(String feedback) {
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2000(device),
                nativeFunction2001(device, feedback));
    }

    public ApiResult queryUserFeedBack(String s) {
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2002(device),
                nativeFunction2003(device, s));
    }

    public void setUserName(String userName) {
        // The user name goes to both the native side and the LeShua device. Session and merchant
        // ids below go to the native side only.
        nativeFunction105(device, userName);
        leshuaDevice.setUserName(userName);
    }

    public void setSessionID(String sessionID) {
        nativeFunction106(device, sessionID);
    }

    public void setMerchantId(String merchantId) {
        nativeFunction107(device, merchantId);
    }

    /**
     * 检查版本: 返回数据依次为最小版本号, 最大版本号, 三个整数参数, 其后为UTF-8的更新信息
     **/
    public ApiResult checkVersion(String s) {
        ApiResult result;
        try {
            // The SIM serial is copied to the LeShua device before sending, so both sides hold the
            // same value even when the version request fails.
            leshuaDevice.setSimSerialNumber(simSerialNumber);
            result = sendDataToServer(0, nativeFunction2(device),
                    nativeFunction3(device, simSerialNumber, DEVICE_VERSION, s));
            if (result.getCode() == 0) {
                byte[] data = result.getData();
                // The reply is five little-endian ints at offsets 0, 4, 8, 12 and 16, followed by
                // UTF-8 text from byte 20 to the end. Only the code and the text reach the caller;
                // the last three ints go to native code.
                int minVersion = fourByteToInt(data, 0);
                int maxVersion = fourByteToInt(data, 4);
                int value1 = fourByteToInt(data, 8);
                int value2 = fourByteToInt(data, 12);
                int value3 = fourByteToInt(data, 16);
                nativeFunction4(device, value1, value2, value3);
                // A reply shorter than 20 bytes makes this array size negative, and a reply
                // shorter than 4 bytes makes a read above fail first; both exceptions land in the
                // catch and give -998.
                byte[] tipBytes = new byte[data.length - 20];
                System.arraycopy(data, 20, tipBytes, 0, tipBytes.length);
                String updateTip = new String(tipBytes, "UTF-8");
                System.out.println("\u670d\u52a1\u5668\u7248\u672c\u53f7\uff1a\u6700\u5c0f = " + minVersion);
                System.out.println("\u670d\u52a1\u5668\u7248\u672c\u53f7\uff1a\u6700\u5927 = " + maxVersion);
                System.out.println("\u672c\u5730\u7248\u672c\u53f7 = " + DEVICE_VERSION);
                System.out.println("\u66f4\u65b0\u4fe1\u606f = " + updateTip);
                // The minimum is tested first, so a version below both bounds gets -1. With min
                // 222000, max 222005 and local 222001 the result is -2 and carries updateTip. With
                // local 222005 or more the result is a plain 0 with no tip.
                if (DEVICE_VERSION < minVersion) {
                    result = new ApiResult(-1);
                    result.putString("updateTip", updateTip);
                } else if (DEVICE_VERSION < maxVersion) {
                    result = new ApiResult(-2);
                    result.putString("updateTip", updateTip);
                } else {
                    result = new ApiResult(0);
                }
            }
        } catch (Exception e) {
            // Any exception here, including a bad charset or a short reply, is turned into code
            // -998. A non-zero code from the server is returned unchanged.
            result = new ApiResult(-998);
        }
        return result;
    }

    public ApiResult getDownloadApkUrl(String url) {
        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult login(Application application) {
        String model = Build.MODEL;
        String sdk = Build.VERSION.SDK;
        String release = Build.VERSION.RELEASE;
        return sendLoginPackageToLoginServer(nativeFunction67(device),
                nativeFunction68(device, simSerialNumber, "Android:" + model + ":" + sdk + ":" + release, application));
    }

    public ApiResult userLogin(String s, String s1) {
        byte[] reqHead = nativeFunction1000(device);
        byte[] reqBody = nativeFunction1001(device, s, s1);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult userLoginByVerifyCode(String s, String s1) {
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2040(device),
                nativeFunction2041(device, s, s1));
    }

    public ApiResult sendVerifyCodeForLogin(String s) {
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2038(device),
                nativeFunction2039(device, s));
    }

    public ApiResult orderQuery(Integer integer, Integer integer1, String s, String s1) {
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2008(device),
                nativeFunction2009(device, integer, integer1, s, s1));
    }

    public ApiResult querySpecificOrderInfo(String s, String s1) {
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2010(device),
                nativeFunction2011(device, s, s1));
    }

    public ApiResult userLogout() {
        byte[] reqHead = nativeFunction1002(device);
        byte[] reqBody = nativeFunction1003(device);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult zhognciRevokeTransRequest(String s, String s1, String s2, String s3, String s4, String s5, String s6,
            String s7, String s8, Integer integer) {
        byte[] reqHead = nativeFunction10006(device);
        byte[] reqBody = nativeFunction10007(device, s, s1, s2, s3, s4, s5, s6, s7, s8, integer);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult revokeTransRequest(String s, String s1, String s2, String s3, String s4, String s5) {
        byte[] reqHead = nativeFunction1010(device);
        byte[] reqBody = nativeFunction1011(device, s, s1, s2, s3, s4, s5);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult ICCardRevokeTransRequest(String s, String s1, String s2, String s3, String s4, String s5) {
        byte[] reqHead = nativeFunction1010(device);
        // Shares its head with revokeTransRequest; only the body builder differs, and it takes an
        // extra "1".
        byte[] reqBody = nativeFunction1026(device, s, s1, s2, s3, s4, s5, "1");
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult annulGoodsRequest(String s, String s1, String s2, String s3, String s4, String s5, Integer integer,
            String s6) {
        byte[] reqHead = nativeFunction2228(device);
        byte[] reqBody = nativeFunction2238(device, s, s1, s2, s3, s4, s5, integer, s6);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult checkCardBalance(String s, String s1, String s2) {
        byte[] reqHead = nativeFunction1006(device);
        byte[] reqBody = nativeFunction1007(device, s, s1, s2);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

}
