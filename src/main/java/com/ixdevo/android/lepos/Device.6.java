package com.ixdevo.android.lepos;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import java.net.URLEncoder;

/**
 * Builds and sends requests of two kinds. Some are plain URL requests with an encoded query
 * string. The others are packages made from a header and a body, built by the native calls and
 * sent to the LED, hongbao or GPRS print server. Every body is one string of fields joined by "|",
 * and each field's meaning comes only from its position.
 */
public class Device {
    /**
     * Public and not final, so any change here alters the app_version that bindO2OUserOrderInfo
     * reports.
     */
    public static int DEVICE_VERSION = 222001;

    /**
     * Passed as the first argument to every native call in this class.
     */
    private int device;

    /**
     * Every security package passes this as the first code to nativeFunction10000, with one of the
     * sub-codes below as the second. The codes at 19 to 25 are passed to nativeFunction10010 on
     * their own.
     */
    private static String SECURITY_COMMAND = "1";
    private static String YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND = "2";
    private static String YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND = "3";
    private static String YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND = "5";
    private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND = "6"; // 上传广告运行时间和播放次数
    private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND = "13";

    private static String YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND = "4";
    private static String YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND = "7";

    private static String YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND = "11";

    private static String YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND = "14";
    private static String YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND = "15";

    /* 微信摇一摇红包 与iBeacon相关 */
    private static String YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND = "20"; // 绑定或解绑iBeacon
    /**
     * Grouping here does not fix the header kind. Code 29 goes out through nativeFunction10010,
     * while codes 20, 21, 23, 24, 32 and 35 go through nativeFunction10000 with SECURITY_COMMAND.
     */
    private static String YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND = "21"; // 添加微信红包
    private static String YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND = "23"; // 更改微信红包状态
    private static String YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND = "24"; // 修改ibeacon绑定红包列表
    private static String YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND = "29"; //开通摇一摇
    private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "32"; //提交摇一摇推广页面信息
    private static String YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND = "35"; //操作iBeacon关联的推广页面

    private static String YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND = "22"; // 查询已创建红包列表
    private static String YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND = "25"; // 查询红包发放记录
    private static String YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND = "26"; // 查询当前商户号绑定的ibeacon设备
    private static String YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND = "28"; // 微信摇一摇红包数据
    private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND = "30"; // 申请微信开通微信摇一摇
    private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND = "31"; // 查询微信开通状态
    private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "33"; //查询摇一摇推广页面信息
    private static String YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND = "34"; //按iBeacon查询推广页面信息

    /* GPRS打印机 */
    private static String YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND = "30"; // 绑定GPRS打印机
    /**
     * Codes 30 to 33 are also used by the hongbao constants above, so the number alone does not
     * name an operation. These go with SECURITY_COMMAND to the GPRS print server, and the hongbao
     * ones go to the hongbao server. Keep each code paired with its send method.
     */
    private static String YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND = "31"; // 查询GPRS打印机是否绑定成功
    private static String YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND = "32"; // 解绑GPRS打印机
    private static String YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND = "33"; // 查询已绑定的GPRS打印机列表

    /**
     * If this is never assigned, concatenation turns the null into "null" and the URL starts with
     * "null?uuid=". The same holds for the other static CGI fields.
     */
    public static String UPDATE_WECHAT_GOODS_TYPE_CGI;
    public ApiResult updateWechatGoodsType(String session_id_encode, String machUserName,
                                           String merchant_id, String type_id) {

            // URLEncoder.encode(String) throws NullPointerException on a null argument, so each of
            // these four values must be non-null. The one-argument form encodes with the platform
            // default charset.
            String url = UPDATE_WECHAT_GOODS_TYPE_CGI + "?uuid=" + URLEncoder.encode(session_id_encode)
                    + "&pwd=" + URLEncoder.encode(machUserName)
                    + "&matchid=" + URLEncoder.encode(merchant_id)
                    + "&fCategoryId=" + URLEncoder.encode(type_id);

            ApiResult map = sendUrlGetDataToServerReturnData(url);
            return map;
    }

