/*
 * Declares, as a Retrofit 1 interface, the HTTP calls a merchant app makes to its backend: loan
 * applications and personal data, phone-code login, ads and messages, merchant level review with
 * photo and face checks, order QR codes, payment flags, financing, swipe coupons and quick-pay
 * data. Retrofit turns each method into a request. It puts each @Query argument in the URL, each
 * @Field in a form body, a @Body object through the configured converter and a @Part as one
 * multipart section. The reply is converted into the callback's type argument, or handed over
 * unparsed when that type is Response. The interface keeps no state and enforces no order between
 * calls.
 */
package com.ixdevo.mach.android.util.network;

import com.ixdevo.mach.android.openpos.bean.AdInfoBean;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.openpos.bean.BankPhoneCheckCodeBean;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.bean.CommercialBean;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.ExistenceBean;
import com.ixdevo.mach.android.openpos.bean.FaceLogBean;
import com.ixdevo.mach.android.openpos.bean.FinanceAccountInfoBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestDetailBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestRecordResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoanRecordResponse;
import com.ixdevo.mach.android.openpos.bean.FinanceLoansResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinancePayTypeBean;
import com.ixdevo.mach.android.openpos.bean.FinanceWithdrawResponseBean;
import com.ixdevo.mach.android.openpos.bean.FunctionSwitchBean;
import com.ixdevo.mach.android.openpos.bean.GeneralAdBean;
import com.ixdevo.mach.android.openpos.bean.GetScanCodeUrlBean;
import com.ixdevo.mach.android.openpos.bean.ImageBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean;
import com.ixdevo.mach.android.openpos.bean.NumberBean;
import com.ixdevo.mach.android.openpos.bean.PayMsgVoiceOpenCloseBean;
import com.ixdevo.mach.android.openpos.bean.PhotosResponseBean;
import com.ixdevo.mach.android.openpos.bean.PicOrMsgCodeBean;
import com.ixdevo.mach.android.openpos.bean.ProductTypeBean;
import com.ixdevo.mach.android.openpos.bean.QrCodeResponse;
import com.ixdevo.mach.android.openpos.bean.QuickLoanBannerSwitch;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.openpos.bean.RepayPlanBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.openpos.bean.ResponseQuikLoanAdBean;
import com.ixdevo.mach.android.openpos.bean.SwipeCouponBalanceBean;
import com.ixdevo.mach.android.openpos.bean.SwipeCouponProfitBean;
import com.ixdevo.mach.android.openpos.bean.SwipeCouponTaskResponse;
import com.ixdevo.mach.android.openpos.bean.TeleLoginBean;
import com.ixdevo.mach.android.openpos.bean.pay.SwitchTdCodeT0Bean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayConfigBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayProductData;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Retrofit 1 builds an implementation of this interface at run time. Every method returns void and
 * reports its outcome through its last parameter instead of a return value, so each call is
 * asynchronous. Paths are relative to whatever endpoint the adapter was built with. Because the
 * interface is marked deprecated, each use of it draws a compiler warning.
 */
@Deprecated
public interface LeposApiService {
    /**
     * Sent as a form-encoded POST body. The Java names differ from the wire names: amount goes out
     * as applyAmount, loanTime as term and type as phoneModel. The two int fields are written as
     * decimal text, so loanType 2 and apptype 1 become loanType=2 and apptype=1.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/loan/save_loan_material.do")
    void saveLoanMaterial(@Field("loanType") int loanType,
                          @Field("applyAmount") String amount,
                          @Field("term") String loanTime,
                          @Field("recommender") String recommender,
                          @Field("phoneModel") String type,
                          @Field("deviceId") String deviceId,
                          @Field("apptype") int apptype,
                          Callback<DataResponseBean> callback);

    /**
     * Although it deletes data, this is a GET. Both type and id ride in the query string, with the
     * long id written in decimal, so id 42 becomes id=42. The reply is parsed into a raw
     * DataResponseBean.
     */
    @GET("/user/delete_creditinfo.do")
    public void deleteCreditInfo(@Query("type") String type,
                                 @Query("id") long id,
                                 Callback<DataResponseBean> cb);

