/*
 * Lists cities from one of two serializable lists in the Intent, picked by the "isQueryCityBean"
 * flag: QueryCityBean under "city" or BankCityBean under "city_list". The screen finishes at once
 * if the Intent or the picked list is missing or empty. initList builds one map per city so
 * SimpleAdapter knows the row count, while CityAdapter.getView reads each name straight from the
 * bean list by position. Row taps and top bar actions go to listener objects that are given this
 * activity.
 */
package com.ixdevo.mach.android.openpos.common;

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
import com.ixdevo.mach.android.openpos.bean.BankCityBean;
import com.ixdevo.mach.android.openpos.bean.QueryCityBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityOfProvinceActivity extends MyActivity{

	private ListView listView;
	ArrayList<QueryCityBean> queryCities;
	ArrayList<BankCityBean> bankCities;
	/**
	 * Decides which of the two lists is filled; the other stays null, so every later read branches
	 * on this flag.
	 */
	boolean isQuery;
	private ArrayList<HashMap<String,Object>> items;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.select_city_of_province_activity);
		
		Intent intent = getIntent();
		if(intent == null)
		{
			finish();
			return;
		}
		// A missing flag reads as false, which selects the bank-city list.
		isQuery = intent.getBooleanExtra("isQueryCityBean", false);
		if(isQuery){
			queryCities = (ArrayList<QueryCityBean>)intent.getSerializableExtra("city");
			if(queryCities == null || queryCities.size() < 1)
			{
				finish();
				return;
			}
		}
		else{
			bankCities = (ArrayList<BankCityBean>)intent.getSerializableExtra("city_list");
			if(bankCities == null || bankCities.size() < 1)
			{
				finish();
				return;
			}
		}
		
		
		initTopBar();

		initList();
		
	}

	/**
	 * Also finds listView, so it must run before initList, which uses it.
	 */
	private void initTopBar() {
		((TopBar)findViewById(R.id.topBar)).setActionListener(new SelectCityOfProvinceTopBarListener(this));
		listView = (ListView)findViewById(R.id.listView);
	}

	private void initList() {
		
		listView.setOnItemClickListener(new CityItemClickListener(this));
		// Each map holds the bean under "ItemDataName"; the maps are built in list order, so row
		// position i matches bean i in getView.
		items = new ArrayList<HashMap<String,Object>>();
		if(isQuery){
			for (int i= 0;i <queryCities.size();i++)
			{
				QueryCityBean cityBean = queryCities.get(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
			
				item.put("ItemDataName", cityBean);
				items.add(item);
			}
		
		}else{
			for (int i= 0;i <bankCities.size();i++)
			{
				BankCityBean cityBean = bankCities.get(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
			
				item.put("ItemDataName", cityBean);
				items.add(item);
			}
			
		}
		
		CityAdapter adapter = new
				CityAdapter( this, items, R.layout.select_choose_item,
					new String[] {"ItemDataName"}, new int[]
						{R.id.ItemDataName});
						listView.setAdapter(adapter);
	}

	public class CityAdapter extends SimpleAdapter{

		public CityAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}
	
		public class CityViewHolder {
			 
			 public TextView nameText;
			 public ImageView selectIcon;
			 public ImageView dataImage;
			 
			 public RelativeLayout rootLayout;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			

			CityViewHolder holder;  
	        // Rows are recycled: a new view and holder are made only when convertView is null, and
	        // otherwise the holder is read back from the tag.
	        if (convertView == null) {  
	            convertView = LayoutInflater.from(SelectCityOfProvinceActivity.this._this).inflate(R.layout.select_province_city_item, null);  
	            holder = new CityViewHolder();  
	            holder.nameText = (TextView)convertView.findViewById(R.id.ItemDataName);
				holder.selectIcon = (ImageView)convertView.findViewById(R.id.ItemSelectIco);
				holder.dataImage = (ImageView)convertView.findViewById(R.id.ItemDataImage);
				holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.layoutRoot); 
	            convertView.setTag(holder);  

	        }  
	        else {  
	            holder = (CityViewHolder) convertView.getTag();  
	        }  
			
			// The name comes from the same list the maps were built from: city_name for query
			// beans, bank_city for bank beans.
			if(isQuery){
				QueryCityBean bean = queryCities.get(position);
				holder.nameText.setText(bean.getCity_name());
			}else{
				BankCityBean bean = bankCities.get(position);
				holder.nameText.setText(bean.getBank_city());
			}
			// City rows never show an image, even when a recycled view is reused.
			holder.dataImage.setVisibility(View.GONE);
			return convertView;
		}	
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void handleCommand(ApiResult result) {

	}

}
