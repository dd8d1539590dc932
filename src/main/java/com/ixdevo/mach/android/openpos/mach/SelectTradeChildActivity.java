/*
 * Lets the user pick a child trade from a list the caller passes in. onCreate reads
 * "trade_child_list" and finishes at once if it is absent or empty, which leaves the caller the
 * default RESULT_CANCELED. Otherwise it builds the list, whose rows TradeChildAdapter draws by
 * reading tradeChildList by position. Clicks go to SelectTradeChildItemClickListener, which is
 * given this activity; this class sets no result of its own.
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
import com.ixdevo.mach.android.openpos.bean.TradeChildItemBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTradeChildActivity extends MyActivity{
	private ListView listView;
	
	/**
	 * Package-visible, so other classes in this package, such as the item click listener, can read
	 * it.
	 */
	ArrayList<TradeChildItemBean> tradeChildList;
	
	private ArrayList<HashMap<String, Object>> itemData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_trade_child_activity);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			tradeChildList = (ArrayList<TradeChildItemBean>) intent
					.getSerializableExtra("trade_child_list");

			if (tradeChildList == null || tradeChildList.size() < 1) {
				finish();
			} else {
				this.initTopBarAndList();

				this.setupList();
			}
		}
	}
	
	private void initTopBarAndList() {
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new SelectTradeChildTopBarListener(this));
		
		listView = (ListView) findViewById(R.id.listView);
	}
	
	private void setupList() {
		listView.setOnItemClickListener(new SelectTradeChildItemClickListener(this));

		itemData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < tradeChildList.size(); i++) {
			TradeChildItemBean bean = tradeChildList.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each map holds the bean, but getView takes names from tradeChildList, so these maps
			// mainly set how many rows there are.
			map.put("ItemDataName", bean);
			itemData.add(map);
		}
		// getView inflates select_trade_child_item itself, so the layout and bindings given to the
		// superclass are not used to draw rows.
		TradeChildAdapter adapter = new TradeChildAdapter(this, itemData,
				R.layout.select_choose_item, new String[] {"ItemDataName" },
				new int[] {R.id.ItemDataName });

		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void handleCommand(ApiResult commandResult) {
		
	}
	
	public class TradeChildAdapter extends SimpleAdapter{

		public TradeChildAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// returns a new or recycled view showing the trade name
			// for the given position.
			TradeChildViewHolder holder;
			//为了减小开销，使用viewHolder进行控件存根
			if(convertView == null){
				convertView = LayoutInflater.from(_this).inflate(R.layout.select_trade_child_item, null);
				holder = new TradeChildViewHolder();
				holder.nameText = (TextView)convertView.findViewById(R.id.ItemDataName);
				holder.selectIcon = (ImageView)convertView.findViewById(R.id.ItemSelectIco);
				holder.dataImage = (ImageView)convertView.findViewById(R.id.ItemDataImage);
				holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.layoutRoot);
				convertView.setTag(holder);
			}else{
				// A recycled row already carries its holder in its tag, so the child views are not
				// looked up again.
				holder = (TradeChildViewHolder)convertView.getTag();
			}
			
			//绑定数据
			holder.nameText.setText(tradeChildList.get(position).getTrade_name());
			// Set on every bind, new or recycled, so no row ever shows the image.
			holder.dataImage.setVisibility(View.GONE);
			
			return convertView;
		}
		
		public class TradeChildViewHolder {
			public TextView nameText;
			public ImageView selectIcon;
			public ImageView dataImage;
			public RelativeLayout rootLayout;
		}
	}
}