    //设置个人信息的公司信息
    @POST("/personalloans/save-data.do")
    public void saveCompanyInfo(@Query("companyName") String companyName,
                                @Query("companyProvince") String companyProvince,
                                @Query("companyCity") String companyCity,
                                @Query("companyAddress") String companyAddress,
                                @Query("companyPhone") String companyPhone,
                                Callback<DataResponseBean> cb);

    //设置个人信息的工作信息
    @POST("/personalloans/save-data.do")
    public void saveWorkInfo(@Query("workingAge") String workingAge,
                             @Query("department") String department,
                             @Query("position") String position,
                             @Query("monthlyIncome") String monthlyIncome,
                             @Query("companyPayWay") String companyPayWay,
                             Callback<DataResponseBean> cb);

    //设置个人信息的学历信息
    @POST("/personalloans/save-data.do")
    public void saveEducation(@Query("education") String education,
                              Callback<DataResponseBean> cb);

    //设置个人信息的房贷信息
    @POST("/personalloans/save-data.do")
    public void saveHousingLoan(@Query("housingLoan") String housingLoan,
                                Callback<DataResponseBean> cb);

    //设置个人信息的社保信息
    @POST("/personalloans/save-data.do")
    public void saveSocialSecurity(@Query("socialSecurity") String socialSecurity,
                                   Callback<DataResponseBean> cb);

    //设置个人信息的公积金信息
    @POST("/personalloans/save-data.do")
    public void saveFundDetails(@Query("fundDetails") String fundDetails,
                                Callback<DataResponseBean> cb);

    //设置个人信息的公司工资支付渠道
    @POST("/personalloans/save-data.do")
    public void saveCompanyPayWay(@Query("companyPayWay") String companyPayWay,
                                  Callback<DataResponseBean> cb);

    //设置个人信息的联系人手机
    @POST("/linkman/upload-mobile-linkman.do")
    public void uploadLinkmanMobile(@Body String linkman, Callback<DataResponseBean> cb);

    //获取渠道信息
    @GET("/app/get_channel_info.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getChannelInfo(@Query("channel_id") String channel_id,
                               @Query("device_id") String device_id,
                               @Query("merchant_id") String merchant_id,
                               Callback<BaseBean> cb);

    //下面是登录的调用
    @GET("/rong/refreshPicCode.do")
    public void refreshPicCode(@Query("cellphone") String cellPhone,
                               @Query("v") String v,
                               Callback<PicOrMsgCodeBean> cb);

    /**
     * Takes the same cellphone and v parameters as refreshPicCode and yields the same
     * PicOrMsgCodeBean, differing only in path, so one result handler can serve both calls.
     */
    @GET("/rong/refreshMessageCode.do")
    public void refreshMessageCode(@Query("cellphone") String cellPhone,
                                   @Query("v") String v,
                                   Callback<PicOrMsgCodeBean> cb);

    /**
     * Sends every value, including the ID card number and real name, as query parameters. The Java
     * parameter isFirst goes out under the name hidden. loginWithMessageCode takes exactly this
     * parameter list and differs in path.
     */
    @GET("/rong/submitMessageCode.do")
    public void submitMessageCode(@Query("loanId") String loanId,
                                  @Query("picCode") String picCode,
                                  @Query("messageCode") String messageCode,
                                  @Query("idCard") String idCard,
                                  @Query("realName") String realName,
                                  @Query("hidden") String isFirst,
                                  @Query("v") String v,
                                  Callback<TeleLoginBean> cb);

    /**
     * loginWithMessageCode below goes to this same path. The only difference is which
     * parameters are sent, so the parameter set decides which login is meant. The password goes
     * in a form-encoded body, not the URL.
     */
    @FormUrlEncoded
    @POST("/rong/login.do")
    public void loginByPassword(@Field("loanId") String loanId,
                                @Field("cellphone") String cellPhone,
                                @Field("password") String password,
                                @Field("v") String v,
                                Callback<TeleLoginBean> cb);

