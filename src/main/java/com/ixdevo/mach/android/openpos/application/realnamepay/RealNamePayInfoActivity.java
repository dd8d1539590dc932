package com.ixdevo.mach.android.openpos.application.realnamepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean.BoundQpayBankCardItem;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import java.util.ArrayList;

/**
 * Real-name payment of an order whose amounts are already on the device: the merchant picks one of
 * the bound cards that take real-name payment. The card's bind id goes back as "cardID" under the
 * result code that the caller put in count.
 * <p>
 * count is static, so it is shared by every instance and lasts as long as the process does.
 */
public class RealNamePayInfoActivity extends MyActivity {
    public static int count = 0;

    private ArrayList<BoundQpayBankCardItem> cards;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_pay_info);

        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setTitle("实名付款");
        topBar.setActionListener(new TopBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        TextView amountText = (TextView) findViewById(R.id.textViewPayAmount);
        amountText.setText("付款金额：" + device.getPayAmountString() + "元");

        cards = BankCardUtil.filterRpayCards(myApplication.getBoundQpayCards());
        String[] names = new String[cards.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cards.get(i).getBank_name() + " " + cards.get(i).getCard_mask_id_by_star();
        }
        TextView emptyText = (TextView) findViewById(R.id.textViewNoCard);
        emptyText.setVisibility(names.length == 0 ? View.VISIBLE : View.GONE);

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.select_choose_item, R.id.ItemDataName, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("cardID", cards.get(position).getBind_id());
                setResult(count, intent);
                finish();
            }
        });
    }

    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View v) {
    }
}
