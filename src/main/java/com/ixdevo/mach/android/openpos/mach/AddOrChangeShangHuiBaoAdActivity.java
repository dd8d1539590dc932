/*
 * Screen for entering the text of one LED advertisement and sending it to the ShangHuiBao
 * terminal, either as a new ad or as a change to an existing one. Its mode and prefilled data come
 * from public static fields, which hold whatever was last assigned before the activity starts.
 * submit validates the trimmed text, stores it as the current item on LedAdSyncThread and starts
 * that worker with commHandler. handleCommand then receives the tagged results and either finishes
 * the screen, starts a further worker step, or shows an error or connect dialog.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoBean;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.font.Packet;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.textview.ScrollAlwaysTextView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

/**
 * 商汇宝
 * 广告 增加 或 修改
 */
public class AddOrChangeShangHuiBaoAdActivity extends MyActivity {

    // 1: add, 2: change
    public static int mode = 1;
    /**
     * Text placed in the editor when mode is 2; add mode ignores it.
     */
    public static String adContent = "";
    /**
     * Copied into the edited item by submit in change mode only; add mode leaves them unset on the
     * new item.
     */
    public static String adId = "", adFrom = "";

    /**
     * Last text accepted by submit. It is static, so it outlives this instance, and it is reset to
     * empty at each onCreate so a previous screen's text is not carried over.
     */
    public static String pendingContent = "";

