/*
 * Tracks incoming push messages in a static list, shows their count on the launcher badge through
 * ShortcutBadger and posts a system notification for each. Each notification opens one of two
 * EntranceGuard activities depending on login state and carries the push id as the PUSH_ID extra;
 * selectPush can then look that id up and record the matching push as current.
 * isNotificationAllowed separately asks AppOpsManager, through reflection, whether this app may
 * post notifications. All state is static and shared across the process.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.push.PushNotificationBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Pusher
 * <p>
 * 用来处理推送的类
 */
public class PushNotifier {

    /**
     * Every received push in arrival order; its size is the badge count.
     */
    private static ArrayList<PushNotificationBean> pendingPushes = new ArrayList<>();

    /**
     * 当前是哪条推送
     */
    private static PushNotificationBean currentPush;

    // 选择PUSH
    public static void selectPush(int pushID) {
        Log.e("LePosPush", "pushCheck >>> pushID " + pushID);
        // An id of -1 leaves currentPush unchanged, while any other id that matches no entry sets
        // it to null.
        if (pushID != -1 && pendingPushes != null) {
            for (PushNotificationBean push :
                    pendingPushes) {
                try {
                    // Ids are stored as strings, so each one is parsed: for pushID 12 an entry
                    // with id "12" matches, and the search stops at the first match.
                    if (pushID == Integer.parseInt(push.getF_id())) {
                        currentPush = push;
                        return;
                    }
                } catch (NumberFormatException e) {
                    // An entry whose ID is not numeric cannot match.
                }
            }
            currentPush = null;
        }
    }

    /**
     * 保存PUSH,发通知
     *
     * @param pushNotificationBean
     */
    public static void onPushReceived(Context context, PushNotificationBean pushNotificationBean) {
        Log.e("LePosPush", "LePosPush >>> onPushRecieve ");
        try {
            // The push is stored and the badge updated before the id is parsed, so a non-numeric
            // id still counts on the badge, but its NumberFormatException is caught and no
            // notification is posted.
            pendingPushes.add(pushNotificationBean);
            updateBadge(context);
            sendNotification(context, pushNotificationBean.getTitle(), pushNotificationBean.getContant(), Integer.parseInt(pushNotificationBean.getF_id()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新BADGE数量
     */
    private static void updateBadge(Context context) {
        if (pendingPushes != null && pendingPushes.size() > 0) {
            // The badge shows the total pending count and is cleared when there are none.
            ShortcutBadger.applyCount(context, pendingPushes.size());
        } else {
            ShortcutBadger.removeCount(context);
        }
    }


    /**
     * 发送通知
     *
     * @param content
     */
    private static void sendNotification(Context context, String title, String content,
                                         int pushId) {
        Log.e("LePosPush", "LePosPush >>> sendNotification ");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context.getApplicationContext());
        // Priority 1 is NotificationCompat's high priority, and defaults of -1 turn on all default
        // sound, vibration and lights.
        builder.setContentTitle(title).setContentText(content).setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setPriority(1).setOngoing(false)
                .setDefaults(-1).setSmallIcon(R.drawable.icon_notification_app_log);

        // Big text style lets long content expand instead of being cut off to a single line.
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(content);
        notificationStyle.setBigContentTitle(title);
        builder.setStyle(notificationStyle);
        Intent intent = new Intent();
        // Tapping opens the activity named by EntranceGuard.openPosActivityName when no user is
        // logged in, and otherwise the one named by incomeInputActivityName.
        if (!EntranceGuard.getInstance().isUserLogin()) {
            intent.setComponent(new ComponentName(context.getPackageName(), EntranceGuard.openPosActivityName));
        } else {
            intent.setComponent(new ComponentName(context.getPackageName(), EntranceGuard.incomeInputActivityName));
        }

        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP brings
        // an existing instance forward by clearing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PUSH_ID", pushId);
        // Using pushId as the request code gives each push its own PendingIntent, so pushes don't
        // overwrite each other's PUSH_ID extra; FLAG_UPDATE_CURRENT refreshes the extras when an
        // id repeats.
        builder.setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), pushId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // pushId is also the notification id, so a later push with the same id replaces the
        // earlier notification; auto-cancel removes it once tapped.
        notificationManager.notify(pushId, notification);
    }


    /**
     * 检查是否允许通知
     *
     * @return
     */
    @SuppressLint("NewApi")
    static boolean isNotificationAllowed(Context context) {
        boolean enable = false;
        try {
            // AppOpsManager exists only from KitKat onward; on older devices the method returns
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo ai = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = ai.uid;
                Class<?> appOpsClass = null;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    // checkOpNoThrow and OP_POST_NOTIFICATION are not in the public SDK, so they
                    // are reached by reflection; a result of 0 is AppOpsManager.MODE_ALLOWED.
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    int value = (Integer) opPostNotificationValue.get(Integer.class);
                    enable = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any failure in the lookup or the call is logged and leaves enable false.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

}
