/*
 * Shows a searchable list of devices from a "hongbaoQueryBindIbeaconDeviceList" result.
 * showSearchResult refills the static ibeaconList, sorts it by type and shows or hides the list
 * layout. SearchLeShuaXiaoiListAdapter filters that list by the text in searchEdit. A Timer shows
 * the soft keyboard shortly after start, the cancel button closes the screen, and the product
 * description button opens a web view at the bean's introduce address.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;

public class SearchLeShuaXiaoiActivity extends MyActivity {

    private ListView listIbeacon;
    /**
     * Static, so it outlives this activity and a new instance starts with the previous results;
     * ensureLists creates it only when it is null.
     */
    public static ArrayList<IbeaconBean> ibeaconList;
    SearchLeShuaXiaoiListAdapter ibeaconAdapter;

    private Button cancelButton;
    EditText searchEdit;

    private LeshuaXiaoiBean bean;

    private View listLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_leshua_xiaoi_activity);
        this.ensureLists();
        this.initViews();
        // Applies the filter once at start with the field's current text.
        this.ibeaconAdapter.getFilter().filter(searchEdit.getText().toString().trim());
    }

    private void ensureLists() {
        if (ibeaconList == null) {
            ibeaconList = new ArrayList<IbeaconBean>();
        }
        // Starts as an empty bean so btnProductDsc has an object before any result;
        // showSearchResult replaces it with the result's model, which may be null.
        if (this.bean == null) {
            this.bean = new LeshuaXiaoiBean();
        }
    }

    private void initViews() {
        this.listLayout = this.findViewById(R.id.listLayout);
        this.listIbeacon = (ListView) this.findViewById(R.id.listIbeacon);
        this.searchEdit = (EditText) findViewById(R.id.editTextSearch);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.cancelButton = (Button) findViewById(R.id.buttonCancle);
        this.cancelButton.setOnClickListener(_this);
        this.initAdapter();
        this.listIbeacon.setOnItemClickListener(new SearchItemClickListener(this));

        Timer timer = new Timer();
        // The task runs 998 ms later on the Timer's own thread, not the UI thread.
        timer.schedule(new SoftInputShowTask(this), 998);

    }

    private void initAdapter() {
        if (this.ibeaconAdapter == null) {
            this.ibeaconAdapter = new SearchLeShuaXiaoiListAdapter(this, ibeaconList);
            this.listIbeacon.setAdapter(ibeaconAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnProductDsc:
                // The address is handed over through a static field set before the web view
                // activity starts.
                MachInfoWebViewActivity.url = bean.getIntroduce();
                this.startActivity(MachInfoWebViewActivity.class);
                break;
            case R.id.buttonCancle:
                this._this.finish();
                break;
            default:
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
        if (result.matchesTag("hongbaoQueryBindIbeaconDeviceList")) {
            if (result.getCode() == 0) {
                this.showSearchResult(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(this.context, result);
            }
        }
    }

    /**
     * 展示可以绑定的设备列表
     */
    private void showSearchResult(ApiResult result) {
        // Cleared first, so a null model or missing device list leaves it empty and hides the list
        // layout.
        ibeaconList.clear();
        LeshuaXiaoiBean bean = (LeshuaXiaoiBean) result.getModel();
        this.bean = bean;
        if (bean != null && bean.getIbeacons() != null) {
            for (IbeaconBean beacon : bean.getIbeacons()) {
                ibeaconList.add(beacon);
            }
        }
        // Sorting needs at least two items.
        if (ibeaconList.size() > 1) {
            Collections.sort(ibeaconList, new IbeaconTypeComparator());
        }
        if (ibeaconList.size() > 0) {
            this.listLayout.setVisibility(View.VISIBLE);
        } else {
            this.listLayout.setVisibility(View.GONE);
        }
        this.ibeaconAdapter.notifyDataSetChanged();
    }

    // Orders devices by type, highest type first
    private class IbeaconTypeComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return compareByType((IbeaconBean) arg0, (IbeaconBean) arg1);
        }

        /**
         * Types are parsed as int, so a non-numeric type throws and stops the sort. Example: types
         * 1 and 2 give 2 - 1 = 1, which places the type 2 device first. Equal types return 0, and
         * Collections.sort keeps such devices in their received order.
         */
        public int compareByType(IbeaconBean ibeacon1, IbeaconBean ibeacon2) {
            int ibeaconType1 = Integer.parseInt(ibeacon1.getIBeaconType());
            int ibeaconType2 = Integer.parseInt(ibeacon2.getIBeaconType());
            if (ibeaconType1 != ibeaconType2) {
                return ibeaconType2 - ibeaconType1;
            }
            return 0;
        }
    }

}
