/*
 * Shows the devices already bound to the H5 page whose type comes in the h5PageType extra, and
 * lets the user remove devices or configure more. On create it queries that page; the reply fills
 * devices from the first page entry and records its id. A removal is sent as a page upload
 * carrying only that device, and a success drops selectedDevice from the list. The configure
 * button opens CouponSetDeviceActivity with the current list, and an OK result from it is passed
 * straight back to this screen's caller.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;
import com.ixdevo.mach.android.openpos.bean.IbeaconsShakeSubmit;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class CouponConfiguredDeviceActivity extends MyActivity {

    EditText searchEdit;
    private ListView deviceListView;
    private View emptyLayout;
    ImageView clearImage;
    private View listLayout;
    Button clearButton;

    /**
     * Created in onCreate before any query, so the adapter and updateEmptyState always see a list,
     * possibly an empty one.
     */
    private ArrayList<IbeaconWechatShake> devices;
    ConfiguredDeviceAdapter deviceAdapter;
    private String pageType;
    /**
     * Set from the query reply only when the reply holds devices; otherwise it stays null.
     */
    private String pageId;
    IbeaconWechatShake selectedDevice;

    private final int deviceRequestCode = 9;
    /**
     * Set by a successful removal and reported by finishWithResult.
     */
    private boolean hasRemovedDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_configured_device_activity);
        devices = new ArrayList<IbeaconWechatShake>();
        initViews();
        Intent intent = getIntent();
        if (intent != null){
            pageType = intent.getStringExtra("h5PageType");
            // Without a page type no query is sent.
            if (!TextUtils.isEmpty(pageType)){
                queryPage();
            }
        }
    }

    private void initViews(){
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new ConfiguredDeviceTopBarListener(this));
        topBar.setRightImageResource(R.drawable.more_icon);
        topBar.setRightImageMargins(0, 0, 30, 0);

        listLayout = findViewById(R.id.layoutList);
        emptyLayout = findViewById(R.id.layoutNoListData);
        clearButton = (Button) findViewById(R.id.buttonClear);
        clearButton.setOnClickListener(this);
        clearImage = (ImageView) findViewById(R.id.imgClear);

        searchEdit = (EditText) findViewById(R.id.editTextSearch);
        searchEdit.addTextChangedListener(new ConfiguredDeviceSearchWatcher(this));

        Button gotoButton = (Button) findViewById(R.id.btnGotoConfigure);
        gotoButton.setOnClickListener(this);

        deviceListView = (ListView) findViewById(R.id.listDevice);
    }

    /**
     * After a removal the result is RESULT_CANCELED with hasRemoveDevice true; without one no
     * result is set. CouponCloudStoreActivity returns early on any non-OK result, so it does not
     * read this flag.
     */
    final void finishWithResult(){
        if (hasRemovedDevice){
            Intent intent = new Intent();
            intent.putExtra("hasRemoveDevice", true);
            setResult(RESULT_CANCELED, intent);
        }
        _this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Only the down event of Back is consumed, so the screen closes once through
        // finishWithResult rather than by the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN){
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    private void refreshAdapter(){
        // The adapter is built once over the same devices list. Later additions and removals show
        // after notifyDataSetChanged.
        if (deviceAdapter == null){
            deviceAdapter = new ConfiguredDeviceAdapter(context, devices
                    , new ConfiguredDeviceHandler(this));
        }
        deviceListView.setAdapter(deviceAdapter);
    }

    /**
     * Shows either the list or the empty layout, never both.
     */
    private void updateEmptyState(){
        if ( devices.size() > 0){
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }


    /*
    配置设备
     */
    final void openChooseDevices(){
        Intent intent = new Intent();
        intent.setClass(this, CouponSetDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The list is passed as a Serializable extra, and request code 9 brings the choice back.
        intent.putExtra("chooseDevices", devices);
        startActivityForResult(intent, deviceRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case deviceRequestCode:
                // Only an OK result is forwarded, unchanged, to the caller before this screen
                // closes. Other results keep this screen open.
                if (resultCode == RESULT_OK){
                    this.setResult(RESULT_OK, data);
                    this.finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGotoConfigure:
                openChooseDevices();
                break;
            case R.id.buttonClear:
                searchEdit.setText("");
                break;
        }
    }

    private void queryPage(){
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        new CommunicationThread(device, commHandler, "wechatShakeQueryH5PageInfo",
                myApplication.getUserInfo().getMerchantId(), pageType).start();
    }

    /**
     * Sends the page upload with empty titles, program URL and picture URL, device type "3", and a
     * JSON list holding only the given device. A null device sends an empty string. The pageId
     * from the query identifies the page, so it is null if the query returned no devices.
     */
    void uploadRemoveDevice(IbeaconWechatShake shake) {
        String merchantId = myApplication.getUserInfo().getMerchantId();
        String type = pageType;
        String ibeaconsString = "";
        if (shake != null) {
            ArrayList<IbeaconWechatShake> ibeacons = new ArrayList<>();
            ibeacons.add(shake);
            IbeaconsShakeSubmit submit = new IbeaconsShakeSubmit();
            submit.Ibeacons = ibeacons;
            Gson gson = new Gson();
            ibeaconsString = gson.toJson(submit);
        }
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        new CommunicationThread(device, commHandler, "wechatShakeUploadH5PageInfo",
                merchantId, pageId, type, "", "", "", "", "3", ibeaconsString).start();
    }


    @Override
    public void handleCommand(ApiResult res){
        if (res.matchesTag("wechatShakeQueryH5PageInfo")){
            if (res.getCode() == 0){
                handleQuerySuccess(res);
            }else{
                PosCommonUtils.showResponseErrorDialog(context,res);
            }
        }else if (res.matchesTag("wechatShakeUploadH5PageInfo")){
            if (res.getCode() == 0){
                handleRemoveSuccess(res);
            }else{
                PosCommonUtils.showResponseErrorDialog(context,res);
            }
        }
    }

    /**
     * Removes selectedDevice from devices, then refreshes the adapter and the empty state; the
     * list is not queried again.
     */
    private void handleRemoveSuccess(ApiResult res){
        hasRemovedDevice = true;
        devices.remove(selectedDevice);
        deviceAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Only a first page entry with at least one device fills the list. updateEmptyState runs in
     * every case, so an empty reply shows the empty layout.
     */
    private void handleQuerySuccess(ApiResult res){
        H5PageList list = (H5PageList) res.getModel();
        if (list != null){
            if (list.getData() != null && list.getData().size() > 0){
                H5PageInfo info = list.getData().get(0);
                if (info != null && info.getIbeacons() != null && info.getIbeacons().size() > 0){
                    // addAll appends to the list. It holds a single query's devices because
                    // queryPage is called only from onCreate.
                    devices.addAll(info.getIbeacons());
                    pageId = info.getPageId();
                    refreshAdapter();
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
        updateEmptyState();
    }
}
