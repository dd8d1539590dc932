/*
 * Receives Baidu push callbacks for the app. A successful bind sets the bind flag and starts a
 * CommunicationThread that reports the push ids together with the user's name and session id; a
 * successful unbind clears the flag. Pass-through messages are parsed as JSON and dispatched on
 * their integer "type": type 1 records order ids in the "UserInfo" preferences and then either
 * hands an ApiResult to the top MyActivity or posts a notification, types 3 and 4 speak a payment
 * amount and notify only when no task of the app is running, and type 5 goes to PushNotifier.
 * Notification clicks reopen OpenPosActivity after setting the preference flags that its onCreate
 * and onDestroy read. The myApplication field is written by the callbacks and read by
 * showNotification.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.push.PushNotificationBean;
import com.ixdevo.mach.android.openpos.notification.PushNotifier;
import com.ixdevo.mach.android.openpos.speech.SpeechHelper;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppMetaDataHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息的处理
 * 
 */
public class MyPushMessageReceiver extends PushMessageReceiver
{
	public static String MESSAGE_PRINT_FLAG = "1";
	/**
	 * 获取调试标签
	 */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
	
	/**
	 * Assigned from the context in onBind, onMessage and onNotificationClicked; showNotification
	 * reads it, so it may run only after one of those has set it, as onMessage does before calling
	 * it.
	 */
	private MyApplication myApplication;
	
	/**
	 * Receives the result of the CommunicationThread started in onBind; each receiver instance
	 * creates its own handler.
	 */
	private Handler commHandler = new PushMessageHandler(this);

