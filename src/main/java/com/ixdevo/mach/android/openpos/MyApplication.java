/*
 * Holds the app's process-wide session state as the Android Application object: merchant, loan,
 * commission, Q-code pay, wallet, transaction, advertising and pay-server beans, reached from
 * anywhere through getInstance once onCreate has run. Many getters create an empty bean on first
 * read, so callers get a non-null object. Others, such as the loan status, the card order, the
 * device and the app config, return whatever was last set, which may be null. onCreate wires crash
 * reporting, statistics, the map SDK, logging and session tracking. Pay-server failover runs
 * initPayConfig first, then getPayHost/getPayPort, then markPayServerFailed. Fields are read and
 * written without any locking.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.sensetime.service.STService;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.crashHandler.CrashHandler;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.openpos.bean.CallFromAppBean;
import com.ixdevo.mach.android.openpos.bean.CardTranOrderItem;
import com.ixdevo.mach.android.openpos.bean.GetWechatPayTdCodeResultBean;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoBean;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MachSettmentListBean;
import com.ixdevo.mach.android.openpos.bean.MerchantBaseInfoBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.MyCommissionBean;
import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean;
import com.ixdevo.mach.android.openpos.bean.O2OPrintOrderInfo;
import com.ixdevo.mach.android.openpos.bean.OldCardTranOrderItem;
import com.ixdevo.mach.android.openpos.bean.PayConfig;
import com.ixdevo.mach.android.openpos.bean.PayConfigBean;
import com.ixdevo.mach.android.openpos.bean.PayConfigSelectBean;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryAppFeeResultBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.openpos.bean.RealNamePayInfoBean;
import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBindQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqSupportQpayBankListBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayConfigBean;
import com.ixdevo.mach.android.openpos.mach.AddOrChangeShangHuiBaoAdActivity;
import com.ixdevo.mach.android.openpos.mach.borrowloanseparate.LoanRateInfoBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusResponse;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppSessionTracker;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.LogManager;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.ObjectCache;
import com.ixdevo.mach.android.util.O2OOrderPoller;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.TradeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyApplication extends Application {


    /**
     * Assigned in onCreate; getInstance returns null before that point.
     */
    private static MyApplication instance = null;

    private String tag = "MyApplication";
    private int index = 0;
    private int selectedIndex = 0;
    private int retryCount = 0;
    private LoanStatusResponse loanStatus = null;// 个人贷款服务状态
    private boolean loanFlag = false;
    /**
     * Captured once, when the Application object is constructed, from the ObjectCache singleton.
     */
    public ObjectCache objectCache = ObjectCache.getInstance();
    private Device device;
    /**
     * Backs getQueryResult/setQueryResult; being public, it can also be assigned directly,
     * bypassing the setter.
     */
    public ApiResult locationHelper = null;
    public CardReader2 deviceHelper;
    /**
     * Backs getUserInfo, which creates an empty MachInfo on first read.
     */
    private MachInfo dataHelper = null;
    /**
     * Backs getCardInfo/setCardInfo; getCardInfo creates an empty CardInfoModel when this is null.
     */
    private CardInfoModel utilHelper = null;

    private QuickenLoansInfoBean quickenLoansInfo = null;

    /**
     * The current transaction's data. getTransactionData and setTransactionItem create it lazily,
     * and clearTransInfo drops it.
     */
    private TradeInfo transactionData = null;
    private TransactionItemBean transactionItem = null;
    private CardTranOrderItem cardTranOrder;
    private OldCardTranOrderItem oldCardTranOrder;
    private int sequence = 0;
    /**
     * Created lazily by getCallFromApp. getCallbackUrl reads the field directly, so getCallFromApp
     * must have been called before it.
     */
    private CallFromAppBean callFromApp;
    private ApplicationPayRecordItemBean payRecordItem;


    private MerchantBaseInfoBean merchantBaseInfo;
    private MerchantDataBean merchantData;
    private MyCommissionBean myCommission;
    private LimitDetailBean limitDetail;
    private MachSettmentListBean machSettlementList = null;
    private NoticeAndSysNewsBean noticeAndSysNews;

    private LedAdInfoBean ledAdInfo;
    private O2OPrintOrderInfo o2oPrintOrder;
    private O2OOrderPoller printData;
    private AdvertiseBean advertise;

    /**
     * Only getExtras creates this, as a TreeMap. Both signing methods therefore walk the keys in
     * ascending order.
     */
    private Map<String, String> extras;
    /**
     * Created on the first getResultIntent call. getCallbackUrl copies entries into it only if it
     * already exists.
     */
    private Intent resultIntent;

    /**
     * Null until initPayConfig runs; until then getPayHost returns "" and getPayPort returns 0.
     */
    private PayConfigSelectBean payConfigSelect;
    private QueryAppConfigResultBean queryAppConfig;    //查询应用配置
    private QueryAppFeeResultBean queryAppFee;          //查询商户应用费率
    private RealNamePayInfoBean realNamePayInfo = null;

    // Q码付
    private RespQpayConfigBean.QpayConfigData qpayConfig;
    private ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> boundQpayCards;
    private GetWechatPayTdCodeResultBean wechatPayTdCode;

    private PosSettings mposManager;
    private Bitmap signBitmap;
    private boolean flag = false;
    private ReqBindQpayBankCardBean bindQpayBankCard;
    private ReqBoundQpayBankCardBean.BoundQpayBankCardItem boundQpayBankCard;
    private ReqSupportQpayBankListBean.SupportQpayBankItem supportQpayBank;
    private boolean loaded = false;

    /**
     * Reset to false in onCreate; only setInitialized turns it on.
     */
    private boolean initialized = false;

    // 费率调整通知的费率信息；注销时清零的支付计数
    private LoanRateInfoBean loanRateInfo;
    /**
     * These two counts have setters only in this class; no method here reads them.
     */
    private int payAfterTotalFee;
    private int payAfterCount;

    public boolean isLoanFlag() {
        return loanFlag;
    }

    public void setLoanFlag(boolean loanFlag) {
        this.loanFlag = loanFlag;
    }

    //获得Q码付配置信息
    public RespQpayConfigBean.QpayConfigData getQpayConfig() {
        // Lazily created so callers never get null; passing null to setQpayConfig makes the next
        // read build a fresh, empty object. The other lazy getters below follow the same rule.
        if (qpayConfig == null) {
            qpayConfig = new RespQpayConfigBean.QpayConfigData();
        }

        return qpayConfig;
    }

    public void setQpayConfig(RespQpayConfigBean.QpayConfigData qpayConfig) {
        this.qpayConfig = qpayConfig;
    }

    //获得Q码付安全卡绑定列表
    public ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> getBoundQpayCards() {
        if (boundQpayCards == null) {
            boundQpayCards = new ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem>();
        }

        return boundQpayCards;
    }

    public void setBoundQpayCards(ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> boundQpayCards) {
        this.boundQpayCards = boundQpayCards;
    }

    //获得公告&系统消息
    public NoticeAndSysNewsBean getNoticeAndSysNews() {
        if (noticeAndSysNews == null) {
            noticeAndSysNews = new NoticeAndSysNewsBean();
        }

        return noticeAndSysNews;
    }

    public void setNoticeAndSysNews(NoticeAndSysNewsBean noticeAndSysNews) {
        this.noticeAndSysNews = noticeAndSysNews;
    }

    //商户数据
    public MerchantDataBean getMerchantData() {
        if (merchantData == null) {
            merchantData = new MerchantDataBean();
        }

        return merchantData;
    }

    public void setMerchantData(MerchantDataBean merchantData) {
        this.merchantData = merchantData;
    }

    public LoanStatusResponse getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(LoanStatusResponse loanStatus) {
        this.loanStatus = loanStatus;
    }

    public LoanRateInfoBean getLoanRateInfo() {
        if (loanRateInfo == null) {
            loanRateInfo = new LoanRateInfoBean();
        }
        return loanRateInfo;
    }

    public void setPayAfterTotalFee(int payAfterTotalFee) {
        this.payAfterTotalFee = payAfterTotalFee;
    }

    public void setPayAfterCount(int payAfterCount) {
        this.payAfterCount = payAfterCount;
    }

    //额度信息
    public LimitDetailBean getLimitDetail() {
        if (limitDetail == null) {
            limitDetail = new LimitDetailBean();
        }

        return limitDetail;
    }

    public void setLimitDetail(LimitDetailBean limitDetail) {
        this.limitDetail = limitDetail;
    }

    //我的佣金
    public MyCommissionBean getMyCommission() {
        if (myCommission == null) {
            myCommission = new MyCommissionBean();
        }

        return myCommission;
    }

    public void setMyCommission(MyCommissionBean myCommission) {
        this.myCommission = myCommission;
    }

    public PosSettings getPosSettings() {
        if (this.mposManager == null) {
            this.mposManager = new PosSettings();
        }

        return this.mposManager;
    }

    public void setQuickenLoansInfo(QuickenLoansInfoBean quickenLoansInfo) {
        this.quickenLoansInfo = quickenLoansInfo;
    }

    public QuickenLoansInfoBean getQuickenLoansInfo() {
        if (quickenLoansInfo == null) {
            quickenLoansInfo = new QuickenLoansInfoBean();
        }

        return quickenLoansInfo;
    }

    //商户基础信息
    public MerchantBaseInfoBean getMerchantBaseInfo() {
        if (merchantBaseInfo == null) {
            merchantBaseInfo = new MerchantBaseInfoBean();
        }

        return merchantBaseInfo;
    }

    public void setMerchantBaseInfo(MerchantBaseInfoBean merchantBaseInfo) {
        // toString is called on the argument before it is stored, so a null argument throws here
        // and leaves the previous bean in place.
        AppLog.logDebug(this.tag, "setting base info=" + merchantBaseInfo.toString());
        this.merchantBaseInfo = merchantBaseInfo;
    }

    //获取查询应用配置结果
    public QueryAppConfigResultBean getQueryAppConfig() {
        // Unlike its neighbours, this getter has no default: it returns null until
        // setQueryAppConfig has been called.
        return queryAppConfig;
    }

    //设置查询应用配置
    public void setQueryAppConfig(QueryAppConfigResultBean queryAppConfigResultBean) {
        this.queryAppConfig = queryAppConfigResultBean;
    }

    public Map<String, String> getExtras() {
        if (extras == null) {
            extras = new TreeMap<String, String>();
        }
        return extras;
    }

    /**
     * Reuses one Intent across calls. Each call signs the current extras, then copies every entry
     * plus the signature onto it. putExtra replaces values under the same key, so a repeated call
     * refreshes them. A key removed from extras since an earlier call stays on the intent.
     */
    public Intent getResultIntent() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }

        // If getExtras was never called, extras is null, and the intent comes back with no extras
        // and no openpos_sign.
        if (extras != null) {
            String sign = PosCommonUtils.sign(extras, "YOUR_SIGN_KEY");

            // The signature is computed over the map before the entries are copied, so
            // openpos_sign covers exactly the keys copied here.
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                resultIntent.putExtra(entry.getKey(), entry.getValue());
            }
            resultIntent.putExtra("openpos_sign", sign);
        }

        return resultIntent;
    }

    /**
     * Builds "key=value&" for each extra in key order and ends with the openpos_sign pair.
     * Example: extras {amount=100, state=1} give
     * "<callback>?amount=100&state=1&openpos_sign=<sign>". With no extras the result is the
     * callback URL followed by a bare "?".
     */
    public String getCallbackUrl() {
        String data = "";
        if (extras != null) {
            String sign = PosCommonUtils.sign(extras, "YOUR_SIGN_KEY");
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                data += entry.getKey() + "=" + entry.getValue() + "&";
                // Keeps an existing result intent in step with the URL, though no signature is put
                // on the intent here.
                if (resultIntent != null) {
                    resultIntent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            data += "openpos_sign" + "=" + sign;
        }

        // The base URL is whatever getOpenpos_callback_url returns on the stored CallFromAppBean.
        String url = callFromApp.getOpenpos_callback_url() + "?" + data;

        return url;
    }

    public CardTranOrderItem getCardTranOrder() {
        return cardTranOrder;
    }

    public void setCardTranOrder(CardTranOrderItem cardTranOrder) {
        this.cardTranOrder = cardTranOrder;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = 0;
    }


    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public CallFromAppBean getCallFromApp() {
        if (callFromApp == null) {
            callFromApp = new CallFromAppBean();
        }

        return callFromApp;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }


    public ApplicationPayRecordItemBean getPayRecordItem() {
        if (payRecordItem == null) {
            payRecordItem = new ApplicationPayRecordItemBean();
        }

        return payRecordItem;
    }

    public void setPayRecordItem(ApplicationPayRecordItemBean payRecordItem) {
        this.payRecordItem = payRecordItem;
    }

    public QueryAppFeeResultBean getQueryAppFee() {
        if (queryAppFee == null) {
            queryAppFee = new QueryAppFeeResultBean();
        }

        return queryAppFee;
    }

    public void setQueryAppFee(QueryAppFeeResultBean queryAppFeeResultBean) {
        queryAppFee = queryAppFeeResultBean;
    }

    /**
     * Rebuilds the candidate pay-server list from the app config, discarding the old list and its
     * failure counts. An entry is kept only if it is non-null, its host and port are non-empty,
     * and its port parses as an int. Each kept entry becomes the current server in turn, so the
     * last valid one is selected. Example: [A "8080", B "x", C "9000"] yields beans with ids 0 and
     * 2, and C is current.
     */
    public void initPayConfig(QueryAppConfigResultBean queryAppConfig) {
        // Replaced even when the config is null or empty, so a bad config clears any earlier
        // selection.
        payConfigSelect = new PayConfigSelectBean();

        if (queryAppConfig != null && queryAppConfig.getQuery_result() != null) {
            List<PayConfig> list = queryAppConfig.getQuery_result().getPay_config();

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    PayConfig payConfig = list.get(i);
                    if (payConfig != null && payConfig.getHost() != null && !payConfig.getHost().equals("") && payConfig.getPort() != null && !payConfig.getPort().equals("")) {
                        PayConfigBean bean = new PayConfigBean();
                        // The id is the entry's position in the source list, not in the filtered
                        // list, so skipped entries leave gaps. markPayServerFailed matches servers
                        // by this id.
                        bean.setId(i);
                        bean.setFailCount(0);
                        bean.setHost(payConfig.getHost());
                        try {
                            bean.setPort(Integer.parseInt(payConfig.getPort()));
                        } catch (Exception e) {
                            // A port that does not parse skips only this entry; the bean built so
                            // far is dropped.
                            continue;
                        }

                        payConfigSelect.getList().add(bean);
                        // Overwritten on every kept entry, which leaves the last valid entry as
                        // the starting server.
                        payConfigSelect.setNowUsed(bean);
                    }
                }
            }
        }


    }

    /**
     * Returns "" when there is no selection or its host is null or empty, so callers must check
     * for an empty host.
     */
    public String getPayHost() {
        return payConfigSelect!=null && payConfigSelect.getNowUsed()!=null && payConfigSelect.getNowUsed().getHost()!=null && !payConfigSelect.getNowUsed().getHost().equals("")?payConfigSelect.getNowUsed().getHost():"";
    }

    /**
     * Yields 0 when there is no selection; a stored port of 0 also yields 0.
     */
    public int getPayPort() {
        return payConfigSelect!=null && payConfigSelect.getNowUsed()!=null && payConfigSelect.getNowUsed().getPort()!=0?payConfigSelect.getNowUsed().getPort():0;
    }

    /**
     * Counts one failure against the current server, then switches to the server with the fewest
     * failures. If the list is empty or nothing is current, nothing changes.
     */
    public void markPayServerFailed() {
        if (payConfigSelect != null && payConfigSelect.getList() != null) {
            List<PayConfigBean> list = payConfigSelect.getList();
            if (list.size() == 0) {
                return;
            }

            // The current bean is found in the list by id rather than by reference, and its count
            // is raised there.
            PayConfigBean payConfig = payConfigSelect.getNowUsed();
            if (payConfig != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == payConfig.getId()) {
                        list.get(i).setFailCount(list.get(i).getFailCount() + 1);
                        break;
                    }
                }

                //选择失败次数最少的服务器
                int min = list.get(0).getFailCount();
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFailCount() < min) {
                        min = list.get(i).getFailCount();
                        index = i;
                    }
                }
                // May select the same server again when it still has the fewest failures.
                payConfigSelect.setNowUsed(list.get(index));
            }
        }
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public TransactionItemBean getTransactionItem() {
        return transactionItem;
    }

    /**
     * Stores the item and copies its fields one by one into the shared TradeInfo returned by
     * getTransactionData. TradeInfo fields this method does not touch keep their earlier values.
     * The item must be non-null, since its getters are called right away.
     */
    public void setTransactionItem(TransactionItemBean item) {
        transactionItem = item;
        // Builds the TradeInfo when clearTransInfo has dropped it or none has been requested yet.
        if (this.transactionData == null) {
            this.transactionData = new TradeInfo();
        }

        this.transactionData.setCardholderName(item.getAuthorize_code());
        this.transactionData.setPayeeName(item.getF_card_bank());
        this.transactionData.setCardNumber(item.getCard_id());
        this.transactionData.setTradeId(item.getCard_valid());
        // The order id is replaced only when the item has a non-empty one, so an earlier order id
        // survives. The merchant order number on the next line is always overwritten.
        if (!TextUtils.isEmpty(item.getPay_order_id())) {
            this.transactionData.setOrderId(item.getPay_order_id());
        }
        this.transactionData.setMerchantOrderNo(item.getPay_order_id());
        this.transactionData.setPayerName(item.getReference_number());

        // the order state gates voiding (OrderUtils.canCancelOrder reads it as the card brand)
        this.transactionData.setCardBrand(item.getState());

        this.transactionData.setPayerAccount(item.getTime());
        this.transactionData.setPrintLabel(item.getPinpad_uuid());
        this.transactionData.setLatitude(item.getLatitude());
        this.transactionData.setLongitude(item.getLongitude());
        this.transactionData.setAmountScaled(item.getAmount(), 1);
        this.transactionData.setSettleStatus(item.getSettle_status());
        this.transactionData.setPosBatchNo(item.getPos_batch_no());
        this.transactionData.setChannelType(item.getWx_flag());
        this.transactionData.setVerifyMode(item.getGoods_detail());

        this.transactionData.setSerialNo(item.getGoods_name());
        this.transactionData.setOrgCode(item.getGoods_type());
        this.transactionData.setRecvCode(item.getOwner_name());
        this.transactionData.setSourceCode(item.getIncome_bank_id());
        this.transactionData.setSettleCode(item.getTrans_seq());
        this.transactionData.setSettleFlag(item.getMerchant_number());
        this.transactionData.setPayStatus(item.getCups_flag());
        this.transactionData.setSettleDate(item.getCups_merchant_id());
        this.transactionData.setSettleTime(item.getCups_merchant_name());
        this.transactionData.setCardTypeCode(item.getPan_type());
        this.transactionData.setCardRegionCode(item.getPan_overseas());
        this.transactionData.setPosType(item.getPos_type());
        this.transactionData.setT0Flag(item.getT0_flag());

        this.transactionData.setOrderState(item.getDelay_insurance_flag());
        this.transactionData.setMemo(item.getDelay_insurance_state());
        this.transactionData.setExtraRemark(item.getDelay_insurance_policy_num());

        // A non-empty card_holder_sign is Base64-decoded and turned into a bitmap. On IOException
        // the stack trace is printed and the earlier signature bitmap is kept. A null or empty
        // value clears the signature to null.
        String sing = item.getCard_holder_sign();
        if (sing != null && !sing.equals("")) {

            try {
                Bitmap b = PosCommonUtils.bytesToBitmap(Base64Encoder.decode(sing));
                getTransactionData().setSignatureBitmap(b);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            getTransactionData().setSignatureBitmap((Bitmap) null);
        }
    }

    public void setCardReader(CardReader2 deviceHelper) {
        this.deviceHelper = deviceHelper;
    }

    public CardReader2 getCardReader() {
        return deviceHelper;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setQueryResult(ApiResult locationHelper) {
        this.locationHelper = locationHelper;
    }

    public ApiResult getQueryResult() {
        return locationHelper;
    }

    //获取微信条码支付返回的数据
    public GetWechatPayTdCodeResultBean getWechatPayTdCode() {
        if (wechatPayTdCode == null) {
            wechatPayTdCode = new GetWechatPayTdCodeResultBean();
        }

        return wechatPayTdCode;
    }

    //设置微信条码支付返回的数据
    public void setWechatPayTdCode(GetWechatPayTdCodeResultBean wechatPayTdCode) {
        this.wechatPayTdCode = wechatPayTdCode;
    }

    public MachInfo getUserInfo() {
        if (dataHelper == null) {
            dataHelper = new MachInfo();
        }
        return dataHelper;
    }

    public void setCardInfo(CardInfoModel cardInfo) {
        this.utilHelper = cardInfo;
    }

    public CardInfoModel getCardInfo() {
        if (utilHelper == null) {
            utilHelper = new CardInfoModel();
        }
        return utilHelper;
    }

    /**
     * Creates an empty TradeInfo whenever none exists, including right after clearTransInfo.
     */
    public TradeInfo getTransactionData() {
        if (this.transactionData == null) {
            this.transactionData = new TradeInfo();
        }
        return this.transactionData;
    }

    /**
     * Drops the current transaction's data; the next getTransactionData starts an empty one.
     */
    public void clearTransInfo() {
        this.transactionData = null;
    }

    public OldCardTranOrderItem getOldCardTranOrder() {
        if (oldCardTranOrder == null) {
            oldCardTranOrder = new OldCardTranOrderItem();
        }

        return oldCardTranOrder;
    }

    public void setOldCardTranOrder(OldCardTranOrderItem oldCardTranOrder) {
        this.oldCardTranOrder = oldCardTranOrder;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public O2OOrderPoller getPrintData() {
        return printData;
    }

    public void setPrintData(O2OOrderPoller printData) {
        this.printData = printData;
    }
    public O2OPrintOrderInfo getO2oPrintOrder() {
        return o2oPrintOrder;
    }

    public void setO2oPrintOrder(O2OPrintOrderInfo o2oPrintOrder) {
        this.o2oPrintOrder = o2oPrintOrder;
    }

    /**
     * The first read builds a placeholder with row version "0" and no items. Later reads return
     * the same object until setLedAdInfo replaces it.
     */
    public LedAdInfoBean getLedAdInfo() {
        if (ledAdInfo == null) {
            ledAdInfo = new LedAdInfoBean();
            ledAdInfo.setDown_row_version("0");
            ledAdInfo.setQuery_result(null);
        }

        return ledAdInfo;
    }

    /**
     * Calls clearIllegalDate on the incoming bean, changing the caller's object, before storing
     * it. Null is stored as given, and the next getLedAdInfo then builds a new placeholder.
     */
    public void setLedAdInfo(LedAdInfoBean ledAdInfo) {
        if (ledAdInfo != null) {
            ledAdInfo.clearIllegalDate();
        }

        //将刚修改的广告文本对应的条目移到列表末尾
        if (AddOrChangeShangHuiBaoAdActivity.pendingContent != null && !AddOrChangeShangHuiBaoAdActivity.pendingContent.equals("")) {
            // The reorder needs a non-empty item list. If the list is null or empty,
            // pendingContent is still cleared below.
            if (ledAdInfo != null && ledAdInfo.getQuery_result() != null && ledAdInfo.getQuery_result().size() != 0) {
                List<LedAdInfoItem> ledAdInfoItemList = ledAdInfo.getQuery_result();
                LedAdInfoItem temp = null;
                // Walks backwards and stops at the first hit, so the last item whose ad text
                // matches is the one moved. Example: [X, Y, Z] with pending text Y becomes [X, Z,
                // Y].
                for (int i = ledAdInfoItemList.size() - 1; i >= 0; i--) {
                    LedAdInfoItem item = ledAdInfoItemList.get(i);
                    if (item.getAd_text() != null && item.getAd_text().equals(AddOrChangeShangHuiBaoAdActivity.pendingContent)) {
                        temp = ledAdInfoItemList.remove(i);
                        break;
                    }
                }
                if (temp != null) {
                    ledAdInfoItemList.add(temp);
                }
            }

            // Cleared whether or not a match was found, so the reorder is applied to one
            // setLedAdInfo call at most.
            AddOrChangeShangHuiBaoAdActivity.pendingContent = "";
        }


        this.ledAdInfo = ledAdInfo;
    }

    public Bitmap getSignBitmap() {
        return signBitmap;
    }

    public void setSignBitmap(Bitmap bitmap) {
        this.signBitmap = bitmap;
    }

    public ReqBindQpayBankCardBean getBindQpayBankCard() {
        return bindQpayBankCard;
    }

    public void setBindQpayBankCard(ReqBindQpayBankCardBean bindQpayBankCard) {
        this.bindQpayBankCard = bindQpayBankCard;
    }

    public ReqBoundQpayBankCardBean.BoundQpayBankCardItem getBoundQpayBankCard() {
        return boundQpayBankCard;
    }

    public void setBoundQpayBankCard(ReqBoundQpayBankCardBean.BoundQpayBankCardItem boundQpayBankCard) {
        this.boundQpayBankCard = boundQpayBankCard;
    }

    public void setSupportQpayBank(ReqSupportQpayBankListBean.SupportQpayBankItem supportQpayBank) {
        this.supportQpayBank = supportQpayBank;
    }

    public AdvertiseBean getAdvertise() {
        return advertise;
    }

    public void setAdvertise(AdvertiseBean advertise) {
        this.advertise = advertise;
    }

    //百度地图
    public BMapManager mapManager = null;
    /**
     * Set to false by MapListener.onGetPermissionState; nothing in this class sets it back to
     * true.
     */
    public boolean mapPermissionOk = true;

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files load before
     * any of the initialisation below uses them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Initialisation runs in a fixed order: face-service activation, the crash handler, the
     * statistics lifecycle hook, crash reporting, then the static instance, the map, logging and
     * session tracking. Code that runs before instance is assigned gets null from getInstance.
     */
    @Override
    public void onCreate() {

        super.onCreate();
        STService.getInstance(this).activateInBackground("YOUR_STSERVICE_APP_ID","YOUR_STSERVICE_APP_SECRET");

        //初始化异常捕获类

        CrashHandler crashHandler = CrashHandler.getInstance();

        // Installed early, so failures in the remaining setup steps go to this handler.
        crashHandler.init(getApplicationContext());

        // Each process start begins uninitialised until some caller invokes setInitialized(true).
        initialized = false;

        //腾讯统计

        System.out.println("腾讯统计");
        // Registered as an activity-lifecycle listener on this Application.
        com.tencent.stat.StatService.registerActivityLifecycleCallbacks(this);

        Context context = getApplicationContext();

        // The strategy carries the channel, the display version from Device and a report delay of
        // 2000 ms, and takes effect through initCrashReport.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel("leshua");
        strategy.setAppVersion(Device.DEVICE_VERSION_SHOW_TEXT);
        strategy.setAppReportDelay(2000L);
        getApplicationContext();
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        CrashReport.setUserSceneTag(getApplicationContext(), 3584);

        // Must come before initBaiduMap, which builds the map manager from instance and shows its
        // error toast through getInstance.
        instance = this;
        initBaiduMap();

        // LogManager is initialised after the map setup, so map start-up does not run under it.
        LogManager.init(this);

        // Runs last, so the session tracker starts after the other services are up.
        registerLifecycleCallbacks();
    }

    /**
     * The session start is recorded before the tracker is registered. The tracker then gets both
     * activity lifecycle and component callbacks, such as configuration and memory events.
     */
    private void registerLifecycleCallbacks() {
        AppSessionTracker sessionTracker = AppSessionTracker.getInstance(this);

        sessionTracker.onAppStarted();

        // 注册 Activity 生命周期回调
        registerActivityLifecycleCallbacks(sessionTracker);

        // Needs the tracker to implement ComponentCallbacks as well as ActivityLifecycleCallbacks.
        registerComponentCallbacks(sessionTracker);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns the instance stored in onCreate; callers running earlier in start-up get null.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Builds the map manager once and reuses it later. init, however, runs on every call, and each
     * failure shows a long toast.
     */
    public void initBaiduMap() {
        // A manager already set is kept, so a repeated call only re-runs init with a new listener.
        if (mapManager == null) {
            if (instance != null) {
                mapManager = new BMapManager(instance);
            }
        }
        if (!mapManager.init("YOUR_BAIDU_MAP_KEY", new MapListener())) {
            Toast.makeText(getInstance().getApplicationContext(), "BMapManager  初始化错误!",
                    Toast.LENGTH_LONG).show();
        }
    }



    /**
     * 常用事件监听。
     */
    public static class MapListener implements MKGeneralListener {

        /**
         * Shows one of two toasts for codes 2 and 3; every other code is ignored.
         */
        @Override
        public void onGetNetworkState(int iError) {
            // Both toasts need the static application instance, so these callbacks must arrive
            // after onCreate has set it.
            if (iError == 2) {
                Toast.makeText(MyApplication.getInstance()
                                .getApplicationContext(), "您的网络出错啦！",
                        Toast.LENGTH_LONG).show();
            } else if (iError == 3) {
                Toast.makeText(MyApplication.getInstance()
                        .getApplicationContext(), "输入正确的检索条件！", Toast.LENGTH_LONG)
                        .show();
            }
        }

        /**
         * Only code 300 changes state, by marking map permission unusable; every other code leaves
         * the flag as it was.
         */
        @Override
        public void onGetPermissionState(int iError) {
            // 授权验证失败时标记地图权限不可用
            if (iError == 300) {
                // Writes the public field on the shared instance so other components can read the
                // result.
                MyApplication.getInstance().mapPermissionOk = false;
            }
        }
    }
}
