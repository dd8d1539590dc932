/*
 * Calls one named method on a Device by reflection on a background thread and posts the ApiResult
 * it returns to a Handler. The constructor stores the device, the handler, the method name and the
 * arguments. run() derives a parameter type from each argument, looks up the public method with
 * exactly those types and invokes it. It then replaces a null result with a code-1 busy error,
 * tags the result with the method name and arguments, parses its model and sends it as
 * Message.obj. Every caught failure goes through sendError, which delivers the same busy error in
 * the same shape.
 */
package com.ixdevo.mach.android.util;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.bean.Function2Bean;
import com.ixdevo.mach.android.openpos.bean.OADMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADUploadPictureInfo;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;

import java.lang.reflect.Method;

public class CommunicationThread extends Thread {
	private Device device;
	private Handler handler;
	private String method_name;
	Object[] args = null;
	private String logTag = "CommunicationThread";

	public CommunicationThread(Device device, Handler handler,
			String method_name, Object... params) {
		this.device = device;
		this.handler = handler;
		this.method_name = method_name;
		this.args = params;
		AppLog.logInfo(logTag, ("method_name=" + method_name));
	}

	@Override
	public void run() {
		// Any failure, including a missing method, is posted to the handler as an error result.
		try {
			// A null or empty name ends the thread without sending any message to the handler.
			if (this.method_name == null || "".equals(this.method_name)) {
				return;
			}

			Class<?> clazz = device.getClass();
			// Types come from each argument's runtime class mapped to the wrapper classes below,
			// so the target method must declare Integer or Boolean, not int or boolean; otherwise
			// getMethod throws NoSuchMethodException and the busy error is sent.
			Class<?>[] types = new Class<?>[args.length];

			String log = "";
			for (int i = 0; i < args.length; i++) {
				if (i != 0)
					log += ",";
				if (args[i] instanceof Integer) {
					types[i] = Integer.class;
					log += ((Integer) args[i]).intValue();
				} else if (args[i] instanceof Boolean) {
					types[i] = Boolean.class;
					log += "" + (((Boolean) args[i]).booleanValue());
				} else if (args[i] instanceof String) {
					types[i] = String.class;
					log += (String) args[i];
				} else if (args[i] instanceof Application) {
					types[i] = Application.class;
					log += (Application) args[i];
				} else if (args[i] instanceof OADMerchantBaseInfo) {
					types[i] = OADMerchantBaseInfo.class;
					log += ((OADMerchantBaseInfo) args[i]);
				} else if (args[i] instanceof OADUploadPictureInfo) {
					types[i] = OADUploadPictureInfo.class;
					log += ((OADUploadPictureInfo) args[i]);
				}else if(args[i] instanceof TLVBytes){
					types[i] = TLVBytes.class;
					log += ((TLVBytes) args[i]);
				} else {
					types[i] = String.class;
					log += (String) args[i];
				}
			}
			Method method = clazz.getMethod(method_name, types);
			MyActivity.log.logInfo("communication",
					method_name + ">>>>>" + log);
			// The invoked method is expected to return an ApiResult or null; anything else fails
			// the cast below and ends in sendError.
			Object r = method.invoke(device, args);
			Class cls = Function2Bean.getFunctionBean(method_name);
			ApiResult result = (ApiResult) r;
			if (result == null) {
				result = new ApiResult();
				result.setCode(1);
				result.setErrorMsg("系统繁忙");
			}
			result.setTag(method_name);
			result.setArgs(args);
			// Parsing runs only when the result is not already parsed and has no model. With a
			// bean class registered for the name it parses into that class. Otherwise it parses
			// raw, except for checkVersion and login, which stay unparsed.
			if (!result.parsed && result.getModel() == null) {
				if (cls != null) {
					result.parseModel(cls);
				} else {
					if(!method_name.equals("checkVersion") && !method_name.equals("login")){			
						result.parseRaw();
					}
					
				}
			}
			if (handler != null) {
				Message m = new Message();
				m.obj = result;
				handler.sendMessage(m);
			}

		} catch (SecurityException e) {
			e.printStackTrace();
			sendError();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			sendError();
		} catch (Exception e){
			e.printStackTrace();
			sendError();
		}catch (Throwable e){
			e.printStackTrace();
			sendError();
		}

	}

	/**
	 * Builds the same code-1 busy result used for a null return, tagged with the method name and
	 * arguments so the receiver can tell which call failed.
	 */
	private void sendError() {
		if (handler != null) {
			ApiResult result = new ApiResult();
			result.setCode(1);
			result.setErrorMsg("系统繁忙");
			result.setTag(method_name);
			result.setArgs(args);
			Message m = new Message();
			m.obj = result;
			handler.sendMessage(m);
		}
	}

}
