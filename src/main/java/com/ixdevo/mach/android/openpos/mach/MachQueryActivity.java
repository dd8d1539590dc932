/*
 * Shows a query menu with three tiles. The settlement and limit tiles need a merchant id and
 * otherwise open a prompt dialog. The third tile runs a chained bank data sync: the bank list
 * query is followed, when its version differs from the stored "card_trans_info_version", by a
 * settle-time query. Each server reply is saved by a CardTransDatabaseThread, and each save
 * reports back through commHandler under a new tag. After the settle-time save, one branch query
 * is sent per bank code found in the local "bank_list_info" table. isUpdatingBankInfo blocks a
 * second start while the chain runs, and bankInfoUpdated lets only the first successful branch
 * save finish it.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.DB.BankDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.CardTransDatabaseThread;
import com.ixdevo.mach.android.openpos.bean.QueryCardTransBankListBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.ComonProgressDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class MachQueryActivity extends MyActivity {
    private TopBar topBar;
    private RelativeLayout settleQueryLayout; // 交易查询
    private RelativeLayout limitQueryLayout;// 额度查询
    private RelativeLayout bankInfoUpdateLayout;// 转账银行信息更新

    private ComonProgressDialog progressDialog;

    /**
     * Set when the list query starts. Cleared on any failure, when versions match, when no banks
     * are found, or on the first successful branch save.
     */
    boolean isUpdatingBankInfo = false;// 是否是更新银行信息
    /**
     * handleBankList resets this to false when a new sync begins. The first successful branch save
     * sets it true, so saves for the remaining banks are ignored by onBankDataSaved.
     */
    private boolean bankInfoUpdated = false;//本次启动软件是否已更新过数据（每次重新启动软件，此变量初始为false）

    @Override
    public void onCreate(Bundle savdInstanceState) {
        super.onCreate(savdInstanceState);
        this.setContentView(R.layout.mach_query);
        dm = this.getResources().getDisplayMetrics();

        topBar = (TopBar) this.findViewById(R.id.topBar);
        topBar.setActionListener(new MachQueryTopBarListener(this));

        this.initViews();
        this.bindClickListeners();
    }

    public void initViews() {
        this.settleQueryLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutSettleQuery);
        this.limitQueryLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutLimitQeury);
        this.bankInfoUpdateLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutBankInfoUpdate);
    }

    private void bindClickListeners() {
        this.settleQueryLayout.setOnClickListener(this);
        this.limitQueryLayout.setOnClickListener(this);
        this.bankInfoUpdateLayout.setOnClickListener(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayoutSettleQuery://交易查询
                // A null or empty merchant id opens a prompt instead of the query screen. The
                // user's answer is handled by MachQueryScanCodeHandler, or by
                // MachQueryPaymentHandler for the limit tile.
                if (TextUtils.isEmpty(myApplication.getUserInfo().getMerchantId())) {
                    new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new MachQueryScanCodeHandler(this), "提示", null, getString(R.string.please_complete_wechat), "确定", "取消").show();
                } else {
                    startActivity(MachSettleMentList.class);
                }
                break;
            case R.id.relativeLayoutLimitQeury://额度查询
                if (TextUtils.isEmpty(myApplication.getUserInfo().getMerchantId())) {
                    new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new MachQueryPaymentHandler(this), "提示", null, getString(R.string.please_complete_wechat), "确定", "取消").show();
                } else {
                    startActivity(MachInfoCardLimitActivity.class);
                }
                break;
            case R.id.relativeLayoutBankInfoUpdate:// 标准转账银行信息更新
                startBankInfoUpdate();
                break;
        }
    }

    /**
     * 开始同步标准转账银行数据
     */
    private void startBankInfoUpdate() {

        // A second tap during a sync only shows a warning and starts nothing.
        if (isUpdatingBankInfo) {
            PosCommonUtils.showTitledDialog(_this, "数据正在更新中，请勿重复更新!");
        } else {
            // On Wi-Fi the sync starts at once, sending the stored version (default "1").
            // Otherwise a confirmation dialog is shown, and MachQueryCardTransHandler handles the
            // answer.
            boolean iswifi = device.isWifiEnabled;
            if (iswifi) {// 判断是否是wifi环境
                String version = settingsForNormal.getString("card_trans_info_version", "1");
                PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                CommunicationThread thread = new CommunicationThread(device, commHandler, "queryCardTransBankList", version);
                thread.start();
                isUpdatingBankInfo = true;
            } else {
                new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new MachQueryCardTransHandler(this), "提示", null, "检测到您的网络不是wifi网络，此次上传可能耗费大量流量，确定继续么？", "取消", "确定").show();
            }
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
        // Each step's tag is matched here to start the next step in the chain.
        if (result.matchesTag("queryCardTransBankList"))// 获取可转账银行列表
        {
            handleBankList(result);
        } else if (result.matchesTag("queryCardTransBankSettleTimeInfo"))// 获取货币类型和银行结算时间信息
        {
            if (result.getCode() == 0) {
                handleSettleTimeResponse(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(_this, result);
            }
        } else if (result.matchesTag("saveCardTransBankSettleTimeData"))// 结算时间数据已保存，继续查询各银行支行信息
        {
            // Branch queries start on this save tag whatever its result code is.
            queryBranchInfoForBanks();
        } else if (result.matchesTag("queryCardTransBankSpecificBankBranchInfo"))// 获取指定银行所有支行信息
        {
            handleBankBranchResponse(result);
        } else if (result.matchesTag("saveCardTransBankSpecificBankBranchData"))// 支行信息保存到数据库的结果
        {
            // Only successful branch saves can end the sync. A failed save leaves the flag set and
            // the progress dialog open.
            if (result.getCode() == 0) //保存成功
            {
                onBankDataSaved();
            }
        }
    }

    private void handleBankBranchResponse(ApiResult result) {
        // A failed branch query clears the update flag, closes the progress dialog and shows the
        // server error. Queries already sent for other banks keep running.
        if (result.getCode() != 0) {
            isUpdatingBankInfo = false;

            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }

            PosCommonUtils.showResponseErrorDialog(this, result);
        } else// 查询支行信息成功
        {
            //处理查询到的支行信息
            CardTransDatabaseThread cardTransDatabaseThread = new CardTransDatabaseThread(_this, result, 5, commHandler);
            cardTransDatabaseThread.start();
        }
    }

    /**
     * 获得所有银行信息，对每个银行信息的支行进行查询
     */
    private void queryBranchInfoForBanks() {
        //打开银行信息数据库
        BankDbHelper dbHelper = new BankDbHelper(_this.getApplicationContext());
        SQLiteDatabase bankDB = dbHelper.getReadableDatabase();

        // 使用query方法进行查询
        Cursor cursor = bankDB.query("bank_list_info", new String[]{"bv"}, null, null, "bv", null, null);
        if (cursor.getCount() > 0)//有银行信息
        {
            int bvColumnIndex = cursor.getColumnIndex("bv");
            // 使用moveToFirst定位第一条查询到的记录
            if (cursor.moveToFirst()) {
                do {
                    // 循环查询银行信息表银行行号，用于查询该银行下所属支行信息
                    String bankCode = cursor.getString(bvColumnIndex);
                    // 查询该银行的所有支行信息
                    CommunicationThread thread = new CommunicationThread(device, commHandler, "queryCardTransBankSpecificBankBranchInfo", bankCode);
                    thread.start();
                } while (cursor.moveToNext());// 使用moveToNext定位下一条记录
            }
            cursor.close();
            bankDB.close();
        } else {
            isUpdatingBankInfo = false;

            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }

            PosCommonUtils.showTitledDialog(_this, "数据更新失败!");
            cursor.close();
            bankDB.close();
        }
    }

    private void handleSettleTimeResponse(ApiResult result) {
        // Mode 4 saves the settle-time data and reports back under
        // "saveCardTransBankSettleTimeData", which starts the branch queries.
        CardTransDatabaseThread cardTransDatabaseThread1 = new CardTransDatabaseThread(_this, result, 4, commHandler);
        cardTransDatabaseThread1.start();
    }

    private void onBankDataSaved() {
        // Only the first successful save after a sync starts clears the flag, closes the dialog
        // and reports success.
        if (!bankInfoUpdated)// 判断本次启动软件期间是否已经更新过数据
        {
            isUpdatingBankInfo = false;
            bankInfoUpdated = true;

            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }

            PosCommonUtils.showTitledDialog(_this, "数据更新成功!");
        }
    }

    private void handleBankList(ApiResult result) {
        if (result.getCode() != 0) {
            isUpdatingBankInfo = false;
            PosCommonUtils.showResponseErrorDialog(this, result);
        } else {
            // The versions are compared ignoring case, and a missing stored version counts as "1".
            // So a server version of "1" with nothing stored is reported as up to date and starts
            // no sync.
            QueryCardTransBankListBean bean = (QueryCardTransBankListBean) result.getModel();
            String version = bean.getVer();// 转账版本
            String locationVersion = settingsForNormal.getString("card_trans_info_version", "1");
            if (version.equalsIgnoreCase(locationVersion))// 如果本地版本跟服务器版本一致无需同步
            {
                isUpdatingBankInfo = false;
                PosCommonUtils.showTitledDialog(context, "您的本地转账银行信息是最新的！");
            } else {
                //弹出进度对话框
                progressDialog = new ComonProgressDialog(_this);
                progressDialog.setCancelable(true);
                progressDialog.setDialogTitle(getString(R.string.deal_with_title));
                progressDialog.setMessage(getString(R.string.deal_with_content));
                progressDialog.show();

                // The settle-time query and the mode-1 database thread, which saves the bank list,
                // run concurrently.
                CommunicationThread thread = new CommunicationThread(device, commHandler, "queryCardTransBankSettleTimeInfo");//查询结算信息和手续费
                thread.start();
                CardTransDatabaseThread cardTransDatabaseThread = new CardTransDatabaseThread(_this, result, 1, commHandler);
                cardTransDatabaseThread.start();


                // Reset here so that the first successful branch save of this run ends it.
                bankInfoUpdated = false;
            }
        }
    }

}