    private TopBar topBar;
    EditText adContentEdit;
    TextView remainCountView;
    ScrollAlwaysTextView previewView;
    private Button previewButton, publishButton;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_or_change_shanghguibao_ad_activity);

        topBar = (TopBar)findViewById(R.id.topBar);
        topBar.setActionListener(new ShangHuiBaoAdTopBarListener(AddOrChangeShangHuiBaoAdActivity.this));

        adContentEdit = (EditText) findViewById(R.id.editTextAdContent);
        remainCountView = (TextView) findViewById(R.id.textViewShowWordsRemainCount);
        previewView = (ScrollAlwaysTextView) findViewById(R.id.textViewShowAdContent);

        previewButton = (Button) findViewById(R.id.buttonPreview);
        previewButton.setOnClickListener(_this);
        publishButton = (Button) findViewById(R.id.buttonPublish);
        publishButton.setOnClickListener(_this);

        // Registered before the change-mode prefill below, so the setText there also reaches the
        // watcher.
        adContentEdit.addTextChangedListener(new ShangHuiBaoAdTextWatcher(AddOrChangeShangHuiBaoAdActivity.this));

        // In change mode the editor, counter and preview are filled from adContent. The counter
        // shows the trimmed length over 24, so " spring sale " gives "11/24".
        if (mode == 2){
            adContentEdit.setText(adContent);
            String remainCount = adContentEdit.getText().toString().trim().length() + "/24";
            remainCountView.setText(remainCount);
            previewView.setText(adContentEdit.getText().toString().trim());
            topBar.setTitle("修改广告");
        } else {
            topBar.setTitle("新增广告");
        }

        pendingContent = "";

        adContentEdit.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.buttonPreview:
                previewView.setText(adContentEdit.getText().toString().trim());
                previewView.requestFocus();
                break;
            case R.id.buttonPublish:
                submit();
                break;
        }

    }

    @Override
    public void handleCommand(ApiResult result) {
        // Results are told apart by tag: the terminal update, the server-side modify, and the
        // server-side add.
        if(result.matchesTag("UpdateLedDataAndGetRunInfo")){
            // Code 0 means the terminal update finished, so a toast that depends on mode is shown
            // and the screen closes.
            if(result.getCode() == 0){
                if (mode == 2) {
                    PosCommonUtils.showToast(context, "修改成功！");
                } else {
                    PosCommonUtils.showToast(context, "增加成功！");
                }

                _this.finish();
            }else if(result.getCode() == -2){
                if(!TextUtils.isEmpty(result.getErrorTip()) && !TextUtils.isEmpty(result.getErrorMessage())) {
                    PosCommonUtils.showResponseErrorDialog(context, result);
                }else{
                    PosCommonUtils.showTitledDialog(context, "网络错误，请稍后再试！");
                }
            }else {
                new CommonChooseDialog(_this,  R.layout.choose_dialog_with_title_and_long_text, new AddOrChangeAdHandler(AddOrChangeShangHuiBaoAdActivity.this), "商惠宝提示", "您还未连接商惠宝终端"
                        , "1、如您已有商惠宝，请去商户管理-连接机具-商惠宝连接进行连接操作；\n2、如无商惠宝，请联系代理商或刷宝客服。", "连接", "返回").show();
            }
        }else if (result.matchesTag("modifyLedAd")){
            // The server accepted the change, so the worker is started with code 3 behind a
            // progress dialog; failures go through AdFinishHandler.
            if(result.getCode() == 0){
                PosCommonUtils.showCancelableProgress(context, getString(R.string.update_led_title), getString(R.string.update_led_content));
                LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 3);
            } else {
                PosCommonUtils.showResponseErrorWithHandler(context, result, new AdFinishHandler(AddOrChangeShangHuiBaoAdActivity.this));
            }
        }else if(result.matchesTag("addLedAd")){
            if(result.getCode() == 0){
                LedAdInfoBean ledAdInfoBean = (LedAdInfoBean)result.getModel();
                // After an add, the worker continues only when the response holds exactly one
                // item, which becomes the current item for code 4. A null bean, a null list or any
                // other size does nothing further.
                if(ledAdInfoBean != null && ledAdInfoBean.getQuery_result() != null && ledAdInfoBean.getQuery_result().size() == 1) {
                    LedAdSyncThread.setCurrentItem(ledAdInfoBean.getQuery_result().get(0));
                    PosCommonUtils.showCancelableProgress(context, getString(R.string.update_led_title), getString(R.string.update_led_content));
                    LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 4);
                }
            } else {
                PosCommonUtils.showResponseErrorWithHandler(context, result, new AddOrChangeShangHuiBaoAdHandler(AddOrChangeShangHuiBaoAdActivity.this));
            }
        }
    }

    /**
     * Rejects empty trimmed text and text that Packet.isGb2312Encodable refuses, refocusing the
     * editor in both cases. Otherwise it records pendingContent and hands a new LedAdInfoItem to
     * LedAdSyncThread before starting the worker.
     */
    final void submit() {
        // This local shadows the static adContent, which keeps the original prefill.
        String adContent = adContentEdit.getText().toString().trim();

        if (adContent.length() == 0){
            PosCommonUtils.showTitledDialog(this, "输入的广告不能为空");
            adContentEdit.requestFocus();
        } else if (!Packet.isGb2312Encodable(adContent)){
            PosCommonUtils.showTitledDialog(this, "输入的广告不能含有非法字符");
            adContentEdit.requestFocus();
        } else {
            pendingContent = adContent;
            // Change mode builds a full item carrying the id, the source, status "0" and the new
            // text, and starts the worker with code 2.
            if (mode == 2){
                LedAdInfoItem currentItem = new LedAdInfoItem();
                currentItem.setAd_id(adId);
                currentItem.setAd_from(adFrom);
                currentItem.setAd_status("0");
                currentItem.setAd_text(adContent);
                LedAdSyncThread.setCurrentItem(currentItem);

                PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 2);
            } else {
                LedAdInfoItem currentItem = new LedAdInfoItem();
                currentItem.setAd_text(pendingContent);
                LedAdSyncThread.setCurrentItem(currentItem);

                PosCommonUtils.showCancelableProgress(context, getString(R.string.update_led_title), getString(R.string.update_led_content));
                LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 4);
            }

        }

    }

    @Override
    public void onResume(){
    	super.onResume();
    	// Refreshes the counter from the editor's current trimmed text each time the screen
    	// resumes, in the same length/24 format as onCreate.
    	String remainCount = adContentEdit.getText().toString().trim().length() + "/24";
        remainCountView.setText(remainCount);
    }
}
