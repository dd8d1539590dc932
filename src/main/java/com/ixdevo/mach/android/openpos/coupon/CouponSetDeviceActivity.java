/*
 * Lets the user pick bound devices to configure. On create it reads the already chosen devices
 * from the intent, queries the bound device list on a background thread, and keeps only devices
 * not already chosen, all unchecked. Only devices whose isWxStatusActive is true are checked by
 * select-all or counted. In a list of more than 50, select-all caps the checked count at 50.
 * Confirming opens the configure-type screen for a result; when that returns OK with an operation
 * type other than 9, the checked devices are converted and returned to the caller.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class CouponSetDeviceActivity extends MyActivity{
    /**
     * State of the select-all checkbox. updateSelectAll recomputes it and toggleSelectAll flips
     * it.
     */
    private boolean allSelected;

    CouponSetDeviceAdapter adapter;

    /**
     * Devices the caller already chose, excluded from the query result. Null when the intent lacks
     * the extra.
     */
    private ArrayList<IbeaconWechatShake> chosenDevices;

    /**
     * Shared with the adapter, so it is cleared and refilled in place, never replaced.
     */
    ArrayList<IbeaconBean> devices;

    Button clearButton;

    ImageView clearImage;
    private ListView deviceListView;
    private ImageView selectAllIcon;
    private TextView selectAllText;
    EditText searchEdit;
    private TextView selectedNumText;
    /**
     * Passed in goToConfigure and checked in onActivityResult.
     */
    private final int SELECT_DEVICE_REQUEST_CODE = 9;
    private final String activateGuideUrl = "http://www.pos-vendor.example/wap/active_device.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_set_device_activity);
        Intent intent = this.getIntent();
        if(intent != null) {
            // If the extra is absent, chosenDevices stays null and isChosenDevice then excludes
            // nothing.
            this.chosenDevices = (ArrayList)intent.getSerializableExtra("chooseDevices");
        }

        // Must exist before initViews, because setupList hands this same list to the adapter.
        this.devices = new ArrayList();
        this.initViews();
        // Runs after the views exist, because the reply updates the adapter, the select-all icon
        // and the count text.
        this.queryBoundDevices();
    }

    private void initViews() {
        ((TopBar)findViewById(R.id.topBar)).setActionListener(new CouponSetDeviceTopBarListener(this));
        this.selectedNumText = (TextView)findViewById(R.id.textSelectedNum);
        this.clearButton = (Button)findViewById(R.id.buttonClear);
        this.clearButton.setOnClickListener(((View.OnClickListener)this));
        this.clearImage = (ImageView)findViewById(R.id.imgClear);
        this.searchEdit = (EditText)findViewById(R.id.editTextSearch);
        this.searchEdit.addTextChangedListener(new CouponSetDeviceTextWatcher(this));
        findViewById(R.id.relativeAllSelect).setOnClickListener(((View.OnClickListener)this));
        this.selectAllIcon = (ImageView)findViewById(R.id.imgAllSelect);
        this.selectAllText = (TextView)findViewById(R.id.textAllSelect);
        ((Button)findViewById(R.id.btnOK)).setOnClickListener(((View.OnClickListener)this));
        this.deviceListView = (ListView)findViewById(R.id.listDevice);
        // The hint sits in a list header, so ListView positions count this header as position 0.
        View headerView = LayoutInflater.from(this).inflate(R.layout.coupon_set_device_header, null);
        TextView hintText = (TextView)headerView.findViewById(R.id.textHint);
        hintText.setOnClickListener(((View.OnClickListener)this));
        // Rendered as HTML so the font tag colours the trailing text. Tapping the hint opens the
        // guide page through onClick.
        hintText.setText(Html.fromHtml("\u53ea\u80fd\u914d\u7f6e\u5230\u5df2\u5f00\u901a\u5fae\u4fe1\u6447\u4e00\u6447\uff0c\u4e14\u5df2\u6fc0\u6d3b\u7684\u8bbe\u5907\u4e2d\uff0c\u5355\u6b21\u9009\u62e9\u4e0d\u80fd\u8d85\u8fc750\u4e2a\u8bbe\u5907\u3002<font color=\"#268ce1\">\u4e86\u89e3\u5982\u4f55\u5f00\u901a\u5e76\u6fc0\u6d3b\u8bbe\u5907\u3002</font>"));
        // Added before setupList sets the adapter, since older platform versions refuse headers
        // added after an adapter.
        this.deviceListView.addHeaderView(headerView);
        this.setupList();
        this.deviceListView.setOnItemClickListener(new CouponSetDeviceItemClickListener(this));
    }

    private void setupList() {
        // Reuses an existing adapter, so repeated calls keep one adapter bound to devices.
        if(this.adapter == null) {
            this.adapter = new CouponSetDeviceAdapter(this, this.devices);
        }

        this.deviceListView.setAdapter(this.adapter);
    }

    final void refreshList() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Counts devices that are both checked and active. Checked inactive devices are ignored.
     */
    private int countSelected() {
        int count = 0;
        if((this.devices != null) && (this.devices.size() > 0)) {
            for (IbeaconBean bean : this.devices) {
                if(bean.isWxStatusActive() && bean.getisChecked()) {
                    count++;
                }
            }
        }

        return count;
    }

    // True once 50 active devices are checked in a list of more than 50
    final boolean isOverLimit() {
        // With 50 or fewer devices this is always false. With 60 devices, it returns true as soon
        // as the 50th checked active device is seen.
        if((this.devices != null) && (this.devices.size() > 50)) {
            int checkedCount = 0;
            for (IbeaconBean bean : this.devices) {
                if(bean.isWxStatusActive() && bean.getisChecked()) {
                    checkedCount++;
                    if(checkedCount >= 50) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Select-all shows as on when the cap is reached or every active device is checked. A list
     * with no active devices leaves it off. A null or empty list changes nothing, so the previous
     * state, icon and count stay.
     */
    final void updateSelectAll() {
        if((this.devices != null) && (this.devices.size() >= 1)) {
            boolean hasActive = false;
            for (IbeaconBean bean : this.devices) {
                if(bean.isWxStatusActive()) {
                    hasActive = true;
                    break;
                }
            }

            boolean allChecked = false;
            if(hasActive) {
                allChecked = true;
                for (IbeaconBean bean : this.devices) {
                    if(bean.isWxStatusActive() && !bean.getisChecked()) {
                        allChecked = false;
                        break;
                    }
                }
            }

            this.allSelected = this.isOverLimit() || allChecked;
            this.updateSelectAllIcon();
        }
    }

    /**
     * Turning on while at the cap is refused with a toast. In a list over 50, turning on first
     * unchecks every active device, then checks the first 50 active ones in list order. Turning
     * off unchecks every active device.
     */
    private void toggleSelectAll() {
        int checkedCount = 0;
        if((this.devices != null) && (this.devices.size() >= 1)) {
            if(!this.allSelected) {
                if(this.isOverLimit()) {
                    PosCommonUtils.showToast(this.context, "\u540c\u65f6\u53ea\u652f\u6301\u914d\u7f6e50\u4e2a\u8bbe\u5907");
                    return;
                }

                // Clearing first makes the capped pass count from zero, so earlier manual picks
                // cannot push the total past 50.
                if(this.devices.size() > 50) {
                    for (IbeaconBean bean : this.devices) {
                        if(bean.isWxStatusActive()) {
                            bean.setisChecked(false);
                        }
                    }
                }
            }

            this.allSelected = !this.allSelected;
            boolean selectAll = this.allSelected;
            if((selectAll) && (this.devices.size() > 50)) {
                // At most 50 active devices can be checked at once
                for (IbeaconBean bean : this.devices) {
                    if(bean.isWxStatusActive()) {
                        // With 70 active devices, the first 50 in list order are checked and the
                        // toast fires when the 51st is reached.
                        if(checkedCount >= 50) {
                            PosCommonUtils.showToast(this.context, "\u540c\u65f6\u53ea\u652f\u6301\u914d\u7f6e50\u4e2a\u8bbe\u5907");
                            break;
                        }

                        bean.setisChecked(selectAll);
                        ++checkedCount;
                    }
                }
            }
            else {
                for (IbeaconBean bean : this.devices) {
                    if(bean.isWxStatusActive()) {
                        bean.setisChecked(selectAll);
                    }
                }
            }

            // Recomputed rather than kept as flipped. After a capped pass isOverLimit turns it on,
            // and with no active devices it falls back to off.
            this.updateSelectAll();
            this.refreshList();
        }
    }

    /**
     * Also refreshes the selected count, so every select-all update keeps that number in step.
     */
    private void updateSelectAllIcon() {
        if(this.allSelected) {
            this.selectAllIcon.setBackgroundResource(R.drawable.checkbox_select);
        }
        else {
            this.selectAllIcon.setBackgroundResource(R.drawable.checkbox_unselect);
        }

        this.selectedNumText.setText(this.countSelected() + "");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnOK: {
                this.goToConfigure();
                return;
            }
            case R.id.textHint: {
                // The web view's page and title are passed through its static fields, not intent
                // extras.
                MachInfoWebViewActivity.url = "http://www.pos-vendor.example/wap/active_device.html";
                MachInfoWebViewActivity.titleName = "\u5f00\u901a\u6d41\u7a0b";
                this.startActivity(MachInfoWebViewActivity.class);
                return;
            }
            case R.id.buttonClear: {
                this.searchEdit.setText("");
                return;
            }
            case R.id.relativeAllSelect: {
                this.toggleSelectAll();
            }
            default: {
                return;
            }
        }
    }

    /**
     * Only the count of checked active devices goes to the next screen. The devices themselves are
     * built in onActivityResult, from the checks as they stand then.
     */
    private void goToConfigure() {
        int count = this.countDevicesToConfigure();
        if(count == 0) {
            PosCommonUtils.showToast(this.context, "请先选择设备！");
        }
        else {
            Intent intent = new Intent();
            intent.setClass(this, CouponConfigureTypeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("chooseNumDevice", count);
            this.startActivityForResult(intent, SELECT_DEVICE_REQUEST_CODE);
        }
    }

    private int countDevicesToConfigure() {
        int count = 0;
        if((this.devices != null) && (this.devices.size() > 0)) {
            for (IbeaconBean bean : this.devices) {
                if(bean.getisChecked() && bean.isWxStatusActive()) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Builds new objects carrying only the type, nickname and SN of each checked active device, in
     * list order.
     */
    private ArrayList<IbeaconWechatShake> chooseDeviceArray() {
        ArrayList<IbeaconWechatShake> list = new ArrayList<>();
        if((this.devices != null) && (this.devices.size() > 0)) {
            for (IbeaconBean bean : this.devices) {
                if(bean.getisChecked() && bean.isWxStatusActive()) {
                    IbeaconWechatShake shake = new IbeaconWechatShake();
                    shake.setIBeaconType(bean.getIBeaconType());
                    shake.setNickName(bean.getNickName());
                    shake.setSN(bean.getSN());
                    list.add(shake);
                }
            }
        }

        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case SELECT_DEVICE_REQUEST_CODE: {
                if((resultCode == RESULT_OK) && (data != null)) {
                    // A missing extra reads as the default 9, the same as an explicit 9. In either
                    // case the activity stays open and sets no result.
                    if(data.getByteExtra("operateDeviceType", (byte) 9) == 9) {
                        return;
                    }

                    // The caller receives the configure screen's own result data, with the chosen
                    // devices added under "ibeacons".
                    data.putExtra("ibeacons", this.chooseDeviceArray());
                    this.setResult(RESULT_OK, data);
                    this.finish();
                }
            }
            default: {
            }
        }
    }

    private void queryBoundDevices() {
        PosCommonUtils.showCancelableProgress(this, this.getString(R.string.deal_with_title), this.getString(R.string.deal_with_content));
        // Sends the stored user name, session id and merchant id on a background thread. The reply
        // carries this command name as its tag, which handleCommand matches.
        new CommunicationThread(this.device, this.commHandler, "hongbaoQueryBindIbeaconDeviceList", this.myApplication.getUserInfo().getUserName(), this.myApplication.getUserInfo().getSessionId(), this.myApplication.getUserInfo().getMerchantId(), "0").start();
    }

    @Override
    public void handleCommand(ApiResult result) {
        // Replies for other commands are ignored. A non-zero code shows the server error and
        // leaves the list as it was.
        if(result.matchesTag("hongbaoQueryBindIbeaconDeviceList")) {
            if(result.getCode() == 0) {
                this.handleQueryResult(result);
            }
            else {
                PosCommonUtils.showResponseErrorDialog(this, result);
            }
        }
    }

    private void handleQueryResult(ApiResult result) {
        // Cleared in place because the adapter holds this same list object.
        this.devices.clear();
        LeshuaXiaoiBean data = (LeshuaXiaoiBean)result.getModel();
        if((data != null) && (data.getIbeacons() != null)) {
            for (IbeaconBean bean : data.getIbeacons()) {
                // Devices the caller already chose are left out, and every kept device starts
                // unchecked whatever the server sent.
                if(!this.isChosenDevice(bean.getSN())) {
                    bean.setisChecked(false);
                    this.devices.add(bean);
                }
            }
        }

        this.adapter.notifyDataSetChanged();
        // Resyncs select-all after the new data. An empty result leaves the icon and count
        // unchanged, because updateSelectAll skips empty lists.
        this.updateSelectAll();
    }

    /**
     * Matches by SN using equals. A null or empty chosen list excludes nothing.
     */
    private boolean isChosenDevice(String deviceSN) {
        if((this.chosenDevices != null) && (this.chosenDevices.size() >= 1)) {
            for (IbeaconWechatShake shake : this.chosenDevices) {
                if(deviceSN.equals(shake.getSN())) {
                    return true;
                }
            }
        }

        return false;
    }
}