    /**
     * Unlike loginByPassword, which posts a form body, this is a GET, so the picture code, message
     * code, ID card and real name all travel in the URL. Its parameters, including isFirst sent as
     * hidden, match submitMessageCode one for one.
     */
    @GET("/rong/login.do")
    public void loginWithMessageCode(@Query("loanId") String loanId,
                                     @Query("picCode") String picCode,
                                     @Query("messageCode") String messageCode,
                                     @Query("idCard") String idCard,
                                     @Query("realName") String realName,
                                     @Query("hidden") String isFirst,
                                     @Query("v") String v,
                                     Callback<TeleLoginBean> cb);

    /**
     * 广告
     */
    @GET("/financing/advertisement.do")
    public void getCommercialAds(Callback<DataResponseBean<CommercialBean>> cb);

    /**
     * 所有一般广告 包括游戏 服务app
     */
    @GET("/leposweb/activity/isShow.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getGeneralAd(@Query("merchant_id") String merchantId,
                             @Query("apptype") String apptype,
                             @Query("ostype") String osTYpe,
                             Callback<GeneralAdBean> cb);


    /**
     * 系统消息和公告消息拉取
     */
    @GET("/leposweb/activity/msg_list.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getNoticeAndSysNews(@Query("merchant_id") String merchantId,
                                    @Query("apptype") String apptype,
                                    @Query("ostype") String ostype,
                                    Callback<NoticeAndSysNewsBean> cb);

    /**
     * 系统消息和公告消息已读
     */
    @GET("/leposweb/activity/msg_readed.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void markMessageRead(@Query("merchant_id") String merchantId,
                                @Query("msgtype") String msgType,
                                @Query("msgid") String msgId,
                                Callback<NoticeAndSysNewsBean> cb);


    /**
     * The Java argument app_id is sent under the query name apptype, and appVersion as appversion.
     * The switches come back wrapped in DataResponseBean.
     */
    @GET("/financing/is-show.do")
    public void getFunctionSwitches(@Query("apptype") String app_id,
                                    @Query("appversion") String appVersion,
                                    Callback<DataResponseBean<FunctionSwitchBean>> cb);

    //首页Banner
    @GET("/sysparam/getRecommendParam.do")
    public void getRecommendParam(@Query("merchant_id") String merchant_id,
                                  ApiCallback<DataResponseBean<QuickLoanBannerSwitch>> cb);

    //速贷入口横幅图片：imgUrl 列表（pictureWidth、pictureHeight、pictureUrl、clickUrl）
    @GET("/sysparam/getBanner.do")
    public void queryBanner(@Query("merchant_id") String merchant_id,
                            Callback<Response> cb);

    //权限检测独立接口
    @GET("/loan/check-merchant-in.do")
    public void checkMerchantIn(@Query("merchantId") String merchantId,
                                Callback<DataResponseBean> cb);

    //权限检测
    @GET("/leposweb/level/query_all_data.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getAllMerchantData(@Query("merchant_id") String merchantId,
                                   Callback<ResponseMerchantDataLimitBean> cb);

    //提交审核
    @GET("/leposweb/level/submint_to_check.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void submitToCheck(@Query("merchant_id") String merchantId,
                              @Query("request_level") String requestLevel,
                              Callback<ResponseMerchantDataLimitBean> cb);

    //权限9项材料提交
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/submit_recognize.do")
    public void submitRecognize(@Query("merchant_id") String merchantId,
                                Callback<ResponseMerchantDataLimitBean> cb);

    //权限获取验证码
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/get_check_code.do")
    public void getBankCheckCode(@Query("merchantid") String merchantId,
                                 @Query("fmobile") String fmobile,
                                 Callback<BankPhoneCheckCodeBean> cb);

    //权限验证手机号码验证码
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/check_check_code.do")
    public void checkBankCheckCode(@Query("mobilevalidcode") String mobilevalidcode,
                                   @Query("fmobile") String fmobile,
                                   Callback<BankPhoneCheckCodeBean> cb);

