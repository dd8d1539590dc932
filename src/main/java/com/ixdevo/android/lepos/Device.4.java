package com.ixdevo.android.lepos;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.BaseOADBean;
import com.ixdevo.mach.android.openpos.bean.CheckLicenceBean;
import com.ixdevo.mach.android.openpos.bean.OACMDBankBranch;
import com.ixdevo.mach.android.openpos.bean.OACMDBankInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDBaseBean;
import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDProvinceCity;
import com.ixdevo.mach.android.openpos.bean.OACMDTypeInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDo2oUploadPictureBean;
import com.ixdevo.mach.android.openpos.bean.OADBranchBank;
import com.ixdevo.mach.android.openpos.bean.OADMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADRequestRegister;
import com.ixdevo.mach.android.openpos.bean.OADRequestVerifyCode;
import com.ixdevo.mach.android.openpos.bean.OADUserBean;
import com.ixdevo.mach.android.openpos.bean.OADVerifyRegister;
import com.ixdevo.mach.android.openpos.bean.OADo2oUploadPhotoInfo;
import com.ixdevo.mach.android.openpos.bean.PayBean;
import com.ixdevo.mach.android.openpos.bean.ResponseCheckLicenseBean;
import com.ixdevo.mach.android.openpos.bean.TLVBase;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.openpos.bean.TLVEncryptBody;
import com.ixdevo.mach.android.openpos.bean.TLVHead;
import com.ixdevo.mach.android.openpos.bean.TLVJson;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ByteReader;
import com.ixdevo.mach.android.util.SocketHeaderUtil;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class Device {

    /**
     * Passed as the first argument to every native call made by this class.
     */
    private int device;


    private static String SECURITY_COMMAND = "1";

    /**
     * Prefix for the o2o upload address; only o2oUploadPictureInfo reads it, and it appends
     * "tlv.do".
     */
    public static String O2O_PROXY;

    /**
     * Each wallet and card method builds a head and a body, then passes the current
     * nativeFunction66 value as the sequence.
     */
    public ApiResult queryWechatPayResult(String host, String sn, String credential){
        byte[] head = nativeFunction1014(this.device);
        byte[] body = nativeFunction1015(this.device, host, sn, credential);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult getWechatPayTdCode(String host, String sn, String credential, Integer port){
        byte[] head = nativeFunction1012(this.device);
        byte[] body = nativeFunction1013(this.device, host, sn, credential, port);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult payByWechatPayTdCode(String host, String sn, String tdcode, String credential, Integer port) {
        byte[] head = nativeFunction1052(this.device);
        byte[] body = nativeFunction1053(this.device, host, sn, tdcode, credential, port);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult queryAlipayPayResult(String host, String sn, String credential) {
        byte[] head = nativeFunction1018(this.device);
        byte[] body = nativeFunction1019(this.device, host, sn, credential);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult getAlipayPayTdCode(String host, String sn, String credential) {
        byte[] head = nativeFunction1016(this.device);
        byte[] body = nativeFunction1017(this.device, host, sn, credential);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult checkCardBalanceByZhongci(String host, String sn, String key,
                                               String straddr, String bussid,
                                               String trans_data, String pin, Integer port) {
        byte[] head = nativeFunction10002(this.device);
        byte[] body = nativeFunction10003(this.device, host, sn, key, straddr, bussid, trans_data, pin, port);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult zhongciPayRequest(String host, Integer port,
                                       String straddr, String bussid,
                                       String trans_data, String pin, String cardsn, String track_mode, String batch_upload,
                                       String cls, String emv_tag, Integer index, String serverHost, Integer serverPort,
                                       Integer money, Integer card_type) {
        // The PIN is padded only at version level 4 with a non-empty PIN. This happens before the
        // body is built, so the native encoder receives the padded value. submitPayParams
        // additionally requires the saved device type to be DEFAULT_LESHUA.
        if (CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        byte[] head = nativeFunction10004(this.device);
        byte[] body = nativeFunction10005(this.device, host, port, straddr, bussid, trans_data, pin, cardsn, track_mode, batch_upload, cls, emv_tag, index, money, card_type);
        // host and port travel inside the body; the socket itself connects to serverHost and
        // serverPort.
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    public ApiResult checkICCardBalance(String host, String sn, String key, String straddr, String bussid) {
        byte[] head = nativeFunction1006(this.device);
        byte[] body = nativeFunction1022(this.device, host, sn, key, straddr, bussid);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult upLoadDownCardResult(String deviceStr, String host, String sn, String key) {
        byte[] head = nativeFunction1024(this.device);
        byte[] body = nativeFunction1025(this.device, deviceStr, host, sn, key);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }


    public ApiResult payRequest(String host, Integer port, String straddr, String bussid, String trans_data, String pin, String cardsn, int track_mode, int batch_upload) {
        byte[] head = nativeFunction1008(this.device);
        byte[] body = nativeFunction1009(this.device, host, port, straddr, bussid, trans_data, pin, cardsn, track_mode, batch_upload);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    /**
     * Same body as the overload above, but it is sent over a direct socket to serverHost and
     * serverPort. No PIN padding is applied here, unlike newPayRequest and ICCardPayRequest.
     */
    public ApiResult payRequest(String host, Integer port, String straddr, String bussid, String trans_data, String pin, String cardsn, String serverHost, Integer serverPort, Integer track_mode, Integer batch_upload) {
        byte[] head = nativeFunction1008(this.device);
        byte[] body = nativeFunction1009(this.device, host, port, straddr, bussid, trans_data, pin, cardsn, track_mode, batch_upload);
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    public ApiResult newPayRequest(String host, Integer port, String straddr, String bussid, String pin, String trans_data, String cardsn, String serverHost, Integer serverPort, Integer track_mode, Integer batch_upload) {
        if (CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        byte[] head = nativeFunction1020(this.device);
        // The argument order differs from payRequest: pin comes before trans_data.
        byte[] body = nativeFunction1021(this.device, host, port, straddr, bussid, pin, trans_data, cardsn, track_mode, batch_upload);
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    public ApiResult ICCardPayRequest(String host, Integer port, String straddr, String bussid, String pin, String trans_data, String cardsn, String serverHost, Integer serverPort, String emv_tag, String index, Integer money, Integer card_type) {
        if (CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        byte[] head = nativeFunction1020(this.device);
        byte[] body = nativeFunction1023(this.device, host, port, straddr, bussid, pin, trans_data, cardsn, emv_tag, index, money, card_type);
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    /**
     * 提交请求参数
     */
    public ApiResult submitPayParams(PayBean payBean) {
        // A null bean returns -999 before any native call is made or any socket is opened.
        if (payBean == null) {
            return new ApiResult(-999, "bean is null");
        }
        String pin = payBean.pin;
        // A null or empty PIN becomes "", so the serialized bean still has a pin field and the
        // padding check below sees a non-null value.
        if (TextUtils.isEmpty(pin)) {
            pin = "";
        }
        // 乐刷设备且版本级别为 4 时，PIN 后补 16 个 F
        if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DEFAULT_LESHUA && CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        // The normalised PIN is written back into the caller's bean. Submitting the same bean
        // twice at version level 4 therefore pads the PIN twice.
        payBean.pin = pin;
        AppLog.logDebug("LEPOS", "build json after");
        byte[] head = nativeFunction20000(this.device);
        String request_json = new Gson().toJson(payBean);
        AppLog.logDebug("LEPOS", "build request json length = " + request_json.length());
        byte[] body = nativeFunction20001(this.device, request_json);
        // The socket connects to payBean.host and payBean.port, the same values that were
        // serialized into the JSON body.
        return doTcpRequest(payBean.host, payBean.port, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }


    /**
     * Sends one request and reads one reply on a new socket. Framing failures return -998. Any
     * exception returns -999, including a failed host lookup, a failed connect or a read timeout.
     * Timing is reported only when a reply has been read in full.
     */
    private ApiResult doTcpRequest(String host, int port, byte[] requestData) {
        long currentTime = System.currentTimeMillis();
        ApiResult tr;
        try {
            InetAddress ipAddress = InetAddress.getByName(host);
            Socket socket = new Socket(ipAddress, port);
            socket.setKeepAlive(true);
            // A read that blocks longer than 60 000 ms throws SocketTimeoutException, which the
            // catch turns into -999.
            socket.setSoTimeout(60 * 1000);
            OutputStream output = socket.getOutputStream();
            output.write(requestData);
            output.flush();
            InputStream input = socket.getInputStream();
            // The length-prefixed frame is read only when waitForSequence returns true; otherwise
            // the result is -998 and nothing more is read.
            boolean head = SocketHeaderUtil.waitForSequence(socket);
            if (head) {
                byte[] bLen = new byte[4];
                int lenRead;
                // The whole length prefix must come back from this single read; fewer than 4 bytes
                // gives -998.
                lenRead = input.read(bLen);
                if (lenRead != 4) {
                    AppLog.logDebug("LEPOS", "len is not 4 ");
                    tr = new ApiResult(-998);
                } else {
                    ByteReader reader = new ByteReader(bLen);
                    // The frame length is a four-byte little-endian int. A negative value is
                    // rejected with -998 rather than used as a size.
                    int dataLen = reader.readIntLittleEndian();
                    if (dataLen < 0) {
                        AppLog.logDebug("LEPOS", "data len less than 0 ");
                        tr = new ApiResult(-998);
                    } else {
                        // The initial capacity is capped at 8192 so a large declared length is not
                        // allocated before any data arrives; the buffer grows as chunks are
                        // written.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(dataLen, 8192));
                        byte[] chunk = new byte[8192];
                        // 循环读取，直到读满 dataLen 字节或流结束
                        lenRead = 0;
                        // Each read asks only for the bytes still owed, so nothing past the frame
                        // is consumed. For dataLen 20000 the reads ask for 8192, 8192 and 3616
                        // bytes. A dataLen of 0 skips the loop and yields an empty JSON string.
                        while (lenRead < dataLen) {
                            int count = input.read(chunk, 0, Math.min(chunk.length, dataLen - lenRead));
                            // End of stream stops the loop early; the length check below then
                            // turns the short frame into -998.
                            if (count < 0) {
                                break;
                            }
                            buffer.write(chunk, 0, count);
                            lenRead += count;
                        }
                        byte[] data = buffer.toByteArray();
                        if (lenRead != dataLen) {
                            AppLog.logDebug("LEPOS", "len not equal data lenth ");
                            tr = new ApiResult(-998);
                        } else {
                            // The reply bytes are decoded as UTF-8 and handed to ApiResult as
                            // JSON.
                            String json = new String(data, "UTF-8");
                            long currentTime2 = System.currentTimeMillis();
                            AnalysisLogger.reportTiming(host + " : " + port, currentTime, currentTime2, json);
                            tr = new ApiResult(json);
                        }
                    }
                }
            } else {
                AppLog.logDebug("LEPOS", "get head =" + head);
                tr = new ApiResult(-998);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logDebug("LEPOS", "IOException ");
            tr = new ApiResult(-999);
        }
        return tr;
    }

    /**
     * encode data
     */
    public byte[] entryptTLVData(String data, boolean ifZip) {
        // The frame handed to nativeFunction60 is the head, then the current nativeFunction66
        // value as four bytes, then the body, in that order.
        byte[] head = nativeFunction10000(this.device, SECURITY_COMMAND, "1");
        byte[] body = nativeFunction10001(this.device, data, ifZip);
        int sequence = nativeFunction66(this.device);
        return nativeFunction60(this.device, head, intToFourByte(sequence), body);
    }

    private String getOADJsonStr(Object obj, String OName, String AName) {
        Gson gson = new Gson();
        BaseOADBean jdb = new BaseOADBean();
        jdb.setO(OName);
        jdb.setA(AName);
        jdb.setD(obj);
        return gson.toJson(jdb);
    }

    private String getOADJsonStr(String OName, String AName) {
        Gson gson = new Gson();
        BaseOADBean jdb = new BaseOADBean();
        jdb.setO(OName);
        jdb.setA(AName);
        // D is set to "" rather than left null, so the JSON still carries a D field; Gson drops
        // null fields by default.
        jdb.setD("");
        return gson.toJson(jdb);
    }

    /**
     * Layout is an outer TLVBase holding TLVHead, then TLVEncryptBody. TLVEncryptBody wraps a
     * TLVJson whose value is the output of entryptTLVData for the OAD JSON. The head is copied at
     * offset 0, so it always comes first.
     */
    private byte[] getTLVPackaget(String OADJson, boolean ifZip) {
        TLVBase tlvBase = new TLVBase();
        TLVHead tlvHead = new TLVHead();
        TLVEncryptBody tlvEncryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        byte[] encData = entryptTLVData(OADJson, ifZip);
        tlvJson.setV(encData);
        tlvEncryptBody.setV(tlvJson.toTLVBytes());
        tlvHead.setV();
        //组合提交字节码
        byte[] tlvTmp1 = tlvHead.toTLVBytes();
        byte[] tlvTmp2 = tlvEncryptBody.toTLVBytes();
        byte[] tlvTmp = new byte[tlvTmp1.length + tlvTmp2.length];
        System.arraycopy(tlvTmp1, 0, tlvTmp, 0, tlvTmp1.length);
        System.arraycopy(tlvTmp2, 0, tlvTmp, tlvTmp1.length, tlvTmp2.length);
        tlvBase.setV(tlvTmp);
        return tlvBase.toTLVBytes();
    }

    private byte[] getTLVPackaget(String OADJson, boolean ifZip, TLVBytes... tlvBytess) {
        TLVBase tlvBase = new TLVBase();
        TLVHead tlvHead = new TLVHead();
        TLVEncryptBody tlvEncryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        byte[] encData = entryptTLVData(OADJson, ifZip);
        tlvJson.setV(encData);
        tlvEncryptBody.setV(tlvJson.toTLVBytes());
        tlvHead.setV();
        //组合提交字节码
        byte[] tlvTmp1 = tlvHead.toTLVBytes();
        byte[] tlvTmp2 = tlvEncryptBody.toTLVBytes();
        int lengthAll = tlvTmp1.length + tlvTmp2.length;
        // Each extra TLV is assumed to serialize to exactly getL() + 8 bytes. The copy loop below
        // relies on this sum: a longer encoding makes System.arraycopy throw, and a shorter one
        // leaves zero bytes at the end of the buffer.
        for (TLVBytes tlvBytes : tlvBytess) {
            lengthAll += (tlvBytes.getL() + 8);
        }
        byte[] tlvTmp = new byte[lengthAll];
        System.arraycopy(tlvTmp1, 0, tlvTmp, 0, tlvTmp1.length);
        System.arraycopy(tlvTmp2, 0, tlvTmp, tlvTmp1.length, tlvTmp2.length);
        int startIndex = tlvTmp1.length + tlvTmp2.length;
        for (TLVBytes tlvBytes : tlvBytess) {
            byte[] tlvTmp3 = tlvBytes.toTLVBytes();
            System.arraycopy(tlvTmp3, 0, tlvTmp, startIndex, tlvTmp3.length);
            startIndex += tlvTmp3.length;
        }
        tlvBase.setV(tlvTmp);
        return tlvBase.toTLVBytes();
    }

    /**
     * Unlike getTLVPackaget, the JSON bytes go into TLVJson directly after the head with no
     * TLVEncryptBody wrapper. getBytes() uses the platform default charset, and the extra TLVs
     * follow the JSON in argument order.
     */
    private byte[] getTLVPackagetO2O(String OADJson, boolean ifZip, TLVBytes... tlvBytess) {
        TLVBase tlvBase = new TLVBase();
        TLVHead tlvHead = new TLVHead();
        TLVJson tlvJson = new TLVJson();
        tlvJson.setV(OADJson.getBytes());
        byte[] bodyTLV = tlvJson.toTLVBytes();
        tlvHead.setV();
        //组合提交字节码
        byte[] tlvTmp1 = tlvHead.toTLVBytes();
        byte[] tlvTmp2 = bodyTLV;
        int lengthAll = tlvTmp1.length + tlvTmp2.length;
        // Same sizing rule as getTLVPackaget: every extra TLV must encode to getL() + 8 bytes, or
        // the copy below overruns or leaves trailing zeros.
        for (TLVBytes tlvBytes : tlvBytess) {
            lengthAll += (tlvBytes.getL() + 8);
        }
        byte[] tlvTmp = new byte[lengthAll];
        System.arraycopy(tlvTmp1, 0, tlvTmp, 0, tlvTmp1.length);
        System.arraycopy(tlvTmp2, 0, tlvTmp, tlvTmp1.length, tlvTmp2.length);
        int startIndex = tlvTmp1.length + tlvTmp2.length;
        for (TLVBytes tlvBytes : tlvBytess) {
            byte[] tlvTmp3 = tlvBytes.toTLVBytes();
            System.arraycopy(tlvTmp3, 0, tlvTmp, startIndex, tlvTmp3.length);
            startIndex += tlvTmp3.length;
        }
        tlvBase.setV(tlvTmp);
        return tlvBase.toTLVBytes();
    }

    public ApiResult queryCheckingLicence(String user_name) {
        CheckLicenceBean bean = new CheckLicenceBean();
        bean.setUser_name(user_name);
        bean.setApp_type("1");
        // The licence query is always sent with app_type "1", and the body is never compressed.
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Base_Info", "Query_Checking_Licence"), false);
        return sendDataToRegisterServer(request, ResponseCheckLicenseBean.class);
    }

    public ApiResult rigsterPrinceCity() {
        // Requests without a payload use the two-argument getOADJsonStr, so D is sent as "".
        byte[] request = getTLVPackaget(getOADJsonStr("Base_Info", "Query_PC"), false);
        return sendDataToRegisterServer(request, OACMDProvinceCity.class);
    }

    public ApiResult merchantBaseInfo(String user_name, String mobile) {
        OADUserBean user = new OADUserBean();
        user.setMobile(mobile);
        user.setUser_name(user_name);
        byte[] request = getTLVPackaget(getOADJsonStr(user, "Merchant_Base_Info", "Query"), false);
        return sendDataToRegisterServer(request, OACMDMerchantBaseInfo.class);
    }

    public ApiResult requestRegister(String register_type,
                                     String user_name,
                                     String mobile,
                                     String applicant,
                                     String province_no,
                                     String province_name,
                                     String city_no,
                                     String city_name,
                                     String address) {
        OADRequestRegister bean = new OADRequestRegister();
        bean.setMobile(mobile);
        bean.setUser_name(user_name);
        bean.setRegister_type(register_type);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        bean.setAddress(address);
        bean.setApplicant(applicant);
        bean.setPackage_id("DEFAULT");
        bean.setApp_type("1");
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Register", "Request_Register"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    /**
     * This overload also sends verify_code, is_verify and the area fields. Both overloads fix
     * package_id to "DEFAULT" and app_type to "1".
     */
    public ApiResult requestRegister(String register_type,
                                     String user_name,
                                     String mobile,
                                     String verify_code,
                                     String is_verify,
                                     String applicant,
                                     String province_no,
                                     String province_name,
                                     String city_no,
                                     String city_name,
                                     String area_no,
                                     String area_name,
                                     String address) {
        OADRequestRegister bean = new OADRequestRegister();
        bean.setMobile(mobile);
        bean.setVerify_code(verify_code);
        bean.setIs_verify(is_verify);
        bean.setUser_name(user_name);
        bean.setRegister_type(register_type);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        bean.setArea_no(area_no);
        bean.setArea_name(area_name);
        bean.setAddress(address);
        bean.setApplicant(applicant);
        bean.setPackage_id("DEFAULT");
        bean.setApp_type("1");

        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Register", "Request_Register"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    public ApiResult verifyRegister(String register_type,
                                    String user_name,
                                    String mobile,
                                    String verify_code,
                                    String applicant,
                                    String user_password,
                                    String province_no,
                                    String province_name,
                                    String city_no,
                                    String city_name,
                                    String area_no,
                                    String area_name,
                                    String agent_id,
                                    String operator_id,
                                    String address,
                                    String is_verify,
                                    String set_password_flag) {
        OADVerifyRegister bean = new OADVerifyRegister();
        bean.setMobile(mobile);
        bean.setUser_name(user_name);
        bean.setRegister_type(register_type);
        bean.setVerify_code(verify_code);
        bean.setApplicant(applicant);
        bean.setUser_password(user_password);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        bean.setArea_no(area_no);
        bean.setArea_name(area_name);
        bean.setAgent_id(agent_id);
        bean.setOperator_id(operator_id);
        bean.setAddress(address);
        bean.setIs_verify(is_verify);
        bean.setSet_password_flag(set_password_flag);
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Register", "Verify_Register"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }


    public ApiResult requestVerifyCode(String user_name, String mobile, String is_verify) {
        OADRequestVerifyCode bean = new OADRequestVerifyCode();
        bean.setMobile(mobile);
        bean.setUser_name(user_name);
        bean.setIs_verify(is_verify);
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Verify", "Request_Verify_Code"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    /**
     * Reuses OADRequestRegister but fills only mobile, verify_code and user_name.
     */
    public ApiResult checkVerifyCode(String user_name, String mobile, String verify_code) {
        OADRequestRegister bean = new OADRequestRegister();
        AppLog.logDebug("checkRegisterVerifyCode", user_name + mobile);
        bean.setMobile(mobile);
        bean.setVerify_code(verify_code);
        bean.setUser_name(user_name);
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Verify", "Verify_Code"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    public ApiResult queryBank() {
        byte[] request = getTLVPackaget(getOADJsonStr("Base_Info", "Query_Bank"), false);
        return sendDataToRegisterServer(request, OACMDBankInfo.class);
    }

    public ApiResult queryBranchBank(String bank_name_code, String bank_name,
                                     String province_no, String province_name,
                                     String city_no, String city_name) {
        OADBranchBank bean = new OADBranchBank();
        bean.setBank_name_code(bank_name_code);
        bean.setBank_name(bank_name);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Base_Info", "Query_Branch_Bank"), false);
        return sendDataToRegisterServer(request, OACMDBankBranch.class);
    }

    public ApiResult queryType() {
        byte[] request = getTLVPackaget(getOADJsonStr("Base_Info", "Query_Type"), false);
        return sendDataToRegisterServer(request, OACMDTypeInfo.class);
    }

    public ApiResult modifyMerchantBaseInfo(OADMerchantBaseInfo bean) {

        boolean needLocationAutentication = TextUtils.equals(MyApplication.getInstance().getDataHelper().getLocationAuthenticationMark(), "0");

        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());

        // The action is Modify_Upgrade_Info when the from_promote_limit preference is true or the
        // location mark equals "0"; otherwise it is Modify.
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Merchant_Base_Info",
                (sf.getBoolean("from_promote_limit", false) || needLocationAutentication)
                        ? "Modify_Upgrade_Info" : "Modify"), false);
        return sendDataToRegisterServer(request, OACMDMerchantBaseInfo.class);
    }

    //可改商户升级的信息
    public ApiResult updateMerchantBaseInfo(OADMerchantBaseInfo bean) {

        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Merchant_Base_Info", "Modify_Upgrade_Info"), false);
        return sendDataToRegisterServer(request, OACMDMerchantBaseInfo.class);
    }

    /**
     * The picture bytes go as the extra TLV after the plain JSON. business_type is always "1" and
     * file_type is always "jpeg".
     */
    public ApiResult o2oUploadPictureInfo(String user_name, String session_id, String merchant_id, TLVBytes tlvBytes) {
        OADo2oUploadPhotoInfo bean = new OADo2oUploadPhotoInfo();
        bean.setUser_name(user_name);
        bean.setSession_id(session_id);
        bean.setMerchant_id(merchant_id);
        bean.setBusiness_type("1");
        bean.setFile_type("jpeg");
        byte[] request = getTLVPackagetO2O(getOADJsonStr(bean, "o2o", "upload"), false, tlvBytes);
        // O2O_PROXY must be set before this call. It is concatenated directly with "tlv.do", so
        // any separator has to be part of its own value.
        return sendDataToO2OServer(O2O_PROXY + "tlv.do", request, OACMDo2oUploadPictureBean.class);
    }

}
