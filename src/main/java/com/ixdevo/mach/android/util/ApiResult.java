/*
 * Holds the outcome of one request: an integer code where 0 means success, an error message and
 * tip, a string map of result fields, and, depending on the constructor, a parsed model, the raw
 * bytes or text, an exception, a tag and arguments. Some constructors set the code directly and
 * others derive it from a response body. The String constructor only stores the text, so the
 * caller must then call parseModel or parseRaw to fill the code and the map. getDisplayError turns
 * the code and messages into one text for the user.
 */
package com.ixdevo.mach.android.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.AssetFileLoader;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.bean.OACMDBaseBean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ApiResult {
	private String tag = null;

	Map<String, String> resultMap = new HashMap<>();

	String errorCode = null;
	public int code = 0;
	
	public String errorMsg = null;

	public  String errorTip = null;

	private byte[] rawBytes = null;
	
	Object[] args = null;

	private String logTag = "LEPOS";
	private String rawResponse;
	private Exception exception;

	private Object model;

	public boolean parsed;

	public ApiResult(){
		
	}

	
	public ApiResult(int result_code){
		this.code = result_code;
	}

	public ApiResult(int result_code, Exception exception){
		this.code = result_code;
		this.exception = exception;
	}

	public ApiResult(int result_code, String msg){
		this.code = result_code;
		this.errorMsg = msg;
	}

	public ApiResult(String gzipContent) {
		this.rawResponse = gzipContent;
		AppLog.logDebug(logTag, "response "+gzipContent);
	}

	/**
	 * constructor of key/value responses
	 * @param data raw response body
	 */

	public ApiResult(byte[] data) {
		if (data != null) {
			resultMap = AssetFileLoader.parseMap(data);
			
			// Missing keys become "", so a missing error_code fails parseInt and the code falls
			// back to "result". For example, error_code "5" gives 5; no error_code with result "1"
			// gives 1; result "ok" gives -998; neither key gives 0, which isSuccess treats as
			// success.
			errorCode = resultMap.get("error_code") == null ? "" : resultMap.get("error_code").toString();
			errorMsg = resultMap.get("error_msg") == null ? "" : resultMap.get("error_msg").toString();
            errorTip = resultMap.get("error_tip") == null ? "" : resultMap.get("error_tip").toString();
			
			try {
				this.code = Integer.parseInt(errorCode);
			} catch (Exception ex) {
				try {
					this.code = Integer.parseInt(resultMap.get("result"));
				} catch (Exception e) {
					if ((resultMap.get("result") != null) && (!"".equals(resultMap.get("result").trim()))) {
						code = -998;
					} else {
						code = 0;
					}
				}
			}
		} else {
			// A null body gives -999, which getDisplayError shows as the network error text.
			code = -999; 
		}
	}

	/**
	 * constructor of other returns, keeping the raw bytes
	 * @param result raw response body
	 * @param status result code
	 */
	public ApiResult(byte[] result, int status) {
		this.code = status;
		this.rawBytes = result;
	}

	public ApiResult(byte[] content, Class clz) {
		try {
			// Set before any parsing, so it stays true even when parsing fails.
			parsed = true;
			if (content != null) {
				rawResponse = new String(content, "UTF-8");
				AppLog.logDebug(logTag, rawResponse);
				model = new Gson().fromJson(rawResponse, clz);
				// The text is dropped once parsed, so getRawResponse returns "" afterwards.
				rawResponse = "";
				try {
					// A model of another type, including a null model, gives -998; a non-numeric c
					// also reaches -998 through the catch; an empty c gives -999.
					if (model instanceof OACMDBaseBean) {
						errorCode = ((OACMDBaseBean) model).getC();
						errorMsg = ((OACMDBaseBean) model).getM();
						if (!TextUtils.isEmpty(errorCode)) {
							this.code = Integer.parseInt(errorCode);
						} else {
							this.code = -999;
						}
					} else {
						this.code = -998;
					}
				} catch (Exception ex) {
					this.code = -998;
				}
			} else {
				code = -999;
			}
		} catch (Exception e) {
			code = -999;
		}
	}

	public Object getModel(){
		return model;
	}
	
    public void setErrorMsg(String errorMsg){
    	this.errorMsg = errorMsg;
    }

	/**
	 * Needs rawResponse from the String constructor, and clears it after parsing, so a second call
	 * parses "" instead of the body. A BaseBean model with a missing or non-numeric error_code
	 * sets -999, and any other model leaves the code unchanged.
	 */
	public void parseModel(Class clz){
		try {
			AppLog.logDebug(logTag, rawResponse);
			model = new Gson().fromJson(rawResponse, clz);
			rawResponse = "";
			if(model instanceof BaseBean){
				try{
					this.code = Integer.parseInt(((BaseBean) model).getError_code());
				}catch (Exception e){
					this.code = -999;
				}
				errorMsg = ((BaseBean) model).getError_msg();
				errorTip = ((BaseBean) model).getError_tip();
			}
			//create resultMap
			Field[] fields = clz.getDeclaredFields();
			// Cleared first so that entries from an earlier parse do not remain.
			resultMap.clear();
			for(int i= 0; i < fields.length; i++) {
				try {
					String field_name = fields[i].getName();
					// A field "order_no" is looked up through getOrder_no(). Fields without such a
					// getter, or whose getter returns a non-String, are left out of the map; a
					// failed lookup is only logged, and the loop goes on.
					field_name = field_name.substring(0, 1).toUpperCase()
							+ field_name.substring(1);
					String getField_name = "get" + field_name;
					Object rs = clz.getMethod(getField_name).invoke(model);
					if(rs instanceof String){
						resultMap.put(fields[i].getName(), ""+(String)rs);
					}
				} catch (Exception e) {
					AppLog.logInfo("ResultModel exception", "");
				}
			}
		} catch (Exception e) {
			code = -999;
		}
	}

	/**
	 * Applies the same code rules as the byte[] constructor to the stored text, but keeps
	 * rawResponse. A null text gives -999.
	 */
	public void parseRaw(){
		try {
			if(rawResponse == null){
				code = -999;
				return;
			}
			byte[] data = rawResponse.getBytes("utf-8");
			if (data != null) {
				resultMap = JsonWrapper.parseMap(data);

				errorCode = resultMap.get("error_code") == null ? "" : resultMap.get("error_code");
				errorMsg = resultMap.get("error_msg") == null ? "" : resultMap.get("error_msg");
				errorTip = resultMap.get("error_tip") == null ? "" : resultMap.get("error_tip");

				try {
					this.code = Integer.parseInt(errorCode);
				} catch (Exception ex) {
					try {
						this.code = Integer.parseInt(resultMap.get("result"));
					} catch (Exception e) {
						if ((resultMap.get("result") != null) && (!"".equals(resultMap.get("result").trim()))) {
							code = -998;
						} else {
							code = 0;
						}
					}
				}
			} else {
				code = -999;
			}
		} catch (Exception e) {
			code = -999;
		}
	}
	
	public ApiResult setTag(String tag){
		this.tag = tag;
		return this;
	}

	public ApiResult setArgs(Object[] args){
		this.args = args;
		return this;
	}


	public Object[] getArgs(){
		return args;
	}
	public String getTag(){
		return tag;
	}
	
	public boolean matchesTag(String tag){
		// Throws NullPointerException for a null argument; it returns false when no tag was set.
		return tag.equals(getTag());
	}

	public Exception getException() {
		return exception;
	}

	public boolean codeEquals(int result_code){
		return this.code == result_code;
	}
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setError(String errorTip,String errorMsg){
		this.errorTip=errorTip;
		this.errorMsg=errorMsg;
	}

	public String getErrorMessage(){
		if(TextUtils.isEmpty(errorMsg)){
			// The default is stored, so errorMsg keeps it from then on.
			errorMsg = "获取数据有点问题哦";
		}
		return errorMsg;
	}

	public String getErrorTip(){
		if (errorTip == null){
		    errorTip = "";
        }
		return errorTip;
	}

	/**
	 * -999 gives the network error text and -998 the busy text; any other code gives the message
	 * followed by the tip.
	 */
	public String getDisplayError(){
		String errorMessage;
		if(getCode() == -999){
			errorMessage = "网络连接异常。";
		}else if(getCode() == -998){
			errorMessage = "系统繁忙，请稍后再试！";
		}else{
			errorMessage = getErrorMessage() + getErrorTip();
			if(TextUtils.isEmpty(errorMessage)){
				errorMessage = "操作失败,状态码("+getCode()+")";
			}
		}
		return errorMessage;
	}
	
	public int getIntValue(String key) throws Exception {
		return Integer.parseInt(getStringValue(key));
	}
	
	public long getLongValue(String key) throws Exception {
		return Long.parseLong(getStringValue(key));
	}
	
	public String getStringValue(String key) {
		String value;
		// A missing key, a null value or the text "null" in any case all give "". getIntValue and
		// getLongValue then throw NumberFormatException.
		if (!resultMap.containsKey(key)) {
			value = "";
		} else {
			value = resultMap.get(key);
			if ((value == null) || (value.equalsIgnoreCase("null"))) {
				value = "";
			}
		}
		return value;
	}

	public Map<String, String> getResultMap(){
		// The live map is returned, so any change made by the caller shows up in getStringValue.
		return resultMap;
	}
	
	
	public void putResult(String key, String value){
		resultMap.put(key,value);
	}
	public byte[] getRawBytes() {
		return rawBytes;
	}
	public String getRawResponse() {
		return rawResponse;
	}
	public boolean isSuccess(){
		return code == 0;
	}
}
