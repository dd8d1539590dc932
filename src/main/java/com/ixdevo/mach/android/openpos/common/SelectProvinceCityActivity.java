/*
 * Lists provinces from one of two serializable lists in the Intent, picked by the "isQeuryPCBean"
 * flag: QeuryPCBean under "province_city" or BankProvinceCityBean under "bank_province_city". The
 * screen finishes at once if the Intent or the picked list is missing or empty. Rows and the top
 * bar are set up as in the city screen, with item taps going to a listener that is given this
 * activity. When onActivityResult gets request code 9 with RESULT_OK and data, the row at
 * selectedIndex adds its name and code to that Intent. That Intent becomes this screen's result
 * before it finishes.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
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
import com.ixdevo.mach.android.openpos.bean.BankProvinceCityBean;
import com.ixdevo.mach.android.openpos.bean.QeuryPCBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProvinceCityActivity extends MyActivity{

	/**
	 * Matches the literal case 9 in onActivityResult, where a parameter of the same name hides
	 * this field.
	 */
	private final int requestCode = 9;
	
	private ListView listView;
	
	ArrayList<QeuryPCBean> queryProvinceCities;
	ArrayList<BankProvinceCityBean> bankProvinceCities;
	
	/**
	 * The row chosen for the result; -1 means none, and onActivityResult checks it against the
	 * active list's size before use.
	 */
	int selectedIndex;
	
	boolean isQuery;
	private ArrayList<HashMap<String,Object>> items;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.select_province_city_activity);
		
		Intent intent = getIntent();
		if(intent == null)
		{
			finish();
			return;
		}
		// A missing flag reads as false, which selects the bank list.
		isQuery = intent.getBooleanExtra("isQeuryPCBean", false);
		if(isQuery){
			queryProvinceCities = (ArrayList<QeuryPCBean>)intent.getSerializableExtra("province_city");
			if(queryProvinceCities == null || queryProvinceCities.size() < 1)
			{
				finish();
				return;
			}
		}
		else{
			bankProvinceCities = (ArrayList<BankProvinceCityBean>)intent.getSerializableExtra("bank_province_city");
			if(bankProvinceCities == null || bankProvinceCities.size() < 1)
			{
				finish();
				return;
			}
		}
		
		selectedIndex = -1;
		
		initTopBar();

		initList();
		
	}

	private void initTopBar() {
		((TopBar)findViewById(R.id.topBar)).setActionListener(new SelectProvinceCityTopBarListener(this));
		listView = (ListView)findViewById(R.id.listView);
	}
	
	
	private void initList() {
		
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
		items = new ArrayList<HashMap<String,Object>>();
		if(isQuery){
			for (int i= 0;i <queryProvinceCities.size();i++)
			{
				QeuryPCBean cityBean = queryProvinceCities.get(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
			
				item.put("ItemDataName", cityBean);
				items.add(item);
			}
			
		
		}else{
			for (int i= 0;i <bankProvinceCities.size();i++)
			{
				BankProvinceCityBean cityBean = bankProvinceCities.get(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
			
				item.put("ItemDataName", cityBean);
				items.add(item);
			}
		}
		
		ProvinceAdapter adapter = new
				ProvinceAdapter( this, items, R.layout.select_choose_item,
					new String[] {"ItemDataName"}, new int[]
						{R.id.ItemDataName});
						listView.setAdapter(adapter);
	}

	public class ProvinceAdapter extends SimpleAdapter{

		public ProvinceAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}
	
		public class ProvinceViewHolder {
			 
			 public TextView nameText;
			 public ImageView selectIcon;
			 public ImageView dataImage;
			 
			 public RelativeLayout rootLayout;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			

			ProvinceViewHolder holder;  
	        // Recycles convertView: a holder is inflated and filled only for a new view, and
	        // otherwise the holder is read back from its tag.
	        if (convertView == null) {  
	            convertView = LayoutInflater.from(SelectProvinceCityActivity.this._this).inflate(R.layout.select_province_city_item, null);  
	            holder = new ProvinceViewHolder();  
	            holder.nameText = (TextView)convertView.findViewById(R.id.ItemDataName);
				holder.selectIcon = (ImageView)convertView.findViewById(R.id.ItemSelectIco);
				holder.dataImage = (ImageView)convertView.findViewById(R.id.ItemDataImage);
				holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.layoutRoot); 
	            convertView.setTag(holder);  

	        }  
	        else {  
	            holder = (ProvinceViewHolder) convertView.getTag();  
	        }  
			
			// Position indexes the bean list directly, which lines up because initList built the
			// maps from the same list in the same order.
			if(isQuery){
				QeuryPCBean bean = queryProvinceCities.get(position);
				holder.nameText.setText(bean.getProvince_name());
			}else{
				BankProvinceCityBean bean = bankProvinceCities.get(position);
				holder.nameText.setText(bean.getBank_area());
			}
			holder.dataImage.setVisibility(View.GONE);
			
			return convertView;
		}	
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 9:
				// If the child returns anything but RESULT_OK, or no Intent, nothing happens and
				// this screen stays open.
				if (resultCode == Activity.RESULT_OK)  {
					if(data != null){
						
						// The child's own Intent is reused, so whatever extras it returned travel
						// back alongside the fields added here.
						Intent intent = data;
						if(isQuery){
							// An out-of-range index, such as the initial -1, skips setResult but
							// still finishes, which leaves the caller whatever result was last
							// set, or RESULT_CANCELED if none was.
							if(selectedIndex >=0 && selectedIndex < queryProvinceCities.size()){
								
								intent.putExtra("province_name", queryProvinceCities.get(selectedIndex).getProvince_name());
								intent.putExtra("province_no", queryProvinceCities.get(selectedIndex).getProvince_no());
								setResult(Activity.RESULT_OK, intent);
								
							}	
							
						}else{
							if(selectedIndex >=0 && selectedIndex < bankProvinceCities.size()){
								intent.putExtra("bank_area", bankProvinceCities.get(selectedIndex).getBank_area());
								intent.putExtra("bank_area_code", bankProvinceCities.get(selectedIndex).getBank_area_code());
								setResult(Activity.RESULT_OK, intent);
							}
						}	
						// Reached whenever the result was OK with data, whether or not the index
						// was valid.
						finish();
					}					
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void onClick(View v) {}
	@Override
	public void handleCommand(ApiResult result) {

	}
	
}
