/*
 * Uploads stored log records in batches. LogUploadService reads up to a batch of records from
 * LogStore and serializes them into a JSON array. It then builds a form body of the type "app"
 * with the URL-encoded array as data, gzips that body and sends it through postData to
 * Device.LOG_DOMAIN. Records are deleted only when the server's reply parses as a successful
 * LogResponse, so after any failure they stay in the store for the next run.
 */
package com.ixdevo.mach.android.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.DB.store.LogStore;
import com.ixdevo.mach.android.openpos.bean.LogInfo;
import com.ixdevo.mach.android.openpos.bean.LogResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogManager {
    private static String TAG = "LogManager";
	
	public static class LogUploadService extends IntentService {
	    Gson gson = new Gson();

		public LogUploadService() {
			super("");
			AppLog.logDebug(TAG, "upload service start");
		}

		@Override
		protected void onHandleIntent(Intent intent) {		
			List<LogInfo> list = LogStore.getInstance().queryLogs(getContentResolver(), 10);
			if(!PosCommonUtils.isListEmpty(list)){
			AppLog.logDebug(TAG, "log count is " +  list.size());
				JSONArray json_array = new JSONArray();
				
				for(LogInfo info : list) {
					try {
						String fragUpload = gson.toJson(info);
						
						// The Gson output is parsed back into a JSONObject so the array holds
						// nested objects rather than quoted strings. A record that fails to parse
						// is skipped, and the rest still go out.
						json_array.put(new JSONObject(fragUpload));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				AppLog.logDebug(TAG, "json_array_string" + json_array.toString());
				String json_compressed_string = json_array.toString();
				AppLog.logDebug(TAG, "json_compressed_string" + json_compressed_string);
	    		
	    		StringBuilder sb = new StringBuilder();
				sb.append("type=");
				byte[] send = new byte[1024];
	    		try {
	    			sb.append("app&data=");
					// URL-encoding keeps any & or = inside the JSON from splitting the form
					// fields.
					String json_encoded_string = URLEncoder.encode(json_array.toString(), "utf-8");
		    		sb.append(json_encoded_string);
		    		AppLog.logDebug(TAG, "json_encoded_string " + json_encoded_string);

		    		// The whole form string, not just the data field, is compressed into the
		    		// request body.
		    		send = PosCommonUtils.gzipCompress(sb.toString(), "utf-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		
		    	String result = postData(Device.LOG_DOMAIN, send);
	    		AppLog.logDebug(TAG, "result= " + result);
		    	// postData returns an empty string when the request fails before any reply is
		    	// read, and the records are then kept.
		    	if (!TextUtils.isEmpty(result))
		    	{
		    		try {
		    			LogResponse payResponse = new Gson().fromJson(result, LogResponse.class);
		    			if (payResponse.isSuccess())
		    			{
		    				// Deletion uses the ids of the same list that was uploaded, so records
		    				// added after the query are left in the store.
		    				for (LogInfo info : list) {
		    					LogStore.getInstance().deleteLog(getContentResolver(), String.valueOf(info.id));
		    				}
		    				AppLog.logDebug(TAG, "delete log ");
		    			}
		    		} catch (JsonSyntaxException e) {
	    				e.printStackTrace();
	    			}
		    	}
			}
			else
			{
				AppLog.logDebug(TAG, "list is empty");
			}
			
		}
		
	}
	
	public static void init(Context context)
	{
		
	}
	
	/**
	 * Sends the bytes as the request body and returns every response line joined together with no
	 * separators. Any exception is printed, and the method then returns whatever was read before
	 * the failure, which can be an empty string.
	 */
	public static String postData(String str_post_data_url, byte[] data)
	{
		OutputStream os = null;
		String line, readLines = "";
		BufferedReader reader = null;
		try {

			URL url = new URL(str_post_data_url);
			URLConnection connection = url.openConnection();
			
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// The output flag must be set before getOutputStream, and for HTTP URLs it makes the
			// request a POST.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			os = connection.getOutputStream();
			os.write(data);
			os.flush();
			reader = new BufferedReader(new InputStreamReader(connection
					.getInputStream()));
			while ((line = reader.readLine()) != null) {
				readLines += line;
			}

			System.out.println("resukt :" + readLines);
		} catch (Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
		}finally{
			// Both streams are closed whether or not the request succeeded. An IOException from
			// the first close stops the second close from running.
			try {
				if(os != null){
					os.close();
				}
				if(reader != null){
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return readLines;
	}
	
}
