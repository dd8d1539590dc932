/*
 * Lets the user pick a trade from a list the caller passes in, and hands the pick back. onCreate
 * reads "trade_list" and finishes at once if it is absent or empty. Otherwise it sets
 * selectedIndex to -1 and builds the list, whose rows TradeAdapter draws by reading tradeList by
 * position. Clicks go to SelectTradeItemClickListener, which is given this activity. When a result
 * with request code 9 arrives as RESULT_OK, the trade at selectedIndex is added to the returned
 * intent and passed on as this activity's result.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.TradeItemBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTradeActivity extends MyActivity {
	private ListView listView;
	
	ArrayList<TradeItemBean> tradeList;
	/**
	 * -1 means nothing has been chosen; onActivityResult adds a trade only for an index inside
	 * tradeList.
	 */
	int selectedIndex;
	
	/**
	 * onActivityResult acts only on results that carry this request code.
	 */
	private final int tradeRequestCode = 9;

	private ArrayList<HashMap<String, Object>> itemData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_trade_activity);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			tradeList = (ArrayList<TradeItemBean>) intent
					.getSerializableExtra("trade_list");

			// Finishing here without setResult gives the caller the default RESULT_CANCELED.
			if (tradeList == null || tradeList.size() < 1) {
				finish();
			} else {
				selectedIndex = -1;

				this.initTopBarAndList();

				this.setupList();
			}
		}
	}

	private void initTopBarAndList() {
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new SelectTradeTopBarListener(this));
		
		listView = (ListView) findViewById(R.id.listView);
	}

	private void setupList() {
		listView.setOnItemClickListener(new SelectTradeItemClickListener(this));

		itemData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < tradeList.size(); i++) {
			TradeItemBean bean = tradeList.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each map holds the bean itself; getView reads names from tradeList instead, so
			// itemData mostly fixes the row count.
			map.put("ItemDataName", bean);
			itemData.add(map);
		}
		TradeAdapter adapter = new TradeAdapter(this, itemData,
				R.layout.select_choose_item, new String[] {"ItemDataName" },
				new int[] {R.id.ItemDataName });

		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case tradeRequestCode:
			if (resultCode == RESULT_OK) {
				// With no data intent the screen stays open, and no result is set.
				if (data == null) {
					return;
				}
				// The incoming intent is reused, so any extras it already holds travel on with
				// trade_id and trade_name added. An index out of range finishes without setResult.
				if (selectedIndex >= 0 && selectedIndex < tradeList.size()) {
					data.putExtra("trade_id", tradeList.get(selectedIndex)
							.getTrade_id());
					data.putExtra("trade_name", tradeList.get(selectedIndex)
							.getTrade_name());
					setResult(RESULT_OK, data);
				}
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void handleCommand(ApiResult commandResult) {

	}
	
	public class TradeAdapter extends SimpleAdapter{

		public TradeAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// returns a new or recycled view showing the trade name
			// for the given position.
			TradeViewHolder holder;
			//为了减小开销，使用viewHolder进行控件存根
			if(convertView == null){
				// Inflating with a null parent means the root's layout parameters from XML are not
				// applied.
				convertView = LayoutInflater.from(_this).inflate(R.layout.select_trade_item, null);
				holder = new TradeViewHolder();
				holder.nameText = (TextView)convertView.findViewById(R.id.ItemDataName);
				holder.selectIcon = (ImageView)convertView.findViewById(R.id.ItemSelectIco);
				holder.dataImage = (ImageView)convertView.findViewById(R.id.ItemDataImage);
				holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.layoutRoot);
				convertView.setTag(holder);
			}else{
				// A recycled row reuses the holder stored in its tag, which skips the view
				// lookups.
				holder = (TradeViewHolder)convertView.getTag();
			}
			
			//绑定数据
			holder.nameText.setText(tradeList.get(position).getTrade_name());
			// Hidden on every bind, so a recycled row never shows the image either.
			holder.dataImage.setVisibility(View.GONE);
			
			return convertView;
		}
		
		public class TradeViewHolder {
			public TextView nameText;
			public ImageView selectIcon;
			public ImageView dataImage;
			public RelativeLayout rootLayout;
		}
	}
}
