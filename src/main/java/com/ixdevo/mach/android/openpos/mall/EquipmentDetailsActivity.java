/*
 * Detail screen for one beacon device passed in the launching intent. It shows the device's type
 * icon, name, serial and WeChat configuration status, and manages the H5 pages bound to it. Every
 * resume queries the page list through a CommunicationThread. Replies arrive in handleCommand by
 * tag, update the shared IbeaconBean and pageList, and redraw the views. Pages are added through
 * PageListActivity and onActivityResult, removed through removePage, and the device is renamed
 * through IbeaconChangeNameDialog. Each successful change triggers a fresh list query instead of
 * editing local state.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconH5Page;
import com.ixdevo.mach.android.openpos.bean.PageListBean;
import com.ixdevo.mach.android.openpos.hongbao.IbeaconChangeNameDialog;
import com.ixdevo.mach.android.openpos.wechatShake.WechatShakeAssistantActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class EquipmentDetailsActivity extends MyActivity {

    private TextView nameText;
    private TextView wechatStatusText;

    private ListView listView;
    private View noDataLayout;
    private View listLayout;

    /**
     * Created on the first list reply and reused afterwards; null until then.
     */
    private EquipmentDetailsAdapter adapter;
    /**
     * A single list instance that is handed to the adapter and to the page picker; replies refill
     * it in place rather than replacing it.
     */
    private ArrayList<IbeaconH5Page> pageList;

    /**
     * Package-visible device bean; list replies overwrite its nickname, device type and WeChat
     * status, so later reads see current values.
     */
    IbeaconBean ibeacon;

    private IbeaconChangeNameDialog changeNameDialog;

    private String operateType;
    /**
     * Request code matched in onActivityResult to recognise the page picker's result.
     */
    private final int requestCodePage = 9;
    /**
     * Operation codes sent as the second command argument: "1" adds pages and "2" removes them.
     */
    private final String operateAddType = "1";
    private final String operateRemoveType = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.equipment_details_activity);
        Intent intent = getIntent();
        // Without an intent or a serialized "mIbeaconBean" extra, the screen closes before
        // initViews, because every later method dereferences ibeacon.
        if (intent == null) {
            finish();
        } else {
            ibeacon = (IbeaconBean) intent.getSerializableExtra("mIbeaconBean");

            if (ibeacon == null) {
                finish();
            } else {
                pageList = new ArrayList<>();
                this.initViews();
            }
        }
    }

    private void initViews() {
        TopBar topBar = (TopBar) this.findViewById(R.id.topBar);
        topBar.setActionListener(new EquipmentDetailsTopBarListener(this));
        topBar.setRightImageResource(R.drawable.more_icon);
        topBar.setRightImageMargins(0, 0, 30, 0);

        IbeaconBean mIbeaconBean = this.ibeacon;
        ImageView mIbeaconLogo = (ImageView)this.findViewById(R.id.imgIbeaconLogo);
        // Type "2" selects the alternative logo and name prefix; any other type gets the default
        // ones.
        if (mIbeaconBean.getIBeaconType().equals("2")) {//商惠宝
            mIbeaconLogo.setBackgroundResource(R.drawable.shanghuibao_ico);
        } else {
            mIbeaconLogo.setBackgroundResource(R.drawable.ibeacon_icon);
        }

        //设备备注
        TextView remark = (TextView)this.findViewById(R.id.textRemark);
        remark.setOnClickListener(this);

        nameText = (TextView)findViewById(R.id.textIbeaconName);

        //编号
        TextView tvSN = (TextView)this.findViewById(R.id.textSN);
        // Only the first ten characters of the serial are shown; an empty serial leaves the
        // layout's text in place.
        if (!TextUtils.isEmpty(mIbeaconBean.getSN())) {
            tvSN.setText(mIbeaconBean.getSN().substring(0, 10));
        }

        //摇一摇
        View shake = this.findViewById(R.id.layoutShake);
        shake.setOnClickListener(this);

        wechatStatusText = (TextView)findViewById(R.id.textWechatStatus);

        listLayout = this.findViewById(R.id.layoutList);
        noDataLayout = this.findViewById(R.id.layoutNoListData);

        Button btnGotoConfigure = (Button) this.findViewById(R.id.btnGotoConfigure);
        btnGotoConfigure.setOnClickListener(this);

        listView = (ListView)this.findViewById(R.id.listView);

        // Filled from the intent's bean now, and again after each list reply once the bean has
        // been updated.
        refreshNameAndStatus();
    }

    private void refreshNameAndStatus() {
        IbeaconBean mIbeaconBean = this.ibeacon;

        if (mIbeaconBean.getIBeaconType().equals("2")) {//商惠宝
            if (TextUtils.isEmpty(mIbeaconBean.getNickName())) {
                nameText.setText("商惠宝");
            } else {
                nameText.setText("商惠宝" + "：" + mIbeaconBean.getNickName());
            }
        } else {
            if (TextUtils.isEmpty(mIbeaconBean.getNickName())) {
                nameText.setText("刷宝iBeacon");
            } else {
                nameText.setText("刷宝iBeacon" + "：" + mIbeaconBean.getNickName());
            }
        }

        if (mIbeaconBean.isWxDeviceConfigure()) {
            wechatStatusText.setText("已配置");
        } else {
            wechatStatusText.setText("未配置");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textRemark: {
                showEditNameDialog();
                break;
            }
            case R.id.layoutShake: {
                checkBluetoothAndShake();
                break;
            }
            case R.id.btnGotoConfigure: {
                // Page selection is allowed only when the status is neither "0" nor "3"; those two
                // statuses get a prompt instead.
                if (ibeacon.getWxStatus().equals("0")) {
                    PosCommonUtils.showTitledDialog(_this, "设备未激活，请先激活设备");
                } else if (ibeacon.getWxStatus().equals("3")){
                    PosCommonUtils.showTitledDialog(_this, "设备未配置，请先配置设备");
                } else {
                    choosePages();
                }
                break;
            }
        }
    }

    private void checkBluetoothAndShake() {
        // Devices without Bluetooth LE, or where the system returns no adapter, get an explanatory
        // dialog instead of the shake assistant.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            PosCommonUtils.showTitledDialog(context, "此功能只支持安卓系统4.3.3以上或IOS系统在7.0以上的手机使用。");
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager)(getSystemService(Context.BLUETOOTH_SERVICE));
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                PosCommonUtils.showTitledDialog(context, "请检查手机蓝牙是否可用。");
            } else {
                startActivity(WechatShakeAssistantActivity.class);
            }
        }
    }

    private void showEditNameDialog() {
        // Created once and reused; showIbeacon refreshes its content with the current bean each
        // time it opens.
        if (changeNameDialog == null) {
            changeNameDialog = new IbeaconChangeNameDialog(_this
                    , commHandler, myApplication, device, ibeacon);
        }
        changeNameDialog.show();
        changeNameDialog.showIbeacon(ibeacon);
        changeNameDialog.showTitle("设备信息");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from
        // another screen, so the list and status stay current.
        queryPages();
    }

    final void choosePages() {
        final Intent intent = new Intent();
        // pageList is an ArrayList and goes as a Serializable extra, letting the picker see the
        // pages already bound.
        intent.putExtra("chooseList", pageList);
        intent.setClass(this, PageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivityForResult(intent, requestCodePage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns ids in "pageIds"; a cancel, missing data or an empty string sends
        // nothing. Android calls this before onResume, so on return both an add request and a
        // fresh list query start.
        if (requestCode == requestCodePage) {
            if (resultCode == RESULT_OK && data != null) {
                String pageIds = data.getStringExtra("pageIds");
                if (!TextUtils.isEmpty(pageIds)) {
                    operatePages(pageIds, operateAddType);
                }
            }
        }
    }

    private void operatePages(String pageIds, String operateType) {
        this.operateType = operateType;
        String opId = myApplication.getUserInfo().getMerchantId();
        String sn = this.ibeacon.getSN();
        String ibeaconType = this.ibeacon.getIBeaconType();

        PosCommonUtils.showCancelableProgress(context, context.getString(R.string.deal_with_title)
                , context.getString(R.string.deal_with_content));
        // Positional command arguments: merchant id, operation code, serial, beacon type and the
        // page ids.
        new CommunicationThread(device, commHandler, "operateIbeaconH5Pages", opId, operateType
                , sn, ibeaconType, pageIds).start();
    }

    void removePage(IbeaconH5Page mIbeaconH5Page) {
        // A null page is ignored; otherwise its single id is sent with the remove code.
        if (mIbeaconH5Page != null) {
            operatePages(mIbeaconH5Page.getPageId(), operateRemoveType);
        }
    }

    private void queryPages() {
        String opId = myApplication.getUserInfo().getMerchantId();
        String sn = this.ibeacon.getSN();
        String ibeaconType = this.ibeacon.getIBeaconType();

        PosCommonUtils.showCancelableProgress(context, context.getString(R.string.deal_with_title)
                , context.getString(R.string.deal_with_content));
        new CommunicationThread(device, commHandler, "queryH5PagesList", opId, sn, ibeaconType).start();
    }

    @Override
    public void handleCommand(ApiResult msg) {
        // For each tag a nonzero code goes to the shared error dialog. A successful rename or page
        // change re-queries the list, so the display follows the server.
        if (msg.matchesTag("hongbaoBindIbeaconDevice")) {
            if (msg.getCode() == 0) {
                onNameChanged(msg);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, msg);
            }
        } else if (msg.matchesTag("queryH5PagesList")) {
            if (msg.getCode() == 0) {
                onPageListQueried(msg);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, msg);
            }
        } else if (msg.matchesTag("operateIbeaconH5Pages")) {
            if (msg.getCode() == 0) {
                queryPages();
            } else {
                PosCommonUtils.showResponseErrorDialog(context, msg);
            }
        }
    }

    private void onPageListQueried(ApiResult  msg) {
        PageListBean mPageListBean = (PageListBean) msg.getModel();
        // A null model skips the bean and list update but still sets up the adapter and toggles
        // the empty view using whatever pageList already holds.
        if (mPageListBean != null) {
            // Cleared before refilling, so a reply with no data empties the list.
            pageList.clear();
            // An empty nickname is stored as "" so refreshNameAndStatus shows the bare type label.
            // Device type and status are overwritten only when the reply carries them.
            if (TextUtils.isEmpty(mPageListBean.getNickName())) {
                ibeacon.setNickName("");
            } else {
                ibeacon.setNickName(mPageListBean.getNickName());
            }
            if (!TextUtils.isEmpty(mPageListBean.getDeviceType())) {
                ibeacon.setDeviceType(mPageListBean.getDeviceType());
            }
            if (!TextUtils.isEmpty(mPageListBean.getWxStatus())) {
                ibeacon.setWxStatus(mPageListBean.getWxStatus());
            }
            if (mPageListBean.getData() != null && mPageListBean.getData().size() > 0) {
                pageList.addAll(mPageListBean.getData());
            }
            refreshNameAndStatus();
        }

        setupPageAdapter();
        adapter.notifyDataSetChanged();
        updateListVisibility();
    }

    private void setupPageAdapter() {
        // The header is added once, together with the adapter; repeating this on later replies
        // would stack extra headers.
        if (adapter == null) {
            adapter = new EquipmentDetailsAdapter(context, pageList, new EquipmentDetailsHandler(this));
            View header = LayoutInflater.from(this).inflate(R.layout.equipment_details_header, null);
            listView.addHeaderView(header);
            listView.setAdapter(adapter);
        }
    }

    private void updateListVisibility() {
        // An empty list shows the no-data layout and hides the list layout; a non-empty list does
        // the reverse.
        if (pageList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }

    private void onNameChanged(ApiResult msg) {
        // The toast appears only if the dialog is still open. The list is re-queried either way,
        // so the new name is read back from the server.
        if (changeNameDialog != null && changeNameDialog.isShowing()) {
            changeNameDialog.dismiss();
            PosCommonUtils.showToast(context, "设备备注名修改成功！");
        }
        queryPages();
    }

}
