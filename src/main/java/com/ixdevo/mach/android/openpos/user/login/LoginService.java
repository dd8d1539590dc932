/*
 * Holds a static login flag and two services. LoginPrepareService runs a version check for the
 * last saved user name on its worker thread, and attempts a device login only if that check
 * passes; isLoggedIn becomes true only when the login also succeeds. UserInterService refuses
 * binding.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;

public class LoginService
{
    /**
     * Written from the IntentService worker thread, and reset to false at the start of every
     * handled intent.
     */
    public static boolean isLoggedIn = false;

    public static class LoginPrepareService extends IntentService
    {

        /**
         * The platform creates services through a public no-argument constructor.
         */
        public LoginPrepareService()
        {
            super("");
        }

        public LoginPrepareService(String name)
        {
            super(name);

        }

        @Override
        protected void onHandleIntent(Intent intent)
        {
            isLoggedIn = false;
            Device device = MyApplication.getInstance().getDevice();

            SharedPreferences uesrInfo = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            String lastLoginUserName = uesrInfo.getString("user_name", "");

            // Short-circuit: a version-check code of -998 skips the login call entirely.
            if (device.checkVersion(lastLoginUserName).getCode() != -998
                    && device.login(MyApplication.getInstance()).isSuccess())
            {
                isLoggedIn = true;
            }
        }
    }

    public static class UserInterService extends Service
    {
        @Override
        public IBinder onBind(Intent intent)
        {
            // Returning null means no client can bind to this service.
            return null;
        }
    }
}