    /**
     * Shares its base URL with queryO2OAdInfo. Only the trailing url parameter, get_shop_info
     * here, selects what the server returns.
     */
    public ApiResult queryO2OShopInfo(String merchant_id, String username, String session_id) {
        String url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&username=" + URLEncoder.encode(username)
                + "&session_id=" + URLEncoder.encode(session_id)
                + "&url=" + "get_shop_info";

        return sendUrlGetDataToServerReturnData(url);
    }

    public static String QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI;
    public ApiResult GetTuiTuiUpdateInfo(String merchant_id, String username, String session_id) {
        String url = QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&username=" + URLEncoder.encode(username)
                + "&session_id=" + URLEncoder.encode(session_id);

        ApiResult map = sendUrlGetDataToServerReturnData(url);
        return map;
    }

    public ApiResult queryO2OAdInfo(String merchant_id, String username, String session_id) {
        String url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&username=" + URLEncoder.encode(username)
                + "&session_id=" + URLEncoder.encode(session_id)
                + "&url=" + "get_ad_info";

        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult ledCheckOpen(String merchant_id) {
        String url = MachInfoWebViewActivity.LED_CHECK_OPEN
                + "?merchant_id=" + URLEncoder.encode(merchant_id);

        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult ledCheckMerchantPic(String merchant_id) {
        String url = MachInfoWebViewActivity.LED_CHECK_MERCHANT_PIC
                + "?merchant_id=" + URLEncoder.encode(merchant_id);

        return sendUrlGetDataToServerReturnData(url);
    }

    public static String BIND_O2O_USER_ORDER_INFO;
    public ApiResult bindO2OUserOrderInfo(String merchant_id, String session_id, String app_id, String user_id, String channel_id) {

        // app_type is fixed at 10031 and app_version is DEVICE_VERSION, giving for example
        // "&app_type=10031&app_version=222001".
        String url = BIND_O2O_USER_ORDER_INFO
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&session_id=" + URLEncoder.encode(session_id)
                + "&app_id=" + URLEncoder.encode(app_id)
                + "&user_id=" + URLEncoder.encode(user_id)
                + "&channel_id=" + URLEncoder.encode(channel_id)
                + "&app_type=" + 10031 + "&app_version=" + DEVICE_VERSION;
        // the url carries the session id, so it is not printed
        System.out.print("2 onBind 上报 push 信息");
        ApiResult map = sendUrlGetDataToServerReturnData(url);
        return map;
    }

    public ApiResult upLoadLedRunTimeAndCount(String operatorId, String operatorPwd,
                                                                 String machine_id, String adId, String playCount,
                                                                 String playDuration, String machShowName) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND);

        // A "|" inside any field shifts every later field by one position. A null field is sent as
        // the text "null".
        String bodyStr = machine_id
                + "|" + adId
                + "|" + playCount
                + "|" + playDuration
                + "|" + machShowName;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        // The security form sends three parts: the header, the result of nativeFunction66 for this
        // device, and the body.
        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    /**
     * Same upload as the command 6 version, except the body starts with operatorId and
     * operatorPwd. The server reads the layout by command code, so the field lists of the two
     * methods must not be swapped.
     */
    public ApiResult upLoadLedRunTimeAndCountAdSys(String operatorId, String operatorPwd,
                                                   String machine_id, String adId, String playCount,
                                                   String playDuration, String machShowName) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + machine_id
                + "|" + adId
                + "|" + playCount
                + "|" + playDuration
                + "|" + machShowName;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    /**
     * The plain command form sends only a header and a body. No nativeFunction66 part is included.
     */
    public ApiResult queryLedSwitchAdPositionPacket(String operatorId, String operatorPwd,
                                                                       String machine_id, String style, String lepos_version) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + machine_id
                + "|" + style
                + "|" + lepos_version;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryLedSwitchSignPacket(String operatorId, String operatorPwd,
                                                                 String machine_id, String style, String userLevel) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + machine_id
                + "|" + style
                + "|" + userLevel;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryLedData(String operatorId, String operatorPwd, String style) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + style;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    /**
     * The extended form adds pageSize, adNumber and lepos_version to the three-field form and
     * always ends with a fixed "1". Example: "7|pw|2|20|0|5.0|1".
     */
    public ApiResult queryLedData(String operatorId, String operatorPwd,
                                                     String style, String pageSize, String adNumber, String lepos_version) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + style
                + "|" + pageSize
                + "|" + adNumber
                + "|" + lepos_version +
                "|" + "1";

        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    /**
     * data is sent as given. The caller must build the "|"-joined fields for command 11 itself.
     */
    public ApiResult queryLedStatisticsData(String data) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND);

