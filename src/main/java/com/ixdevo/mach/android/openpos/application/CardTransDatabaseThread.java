/*
 * Stores card-transfer bank reference data in SQLite on a background thread and reports back
 * through a Handler. The operationType fixed at construction picks one job. Types 1 to 5 replace
 * rows in the bank list, branch or settle-time tables from the ApiResult model. Type 6 copies a
 * bundled database from a raw resource when none can be opened. The run bodies of all instances
 * synchronize on the same static LOCK, so they execute one at a time. After a table write the
 * thread compares how many banks each of the bank and branch tables covers, and for type 5 that
 * check sets the result code sent to the handler.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.DB.BankDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CardTranBankBranchItem;
import com.ixdevo.mach.android.openpos.bean.CardTranBankSettleTimeItem;
import com.ixdevo.mach.android.openpos.bean.CardTransBankInfoItem;
import com.ixdevo.mach.android.openpos.bean.QueryCardTransAllDataBean;
import com.ixdevo.mach.android.openpos.bean.QueryCardTransBankBranchInfoBean;
import com.ixdevo.mach.android.openpos.bean.QueryCardTransBankListBean;
import com.ixdevo.mach.android.openpos.bean.QueryCardTransBankSettleTimeInfoBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.StringEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CardTransDatabaseThread extends Thread {
    /**
     * A zero-length array that serves as the monitor run holds for its whole body.
     */
    public static byte[] LOCK = new byte[0];
    /**
     * This field is static and each constructor overwrites it with the app's real database
     * directory. The literal here applies only until the first instance is built.
     */
    private static String databasePath = "/data/data/com.ixdevo.mach.android.shuabao/databases/";
    private MyActivity activity;
    private String databaseName = "cardtransdatabase";
    /**
     * Set only after a non-copy operation, when the distinct bv counts of both tables are equal
     * and non-zero. It is read only for type 5.
     */
    private boolean dataReady = false;
    private Handler handler;
    /**
     * 1 is the bank list, 2 branches, 3 the bank list and branches together, 4 settle times, 5 the
     * branches of one bank, and 6 copies the bundled database. Any other value opens and commits
     * an empty transaction and sends an untagged result.
     */
    private int operationType;
    private ApiResult response;
    private String sdCardPath = Environment.getExternalStorageDirectory().getPath();

    public CardTransDatabaseThread(MyActivity activity, ApiResult response, int operationType, Handler handler) {
        this.activity = activity;
        this.response = response;
        this.operationType = operationType;
        this.handler = handler;
        // getDatabasePath gives the file path, and its parent plus a slash is the directory. Every
        // instance shares that directory through the static field.
        databasePath = activity.getDatabasePath(this.databaseName).getParent() + "/";
    }

    /**
     * Opens the database read-only (SQLiteDatabase.OPEN_READONLY). Any SQLiteException, including
     * a missing file, counts as absent, and a successful open is closed at once.
     */
    public boolean databaseExists() {
        boolean exists = true;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(databasePath + this.databaseName, null, SQLiteDatabase.OPEN_READONLY);
        } catch (android.database.sqlite.SQLiteException e) {
        }
        if (database != null) {
            database.close();
        }
        if (database == null) {
            exists = false;
        }
        return exists;
    }

    /**
     * Streams the R.raw.cardtransdatabase resource into the database directory in 8 KB chunks. On
     * a read or write error it closes both streams, deletes the partial file and returns. Only an
     * IOException thrown by those closes escapes the method.
     */
    public void copyDatabaseFromRaw() throws IOException {
        String databaseFile = databasePath + this.databaseName;
        File directory = new File(databasePath);
        if (!directory.exists()) {
            // mkdir creates only the last directory level, so the parent directory must already
            // exist.
            directory.mkdir();
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(databaseFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        InputStream inputStream = this.activity.getResources().openRawResource(R.raw.cardtransdatabase);
        byte[] buffer = new byte[8192];

        try {
            while (true) {
                int i = inputStream.read(buffer);
                // read returns -1 at end of stream, and a zero count also ends the loop.
                if (i <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, i);
                outputStream.flush();
            }
        } catch (IOException e) {
            try {
                inputStream.close();
                outputStream.close();
            } finally {
                // The delete runs in finally, so the partial file is removed even when a close
                // throws.
                new File(databaseFile).delete();
            }
            e.printStackTrace();
            return;
        }
        try {
            inputStream.close();
            outputStream.close();
            return;
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void run() {
        // The lock is held across the whole body, including the handler notification. A second
        // thread waits until this one has sent its message.
        synchronized (CardTransDatabaseThread.LOCK) {
            SQLiteDatabase database = null;
            try {
                // Type 6 never opens BankDbHelper and never computes dataReady. It copies only
                // when databaseExists reports that the file cannot be opened.
                if (this.operationType == 6) {
                    if (!databaseExists()) {
                        copyDatabaseFromRaw();
                    }
                } else {
                    database = new BankDbHelper(this.activity.getApplicationContext()).getWritableDatabase();
                    // All deletes and inserts of one operation run inside this transaction. It is
                    // marked successful and ended only after the chosen branch finishes.
                    database.beginTransaction();
                    if (this.operationType == 1) {
                        // Type 1 empties the branch table too. Afterwards the branch count is 0,
                        // so dataReady stays false until branches are stored again.
                        database.delete("bank_list_info", null, null);
                        database.delete("bank_branch_info", null, null);
                        QueryCardTransBankListBean bankListBean = (QueryCardTransBankListBean) this.response.getModel();
                        List<CardTransBankInfoItem> banks = bankListBean.getBanks();
                        for (int i = 0; i < banks.size(); i++) {
                            CardTransBankInfoItem bank = banks.get(i);
                            String p = bank.getP();
                            String c = bank.getC();
                            // pa and ca hold the StringEncoder forms of the p and c values and are
                            // stored next to the originals.
                            String pa = StringEncoder.encode(p);
                            String ca = StringEncoder.encode(c);
                            ContentValues values = new ContentValues();
                            values.put("bid", bank.getBid());
                            values.put("b", bank.getB());
                            values.put("bv", bank.getBv());
                            values.put("p", bank.getP());
                            values.put("pv", bank.getPv());
                            values.put("c", bank.getC());
                            values.put("cv", bank.getCv());
                            values.put("pa", pa);
                            values.put("ca", ca);
                            database.insert("bank_list_info", null, values);
                        }
                        String version = bankListBean.getVer();
                        // Only types 1 and 3, the two that rewrite the bank list, save the server
                        // version. commit writes it before the thread continues.
                        this.activity.settingsForNormal.edit().putString("card_trans_info_version", version).commit();
                    } else if (this.operationType == 2) {
                        // Type 2 writes only bid, br and brv for each branch.
                        database.delete("bank_branch_info", null, null);
                        List<CardTranBankBranchItem> branches = ((QueryCardTransBankBranchInfoBean) this.response.getModel()).getBranchs();
                        for (int i = 0; i < branches.size(); i++) {
                            CardTranBankBranchItem branch = branches.get(i);
                            ContentValues values = new ContentValues();
                            values.put("bid", branch.getBid());
                            values.put("br", branch.getBr());
                            values.put("brv", branch.getBrv());
                            database.insert("bank_branch_info", null, values);
                        }
                    } else if (this.operationType == 3) {
                        database.delete("bank_list_info", null, null);
                        database.delete("bank_branch_info", null, null);
                        QueryCardTransAllDataBean allDataBean = (QueryCardTransAllDataBean) this.response.getModel();
                        List<CardTransBankInfoItem> banks = allDataBean.getBanks();
                        for (int i = 0; i < banks.size(); i++) {
                            CardTransBankInfoItem bank = banks.get(i);
                            String p = bank.getP();
                            String c = bank.getC();
                            String pa = StringEncoder.encode(p);
                            String ca = StringEncoder.encode(c);
                            ContentValues values = new ContentValues();
                            values.put("bid", bank.getBid());
                            values.put("b", bank.getB());
                            values.put("bv", bank.getBv());
                            values.put("p", bank.getP());
                            values.put("pv", bank.getPv());
                            values.put("c", bank.getC());
                            values.put("cv", bank.getCv());
                            values.put("pa", pa);
                            values.put("ca", ca);
                            database.insert("bank_list_info", null, values);
                        }
                        List<CardTranBankBranchItem> branches = allDataBean.getBranchs();
                        for (int i = 0; i < branches.size(); i++) {
                            CardTranBankBranchItem branch = branches.get(i);
                            // Type 3 also stores ba, an encoded form of each branch name.
                            String ba = StringEncoder.encode(branch.getBr());
                            ContentValues values = new ContentValues();
                            values.put("bid", branch.getBid());
                            values.put("br", branch.getBr());
                            values.put("brv", branch.getBrv());
                            values.put("ba", ba);
                            database.insert("bank_branch_info", null, values);
                        }
                        String version = allDataBean.getVer();
                        this.activity.settingsForNormal.edit().putString("card_trans_info_version", version).commit();
                    } else if (this.operationType == 4) {
                        database.delete("bank_settle_time_info", null, null);
                        List<CardTranBankSettleTimeItem> settleTimes = ((QueryCardTransBankSettleTimeInfoBean) this.response.getModel()).getBanks();
                        for (int i = 0; i < settleTimes.size(); i++) {
                            CardTranBankSettleTimeItem settleTime = settleTimes.get(i);
                            ContentValues values = new ContentValues();
                            values.put("b", settleTime.getB());
                            values.put("bv", settleTime.getBv());
                            values.put("settle_time", settleTime.getSettle_time());
                            values.put("is_realtime", settleTime.getIs_realtime());
                            database.insert("bank_settle_time_info", null, values);
                        }
                    } else if (this.operationType == 5) {
                        // The bank value comes from the first request argument, not from the
                        // model. Only that bank's branches are deleted, every inserted row is
                        // stamped with it, and branches of other banks stay in place.
                        String bankValue = (String) this.response.getArgs()[0];
                        database.delete("bank_branch_info", "bv =? ", new String[]{bankValue});
                        List<CardTranBankBranchItem> branches = ((QueryCardTransBankBranchInfoBean) this.response.getModel()).getBranchs();
                        for (int i = 0; i < branches.size(); i++) {
                            CardTranBankBranchItem branch = branches.get(i);
                            String ba = StringEncoder.encode(branch.getBr());
                            ContentValues values = new ContentValues();
                            values.put("bid", branch.getBid());
                            values.put("br", branch.getBr());
                            values.put("brv", branch.getBrv());
                            values.put("bv", bankValue);
                            values.put("ba", ba);
                            database.insert("bank_branch_info", null, values);
                        }
                    }
                    // setTransactionSuccessful must come before endTransaction, or Android rolls
                    // the writes back. Ending the transaction first also means the counts below
                    // read committed data.
                    database.setTransactionSuccessful();
                    database.endTransaction();
                    // Data is complete when every listed bank also has branches stored
                    int bankCount = database.query("bank_list_info", new String[]{"bv"}, null, null, "bv", null, null).getCount();
                    int branchBankCount = database.query("bank_branch_info", new String[]{"bv"}, null, null, "bv", null, null).getCount();
                    if (bankCount != 0 && branchBankCount != 0 && bankCount == branchBankCount) {
                        this.dataReady = true;
                    }
                }
                if (this.handler != null) {
                    // This point is reached only when no exception was thrown. An exception is
                    // printed and no message is sent, so the handler hears nothing from a failed
                    // run.
                    ApiResult result = new ApiResult(0);
                    if (this.operationType == 1) {
                        result.setTag("saveCardTransBankListData");
                    } else if (this.operationType == 2) {
                        result.setTag("saveCardTransBankBranchData");
                    } else if (this.operationType == 3) {
                        result.setTag("saveCardTransBankAllData");
                    } else if (this.operationType == 4) {
                        result.setTag("saveCardTransBankSettleTimeData");
                    } else if (this.operationType == 5) {
                        result.setTag("saveCardTransBankSpecificBankBranchData");
                        // Only type 5 reports dataReady: code 0 when both tables cover the same
                        // banks and -1 otherwise. Other types keep the code set by the ApiResult
                        // constructor.
                        if (this.dataReady) {
                            result.setCode(0);
                        } else {
                            result.setCode(-1);
                        }
                    } else if (this.operationType == 6) {
                        result.setTag("copyDataBaseFile");
                    }
                    Message message = new Message();
                    message.obj = result;
                    this.handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed here on both success and failure. Type 6 leaves it null.
                if (database != null) {
                    database.close();
                }
            }
        }
    }
}