	/**
	 * 绑定请求的结果回调。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId)
	{
		String responseString = "onBind errorCode=" + errorCode 
				+ " appid=" + appid 
				+ " userId=" + userId 
				+ " channelId=" + channelId
				+ " requestId=" + requestId
				+",context="+context;
		Log.e(TAG, responseString);
		
		// A null context or application ends the callback before anything is reported, and the
		// stored bind flag stays as it was.
		if(context==null)
			return;
		
		myApplication = (MyApplication)(context.getApplicationContext());
		
		if(myApplication==null)
			return;
		
		System.out.print("1 onBind 上报 push 信息 + " + responseString);
		// 绑定成功，设置已绑定flag
		if (errorCode == 0 
				&& appid != null && userId != null && channelId != null 
				&& myApplication.getUserInfo() != null)
		{
			// Only error code 0 with all three ids present and user info available sets the flag
			// and reports; any other outcome leaves the flag untouched.
			AppMetaDataHelper.setBindFlag(context, true);
			
			// The thread sends the "bindO2OUserOrderInfo" command over the application's device
			// with the user name, session id, app id, user id and channel id, and posts its result
			// to commHandler.
			CommunicationThread myThread = 
					new CommunicationThread(myApplication.getDevice(), commHandler
							,"bindO2OUserOrderInfo",myApplication.getUserInfo().getUserName(),myApplication.getUserInfo().getSessionId()
							,appid,userId,channelId);
			
			myThread.start();
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString)
	{
		myApplication = (MyApplication)(context.getApplicationContext());
		
		
		
		String messageString = "透传消息 message=" + message + " customContentString=" + customContentString;
		Log.e(TAG, "message" + messageString);
		Log.e(TAG, "myApplication.isInitialized() == " + myApplication.isInitialized());
		String merchantToken = null;
		String isPrint = null;
		String amount = null;
		String title = null;
		String description = null;
		String isNew = null;
		int message_type = 0;
		// This first pass reads only "type". An empty message, invalid JSON or a missing key
		// leaves it at 0, which matches no branch below, so the message is ignored.
		if (!TextUtils.isEmpty(message))
		{
			JSONObject customJson = null;
			try
			{
				customJson = new JSONObject(message);
				if (!customJson.isNull("type"))
				{
					message_type = customJson.getInt("type");
				}
			} catch (JSONException e2)
			{
				e2.printStackTrace();
			}
		
		}
		Log.e(TAG, "message_type=" + message_type);
		
		if(message_type==1)
		{
		// Type 1 parses the same message a second time for its fields. A JSONException skips the
		// preference write, but the display step below still runs with whatever fields were read
		// before the failure.
		if (!TextUtils.isEmpty(message))
		{
			JSONObject customJson = null;
			try
			{
				customJson = new JSONObject(message);
				if (!customJson.isNull("merchantUid"))
				{
					merchantToken = customJson.getString("merchantUid");
				}
				if (!customJson.isNull("dealId"))
				{
					// The "dealId" value is kept in amount and becomes the first half of each
					// stored entry.
					amount = customJson.getString("dealId");
				}
				if (!customJson.isNull("isPrint"))
				{
					isPrint = customJson.getString("isPrint");
				}
				if (!customJson.isNull("title"))
				{
					title = customJson.getString("title");
				}
				if (!customJson.isNull("description"))
				{
					description = customJson.getString("description");
				}
				if (!customJson.isNull("isNew"))
				{
					isNew = customJson.getString("isNew");
				}
                String user_name=context.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_name", "");
				// An entry is stored only when isPrint is exactly "1", a user name is saved, and
				// both merchantUid and dealId are non-empty. Otherwise the message is still
				// displayed but not recorded.
				if (isPrint != null && isPrint.equals("1") 
						&& !user_name.equals("")
						&& merchantToken != null && !merchantToken.equals("")
						&& amount != null && !amount.equals(""))
				{
					SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					// Each accepted order push appends "<dealId>_<merchantUid>" to a "|"-separated
					// list kept under "<merchant id>_o2o_orders", where MyActivity reads it. With "D1_M1" already stored, deal
					// D2 from merchant M2 gives "D1_M1|D2_M2". Entries are not checked for
					// duplicates, so a repeated push is stored twice.
					String merchantInfoString  = preferences.getString(myApplication.getUserInfo().getMerchantId()+"_o2o_orders", "");
					String merchantInfo = amount+"_"+merchantToken;;
					if(!merchantInfoString.equals(""))
					{
						merchantInfo = merchantInfoString +"|"+merchantInfo;
					}
					
					
					SharedPreferences.Editor editor = preferences.edit();
					// commit() writes synchronously, so the updated list is saved before the
					// display step runs.
					editor.putString(myApplication.getUserInfo().getMerchantId()+"_o2o_orders", merchantInfo);

					// 提交修改
					editor.commit();
				}	
			} catch (JSONException e2)
			{
				e2.printStackTrace();
			}
		
		}
		
		// When OpenPosActivity has marked the application initialized, the message is shown only
		// if both title and description are non-empty. When it has not, a notification is posted
		// regardless, even with a null title or description.
		if(myApplication.isInitialized())
		{
			Log.e(TAG, "my application is inited ");
			if(title!=null&&!title.equals("")&&description!=null&&!description.equals(""))
			{
				ApiResult reactResult = new ApiResult(0);
				reactResult.setTag("onBaiduPushMessage");
				reactResult.putResult("showMessage", description);
				reactResult.putResult("isPrint", isPrint);
				reactResult.putResult("isNew", isNew);
				Message msg = new Message();
				msg.obj = reactResult;
				
				Log.e(TAG, "MyActivity.activityList == " + MyActivity.activityList);
				
				// The last element of MyActivity.activityList is treated as the foreground screen.
				// If it is a MyActivity, the ApiResult tagged "onBaiduPushMessage" carrying
				// description, isPrint and isNew goes to its commHandler. Any other activity, or a
				// null or empty list, falls back to a system notification.
				if (MyActivity.activityList != null && MyActivity.activityList.size() != 0)
				{
					int ki = MyActivity.activityList.size();
					Activity a = MyActivity.activityList.get(ki - 1);
					
					Log.e(TAG, "a instanceof MyActivity == " + (a instanceof MyActivity));
					
					if(a instanceof MyActivity)
					{
					
						((MyActivity) a).commHandler.sendMessage(msg);
					}
					else
					{
						Log.e(TAG, "showing from not instance  activlist is null");
						// description is passed as both the ticker text and the body.
						showNotification(context, R.drawable.icon_lepos_new_logo,description, title, description);
					}
			
				} 
				else
				{
					showNotification(context, R.drawable.icon_lepos_new_logo,description, title, description);
					
					AppLog.logInfo(TAG, "showing from activlist is null");
				}	
			}
		}
		else
		{
			Log.e(TAG, "my application is not inited ");
			Log.e(TAG, "showing from not instance  is not inited");
			showNotification(context, R.drawable.icon_lepos_new_logo,description, title, description);
		}
		
        } else if(message_type==3){
            // The amount is divided by 100 before speaking: "1250" gives 1250/100f = 12.5, spoken
            // as 12.5元. The notification depends on isRunning, while the speech runs whether or
            // not the app is in a task. Any exception, such as a non-numeric amount, is caught
            // here, possibly after the notification was already posted.
            try {
                String messageText = null;

                JsonWrapper json = new JsonWrapper(message);
                String amountString = json.getString("amount");
                description = json.getString("description");
                title = json.getString("title");
                // 应用不在运行时才发送通知
                if (!isRunning(context)){
                    sendNotification(context, R.drawable.icon_lepos_new_logo, title, title, description);
                }


                messageText = "您收到一笔微信支付收款"+Integer.parseInt(amountString)/100f+"元";
                AppLog.logInfo("Tomas", messageText);

                SpeechHelper.getInstance(context).speak(messageText);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(message_type==4){
            // Same flow as type 3; only the spoken wording differs.
            try {
                String messageText = null;

                JsonWrapper json = new JsonWrapper(message);
                String amountString = json.getString("amount");
                description = json.getString("description");
                title = json.getString("title");
                // 应用不在运行时才发送通知
                if (!isRunning(context)){
                    sendNotification(context, R.drawable.icon_lepos_new_logo, title, title, description);
                }


                messageText = "您收到一笔支付宝支付收款"+Integer.parseInt(amountString)/100f+"元";
                SpeechHelper.getInstance(context).speak(messageText);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(message_type == 5){
            // The message is mapped onto PushNotificationBean with Gson and passed to PushNotifier
            // only when its jump type is "1". Other values and parse failures are dropped.
            try {
                Gson gson = new Gson();
                PushNotificationBean pushNotificationBean = gson.fromJson(message,PushNotificationBean.class);
                if("1".equals(pushNotificationBean.getF_jump_type())){
                    PushNotifier.onPushReceived(context,pushNotificationBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString)
	{
		// Every exception raised while handling the click is caught and printed here, so none
		// leaves the callback.
		try
		{
			Log.e(TAG, "onNotificationClicked");
			String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
			Log.e(TAG, notifyString);
			// The value stays -1 when custom content is empty or not JSON, so no branch below
			// matches. JSON without a "type" key counts as 1.
			int messageType = -1;
			myApplication = (MyApplication) (context.getApplicationContext());
			// 从自定义内容中读取消息类型，缺省为1
			if (!TextUtils.isEmpty(customContentString))
			{
				JSONObject customJson = null;
				try
				{
					customJson = new JSONObject(customContentString);
					if (!customJson.isNull("type"))
					{
						messageType = customJson.getInt("type");
					}
					else
					{
						messageType = 1;
					}
				} catch (JSONException e2)
				{
					e2.printStackTrace();
				}

			}
			Log.e(TAG, "message_type1=" + messageType);

			if (messageType == 1)
			{
				// These writes make OpenPosActivity.onCreate take its full start path, because a
				// start time of 0 fails its ">= 1" test. They also stop its onDestroy from calling
				// System.exit, because the show flag is now true.
				context.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putBoolean("need_show_o2o_push_order_info", true).commit();
				context.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putInt("openposActivity_start_time", 0).commit();

				Intent intent = new Intent();
				intent.setComponent(new ComponentName(context.getPackageName(),"com.ixdevo.mach.android.openpos.OpenPosActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// OpenPosActivity.trackLaunchSource logs "open_app_by_push" for this extra unless
				// the intent has the "openlepos" scheme.
				intent.putExtra("ana_event", "from_push");
				context.getApplicationContext().startActivity(intent);
			}else if(messageType == 3 || messageType == 4 ){
				// Payment clicks reopen OpenPosActivity without touching the preference flags and
				// without the push extra, so trackLaunchSource, if reached, records a plain click.
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(context.getPackageName(),
						"com.ixdevo.mach.android.openpos.OpenPosActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.getApplicationContext().startActivity(intent);
			}else if(messageType == 5){
                try {
                    Gson gson = new Gson();
                    PushNotificationBean pushNotificationBean = gson.fromJson(description,PushNotificationBean.class);
                    // 只解析描述，不做跳转
                    if(!"1".equals(pushNotificationBean.getF_jump_type())){
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 通知到达时的回调
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString)
	{
		Log.e(TAG, "onNotificationArrived " + title + " description = " + description + " customContentString = " + customContentString);
	}

	
	// 发送一条消息到通知栏中
	public void showNotification(Context context, int iconResIs, String messageTitle, String title, String messageBody)
	{
		Log.e(TAG, "showing notification");
		// Both the sound and the vibration switch read from "UserInfo" default to true when they
		// were never set.
		SharedPreferences pre = myApplication.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE); 
		
		NotificationManager nm = (NotificationManager) myApplication.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
		// The defaults and flags set on the builder are replaced further down by direct
		// assignments to the built notification.
		builder.setContentTitle(title).setContentText(messageBody).setTicker(messageTitle).setWhen(System.currentTimeMillis()).setPriority(1).setOngoing(false).setDefaults(3).setSmallIcon(iconResIs);
		Intent intent = new Intent(myApplication, OpenPosActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(myApplication, 0, intent, 0);
        builder.setContentIntent(contentIntent);
		Notification notification = builder.build();
		if(pre.getBoolean("o2opushvoiceopenStatue", true))
		{
			// 提示音的资源ID
			notification.sound = Uri.parse("android.resource://" + myApplication.getPackageName() + "/2131165191");
		}
		// defaults is assigned outright: with vibration on, only vibration remains; with it off,
		// no builder default survives.
		if(pre.getBoolean("o2opushvibrateopenStatue", true))
		{
			notification.defaults = Notification.DEFAULT_VIBRATE;
		}
		else
		{
			notification.defaults = 0;
		}
		
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// These are the same two writes as a type 1 click, made when the notification is posted
		// rather than when it is tapped. Opening OpenPosActivity afterwards takes the full start
		// path and skips the exit in onDestroy.
		myApplication.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putBoolean("need_show_o2o_push_order_info", true).commit();
		myApplication.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putInt("openposActivity_start_time", 0).commit();
		
        // 把Notification传递给NotificationManager
        nm.notify(iconResIs, notification);
	}
	
	// 发送一条消息到通知栏中
		public void sendNotification(Context context, int iconResIs, String messageTitle, String title, String messageBody)
		{
			// Unlike showNotification, this uses only the passed context, ignores the sound and
			// vibration preferences, leaves the order flags alone and keeps the builder's
			// defaults.
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
			builder.setContentTitle(title).setContentText(messageBody).setTicker(messageTitle).setWhen(System.currentTimeMillis()).setPriority(1).setOngoing(false).setDefaults(3).setSmallIcon(iconResIs);

			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(),
					"com.ixdevo.mach.android.openpos.OpenPosActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
			builder.setContentIntent(contentIntent);
			Notification notification = builder.build();
			// Both methods use the icon resource as the notification id, so each post replaces the
			// previous notification from either method instead of adding another.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			
	        // 把Notification传递给NotificationManager
	        nm.notify(iconResIs, notification);
		}
		
		// 判断后台程序是否还在运行
		private boolean isRunning(Context context){
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			// At most 100 tasks are inspected. The result is true as soon as any task has this
			// package as its top or base activity, which includes tasks sitting in the background.
			List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
			boolean isAppRunning = false;
			String MY_PKG_NAME = context.getPackageName();
			for (ActivityManager.RunningTaskInfo info : list) {
				if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
						|| info.baseActivity.getPackageName()
								.equals(MY_PKG_NAME)) {
					isAppRunning = true;
					break;
				}
			}
			return isAppRunning;
		}
		
		
	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId)
	{
		// Tag results are only logged and change no state.
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.e(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId)
	{
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.e(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId)
	{
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.e(TAG, responseString);

	}

	/**
	 * 解除绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId)
	{
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.e(TAG, responseString);

		// A non-zero error code leaves the bind flag set.
		if (errorCode == 0)
		{
			// 解绑定成功，设置未绑定flag，
			AppMetaDataHelper.setBindFlag(context, false);
		}
		
	}

}
