package com.ixdevo.android.lepos;

public class Device {

    public static String BASE_TPLUS0_URL; // 核心接口的根路径

    private static String LOGIN_SERVER_CGI; // 登录的CGI入口

    private static String TRANSACTION_SERVER_CGI; // 交易CGI入口

    private static String CARD_TRANS_INFO_SERVER_CGI; // 刷卡交易信息CGI入口


    private static String CARD_TRANS_ORDER_QEURY_SERVER_CGI;

    private static String OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI;

    private static String UPLOAD_FILE_SERVER_CGI; // 上传文件CGI入口

    private static String SMS_STORE_SERVER_CGI;

    private static String UPDATE_SELECT_CONNCET_TYPE_CGI;

    private static String MICROFINANCE_UPLOAD_SIGN_SERVER_CGI;

    public static String MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI;

    public static String MICROFINANCE_CHECK_CITY_SERVER_CGI;

    public static String AD_UPLOAD_PHOTO_SERVER_CGI;


    public static String MACH_CHECK_AD_HIS_SERVER_CGI;


    public static String WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI;

    public static String WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI;

    public static String USER_LOGIN_AD_URL;

    public static String USER_OPEN_READ_CARD_URL;

    public static String USERlOGIN_AD_DEFUAL_URL;
    public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI; //微信推推图片上传

    public static String TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI; //微信推推取消分享接口

    public static String QUERY_TUITUI_MSG_COUNT_SERVER_CGI; // 微信推推消息数

    public static String QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI; // 查询是否可以显示支付宝固定费率提示框

    public static String UPDATE_WECHAT_GOODS_TYPE_CGI; // 设置微信商品类型

    public static String LESHOU_MERCHANT_ID; // 商户ID

    public static String QUERY_O2O_ORDER_COUNT_SERVER_CGI;

    public static String QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI;

    public static String BIND_O2O_USER_ORDER_INFO;

    public static String QUERY_O2O_ORDER_INFO_SERVER_CGI;  //查询O2O订单详情接口

    public static String LED_SERVER_CGI;  //LED接入接口

    public static String HONGBAO_SERVER_CGI; //红包接口

    public static String GPRS_SERVER_CGI; //gprs打印的接入

    public static String WISDOM_MALL_SERVER_CGI; //智慧商城

    public static String REGISTER_HOST;  //提交注册所用的 IP
    public static int REGISTER_PORT;        //提交注册所用的 PORT

    public static String REALNAME_PAYMENT_UPLOAD_IDCARD; //实名支付上传身份证

    public static String REALNAME_PAYMENT_APPLICATION; //实名支付提交申请

    public static String REALNAME_PAYMENT_QUERY_APPLECATION_STATE; //查询实名支付状态

    public static String QUERY_O2O_LED;

    public static String UPDATE_APK_DOWNLOAD_URL;

    public static String QUICKEN_LOANS_ROOT;

    public static String QUICKEN_LOANS_BASE;

    public static String ORDER_TICKET_QR_CODE;  // 获取二维码

    // O2O代理
    public static String O2O_PROXY;

    public static String AD_MESSAGE; // 广告信息

    public static String UPLOAD_PIC_TO_WEB_SERVER;

    public static String QUERY_BIT_FLAG;

    public static String UPDATE_BIT_FLAG;

    public static String UPLOAD_HEAD;

    public static String BASE_WEB_URL;

    public static String BASE_AD_URL;

    public static String SCAN_CODE_PAY_BASEURL;

    public static String QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT; //个人征信查询

    public static String SWITCH_APP_BASE_URL;

    public static String MERCHANT_DATA_LIMIT_HOST; //商家资料的收集接口

    public static String GENERAL_AD_HOST;

    public static String NOTICE_SYSNEWS_HOST;

    public static String ABOAT_LESHUA_IBEACON; // 关于 iBeacon

    public static String ABOAT_LESHUA_SHANGHUIBAO;  // 关于商户宝

    public static String MACH_PUBLISH_AD_URL; // 商家发布广告

    public static String MACH_AD_HIS_URL; // 商家查看历史广告

    public static String LEPOS_HELP_CENTER; // 帮助中心

    public static String CREDITCARDREPAYMENT_README; //信用卡还款说明

    public static String GET_APK_CHANNEL_INFO; //从网页端获取渠道信息

    public static String IXDEVO_WEB_HOST; //WEB Host

