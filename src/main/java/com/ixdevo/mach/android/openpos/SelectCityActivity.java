/*
 * Lists the strings passed in the "dataArray" extra, one row per city. SelectCityItemClickListener
 * handles taps and SelectCityTopBarListener handles the top bar. Back cancels with result code 0
 * and an empty bundle. A missing intent, missing extras, or a null or empty array closes the
 * screen before the list is built.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the select city screen
 * 
 */
public class SelectCityActivity extends MyActivity {
	String selectedCity;

	/**
	 * Filled once in onCreate. getView reads each row straight from it by position, so it must
	 * stay in step with the adapter's data.
	 */
	String[] cities;

	private ListView listView;

	private ArrayList<HashMap<String, Object>> cityItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.select_city_activity);

		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new SelectCityTopBarListener(this));
		
		// The top bar listener is already attached when this early finish happens. Past the checks
		// below, cities is non-null and non-empty whenever populateList runs.
		if (getIntent() == null || getIntent().getExtras() == null) {

			finish();
			return;
		}

		listView = (ListView) findViewById(R.id.listView);

		cities = getIntent().getExtras().getStringArray("dataArray");

		if (cities == null || cities.length <= 0)
		{
			finish();
			return;
		}

		populateList();

		return;
	}

	/**
	 * Reached from the back key; returns result code 0 with an empty bundle to the caller.
	 */
	final void cancelSelection() {

		Intent intent = new Intent();

		Bundle resultBundle = new Bundle();
		intent.putExtras(resultBundle);
		setResult(0, intent);
		_this.finish(); // pop
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	private void populateList() {
		listView.setOnItemClickListener(new SelectCityItemClickListener(this));

		cityItems = new ArrayList<HashMap<String, Object>>();

		// Each city becomes a one-key map under "ItemDataName", the key the adapter binds to
		// R.id.ItemDataName.
		for (int i = 0; i < cities.length; i++) {
			String item = cities[i];
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemDataName", item);
			cityItems.add(map);
		}

		CityAdapter cityAdapter = new CityAdapter(this, cityItems,
				R.layout.select_choose_item, 
				new String[] { "ItemDataName" },
				new int[] { R.id.ItemDataName });

		listView.setAdapter(cityAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean bRet = false;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {

			cancelSelection();

			bRet = true;

			break;
		}

		default: {

			break;
		}
		}

		// Back is consumed here; every other key goes to the superclass.
		return (bRet) ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public void handleCommand(ApiResult result) {
	}

	@Override
	public void onClick(View arg0) {
		
	}
	
	public class CityAdapter extends SimpleAdapter {

		/**
		 * constructor for the CityAdapter
		 * 
		 * @param context
		 * @param data
		 * @param resource
		 * @param from
		 * @param to
		 */
		public CityAdapter(Context context, List<? extends Map<String, ?>> data,
				int resource, String[] from, int[] to) {

			super(context, data, resource, from, to);
		}

		public class CityViewHolder {

			public TextView itemNameView;

			public ImageView selectIconView;

			public ImageView itemImageView;

			public RelativeLayout rootLayout;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			CityViewHolder holder;

			// New rows are inflated from select_city_item, not from the layout passed to the
			// constructor. Recycled rows reuse the holder stored in their tag.
			if (convertView == null) {

				convertView = LayoutInflater.from(_this).inflate(
						R.layout.select_city_item, null);

				holder = new CityViewHolder();

				holder.itemNameView = (TextView) convertView
						.findViewById(R.id.ItemDataName);

				holder.selectIconView = (ImageView) convertView
						.findViewById(R.id.ItemSelectIco);

				holder.itemImageView = (ImageView) convertView
						.findViewById(R.id.ItemDataImage);

				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.layoutRoot);

				convertView.setTag(holder);

			} else {

				holder = (CityViewHolder) convertView.getTag();
			}

			String itemName = cities[position];

			holder.itemNameView.setText(itemName);

			// The item image is hidden on every bind, recycled rows included.
			holder.itemImageView.setVisibility(View.GONE);

			return convertView;
		}
	}
}
