/*
 * Supplies the app fee rate and the credit-card repayment bank list, each from a local cache when
 * present and otherwise through an AsyncTask that queries the Device. The fee rate is cached in
 * memory on MyApplication, and the bank list is cached as raw text in the UserInfo preferences.
 * Each task shows a non-cancelable progress dialog before starting and dismisses it when the
 * response arrives on the UI thread. It then caches a successful result and reports to the
 * LoadCallback, and a null callback is allowed on every path.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.QueryAppFeeResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

public class RemoteConfigLoader {

    /**
     * A cache hit calls back synchronously on the calling thread, and a network fetch calls back
     * on the UI thread. onFailure gets the server's error text or a fallback message.
     */
    public  interface LoadCallback {
        void onSuccess(Object data);
        void onFailure(String errmsg);
    }

    static String logTag = "LeposAppModel";

    /**
     * Checks only whether MyApplication already holds a fee result. If it does, the callback gets
     * that result at once, with no progress dialog.
     */
    public void loadAppFeeRate(Context context,LoadCallback callback) {
        MyApplication application = MyApplication.getInstance();
        if ( application.getQueryAppFee() == null) {
            AppLog.logDebug(logTag, "AppFeeRate 数据为空，准备远程获取");
            // A new task is made on each call, because an AsyncTask instance can execute only
            // once.
            AppFeeRateTask task = new AppFeeRateTask(context, callback);
            task.execute();
        } else {
            AppLog.logDebug(logTag, "AppFeeRate 本地已有数据");
            if (callback!=null){
                QueryAppFeeResultBean queryAppFee = MyApplication.getInstance().getQueryAppFee();
                callback.onSuccess(queryAppFee);
            }
        }
    }


    /**
     * The cache is the creditcard_repayment_bank_list entry in the private (Context.MODE_PRIVATE) UserInfo
     * preferences, and an empty string counts as missing. onSuccess receives the raw response
     * text, not a parsed model.
     */
    public void loadBankList(Context context,LoadCallback callback) {
        SharedPreferences userInfo = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String bankListdata = userInfo.getString("creditcard_repayment_bank_list", "");
        if ( TextUtils.isEmpty(bankListdata)) {
            AppLog.logDebug(logTag, "BankList 数据为空，准备远程获取 ");
            BankListTask task = new BankListTask(context, callback);
            task.execute();
        } else {
            AppLog.logDebug(logTag, "BankList 本地已有数据 ");

            if (callback!=null){
                callback.onSuccess(bankListdata);
            }
        }
    }


    /**
     * Both tasks resolve application and device in field initializers, which run before the
     * constructor body, so the null check sees their values. A missing device makes the
     * constructor throw IllegalArgumentException before execute is ever called.
     */
    private static class AppFeeRateTask extends AsyncTask<Void, Void, ApiResult> {
        private MyApplication application = MyApplication.getInstance();
        private Context context;
        private LoadCallback callback;
        private Device device = application.getDevice();


        public AppFeeRateTask(Context context,LoadCallback callback) {
            this.callback = callback;
            this.context = context;
            if (device ==null || application ==null) {
                throw new IllegalArgumentException("device can not be null");
            }
        }

        @Override
        protected ApiResult doInBackground(Void... voids) {
            return fetchAppFeeRate();
        }


        @Override
        protected void onPreExecute() {
            PosCommonUtils.showNonCancelableProgress(context, "", "正在加载");
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            handleAppFeeRateResponse(result);
        }

        /**
         * Called from doInBackground, so the Device query runs off the UI thread.
         */
        protected ApiResult fetchAppFeeRate(Void... voids) {
            return device.queryAppFeeRate();
        }

        protected void handleAppFeeRateResponse(ApiResult result) {
            // The response is parsed into QueryAppFeeResultBean before the code is checked. On
            // code 0 the model is cached on MyApplication, so later loadAppFeeRate calls skip the
            // network.
            result.parseModel(QueryAppFeeResultBean.class);
            AppLog.logDebug(logTag, "AppFeeRate 响应成功");
            PosCommonUtils.dismissProgressDialog();

            if (result.getCode() == 0) {
                QueryAppFeeResultBean queryResult = (QueryAppFeeResultBean) result.getModel();
                application.setQueryAppFee(queryResult);
                if (callback != null) {
                    callback.onSuccess(queryResult);
                }
            } else {
                if (callback != null) {
                    String errorMessage = result.getErrorMessage();
                    // TextUtils.isEmpty covers both null and empty, so onFailure never receives a
                    // blank message.
                    if ( TextUtils.isEmpty(errorMessage)){
                        errorMessage = "网络异常";
                    }
                    callback.onFailure(errorMessage);
                }

            }
        }
    }


    private static class BankListTask extends AsyncTask<Void, Void, ApiResult> {
        private MyApplication application = MyApplication.getInstance();
        private Context context;
        private LoadCallback callback;
        private Device device = application.getDevice();

        public BankListTask(Context context, LoadCallback callback) {
            this.callback = callback;
            this.context = context;
            if (device ==null || application ==null) {
                throw new IllegalArgumentException("device can not be null");
            }

        }

        @Override
        protected ApiResult doInBackground(Void... voids) {
            return fetchBankList();
        }


        @Override
        protected void onPreExecute() {
            PosCommonUtils.showNonCancelableProgress(context, "", "正在加载");

        }

        @Override
        protected void onPostExecute(ApiResult result) {
            handleBankListResponse(result);
        }

        protected ApiResult fetchBankList(Void... voids) {
            return device.queryCreditCardRepaymentBankList();
        }

        protected void handleBankListResponse(ApiResult result) {
            // This handler parses no model. The raw response text is what gets cached and passed
            // on.
            PosCommonUtils.dismissProgressDialog();
            AppLog.logDebug(logTag, "BankList 响应成功");

            if (result.getCode() == 0) {
                String data = result.getRawResponse();
                // commit writes synchronously, so the next loadBankList call finds the cached
                // text. Failures are not cached, so the next call fetches again.
                context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                        .edit()
                        .putString("creditcard_repayment_bank_list", data)
                        .commit();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            } else {
                if (callback != null) {
                    String errorMessage = result.getErrorMessage();
                    if (TextUtils.isEmpty(errorMessage)){
                        errorMessage = "网络异常";
                    }
                   callback.onFailure(errorMessage);
                }
            }
        }
    }
}