    public static String QPAY_HOST_PORT;

    public static String SWIPE_COUPON_ILLU; //刷卡券说明

    public static String SWIPE_COUPON_INVITE_RECORD; //刷卡券邀请纪录

    public static String SWIPE_CARD_RECORD; //刷卡纪录

    public static String SWIPE_CARD_SHARE; //刷卡分享

    public static String LOG_DOMAIN; //上传日志接口

    public static String IXDEVO_FASTLOAN; //快速贷款路由

    public static String PUSH;  //消息推送

    public static String SHUABAO_WEB_ROOT;  //主站地址

    public static String USER_CENTER;  //用户中心

    public static String MAGIC_AUTH;  //认证路由

    public static String CREDIT_CARD;  //信用卡入口

    public static String JUMP_HORSE_URL;

    public static String PERSONAL_LOAN_TIPS;  //个人贷款入口

    public static String CREDIT_CARD_SUBSTITUTE_REPAY;  //代还

    public static String CREDIT_CARD_PARTNER;  //信用卡推广

    public static String DELAY_INSURE_ID_URL;

    static {
        System.loadLibrary("lepos");

        // 默认地址，后面按服务器环境覆盖
        BASE_TPLUS0_URL = "https://mobilepostest2.paysvc.example";
        LOGIN_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_login_proxy.cgi";
        TRANSACTION_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_proxy.cgi";
        CARD_TRANS_INFO_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_config.cgi";
        CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobilepay.paysvc.example/cgi-bin/payquery.cgi";
        OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_query.cgi";
        UPLOAD_FILE_SERVER_CGI = "http://mobilepos.paysvc.example:9080/cgi-bin/pos_upload_file.cgi";
        SMS_STORE_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/";
        UPDATE_SELECT_CONNCET_TYPE_CGI = "http://pos.paysvc.example:9080/posweb/app/getMobileUseInfo.do";
        MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signpost.do";
        MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signsuccess.do";
        MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/citycheck.do";
        AD_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/picpost.do";
        MACH_CHECK_AD_HIS_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/checkpost.do";
        WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://postest2.paysvc.example/posweb/mobile/getWXOpenInfo.do";
        WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/getWXOrders.do";
        USER_LOGIN_AD_URL = "https://postest2.paysvc.example/posweb/mobile/wei_ad.do";
        USER_OPEN_READ_CARD_URL = "https://postest2.paysvc.example/posweb/mobile/get_switch.do";
        USERlOGIN_AD_DEFUAL_URL = "https://postest2.paysvc.example/posweb/mobile/ad_weixin.do";
        TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/picpost.do";
        TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/updateweixin.do";
        QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/getRecommendWeiCount.do";
        QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://postest2.paysvc.example/posweb/app/checkRateDiscount.do";
        UPDATE_WECHAT_GOODS_TYPE_CGI = "https://postest2.paysvc.example/posweb/home/update_product_type.do";
        LESHOU_MERCHANT_ID = "10001";
        QUERY_O2O_ORDER_COUNT_SERVER_CGI = "https://wxs.paysvc.example/o2o/index/query_merchant_order.do";
        QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/checkNewContentVersion.do";
        BIND_O2O_USER_ORDER_INFO = "https://wxs.paysvc.example/o2o/index/set_channel_id.do";
        QUERY_O2O_ORDER_INFO_SERVER_CGI = "https://wxs.paysvc.example/o2o/index/deal_detail.do";
        LED_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/o2o_business.cgi";
        HONGBAO_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/o2o_business2.cgi";
        GPRS_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/o2o_business.cgi";
        WISDOM_MALL_SERVER_CGI = "https://wxs.paysvc.example/mall/app/";
        REGISTER_HOST = "192.168.21.243";
        REGISTER_PORT = 8061;
        REALNAME_PAYMENT_UPLOAD_IDCARD = "https://businesstest.paysvc.example/posweb/mobile/upload_img.do";
        REALNAME_PAYMENT_APPLICATION = "https://businesstest.paysvc.example/posweb/mobile/certpayapply.do";
        REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://businesstest.paysvc.example/posweb/mobile/certpaystatus.do";
        QUERY_O2O_LED = "https://o2o.paysvc.example/cgi-bin/o2o_led_query.cgi";
        UPDATE_APK_DOWNLOAD_URL = "https://mobilepay.paysvc.example/cgi-bin/downloadxml.cgi";
        QUICKEN_LOANS_ROOT = "http://203.0.113.10:43100/fastloan";
        QUICKEN_LOANS_BASE = "http://203.0.113.10:43100";
        ORDER_TICKET_QR_CODE = "https://pos.paysvc.example/posweb/home/getOrderQrCode.do";
        O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/";
        AD_MESSAGE = "https://app.paysvc.example/swipe/adv/advInfo.do";
        UPLOAD_PIC_TO_WEB_SERVER = "https://wxs.paysvc.example/o2o/upload/upload_img_new.do";
        QUERY_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay/queryBitFlag.do";
        UPDATE_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay/updateBitFlag.do";
        UPLOAD_HEAD = "https://wxs.paysvc.example/o2o/pay/uploadHead.do";
        BASE_WEB_URL = "https://businesstest.paysvc.example";
        BASE_AD_URL = "https://postest2.paysvc.example";
        SCAN_CODE_PAY_BASEURL = "https://wxs.paysvc.example/o2o/pay/merchant_shop_url.do?";
        QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "https://p2ptest.paysvc.example/fastloan/loan/query_loan_status.do?";
        SWITCH_APP_BASE_URL = "https://www.paysvc.example";
        MERCHANT_DATA_LIMIT_HOST = "http://pos.paysvc.example";
        GENERAL_AD_HOST = "http://pos.paysvc.example";
        NOTICE_SYSNEWS_HOST = "http://pos.paysvc.example";
        ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html";
        ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";
        MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do";
        MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do";
        LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html";
        CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html";
        GET_APK_CHANNEL_INFO = "https://pos.paysvc.example/posweb/";
        IXDEVO_WEB_HOST = "https://postest2.paysvc.example";
        QPAY_HOST_PORT = "https://mobilepostest2.paysvc.example";
        SWIPE_COUPON_ILLU = "https://www.paysvc.example/pos/swing_card_share/explain.html";
        SWIPE_COUPON_INVITE_RECORD = "https://www.paysvc.example/pos/swing_card_share/invitationRecord.html";
        SWIPE_CARD_RECORD = "https://www.paysvc.example/pos/swing_card_share/swing_card_record.html";
        SWIPE_CARD_SHARE = "https://www.paysvc.example/pos/swing_card_share/sharePage.html";
        LOG_DOMAIN = "http://log.paysvc.example/poslog/rest/log/gzip";
        IXDEVO_FASTLOAN = "https://p2p.paysvc.example/fastloan/";
        PUSH = "http://wx.paysvc.example";
        SHUABAO_WEB_ROOT = "https://postest2.paysvc.example";
        USER_CENTER = "https://proxytest.paysvc.example";
        MAGIC_AUTH = "http://pos.altpay.example";
        CREDIT_CARD = "http://pos.paysvc.example/lbmall/createCard.html?channel=10031&apptype=10031";
        JUMP_HORSE_URL = "http://www.paysvc.example/swipe/coupon/coupon.html";
        PERSONAL_LOAN_TIPS = "https://www.paysvc.example/pos/grdTips.html";
        CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/test/index.html";
        CREDIT_CARD_PARTNER = "http://wx.paysvc.example/lbmall-ui/userShareIndex.html";
        DELAY_INSURE_ID_URL = "http://www.qhins.com/webins/epoliy";
        INSURANCE_HELP = "https://www.paysvc.example/pos/help/compensateGuide.html";
        MY_BILL_CHART = "https://www.paysvc.example/pos/pos_bill/bill.html";
        INSURANCE_CLAUSE = "https://www.paysvc.example/pos/help/clause.html";

        // 服务器环境：1 生产，2 预发布，3 测试
        switch (1){
            case 2: {
                LOGIN_SERVER_CGI = "https://pospre2.paysvc.example/cgi-bin/pos_login_proxy.cgi"; //CGI LOGIN地址
                TRANSACTION_SERVER_CGI = "https://pospre2.paysvc.example/cgi-bin/pos_proxy.cgi"; //交易代理
                CARD_TRANS_INFO_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/swipe_config.cgi";//刷卡交易信息
                CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobilepaypre.paysvc.example/cgi-bin/payquery.cgi";
                OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/swipe_query.cgi";
                SMS_STORE_SERVER_CGI = "https://pospre.paysvc.example/posadmin/home/";
                UPDATE_SELECT_CONNCET_TYPE_CGI = "https://pospre.paysvc.example/posweb/app/getMobileUseInfo.do";
                MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://pospre.paysvc.example/posweb/credit/signpost.do";
                MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://pospre.paysvc.example/posweb/credit/signsuccess.do";
                MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://pospre.paysvc.example/posweb/credit/citycheck.do";
                AD_UPLOAD_PHOTO_SERVER_CGI = "https://pospre.paysvc.example/posweb/adv/picpost.do";
                MACH_CHECK_AD_HIS_SERVER_CGI = "https://pospre.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_SERVER_CGI = "https://pospre.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://pospre.paysvc.example/posweb/mobile/getWXOpenInfo.do";
                WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://pospre.paysvc.example/posadmin/home/getWXOrders.do";
                USER_LOGIN_AD_URL = "https://pospre.paysvc.example/posweb/mobile/wei_ad.do";
                USER_OPEN_READ_CARD_URL = "https://pospre.paysvc.example/posweb/mobile/get_switch.do";
                USERlOGIN_AD_DEFUAL_URL = "https://pospre.paysvc.example/posweb/mobile/ad_weixin.do";
                TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/picpost.do";
                TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/updateweixin.do";
                QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/getRecommendWeiCount.do";
                QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://pospre.paysvc.example/posweb/app/checkRateDiscount.do";
                UPDATE_WECHAT_GOODS_TYPE_CGI = "https://pospre.paysvc.example/posweb/home/update_product_type.do";
                LESHOU_MERCHANT_ID = "10101";
                QUERY_O2O_ORDER_COUNT_SERVER_CGI = "https://o2opre2s.paysvc.example/o2o/index/query_merchant_order.do";
                QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/checkNewContentVersion.do";
                BIND_O2O_USER_ORDER_INFO = "https://o2opre2s.paysvc.example/o2o/index/set_channel_id.do";
                QUERY_O2O_ORDER_INFO_SERVER_CGI = "https://o2opre2s.paysvc.example/o2o/index/deal_detail.do";
                LED_SERVER_CGI = "https://o2opre3.paysvc.example/cgi-bin/o2o_business3.cgi";
                GPRS_SERVER_CGI = "https://o2opre3.paysvc.example/cgi-bin/o2o_business.cgi";
                HONGBAO_SERVER_CGI = "https://o2opre3.paysvc.example/cgi-bin/o2o_business2.cgi";
                WISDOM_MALL_SERVER_CGI = "https://o2opre2s.paysvc.example/mall/app/";
                REGISTER_HOST = "o2opre.paysvc.example";
                REGISTER_PORT = 45026;
                REALNAME_PAYMENT_UPLOAD_IDCARD = "https://pospre.paysvc.example/posweb/mobile/upload_img.do";
                REALNAME_PAYMENT_APPLICATION = "https://pospre.paysvc.example/posweb/mobile/certpayapply.do";
                REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://pospre.paysvc.example/posweb/mobile/certpaystatus.do";
                QUICKEN_LOANS_ROOT = "https://p2pre.paysvc.example/fastloan";
                QUICKEN_LOANS_BASE = "https://p2pre.paysvc.example";
                ORDER_TICKET_QR_CODE = "https://pospre.paysvc.example/posweb/home/getOrderQrCode.do";
                O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/";
                AD_MESSAGE = "https://pospre.paysvc.example/swipe/adv/advInfo.do";
                UPLOAD_PIC_TO_WEB_SERVER = "https://o2opre2s.paysvc.example/o2o/upload/upload_img_new.do";
                QUERY_BIT_FLAG = "https://o2opre2s.paysvc.example";
                UPDATE_BIT_FLAG = "https://o2opre2s.paysvc.example";
                UPLOAD_HEAD = "https://o2opre2s.paysvc.example/o2o/pay/uploadHead.do";
                BASE_TPLUS0_URL = "https://pospre2.paysvc.example";
                BASE_WEB_URL = "https://pospre.paysvc.example";
                BASE_AD_URL = "https://pospre.paysvc.example";
                SCAN_CODE_PAY_BASEURL = "https://o2opre2s.paysvc.example";
                QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "http://192.168.33.50:8090/fastloan/loan/query_loan_status.do?";
                SWITCH_APP_BASE_URL = "https://www.paysvc.example";
                MERCHANT_DATA_LIMIT_HOST = "https://pospre.paysvc.example";
                GENERAL_AD_HOST = "https://pospre.paysvc.example";
                NOTICE_SYSNEWS_HOST = "https://pospre.paysvc.example";
                ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html";
                ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";
                MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do";
                MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do";
                LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html";
                CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html";
                GET_APK_CHANNEL_INFO = "https://pospre.paysvc.example/posweb";
                IXDEVO_WEB_HOST = "https://pospre.paysvc.example";
                QPAY_HOST_PORT = "https://pospre2.paysvc.example";
                PUSH = "https://o2opre2s.paysvc.example";
                SHUABAO_WEB_ROOT = "https://pospre.paysvc.example";
                USER_CENTER = "https://proxypre.paysvc.example";
                IXDEVO_FASTLOAN = "https://p2pre.paysvc.example/fastloan/";
                CREDIT_CARD_PARTNER = "http://o2opre2.paysvc.example/lbmall-ui/userShareIndex.html";
                CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/pre/index.html";
                DELAY_INSURE_ID_URL = "http://www.qhins.com/webins/epoliy";
            }; break;
            case 3: {
                LOGIN_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_login_proxy.cgi"; //CGI LOGIN地址
                TRANSACTION_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_proxy.cgi"; //交易代理
                CARD_TRANS_INFO_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_config.cgi";//刷卡交易信息
                CARD_TRANS_ORDER_QEURY_SERVER_CGI = "http://mobilepay.paysvc.example:8077/cgi-bin/payquery.cgi";
                OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_query.cgi";
                SMS_STORE_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/";
                UPDATE_SELECT_CONNCET_TYPE_CGI = "https://postest2.paysvc.example/posweb/app/getMobileUseInfo.do";
                MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signpost.do";
                MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signsuccess.do";
                MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/citycheck.do";
                AD_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/picpost.do";
                MACH_CHECK_AD_HIS_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://postest2.paysvc.example/posweb/mobile/getWXOpenInfo.do";
                WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/getWXOrders.do";
                USER_LOGIN_AD_URL = "https://postest2.paysvc.example/posweb/mobile/wei_ad.do";
                USER_OPEN_READ_CARD_URL = "https://postest2.paysvc.example/posweb/mobile/get_switch.do";
                USERlOGIN_AD_DEFUAL_URL = "https://postest2.paysvc.example/posweb/mobile/ad_weixin.do";
                TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/picpost.do";
                TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/updateweixin.do";
                QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/getRecommendWeiCount.do";
                QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://postest2.paysvc.example/posweb/app/checkRateDiscount.do";
                UPDATE_WECHAT_GOODS_TYPE_CGI = "https://postest2.paysvc.example/posweb/home/update_product_type.do";
				LESHOU_MERCHANT_ID = "10001";
                QUERY_O2O_ORDER_COUNT_SERVER_CGI =  "https://wxs.paysvc.example/o2o/index/query_merchant_order.do";
                QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/checkNewContentVersion.do";
                BIND_O2O_USER_ORDER_INFO =  "https://wxs.paysvc.example/o2o/index/set_channel_id.do";
                QUERY_O2O_ORDER_INFO_SERVER_CGI =  "https://wxs.paysvc.example/o2o/index/deal_detail.do";
                LED_SERVER_CGI = "https://o2odevtest.paysvc.example/cgi-bin/o2o_business3.cgi";
                HONGBAO_SERVER_CGI = "https://o2odevtest.paysvc.example/cgi-bin/o2o_business2.cgi";
                GPRS_SERVER_CGI = "https://o2odevtest.paysvc.example/cgi-bin/o2o_business.cgi";
                WISDOM_MALL_SERVER_CGI = "https://wxs.paysvc.example/mall/app/";
                REGISTER_HOST = "o2otest.paysvc.example";
                REGISTER_PORT = 45063;
                REALNAME_PAYMENT_UPLOAD_IDCARD = "https://businesstest.paysvc.example/posweb/mobile/upload_img.do";
                REALNAME_PAYMENT_APPLICATION = "https://businesstest.paysvc.example/posweb/mobile/certpayapply.do";
                REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://businesstest.paysvc.example/posweb/mobile/certpaystatus.do";
                QUICKEN_LOANS_ROOT = "https://p2ptest.paysvc.example/fastloan";
                QUICKEN_LOANS_BASE = "https://p2ptest.paysvc.example";
                O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/";
                AD_MESSAGE = "https://postest2.paysvc.example/swipe/adv/advInfo.do";
                UPLOAD_PIC_TO_WEB_SERVER = "https://wxs.paysvc.example/o2o/upload/upload_img_new.do";
                QUERY_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay";
                UPDATE_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay";
                UPLOAD_HEAD = "https://wxs.paysvc.example/o2o/pay/uploadHead.do";
                BASE_TPLUS0_URL = "https://mobilepostest2.paysvc.example";
                BASE_WEB_URL = "https://businesstest.paysvc.example";
                BASE_AD_URL = "https://postest2.paysvc.example";
                SCAN_CODE_PAY_BASEURL = "https://wxs.paysvc.example";
                QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "https://p2ptest.paysvc.example/fastloan/loan/query_loan_status.do?";
                SWITCH_APP_BASE_URL = "https://www.paysvc.example";
                MERCHANT_DATA_LIMIT_HOST = "https://postest2.paysvc.example";
                GENERAL_AD_HOST = "http://pos.altpay.example";
                NOTICE_SYSNEWS_HOST = "https://postest2.paysvc.example";
                ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html";
                ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";
                MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do";
                MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do";
                LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html";
                CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html";
                GET_APK_CHANNEL_INFO = "https://postest2.paysvc.example/posweb";
                IXDEVO_WEB_HOST = "https://postest2.paysvc.example";
                QPAY_HOST_PORT = "https://mobilepostest2.paysvc.example";
                PUSH = "http://wx.paysvc.example";
                SHUABAO_WEB_ROOT = "https://postest2.paysvc.example";
                USER_CENTER = "https://proxytest.paysvc.example";
                CREDIT_CARD_PARTNER = "http://wx.paysvc.example/lbmall-ui/userShareIndex.html";
                CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/test/index.html";
                IXDEVO_FASTLOAN = "http://p2p.altpay.example/fastloan/";

                DELAY_INSURE_ID_URL = "http://intfuat.qhins.com/webins/epoliy";
            }; break;
            case 1: {
                LOGIN_SERVER_CGI = "https://mobilepos.paysvc.example/cgi-bin/pos_login_proxy.cgi"; //CGI LOGIN地址
                TRANSACTION_SERVER_CGI = "https://mobilepos.paysvc.example/cgi-bin/pos_proxy.cgi"; //交易代理
                CARD_TRANS_INFO_SERVER_CGI = "https://mobile.paysvc.example/cgi-bin/swipe_config.cgi";//刷卡交易信息
                CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobilepay.paysvc.example/cgi-bin/payquery.cgi";
                OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobile.paysvc.example/cgi-bin/swipe_query.cgi";
                SMS_STORE_SERVER_CGI = "https://pos.paysvc.example/posadmin/home/";
                UPDATE_SELECT_CONNCET_TYPE_CGI = "https://pos.paysvc.example/posweb/app/getMobileUseInfo.do";
                MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://pos.paysvc.example/posweb/credit/signpost.do";
                MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://pos.paysvc.example/posweb/credit/signsuccess.do";
                MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://pos.paysvc.example/posweb/credit/citycheck.do";
                AD_UPLOAD_PHOTO_SERVER_CGI = "https://pos.paysvc.example/posweb/adv/picpost.do";
                MACH_CHECK_AD_HIS_SERVER_CGI = "https://pos.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_SERVER_CGI = "https://pos.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://pos.paysvc.example/posweb/mobile/getWXOpenInfo.do";
                WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://pos.paysvc.example/posadmin/home/getWXOrders.do";
                USER_LOGIN_AD_URL = "https://pos.paysvc.example/posweb/mobile/wei_ad.do";
                USER_OPEN_READ_CARD_URL = "https://pos.paysvc.example/posweb/mobile/get_switch.do";
                USERlOGIN_AD_DEFUAL_URL = "https://pos.paysvc.example/posweb/mobile/ad_weixin.do";
                TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://pos.paysvc.example/recommend/home/picpost.do";
                TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://pos.paysvc.example/recommend/home/updateweixin.do";
                QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://pos.paysvc.example/recommend/home/getRecommendWeiCount.do";
                QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://pos.paysvc.example/posweb/app/checkRateDiscount.do";
                UPDATE_WECHAT_GOODS_TYPE_CGI = "https://pos.paysvc.example/posweb/home/update_product_type.do";
				LESHOU_MERCHANT_ID = "10101";
                QUERY_O2O_ORDER_COUNT_SERVER_CGI =  "https://pos.paysvc.example/o2o/index/query_merchant_order.do";
                QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://pos.paysvc.example/recommend/home/checkNewContentVersion.do";
                BIND_O2O_USER_ORDER_INFO =  "https://pos.paysvc.example/o2o/index/set_channel_id.do";
                QUERY_O2O_ORDER_INFO_SERVER_CGI =  "https://pos.paysvc.example/o2o/index/deal_detail.do";
                LED_SERVER_CGI = "https://o2o.paysvc.example/cgi-bin/o2o_business3.cgi"; //LED接入接口
                HONGBAO_SERVER_CGI = "https://o2o.paysvc.example/cgi-bin/o2o_business2.cgi";
                GPRS_SERVER_CGI = "https://o2o.paysvc.example/cgi-bin/o2o_business3.cgi";
                WISDOM_MALL_SERVER_CGI = "https://pos.paysvc.example/mall/app/";
                REGISTER_HOST = "umserver.paysvc.example";
                REGISTER_PORT = 45053;
                REALNAME_PAYMENT_UPLOAD_IDCARD = "https://pos.paysvc.example/posweb/mobile/upload_img.do";
                REALNAME_PAYMENT_APPLICATION = "https://pos.paysvc.example/posweb/mobile/certpayapply.do";
                REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://pos.paysvc.example/posweb/mobile/certpaystatus.do";
                QUERY_O2O_LED = "https://o2o.paysvc.example/cgi-bin/o2o_led_query.cgi";
                UPDATE_APK_DOWNLOAD_URL = "https://mobilepay.paysvc.example/cgi-bin/downloadxml.cgi";
                QUICKEN_LOANS_ROOT = "https://p2p.paysvc.example/fastloan";
                QUICKEN_LOANS_BASE = "https://p2p.paysvc.example";
                ORDER_TICKET_QR_CODE = "https://pos.paysvc.example/posweb/home/getOrderQrCode.do";
                O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/" ;
                AD_MESSAGE = "https://app.paysvc.example/swipe/adv/advInfo.do";
                UPLOAD_PIC_TO_WEB_SERVER = "https://pos.paysvc.example/o2o/upload/upload_img_new.do";
                QUERY_BIT_FLAG = "https://pos.paysvc.example";
                UPDATE_BIT_FLAG = "https://pos.paysvc.example";
                UPLOAD_HEAD = "https://pos.paysvc.example/o2o/pay/uploadHead.do";
                BASE_TPLUS0_URL = "https://mobilepos.paysvc.example";
                BASE_WEB_URL = "https://pos.paysvc.example";
                BASE_AD_URL = "https://app.paysvc.example";
                SCAN_CODE_PAY_BASEURL = "https://pos.paysvc.example";
                QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "http://192.168.33.50:8090/fastloan/loan/query_loan_status.do?";
                SWITCH_APP_BASE_URL = "https://www.paysvc.example";
                MERCHANT_DATA_LIMIT_HOST = "https://pos.paysvc.example";
                GENERAL_AD_HOST = "https://pos.paysvc.example";
                NOTICE_SYSNEWS_HOST = "https://pos.paysvc.example";
                ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html"; // 关于 iBeacon
                ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";  // 关于商户宝
                MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do"; // 商家发布广告
                MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do"; // 商家查看历史广告
                LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html"; // 帮助中心
                CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html"; //信用卡还款说明
                GET_APK_CHANNEL_INFO = "https://pos.paysvc.example/posweb"; //从网页端获取渠道信息
                IXDEVO_WEB_HOST = "https://pos.paysvc.example"; //WEB Host
                QPAY_HOST_PORT = "https://mobilepos.paysvc.example";
                PUSH = "https://pos.paysvc.example";
                SHUABAO_WEB_ROOT = "https://pos.paysvc.example/";
                USER_CENTER = "https://mobilepay.paysvc.example";
                CREDIT_CARD_PARTNER = "https://pos.paysvc.example/lbmall-ui/userShareIndex.html";
                CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/index.html";
                IXDEVO_FASTLOAN = "https://p2p.paysvc.example/fastloan/";

                DELAY_INSURE_ID_URL = "http://www.qhins.com/webins/epoliy";
            }; break;
            default:
                break;
        }
    }

}
