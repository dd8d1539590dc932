/*
 * Declares the merchant back-end endpoints as a Retrofit interface in which each method maps to
 * one HTTP request. Calling a method returns an unexecuted Call, which the caller runs once with
 * execute or enqueue. GET methods and the query-only POST send their arguments as URL query
 * parameters, FormUrlEncoded methods send them as form fields in the body, and Body methods hand a
 * bean to the Retrofit instance's converter. That same converter decodes each response into the
 * bean type named in its Call.
 */
package com.ixdevo.mach.android.util.network;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.openpos.bean.LargeQpayConfigBean;
import com.ixdevo.mach.android.openpos.bean.OrderCallBackResp;
import com.ixdevo.mach.android.openpos.bean.ResHolidayWeekDayBean;
import com.ixdevo.mach.android.openpos.bean.RespCarousel;
import com.ixdevo.mach.android.openpos.bean.RespDelayInsureConfigBean;
import com.ixdevo.mach.android.openpos.bean.SwipeOrderResp;
import com.ixdevo.mach.android.openpos.bean.UserNameResponse;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.bean.mgccardbean.MgcCardAuthBean;
import com.ixdevo.mach.android.openpos.bean.mgccardbean.RespCheckCardAuthBean;
import com.ixdevo.mach.android.openpos.bean.mgccardbean.RespDoCardAuthBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SubmitImgBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A Call can be executed only once, so clone it to repeat a request such as a status poll.
 */
public interface MerchantApiService {
    /**
     * This method and uploadAuthImg both post the same MgcCardAuthBean as a JSON body, but to
     * different paths, and they decode into different response types.
     */
    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/level/submit_magnetic_authentication_photo.do")
    Call<RespDoCardAuthBean> submitMagneticAuthPhoto(@Body MgcCardAuthBean authBean);

    @GET("/leposweb/home/getValiCode.do")
    Call<CommonRespBean<CommonResultBean>> getValidCode(@Query("FMobile") String mobile);

    /**
     * Both values go in the query string. Retrofit leaves out any parameter whose argument is
     * null, so passing null for userName sends only FMobile.
     */
    @GET("/leposweb/home/checkMobileIsExit.do")
    Call<CommonRespBean<CommonResultBean>> checkMobileExists(@Query("FMobile") String mobile, @Query("FUserName") String userName);

    /**
     * It is declared as a POST, yet mobile, password and user name all go in the query string;
     * with no Field or Body parameter, no form or JSON body is built.
     */
    @POST("/leposweb/home/shuaBaoRegiste.do")
    Call<CommonRespBean<CommonResultBean>> registerShuaBao(@Query("FMobile") String mobile, @Query("FUserPassword") String password, @Query("FUserName") String userName);

    /**
     * A path that starts with a slash replaces the base URL's path, so this cgi endpoint resolves
     * from the host root, as the leposweb ones do.
     */
    @GET("/cgi-bin/usercenter.cgi")
    Call<UserNameResponse> queryUserName(@Query("mobile") String mobile, @Query("uin") String uin, @Query("sign") String sign, @Query("cmd") String cmd);

    /**
     * Form fields are URL-encoded into the body in parameter order; payFastpayWithCombo posts to
     * the same path with app_type and combo_id added.
     */
    @POST("/leposweb/fastpay/pay.do")
    @FormUrlEncoded
    Call<RespQpayOrderStatusBean> payFastpay(@Field("merchant_id") String merchantId, @Field("amount") String amount, @Field("t0_flag") String t0Flag, @Field("good_name") String goodName, @Field("bind_id") String bindId, @Field("card_id") String cardId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("card_type") String cardType, @Field("buz_type") String buzType);

    @Headers({"Content-Type: application/json", "Accept: text/plain"})
    @POST("/leposweb/app/upload_img.do")
    Call<SubmitImgBean> uploadAuthImg(@Body MgcCardAuthBean authBean);

