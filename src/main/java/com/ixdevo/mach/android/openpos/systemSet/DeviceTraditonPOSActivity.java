/*
 * Shows the traditional POS devices bound to the logged-in user, lets the user bind a new one by
 * serial number, and opens a password dialog for unbinding. onCreate wires the views and then
 * starts a background query. Every server reply comes back through handleCommand, which tells the
 * reply types apart by tag. A query result is stored in deviceItems and pushed into the adapter. A
 * successful bind or unbind runs the query again, so the list shows the new state. The serial
 * field's text and focus control whether the bind button is enabled and whether the clear button
 * is visible.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MachBindDevieItem;
import com.ixdevo.mach.android.openpos.bean.QueryMachBindDeviceListResult;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.SampleDisplayDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceTraditonPOSActivity extends MyActivity {
    private View.OnFocusChangeListener focusListener;
	private TextWatcher textWatcher;
    private ListView listView;
    private Button clearButton, helpButton, bindButton;
    private EditText serialNoEdit;

    private TraditionPosAdapter adapter;
    /**
     * Stays null until the first query reply arrives, and is set back to null when a query fails
     * or returns no result. The adapter turns null into an empty list.
     */
    private List<MachBindDevieItem> deviceItems;

    // Lets the listener classes of this package open the password dialog
    static void openPasswordDialog(DeviceTraditonPOSActivity activity, String uuid) {
        activity.showPasswordDialog(uuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_pos_tradition_layout);
        // bindViews must run before setupViews, because setupViews attaches listeners to the
        // fields that bindViews fills. The query starts last, once the adapter it will refresh
        // exists.
        initDefaults();
        bindViews();
        setupViews();
        queryBoundDevices();
    }

    private void initDefaults() {
    }

    private void setupViews() {
        ((CommonActionBar)findViewById(R.id.actionbar)).setOnActionBarClickListener(new FinishOnClickListener(this));
		textWatcher = new SearchTextWatcher(this);
		focusListener = new FocusChangeListener(this);
        serialNoEdit.addTextChangedListener(textWatcher);
        serialNoEdit.setOnFocusChangeListener(focusListener);
        clearButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        listView = (ListView)findViewById(R.id.listview);
        adapter = new TraditionPosAdapter(this);
        // deviceItems is still null here, so the list starts empty until the query reply arrives.
        adapter.setItems(deviceItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeviceItemClickListener(this));

        serialNoEdit.setText("");
    }

    public void bindViews() {
        serialNoEdit = (EditText)findViewById(R.id.et_pos_serialno);
        clearButton = (Button)findViewById(R.id.rl_pos_serialno_clr);
        helpButton = (Button)findViewById(R.id.bt_pos_serialno_help);
        bindButton = (Button)findViewById(R.id.bt_do_bindpos);
    }

    /**
     * Package-private, so other classes in this package can call it.
     */
    final void refreshBindState() {
        updateClearVisibility();
		// The text is trimmed first, so a field holding only spaces counts as empty and keeps the
		// bind button disabled.
		if (TextUtils.isEmpty(serialNoEdit.getText().toString().trim())) {
            setBindEnabled(false);
		} else {
            setBindEnabled(true);
		}
	}

	final void updateClearVisibility() {
		// The clear button shows only when the field has non-blank text and also has focus. If
		// either condition fails, the button is hidden but still takes up its space.
		if (TextUtils.isEmpty(serialNoEdit.getText().toString().trim()) || serialNoEdit.isFocused() == false) {
            clearButton.setVisibility(View.INVISIBLE);
		} else {
            clearButton.setVisibility(View.VISIBLE);
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applies whatever deviceItems holds each time the screen starts. Before the first
        // reply, that is null, which the adapter shows as an empty list.
        refreshAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshAdapter() {
        adapter.setItems(deviceItems);
    }

    private void setBindEnabled(boolean enabled) {
        bindButton.setEnabled(enabled);
    }

    private void queryBoundDevices() {
        // The tag string passed here is the one handleCommand matches when the reply comes back.
        // The user name and session id are read fresh on each call.
        CommunicationThread queryBoundDevices = new CommunicationThread(device, commHandler, "queryMachBindLeposDeviceList", myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId());
        queryBoundDevices.start();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rl_pos_serialno_clr:
                serialNoEdit.setText("");
                break;
            case R.id.bt_pos_serialno_help:
                SampleDisplayDialog sampleDisplayDialog = new SampleDisplayDialog(this, "序列号示例", "传统POS机序列号位于机具背面", R.drawable.pos_serial_no_sample);
                sampleDisplayDialog.show();
                break;
            case R.id.bt_do_bindpos:
                PosCommonUtils.showNonCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                // The serial is trimmed the same way as in the enable check, so the value sent
                // matches the one that enabled the button.
                CommunicationThread bindTraditionPos = new CommunicationThread(device, commHandler, "machBindLeposDeviceForTradition", myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), serialNoEdit.getText().toString().trim());
                bindTraditionPos.start();
                break;
        }
    }

    @Override
    public void handleCommand(ApiResult apiResult) {
        if (apiResult.matchesTag("queryMachBindLeposDeviceList")) {
            // A code of 0 means success; any other code clears the list and shows the server's
            // error in a dialog.
            if (apiResult.getCode() == 0) {
                QueryMachBindDeviceListResult queryMachBindDeviceListResult = (QueryMachBindDeviceListResult)apiResult.getModel();
                // If either the model or its query result is null, the list is cleared. The
                // devices themselves are read from getTraditionPOSList, not from the field that
                // was null-checked.
                if (queryMachBindDeviceListResult != null && queryMachBindDeviceListResult.getQuery_result() != null) {
                    deviceItems = queryMachBindDeviceListResult.getTraditionPOSList();
                } else {
                    deviceItems = null;
                }
            } else {
                deviceItems = null;
                PosCommonUtils.showResponseErrorDialog(this, apiResult);
            }
            // Runs for all three query outcomes, so the adapter always matches deviceItems after a
            // query reply.
            refreshAdapter();
        } else if (apiResult.matchesTag("machBindLeposDeviceForTradition")) {
            if (apiResult.getCode() == 0) {
                PromptUtil.showPlainToast(_this, "绑定成功");
                // After a successful bind, the bound list is queried again so the new device shows
                // up.
                queryBoundDevices();
            } else {
                PosCommonUtils.showResponseErrorDialog(context, apiResult);
            }
        } else if (apiResult.matchesTag("machUnBindLeposDevice")) {
            if (apiResult.getCode() == 0) {
                PromptUtil.showPlainToast(_this, "解绑成功");
                // Unbinding refreshes the list the same way binding does.
                queryBoundDevices();
            } else {
                PosCommonUtils.showResponseErrorDialog(context, apiResult);
            }
        }
    }

    /**
     * A static nested class, so it holds no hidden reference to the activity beyond the context it
     * is given.
     */
    private static class TraditionPosAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater inflater;
        private List<MachBindDevieItem> items = new ArrayList<MachBindDevieItem>();

        public TraditionPosAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Stores the caller's list reference instead of copying it, then tells the ListView to
         * redraw.
         */
        public void setItems(List<MachBindDevieItem> items) {
            // Turning null into a fresh empty list keeps getCount and getItem from failing on null
            // input.
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<MachBindDevieItem>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable if the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a new row only when there is no recycled view. Recycled rows reuse the
            // ViewHolder saved in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.device_pos_listview_item_layout, null);
                holder.serialNoView = (TextView)convertView.findViewById(R.id.tv_pos_serial_no);
                holder.unbindView = (TextView)convertView.findViewById(R.id.tv_unbind_pos);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Each row shows the device uuid as its serial number.
            holder.serialNoView.setText(items.get(position).getUuid());
            return convertView;
        }

        private static class ViewHolder {
            private TextView serialNoView, unbindView;
        }
    }

    private void showPasswordDialog(String uuid) {
        // The password handler is built with this activity and the device uuid, so it knows which
        // device to unbind once the password is entered.
        CommonChooseDialog dialog = new CommonChooseDialog(context,
                R.layout.choose_dialog_with_password_edittext,
                new TraditionalPosUnbindPasswordHandler(this, uuid),
                "请输入登录密码",
                "密码",
                "确定",
                "取消");
        dialog.show();
    }

}