    //线下9项材料和信息
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/submint_apply_data.do")
    public void submitApplyData(@Body MerchantDataBean bean,
                                Callback<ResponseMerchantDataBean> cb);

    //提交照片
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/submint_apply_photo.do")
    public void submitApplyPhoto(@Body MerchantDataBean bean,
                                 Callback<ResponseMerchantDataBean> cb);

    //照片获取
    @GET("/photo/get-photos.do")
    public void getPhotos(@Query("type") int type,
                          @Query("pageNo") int pageNo,
                          @Query("pageSize") int pageSize,
                          Callback<DataResponseBean<PhotosResponseBean>> cb);

    /**
     * Multipart request. The file becomes one part named file, carrying the file's own MIME type
     * and contents, while type stays in the query string rather than becoming a part. Retrofit 1
     * reads the file when the request body is written, so the file must still exist at that
     * moment.
     */
    @Multipart
    @POST("/photo/upload.do")
    public void uploadPhoto(@Query("type") String type,
                            @Part("file") TypedFile file,
                            Callback<DataResponseBean> cb);

    //根据订单号获取二维码
    @GET("/leposweb/home/getOrderQrCode.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getOrderQrCode(@Query("orderId") String orderId,
                               Callback<QrCodeResponse> cb);

    //获取签约二维码地址
    @GET("/pay/getSignedQrCodeUrl.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getSignedQrCodeUrl(@Query("merchantId") String merchantId,
                                   Callback<GetScanCodeUrlBean> cb);

    //根据订单号重新签名
    @GET("/leposweb/home/updAgainSignatureByOrderId.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void resignByOrderId(@Query("orderid") String orderid,
                                Callback<DataResponseBean> cb);

    /**
     * Reads the flag state for one merchant, which updateBitFlag writes. Both methods send the
     * merchant id under the query name merchantId.
     */
    @GET("/o2o/pay/queryBitFlag.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void queryBitFlag(@Query("merchantId") String merchantId,
                             Callback<PayMsgVoiceOpenCloseBean> cb);

    /**
     * Changes a flag through a GET, passing type and isDone as strings exactly as given. The reply
     * is parsed as BaseBean rather than as the PayMsgVoiceOpenCloseBean that queryBitFlag returns.
     */
    @GET("/o2o/pay/updateBitFlag.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void updateBitFlag(@Query("merchantId") String merchantId,
                              @Query("type") String type,
                              @Query("isDone") String isDone,
                              Callback<BaseBean> cb);


    /**
     * Calls a CGI script with five query values, including card_no and iccard_id, and asks for
     * XML. Because the callback type is Response, no conversion happens, and the caller reads and
     * parses the raw XML body itself. A null argument is left out of the query rather than sent as
     * empty.
     */
    @GET("/cgi-bin/lepos_lepost0serverconfig.cgi")
    @Headers({"Content-Type: text/xml", "Accept: text/xml"})
    public void sendCardCommand(@Query("cmd") String cmd,
                                @Query("merchant_id") String merchant_id,
                                @Query("amount") String amount,
                                @Query("card_no") String card_no,
                                @Query("iccard_id") String iccard_id,
                                Callback<Response> cb);

    /**
     * Another CGI call, but here the adapter's converter turns the reply into SwitchTdCodeT0Bean.
     * The values merchant_id, order_id and t0_flag are passed through as strings.
     */
    @GET("/cgi-bin/lepos_change_t0_flag.cgi")
    public void switchT0Flag(@Query("merchant_id") String merchant_id,
                             @Query("order_id") String order_id,
                             @Query("t0_flag") String t0_flag,
                             Callback<SwitchTdCodeT0Bean> cb);

    /**
     * Sends a single opaque p value to the proxy script and returns the raw Response.
     * forwardProxyRequest near the end builds the identical request.
     */
    @GET("/cgi-bin/lepos_proxy.cgi")
    public void proxyRequest(@Query("p") String p,
                             Callback<Response> cb);