    @GET("/leposweb/home/query_config_data_shuabao.do")
    Call<RespCarousel> queryConfigData();

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path: with a
     * base path of /api/ the request goes to /api/leposweb/home/queryWeekdayDefine.do, while the
     * slash-prefixed methods ignore that path.
     */
    @GET("leposweb/home/queryWeekdayDefine.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    Call<ResHolidayWeekDayBean> queryWeekdayDefine(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("flag") String flag);

    /**
     * The six values are passed through as strings, so any formatting of the names, card numbers
     * and identity numbers is left to the caller.
     */
    @GET("/leposweb/level/submit_four_factor_authentication.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    Call<RespDoCardAuthBean> submitFourFactorAuth(@Query("merchantid") String merchantId, @Query("name") String name, @Query("mobile") String mobile, @Query("cardid") String cardId, @Query("identityid") String identityId, @Query("businesstype") String businessType);

    /**
     * Takes the same six parameters as submitFourFactorAuth plus two photo references, all sent as
     * query strings, and decodes into the same RespDoCardAuthBean.
     */
    @GET("/leposweb/level/submit_artificial_authentication.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    Call<RespDoCardAuthBean> submitArtificialAuth(@Query("merchantid") String merchantId, @Query("name") String name, @Query("mobile") String mobile, @Query("cardid") String cardId, @Query("identityid") String identityId, @Query("businesstype") String businessType, @Query("bankcard_front_photo") String bankcardFrontPhoto, @Query("idcard_hand_photo") String idcardHandPhoto);

    /**
     * encryptType is an int that Retrofit writes as its decimal text, so 1 is sent as
     * encryptType=1; the other nine values pass through as given.
     */
    @GET("/cgi-bin/check_card_certification.cgi")
    Call<RespCheckCardAuthBean> checkCardAuth(@Query("merchantID") String merchantId, @Query("orderID") String orderId, @Query("amount") String amount, @Query("pinpadID") String pinpadId, @Query("track2") String track2, @Query("diffuseFactor") String diffuseFactor, @Query("track3") String track3, @Query("deviceType") String deviceType, @Query("encryptType") int encryptType, @Query("appType") String appType);

    /**
     * Decodes into the same RespQpayOrderStatusBean as the pay and verify calls, and takes the
     * order_id of an existing fastpay order.
     */
    @POST("/leposweb/fastpay/query_fastpay_result.do")
    @FormUrlEncoded
    Call<RespQpayOrderStatusBean> queryFastpayResult(@Field("merchant_id") String merchantId, @Field("order_id") String orderId, @Field("buz_type") String buzType);

    @POST("/leposweb/fastpay/pay.do")
    @FormUrlEncoded
    Call<RespQpayOrderStatusBean> payFastpayWithCombo(@Field("merchant_id") String merchantId, @Field("amount") String amount, @Field("t0_flag") String t0Flag, @Field("good_name") String goodName, @Field("bind_id") String bindId, @Field("card_id") String cardId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("card_type") String cardType, @Field("buz_type") String buzType, @Field("app_type") String appType, @Field("combo_id") String comboId);

    /**
     * resendVerifyCode sends the same merchant_id, verify_type and verify_id fields, without
     * verify_code and buz_type.
     */
    @POST("/leposweb/fastpay/verify_code.do")
    @FormUrlEncoded
    Call<RespQpayOrderStatusBean> verifyFastpayCode(@Field("merchant_id") String merchantId, @Field("verify_type") String verifyType, @Field("verify_id") String verifyId, @Field("verify_code") String verifyCode, @Field("buz_type") String buzType);

    @GET("/leposweb/vipMerchant/getVipMerchantInfo.do")
    Call<VipInfoResp> getVipMerchantInfo(@Query("merchant_id") String merchantId);

    @GET("/leposweb/vipMerchant/getVipCommissionInfo.do")
    Call<VipCommissionResp> getVipCommissionInfo(@Query("merchant_id") String merchantId);

    @GET("/leposweb/vipMerchant/getVipCombList.do")
    Call<VipComboResp> getVipComboList(@Query("merchant_id") String merchantId);

    /**
     * Although it creates an order, it is declared as a GET, so all three values travel in the
     * query string.
     */
    @GET("/leposweb/vipMerchant/createVipPayCardOrder.do")
    Call<SwipeOrderResp> createVipPayCardOrder(@Query("merchant_id") String merchantId, @Query("combo_id") String comboId, @Query("transaction_amount") String transactionAmount);

    @GET("/leposweb/vipMerchant/vipPayCardCallback.do")
    Call<OrderCallBackResp> vipPayCardCallback(@Query("merchant_id") String merchantId, @Query("order_id") String orderId);

    @GET("/leposweb/home/getLargeQpayLimitForShuabao.do")
    Call<LargeQpayConfigBean> getLargeQpayLimit(@Query("merchant_id") String merchantId);

    @GET("/leposweb/home/shuabaoDeviceBind.do")
    Call<BaseBean> bindShuabaoDevice(@Query("merchant_id") String merchantId, @Query("uuid") String uuid, @Query("appType") String appType);

    @POST("/leposweb/fastpay/resend_verify_code.do")
    @FormUrlEncoded
    Call<BaseBean> resendVerifyCode(@Field("merchant_id") String merchantId, @Field("verify_type") String verifyType, @Field("verify_id") String verifyId);

    @GET("/leposweb/home/checkValiCode.do")
    Call<CommonRespBean<CommonResultBean>> checkValiCode(@Query("FMobile") String mobile, @Query("mobilevalidcode") String mobileValidCode);

    /**
     * A null argument drops that parameter from the URL rather than sending it with an empty
     * value.
     */
    @GET("/leposweb/delay_insure/isShow.do")
    @Headers({"Content-Type: text/plain", "Accept: text/plain"})
    Call<RespDelayInsureConfigBean> isDelayInsureShown(@Query("FMerchantId") String merchantId, @Query("orderType") String orderType, @Query("osType") String osType);
}