        byte[] temp_str = nativeFunction10011(device, data);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    /**
     * Only style and adname go in the body. operatorId and operatorPwd are not part of it.
     */
    public ApiResult addLedAd(String operatorId, String operatorPwd,
                                                 String style, String adname) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND);

        String bodyStr = style
                + "|" + adname;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }


    public ApiResult addLedAd(String operatorId, String operatorPwd,
                              String style, String adname, String online_type, String lepos_version) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND);

        // Extends the two-field form with online_type and lepos_version and a fixed trailing "1",
        // five fields in all.
        String bodyStr = style + "|" +
                adname + "|" +
                online_type + "|" +
                lepos_version + "|" +
                "1";

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    /**
     * The body order is adid, adname, picdata, isbind, sign. The nine-argument overload appends
     * online_type, lepos_version and "1" after these.
     */
    public ApiResult modifyLedAd(String operatorId,
                                 String operatorPwd, String adid, String adname, String picdata, String isbind, String sign) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND);
        String bodyStr = adid + "|"
                + adname + "|"
                + picdata + "|"
                + isbind + "|"
                + sign;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }


    public ApiResult modifyLedAd(String operatorId,
                                 String operatorPwd, String adid, String adname, String picdata,
                                 String isbind, String sign, String online_type, String lepos_version) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND);
        String bodyStr = adid + "|"
                + adname + "|"
                + picdata + "|"
                + isbind + "|"
                + sign + "|"
                + online_type + "|"
                + lepos_version + "|" +
                "1";

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    public ApiResult queryBindLedDeviceList(String operatorId, String operatorPwd, String style) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + style;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    /**
     * Bind and unbind share sub-code 5. Only the last field differs: 1 binds and 0 unbinds. Style
     * "A" with adid "7" gives "A|7|1" here and "A|7|0" in machUnbindLedDevice.
     */
    public ApiResult machBindLedDevice(String operatorId, String operatorPwd,
                                                          String style, String adid) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND);

        String bodyStr = style
                + "|" + adid
                + "|" + 1;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult machUnbindLedDevice(String operatorId, String operatorPwd,
                                                            String style, String adid) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND);

        String bodyStr = style
                + "|" + adid
                + "|" + 0;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    /**
     * The hongbao queries use the command header and go to the hongbao server, not the LED server.
     */
    public ApiResult hongbaoQueryHongbaoList(String operatorId,
                                                                String operatorPwd, String style, String pageSize, String hongbaoNumber) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + style + "|"
                + pageSize + "|"
                + hongbaoNumber;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult hongbaoQueryBindIbeaconDeviceList(String operatorId, String operatorPwd,
                                                                          String style, String lepos_version) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + style + "|"
                + lepos_version;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult hongbaoQuerySendRecord(String operatorId,
                                                               String operatorPwd, String hongbaoId, String sn) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND);

        String bodyStr = operatorId + "|" + operatorPwd + "|" + hongbaoId + "|" + sn;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult hongbaoQueryHongbaoStatisticsTotal(String operatorId, String operatorPwd, String hongbaoId) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND);

        String bodyStr = operatorId + "|" + operatorPwd + "|" + hongbaoId;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    /**
     * The body is the machine id alone, with no "|".
     */
    public ApiResult queryMachWechatShakeStatue(String machineId) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND);

        byte[] temp_str = nativeFunction10011(device, machineId);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    /**
     * Uses the post variant of the command send, as wechatShakeOpen does. The other command
     * queries in this group use the send variant.
     */
    public ApiResult uploadMachWechatShakeInfo(String operatorId, String operatorPwd,
                                               String machineId, String name, String phoneNumber) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND);

        String bodyStr = operatorId + "|" +
                operatorPwd + "|" +
                machineId + "|" +
                name + "|" +
                phoneNumber;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return postCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult wechatShakeOpen(String operator_id, String operator_pwd, String machine_id) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND);

        String bodyStr = operator_id + "|" +
                operator_pwd + "|" +
                machine_id;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return postCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult wechatShakeQueryH5PageInfo(String machineId, String lepos_version) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND);
        // Two fields, "machineId|lepos_version".
        byte[] temp_str = nativeFunction10011(device, machineId + "|" + lepos_version);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryH5PagesList(String machineId, String productId, String lepos_version) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND);

        String bodyStr = machineId + "|" +
                productId + "|" +
                lepos_version;

        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    /**
     * A nine-field body. The distinguish, left1 and top1 values are placed before pictureId,
     * pageUrl and linkContent, in exactly this order.
     */
    public ApiResult wechatShakeUploadH5PageInfo(String operatorId, String operatorPwd, String machine_id, String distinguish,
                                                 String left1, String top1, String pictureId, String pageUrl, String linkContent) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND);

        String bodyStr = operatorId + "|" +
                operatorPwd + "|" +
                machine_id + "|" +
                distinguish + "|" +
                left1 + "|" +
                top1 + "|" +
                pictureId + "|" +
                pageUrl + "|" +
                linkContent;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        // The security uploads at 421 to 503 use the post variant. hongbaoBindIbeaconDevice and
        // operateIbeaconH5Pages use the send variant.
        return postSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    /**
     * hongbaoIds is placed as one field, so any list inside it must not use "|" as its separator.
     */
    public ApiResult hongbaoModifyIbeaconBindHongbaoList(String operatorId,
                                                                            String operatorPwd, String machine_id, String uuid, String major,
                                                                            String minor, String hongbaoIds) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + machine_id + "|"
                + uuid + "|"
                + major + "|"
                + minor + "|"
                + hongbaoIds;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return postSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    /**
     * The body order follows the parameters: msg, then endTime, then startTime.
     */
    public ApiResult hongbaoModifyHongbaoStatus(String operatorId,String operatorPwd, String hongbaoId, String msg, String endTime, String startTime) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND);

        String _bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + hongbaoId
                + "|" + msg
                + "|" + endTime
                + "|" + startTime;

        byte[] body = nativeFunction10001(device, _bodyStr, true);

        return postSecurityPackageToHongbaoServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    /**
     * Twelve fields in parameter order, with maxValue before minValue. Changing the order changes
     * what the server reads.
     */
    public ApiResult hongbaoAddHongbao(String operatorId,
                                       String operatorPwd, String wishing, String activityName, String remark,
                                       String sendName, String maxValue, String minValue, String totalValue, String totalNum,
                                       String imgId, String imgUrl) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + wishing + "|"
                + activityName + "|"
                + remark + "|"
                + sendName + "|"
                + maxValue + "|"
                + minValue + "|"
                + totalValue + "|"
                + totalNum + "|"
                + imgId + "|"
                + imgUrl;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return postSecurityPackageToHongbaoServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult hongbaoBindIbeaconDevice(String operatorId, String operatorPwd,
                                              String machine_id, String uuid, String major, String minor) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND);


        // The fixed 1 sits in the fifth position, between uuid and major, not at the end as in the
        // LED bind body. Example: "op|pw|m1|U|1|10|20".
        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + machine_id + "|"
                + uuid + "|"
                + 1 + "|"
                + major + "|"
                + minor;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    public ApiResult operateIbeaconH5Pages(String operatorId, String operatorPwd,
                                           String machine_id, String pic_id, String beaconKey) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + machine_id + "|"
                + pic_id + "|"
                + beaconKey;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }



    /**
     * Sub-code 30 here goes to the GPRS print server. The hongbao code with the same value goes to
     * the hongbao server.
     */
    public ApiResult bindGprsPrinter(String key, String operatorId) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND);

        // In this body key comes first and operatorId second. verifyGprsPrinter puts operatorId
        // first.
        String bodyStr = key + "|" +
                operatorId;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult verifyGprsPrinter(String operatorId, String key, String sn) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND);

        String bodyStr = operatorId + "|" +
                key + "|" +
                sn;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult unBindGprsPrinter(String operatorId, String sn) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND);

        String bodyStr = operatorId + "|" +
                sn;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    /**
     * The body is operatorId alone, with no "|".
     */
    public ApiResult queryBindGprsPrinterList(String operatorId) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND);

        byte[] body = nativeFunction10001(device, operatorId, true);

        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

}