    /*****************
     * 贷款相关接口*****************
     */

    @GET("/loan/get_product_list.do")
    public void getProductTypes(Callback<DataResponseBean<List<ProductTypeBean>>> cb);

    //用户当前的信贷信息
    @GET("/user/user-credit-info.do")
    public void queryCreditStatus(@Query("username") String username,
                                  Callback<DataResponseBean<QuickenLoansInfoBean>> cb);

    /**
     * Retrofit reads the callback's full generic type, so the nested List<RepayPlanBean> inside
     * DataResponseBean is kept during conversion. This gives typed repayment rows for the given
     * applyId.
     */
    @GET("/loan/get_repayment_list.do")
    public void getRepaymentList(@Query("applyId") String applyId, Callback<DataResponseBean<List<RepayPlanBean>>> cb);

    /**
     * Only the v query value is sent. The ad comes back as ResponseQuikLoanAdBean rather than
     * inside DataResponseBean.
     */
    @GET("/loan/get_ad_info.do")
    public void getQuickLoanAd(@Query("v") String v, Callback<ResponseQuikLoanAdBean> cb);

    /*****************
     * 理财相关接口*****************
     */

    /*支付方式*/
    @GET("/pay/get-paytypes.do")
    public void getPayTypes(Callback<DataResponseBean<List<FinancePayTypeBean.PayType>>> cb);

    /*借款记录*/
    @GET("/financing/get_loan_list.do")
    public void getLoanList(@Query("type") String applyType,
                            @Query("pageNo") String pageNo,
                            @Query("pageSize") String pageSize,
                            Callback<DataResponseBean<FinanceLoansResponseBean>> cb);

    /*借款的投资记录*/
    @GET("/financing/get_loan_investment.do")
    public void getLoanInvestments(@Query("loanId") String loanId,
                                   @Query("pageNo") String pageNo,
                                   Callback<DataResponseBean<FinanceLoanRecordResponse>> cb);


    /*投资*/
    @GET("/financing/invest_loan.do")
    public void investLoan(@Query("loanId") String loanId,
                           @Query("amount") String amount,
                           @Query("payType") String payType,
                           Callback<DataResponseBean<FinanceInvestResponseBean>> cb);

    /*选标记录*/
    @GET("/financing/get_investment_list.do")
    public void getInvestmentList(@Query("state") String state,
                                  @Query("pageNo") String pageNo,
                                  @Query("pageSize") String pageSize,
                                  Callback<DataResponseBean<FinanceInvestRecordResponseBean>> cb);

    /**
     * Takes no arguments, so the request is the bare path. The result is an ImageBean wrapped in
     * DataResponseBean.
     */
    @GET("/financing/ansure-url.do")
    public void getAnsureImage(Callback<DataResponseBean<ImageBean>> cb);


    /**
     * Both investmentId and type are sent as strings in the query, so a numeric id must be
     * formatted by the caller before the call.
     */
    @GET("/financing/get_investment_detail.do")
    public void getInvestmentDetail(@Query("investmentId") String investmentId,
                                    @Query("type") String type,
                                    Callback<DataResponseBean<FinanceInvestDetailBean>> cb);

    /**
     * No parameters are sent, so nothing in the request as declared here names the account. The
     * result arrives as FinanceAccountInfoBean inside DataResponseBean.
     */
    @GET("/account/get_acc_info.do")
    public void getAccountInfo(Callback<DataResponseBean<FinanceAccountInfoBean>> cb);

    /*提现*/
    @GET("/account/withdraw.do")
    public void withdraw(@Query("amount") String amount,
                         Callback<DataResponseBean<FinanceWithdrawResponseBean>> callback);

    /**
     * The invitation code is sent under the query name recommender. The answer comes back as an
     * ExistenceBean, the same result type checkLinkmanUploaded uses.
     */
    @GET("/recommend/exist-recommender.do")
    public void checkRecommenderExists(@Query("recommender") String invitationCode,
                                       Callback<DataResponseBean<ExistenceBean>> cb);

