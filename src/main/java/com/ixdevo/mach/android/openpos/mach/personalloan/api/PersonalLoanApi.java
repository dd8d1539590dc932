/*
 * Declares the HTTP endpoints of the personal loan service for Retrofit to implement. Each method
 * returns a Call that does nothing until it is enqueued or executed; RepaymentAdapter enqueues
 * repayment with a RepaymentCallback. GET methods send their arguments as query parameters. POST
 * methods marked FormUrlEncoded send them as form fields in the body, and uploadFile sends three
 * multipart parts. Every method except uploadFile takes the username and session id. Those appear
 * in the URL of GET requests, which is why LogInterceptor drops the query when logging.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.api;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankListResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankNameResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BranchBankResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.PersonalInfoResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.RepaymentResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SubmitApplyResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.VideoResponseBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths without a leading slash are resolved against the base URL passed to
 * PersonalLoanApiFactory.createApi. The four paths that begin with a slash replace the base URL's
 * path and keep only its scheme, host and port. A change to the base path therefore reaches only
 * the relative endpoints. Responses are decoded into the declared types by the Gson converter the
 * factory installs, so field names in the response beans must match the JSON keys.
 */
public interface PersonalLoanApi {

    //获取个人信息
    @GET("personal/getPersonalInfo.do")
    Call<PersonalInfoResponse> getPersonalInfo(
            @Query("username") String username,
            @Query("sessionid") String sessionId);

    //获取贷款状况
    @GET("personal/getLoanStatus.do")
    Call<LoanStatusResponse> getLoanStatus(
            @Query("username") String username,
            @Query("sessionid") String sessionId,
            @Query("v") String interface_version);

    //分行查询
    @GET("/ixdevo-fastloan/commons/query_bank_branch.do")
    Call<BranchBankResponse> queryBranchBank(
            @Query("username") String username,
            @Query("sessionid") String sessionId,
            @Query("bankCode") String bankCode,
            @Query("cityCode") String cityCode);

    //上传身份证
    @FormUrlEncoded
    @POST("personal/saveIdCard.do")
    Call<BaseBean> saveIdCard(
            @Field("username")String username,
            @Field("sessionid")String sessionId,
            @Field("headPath") String headPath,
            @Field("backPath") String backPath,
            @Field("handPath")String handPath);

    //Apply
    @FormUrlEncoded
    @POST("personal/submitApply.do")
    Call<SubmitApplyResponse> submitApply(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("applyAmount") String applyAmount,
            @Field("term") String term,
            @Field("loanType") String loanType,
            @Field("apptype") int appType);

    //保存联系人
    @FormUrlEncoded
    @POST("personal/saveLinkman.do")
    Call<BaseBean> saveLinkman(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("linkName") String linkName,
            @Field("linkIdCard") String linkIdCard,
            @Field("linkPhone") String linkPhone,
            @Field("relationship") String relationship);

    //保存银行卡
    @FormUrlEncoded
    @POST("/ixdevo-fastloan/personal/saveBankCard.do")
    Call<BaseBean> saveBankCard(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("accountNo") String accountNo,
            @Field("mobile") String mobile,
            @Field("verifyCode") String verifyCode,
            @Field("bankCode") String bankCode,
            @Field("bankName") String bankName,
            @Field("branchCode") String branchCode,
            @Field("type") String type);

    //提交基本信息
    @FormUrlEncoded
    @POST("personal/saveBaseInfo.do")
    Call<BaseBean> saveBaseInfo(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("idCard") String idCard,
            @Field("applyName") String applyName,
            @Field("phone") String phone,
            @Field("verifyCode") String verifyCode,
            @Field("province") String province,
            @Field("provinceCode") String provinceCode,
            @Field("city") String city,
            @Field("cityCode") String cityCode,
            @Field("area") String area,
            @Field("areaCode") String areaCode,
            @Field("address") String address,
            @Field("companyName") String companyName,
            @Field("companyAddress") String companyAddress,
            @Field("marry") int marry);

    //统一上传文件接口
    @Multipart
    @POST("filemanage/fileUpload.do")
    Call<VideoResponseBean> uploadFile(
            @Part MultipartBody.Part file1,
            @Part MultipartBody.Part file2,
            @Part MultipartBody.Part file3);

    //查询代还银行列表
    @GET("/ixdevo-fastloan/commons/get_withhold_bank.do")
    Call<BankListResponse> getWithholdBanks(
            @Query("username") String username,
            @Query("sessionid") String sessionId);

    //卡Bin查询
    @GET("/ixdevo-fastloan/commons/query_bank_bin.do")
    Call<BankNameResponse> queryBankBin(
            @Query("username") String username,
            @Query("sessionid") String sessionId,
            @Query("cardBin") String cardBin);

    //获取验证码
    @GET("commons/get_verify_code.do")
    Call<BaseBean> getVerifyCode(
            @Query("username") String username,
            @Query("sessionid") String sessionId,
            @Query("channelId") String channelId,
            @Query("phone") String phone);

    //确认金额
    @FormUrlEncoded
    @POST("personal/confirmAmount.do")
    Call<BaseBean> confirmAmount(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("applyId") String applyId);

    //保存录像文件信息
    @FormUrlEncoded
    @POST("personal/saveVideo.do")
    Call<BaseBean> saveVideo(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("videoPath") String videoPath,
            @Field("applyId") String applyId);

    //还款
    @FormUrlEncoded
    @POST("personal/repayment.do")
    Call<RepaymentResponse> repayment(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("billId") String billId);

    /**
     * Sends the apply id as a form field together with the session fields; its path is relative,
     * like most endpoints.
     */
    @FormUrlEncoded
    @POST("personal/closeapply.do")
    Call<BaseBean> closeApply(
            @Field("username") String username,
            @Field("sessionid") String sessionId,
            @Field("applyId") String applyId);
}
