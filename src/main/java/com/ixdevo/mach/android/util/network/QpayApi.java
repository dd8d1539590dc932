/*
 * Builds the Qpay requests and sends each one to qpayHostPort through ApiClient; results arrive
 * only through the JsonCallback passed in. There are two paths. On one, device natives build a
 * head and a body, which are packed together, base64 encoded and sent with forwardProxyRequest. On
 * the other, a request bean gets its command fields set, is serialized with Gson and packed by
 * encodeQpayJson or encodeQpayJsonUpdate, and is sent with proxyRequest. Every method is static,
 * builds a fresh service with timeout argument 0, and returns before any response.
 */
package com.ixdevo.mach.android.util.network;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.bean.GetWechatPayTdCodeResultBean;
import com.ixdevo.mach.android.openpos.bean.MachSettmentListBean;
import com.ixdevo.mach.android.openpos.bean.TransactionOrderBean;
import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.EditBankCardInfoBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayBySwipeRequest;
import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayRequestBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayVerifyCodeBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBankCardInfoBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBindQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqUnBindQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.LocationHelper;

/**
 * Implements QpayEndpoints only to inherit the qpayHostPort constant that every request here
 * targets.
 */
public class QpayApi implements QpayEndpoints {

    /**
     * Uses natives 1012 and 1013 for the head and body, with the order id, coordinates and t0Flag
     * all in the body. Packing goes through nativeFunction60 with the four-byte value of
     * nativeFunction66, the same packing encodeQpayJson uses for its JSON body.
     */
    public static void getWechatPayTdCode(Device mDevice, String strMachOrderId,
                                               String strLongitude, String strLatitude,
                                               Integer t0Flag, JsonCallback<GetWechatPayTdCodeResultBean> jsonCallback) {

        AppLog.logDebug("HttpManager", "getWechatPayTdCode  strMachOrderId = "
                + strMachOrderId + " strLongitude = " + strLongitude + " strLatitude = " + strLatitude
                + " t0Flag = " + t0Flag);

        int device = mDevice.getDevice();

        byte[] head = Device.nativeFunction1012(device);
        byte[] body = Device.nativeFunction1013(device, strMachOrderId, strLongitude, strLatitude, t0Flag);

        // The int from nativeFunction66 is written low byte first, so a value of 258 becomes the
        // bytes 2, 1, 0, 0.
        byte[] EncryInfo = toLittleEndianBytes(Device.nativeFunction66(device));

        byte[] package_data = Device.nativeFunction60(device, head, EncryInfo,
                body);

        String mScanCodeInfoHttpMessageStr = Base64Encoder
                .encode(package_data, 0, package_data.length);

        // Bodies built by the natives go through forwardProxyRequest, and JSON bodies go through
        // proxyRequest. Keep each request on the path that matches how its body was built.
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).forwardProxyRequest(mScanCodeInfoHttpMessageStr, jsonCallback);


    }
    // 添加绑卡接口
    public static void bindQpayBankCard(Device mDevice, ReqBindQpayBankCardBean bindCardBean, JsonCallback<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> jsonIResponseCallBack) {

        // With a null bean nothing is sent and the callback is never invoked, so a progress dialog
        // shown for that callback is not dismissed.
        if (bindCardBean != null) {
            // The three bound-card calls set auth_center_cmd to 1, 3 and 2 and pack with
            // encodeQpayJsonUpdate. The qpay_cmd calls below pack with encodeQpayJson instead.
            bindCardBean.setAuth_center_cmd("1");
            bindCardBean.setCert_type("1");
            Gson gson = new Gson();
            String mPostJsonToString = gson.toJson(bindCardBean);
            ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJsonUpdate(mDevice, mPostJsonToString), jsonIResponseCallBack);
        }
    }

    // 获取绑卡列表接口
    public static void queryBoundQpayBankCards(Device mDevice, JsonCallback<ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean> jsonIResponseCallBack) {
        // The list request carries only the command and the model taken from
        // PaySubType.QUICK_PAYMENT.
        ReqBoundQpayBankCardBean bindCardBean = new ReqBoundQpayBankCardBean();
        bindCardBean.setAuth_center_cmd("3");
        bindCardBean.setModel(PaySubType.QUICK_PAYMENT.getValue());
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(bindCardBean);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJsonUpdate(mDevice, mPostJsonToString),jsonIResponseCallBack);
    }

    // 移除绑卡列表接口
    public static void unbindQpayBankCard(Device mDevice, String strPaySubType, String cAuth_Mode, String strBankCardId, JsonCallback<BaseBean> jsonIResponseCallBack) {
        // Unlike the list call, the model here comes from the caller's strPaySubType.
        ReqUnBindQpayBankCardBean unBindCardBean = new ReqUnBindQpayBankCardBean();
        unBindCardBean.setAuth_center_cmd("2");
        unBindCardBean.setModel(strPaySubType);
        unBindCardBean.setBind_id(strBankCardId);
        unBindCardBean.setAuth_mode(cAuth_Mode);
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(unBindCardBean);

        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJsonUpdate(mDevice, mPostJsonToString), jsonIResponseCallBack);
    }

    // 提交Qpay请求
    public static void submitQpayRequest(Device mDevice, QpayRequestBean qpayRequestBean, JsonCallback<RespQpayOrderStatusBean> jsonIResponseCallBack) {
        // Overwrites the caller's bean in place, replacing any qpay_cmd and coordinates already
        // set. A null bean throws NullPointerException here, before any request is sent.
        qpayRequestBean.setQpay_cmd("6");
        qpayRequestBean.setLatitude(LocationHelper.formatLatitude());
        qpayRequestBean.setLongitude(LocationHelper.formatLongitude());
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(qpayRequestBean);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, mPostJsonToString),jsonIResponseCallBack);
    }

    // QPay查询交易状态
    public static void queryQpayOrderStatus(Device mDevice, String strPaySubType, String strOrderId, JsonCallback<RespQpayOrderStatusBean> jsonIResponseCallBack) {
        // Command 8 with the model and order id; the reply is parsed as RespQpayOrderStatusBean.
        ReqQpayOrderStatusBean qpayReqStatus = new ReqQpayOrderStatusBean();
        qpayReqStatus.setQpay_cmd("8");
        qpayReqStatus.setModel(strPaySubType);
        qpayReqStatus.setOrder_id(strOrderId);
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(qpayReqStatus);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, mPostJsonToString), jsonIResponseCallBack);
    }

    // QPAY绑卡请求验证
    public static void verifyBindQpayCode(Device mDevice, String strPaySubType, String strVerifyId, String strVerifyCode, JsonCallback<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> jsonIResponseCallBack) {
        // Both verification calls use qpay_cmd 3 and differ only in verify_type: 0 here for
        // binding a card, 1 for an order. The callback type differs to match.
        QpayVerifyCodeBean verifyCodeBean = new QpayVerifyCodeBean();
        verifyCodeBean.setQpay_cmd("3");
        verifyCodeBean.setModel(strPaySubType);
        verifyCodeBean.setVerify_type("0");
        verifyCodeBean.setVerify_id(strVerifyId);
        verifyCodeBean.setVerify_code(strVerifyCode);
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(verifyCodeBean);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, mPostJsonToString),jsonIResponseCallBack);
    }

    // QPAY下单验证方法
    public static void verifyOrderQpayCode(Device mDevice, String strPaySubType, String strVerifyId, String strVerifyCode, JsonCallback<RespQpayOrderStatusBean> jsonIResponseCallBack) {
        // Same request as verifyBindQpayCode except verify_type 1.
        QpayVerifyCodeBean verifyCodeBean = new QpayVerifyCodeBean();
        verifyCodeBean.setQpay_cmd("3");
        verifyCodeBean.setModel(strPaySubType);
        verifyCodeBean.setVerify_type("1");
        verifyCodeBean.setVerify_id(strVerifyId);
        verifyCodeBean.setVerify_code(strVerifyCode);
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(verifyCodeBean);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, mPostJsonToString),jsonIResponseCallBack);
    }

    // QPAY验证码发送接口
    public static void sendQpayVerifyCode(Device mDevice, String strPaySubType, String strVerifyType, String strVerifyId, JsonCallback<BaseBean> jsonIResponseCallBack) {
        // Command 7 takes verify_type from the caller and sets no verify_code, since this call
        // requests a code rather than checking one.
        QpayVerifyCodeBean verifyCodeBean = new QpayVerifyCodeBean();
        verifyCodeBean.setQpay_cmd("7");
        verifyCodeBean.setModel(strPaySubType);
        verifyCodeBean.setVerify_type(strVerifyType);
        verifyCodeBean.setVerify_id(strVerifyId);
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(verifyCodeBean);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, mPostJsonToString),jsonIResponseCallBack);
    }

    // QPAY查询卡的接口
    public static void queryBankCardInfo(Device mDevice, String strPaySubType, String strBankCardId, JsonCallback<ReqBankCardInfoBean.RespBankCardInfoBean> jsonIResponseCallBack) {
        // Command 9 with the model and card id.
        ReqBankCardInfoBean reqBankCardInfoBean = new ReqBankCardInfoBean();
        reqBankCardInfoBean.setQpay_cmd("9");
        reqBankCardInfoBean.setModel(strPaySubType);
        reqBankCardInfoBean.setCard_id(strBankCardId);
        Gson gson = new Gson();
        String mPostJsonToString = gson.toJson(reqBankCardInfoBean);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, mPostJsonToString),jsonIResponseCallBack);
    }

    // QPAY信用卡信息修改接口
    public static void editBankCardInfo(Device mDevice, String strPaySubType, String strCardId, String strCardCvvCode, String strCardExpiredDateCode, JsonCallback<BaseBean> jsonIResponseCallBack) {
        // Command 13 sends the card id together with its cvv and validity values.
        EditBankCardInfoBean editBankCardInfoBean = new EditBankCardInfoBean();
        editBankCardInfoBean.setQpay_cmd("13");
        editBankCardInfoBean.setModel(strPaySubType);
        editBankCardInfoBean.setCard_id(strCardId);
        editBankCardInfoBean.setCard_cvv(strCardCvvCode);
        editBankCardInfoBean.setCard_valid(strCardExpiredDateCode);
        Gson gson = new Gson();
        String strJson = gson.toJson(editBankCardInfoBean);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, strJson),jsonIResponseCallBack);
    }

    // QPAY下单刷卡交易接口
    public static void submitSwipeQpay(Device mDevice, QpayBySwipeRequest qpayBySwipeRequest, JsonCallback<RespQpayOrderStatusBean> jsonIResponseCallBack) {
        // Like submitQpayRequest, this overwrites qpay_cmd and the coordinates on the caller's
        // bean before serializing it.
        qpayBySwipeRequest.setQpay_cmd("10");
        qpayBySwipeRequest.setLatitude(LocationHelper.formatLatitude());
        qpayBySwipeRequest.setLongitude(LocationHelper.formatLongitude());
        Gson gson = new Gson();
        String strJson = gson.toJson(qpayBySwipeRequest);
        ApiClient.createServiceWithTimeout(qpayHostPort, 0).proxyRequest(encodeQpayJson(mDevice, strJson), jsonIResponseCallBack);
    }


    /**
     * Uses natives 2004 and 2005 and packs through nativeFunction61. The info block here is the
     * body length, not the nativeFunction66 value that the nativeFunction60 path uses. The three
     * query methods below follow the same steps.
     */
    public static  void createWechatPayOrder(Device mDevice, int nAmount, JsonCallback<GetOrderIdBean> jsonIResponseCallBack)
    {
        AppLog.logDebug("HttpManager", "getWechatPayTdCode  amount = " + nAmount);
        int device = mDevice.getDevice();

        byte[] head = Device.nativeFunction2004(device);
        byte[] body = Device.nativeFunction2005(device,nAmount);

        // A body of 300 bytes gives info bytes 44, 1, 0, 0.
        byte[] info = toLittleEndianBytes(body.length);

        // The last argument is a single zero byte.
        byte[] packageData = Device.nativeFunction61(device, head, info, body, new byte[1]);

        String httpMessageStr = Base64Encoder
                .encode(packageData, 0, packageData.length);

        ApiClient.createServiceWithTimeout(qpayHostPort, 0).forwardProxyRequest(httpMessageStr, jsonIResponseCallBack);
    }


    // Prefixes the json and packs it through the device natives ("T" command) into a base64 message
    private static String encodeQpayJson(Device mDevice, String strJson)
    {
        // Requires a non-null user info on MyApplication, or this throws. The request prefix and a
        // "|" separator are placed in front of the JSON before packing.
        String mPostJsonToString = MyApplication.getInstance().getUserInfo().getRequestPrefix() + "|" + strJson;
        // Only the length is logged, not the JSON content.
        AppLog.logDebug("HttpManager", ">>>>>>>> send json, length = " + mPostJsonToString.length());

        int device = mDevice.getDevice();

        // The "T" argument is the only difference from encodeQpayJsonUpdate, which passes "U"; a
        // change to either body or packing step belongs in both.
        byte[] head = Device.nativeFunction10000(device, "1", "T");
        byte[] body = Device.nativeFunction10001(device, mPostJsonToString, true);

        byte[] EncryInfo = toLittleEndianBytes(Device.nativeFunction66(device));

        byte[] package_data = Device.nativeFunction60(device, head, EncryInfo,
                body);

        String mPostMessageToString = Base64Encoder
                .encode(package_data, 0, package_data.length);

        return mPostMessageToString;
    }

    // Same as encodeQpayJson, but packed with the "U" command
    private static String encodeQpayJsonUpdate(Device mDevice, String json) {
        String mPostJsonToString = MyApplication.getInstance().getUserInfo().getRequestPrefix() + "|"
                + json;
        AppLog.logDebug("HttpManager", ">>>>>>>> send json, length = " + mPostJsonToString.length());

        int device = mDevice.getDevice();

        // Identical to encodeQpayJson apart from the "U" argument.
        byte[] head = Device.nativeFunction10000(device, "1", "U");
        byte[] body = Device.nativeFunction10001(device, mPostJsonToString, true);

        byte[] EncryInfo = toLittleEndianBytes(Device.nativeFunction66(device));

        byte[] package_data = Device.nativeFunction60(device, head, EncryInfo,
                body);

        String mPostMessageToString = Base64Encoder
                .encode(package_data, 0, package_data.length);

        return mPostMessageToString;
    }

    /**
     * Page size, page number and the time range go into the body from nativeFunction2009, packed
     * with a length info block as in createWechatPayOrder.
     */
    public static void queryTransactionOrders(Device mDevice, Integer nPageSize, Integer nPageNo, String strStartTime, String strEndTime, JsonCallback<TransactionOrderBean> jsonIResponseCallBack)
    {
        AppLog.logDebug("HttpManager", ">>>>>>>> send  nPageSize  " + nPageSize +  " nPageNo = " + nPageNo + " strStartTime = " + strStartTime + " strEndTime = " + strEndTime);

        int device = mDevice.getDevice();

        byte[] head = Device.nativeFunction2008(device);
        byte[] body = Device.nativeFunction2009(device, nPageSize, nPageNo, strStartTime, strEndTime);

        byte[] info = toLittleEndianBytes(body.length);

        byte[] packageData = Device.nativeFunction61(device, head, info, body, new byte[1]);

        String httpMessageStr = Base64Encoder
                .encode(packageData, 0, packageData.length);

        ApiClient.createServiceWithTimeout(qpayHostPort, 0).forwardProxyRequest(httpMessageStr, jsonIResponseCallBack);

    }

    /**
     * The merchant id and pay order id go into the body from nativeFunction2011.
     */
    public static void queryTransactionOrderDetail(Device mDevice, String strTransMerchantId, String strPayOrderId, JsonCallback<TransactionOrderBean> jsonIResponseCallBack)
    {
        AppLog.logDebug("HttpManager", ">>>>>>>> send  merchantID  " + strTransMerchantId +  " strPayOrderId = " + strPayOrderId);

        int device = mDevice.getDevice();

        byte[] head = Device.nativeFunction2010(device);
        byte[] body = Device.nativeFunction2011(device,strTransMerchantId,strPayOrderId);

        byte[] info = toLittleEndianBytes(body.length);

        byte[] packageData = Device.nativeFunction61(device, head, info, body, new byte[1]);

        String httpMessageStr = Base64Encoder
                .encode(packageData, 0, packageData.length);

        ApiClient.createServiceWithTimeout(qpayHostPort, 0).forwardProxyRequest(httpMessageStr, jsonIResponseCallBack);
    }

    /**
     * The settlement month alone forms the body from nativeFunction2019.
     */
    public static void queryMachSettlementList(Device mDevice, String strSettlementMonth, JsonCallback<MachSettmentListBean> jsonIResponseCallBack) {

        AppLog.logDebug("HttpManager", "getAliypayTdCode  strSettlementMonth = " + strSettlementMonth);
        int device = mDevice.getDevice();

        byte[] head = Device.nativeFunction2018(device);
        byte[] body = Device.nativeFunction2019(device, strSettlementMonth);

        byte[] info = toLittleEndianBytes(body.length);

        byte[] packageData = Device.nativeFunction61(device, head, info, body, new byte[1]);

        String httpMessageStr = Base64Encoder
                .encode(packageData, 0, packageData.length);

        ApiClient.createServiceWithTimeout(qpayHostPort, 0).forwardProxyRequest(httpMessageStr, jsonIResponseCallBack);
    }



    /**
     * Writes the low byte first. The mask after each shift keeps one byte, so negative input also
     * works: -1 becomes four bytes of 0xFF, and 0x01020304 becomes 4, 3, 2, 1.
     */
    private static byte[] toLittleEndianBytes(int l) {
        byte[] newbuffer = new byte[4];

        newbuffer[0] = (byte) (l & 0xFF);
        newbuffer[1] = (byte) (l >> 8 & 0xFF);
        newbuffer[2] = (byte) (l >> 16 & 0xFF);
        newbuffer[3] = (byte) (l >> 24 & 0xFF);
        return newbuffer;
    }

}