    /*查询推荐人的等待数量*/
    @GET("/recommend/query-waiting-num.do")
    public void getWaitingNum(@Query("recommender") String recommender,
                              Callback<DataResponseBean<NumberBean>> cb);

    /*刷卡优惠券 我的刷卡券*/
    @GET("/leposweb/activity/skj_list.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getSwipeCouponBalance(@Query("merchant_id") String merchantId,
                                      Callback<SwipeCouponBalanceBean> cb);

    /*刷卡优惠券 注册分润*/
    @GET("/leposweb/activity/myskj_share_regist.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getSwipeCouponProfit(@Query("merchant_id") String merchantId,
                                     Callback<SwipeCouponProfitBean> cb);

    /*刷卡优惠券任务列表*/
    @GET("/leposweb/activity/skj_task_list.do.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getSwipeCouponTasks(@Query("merchant_id") String merchantId,
                                    @Query("ostype") String ostype,
                                    @Query("app_version") String version,
                                    Callback<SwipeCouponTaskResponse> cb);

    /**
     * Sends no parameters and shares the /linkman path prefix with uploadLinkmanMobile. The reply
     * is parsed as an ExistenceBean.
     */
    @GET("/linkman/isupload.do")
    public void checkLinkmanUploaded(Callback<DataResponseBean<ExistenceBean>> cb);

    /**
     * merchantId and osType go as strings. position, appType, screenWidth and screenHeight are
     * ints written in decimal, so a 1080 by 1920 screen becomes
     * screenWidth=1080&screenHeight=1920. The reply is parsed as AdInfoBean.
     */
    @GET("/leshua/adv/advInfoList.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getAdInfoList(@Query("merchantId") String merchantId,
                              @Query("position") int position,
                              @Query("osType") String osType,
                              @Query("appType") int appType,
                              @Query("screenWidth") int screenWidth,
                              @Query("screenHeight") int screenHeight,
                              Callback<AdInfoBean> cb);

    /**
     * Builds exactly the same request as getAdInfoList, with the same path and parameters. Only
     * the callback type differs, so the same reply is parsed into AdvertiseBean instead.
     */
    @GET("/leshua/adv/advInfoList.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getAdvertiseList(@Query("merchantId") String merchantId,
                                 @Query("position") int position,
                                 @Query("osType") String osType,
                                 @Query("appType") int appType,
                                 @Query("screenWidth") int screenWidth,
                                 @Query("screenHeight") int screenHeight,
                                 Callback<AdvertiseBean> cb);

    /**
     * merchant_id goes in the query string, while the adapter's converter serializes the
     * FaceLogBean into the request body, which is labelled as JSON. The reply is parsed as
     * ResponseMerchantDataLimitBean.
     */
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/face_auto_check.do")
    public void autoCheckFace(@Query("merchant_id") String merchantId,
                              @Body FaceLogBean logBean,
                              Callback<ResponseMerchantDataLimitBean> cb);

    /**
     * Same shape as autoCheckFace, a query merchant_id plus a FaceLogBean body, but posted to a
     * different path with the same reply type.
     */
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/submit_recognize_log.do")
    public void submitRecognizeLog(@Query("merchant_id") String merchantId,
                                   @Body FaceLogBean logBean,
                                   Callback<ResponseMerchantDataLimitBean> cb);

    /**
     * Identical request to proxyRequest: same path, the single p value and an unparsed Response.
     */
    @GET("/cgi-bin/lepos_proxy.cgi")
    public void forwardProxyRequest(@Query("p") String p, Callback<Response> cb);

    /**
     * Sends only merchant_id and parses the reply into RespQpayConfigBean.
     */
    @GET("/leposweb/fastpay/query_config_data.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getQpayConfig(@Query("merchant_id") String merchantId,
                              Callback<RespQpayConfigBean> cb);

    /**
     * Takes no parameters, so every caller sends the same request. The reply becomes
     * RespQpayProductData.
     */
    @GET("/leposweb/fastpay/query_product_data.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    public void getQpayProductData(Callback<RespQpayProductData> cb);

}
