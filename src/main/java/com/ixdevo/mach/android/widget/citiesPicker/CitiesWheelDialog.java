/*
 * Shows a three-wheel picker for province, city and area. onCreate reads the city.json asset,
 * parses it into a province array and two maps keyed by name, and fills the province wheel. A
 * province change runs updateCities, which in turn calls updateAreas, so each change refills only
 * the wheels below the one that moved. The current choices are kept in selectedProvince,
 * selectedCity and selectedArea.
 */
package com.ixdevo.mach.android.widget.citiesPicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.dataPicker.WheelChangeListener;
import com.ixdevo.mach.android.widget.dataPicker.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitiesWheelDialog extends Dialog implements WheelChangeListener {
	private Context context;
	Bundle savedState;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView areaWheel;
	/**
	 * Province names in file order; index i is position i on the province wheel.
	 */
	private String[] provinces;
	private JSONObject cityData;
	/**
	 * City names for each province; a province with no c array has no entry here.
	 */
	private Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/**
	 * Area names for each city, keyed by city name alone, so a later city that shares a name
	 * replaces the earlier one's areas.
	 */
	private Map<String, String[]> areaMap = new HashMap<String, String[]>();
	// 当前已选的省份 城市 地域.
	String selectedProvince = "";
	String selectedCity = "";
	String selectedArea = "";
	Handler handler;
	private DisplayMetrics metrics = null;
	private Button okButton;
	private Button cancelButton;

	/**
	 * The context must be an Activity, because its window manager supplies the display metrics.
	 */
	public CitiesWheelDialog(Context context, Handler handler) {
		super(context, R.style.commonDialog);
		this.handler = handler;
		this.context = context;
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_cities_wheel_dialog);
		setCanceledOnTouchOutside(true);

		okButton = (Button) findViewById(R.id.select_cities_wheel_dialog_button_OK);
		okButton.setOnClickListener(new OkClickListener(this));

		cancelButton = (Button) findViewById(R.id.select_cities_wheel_dialog_button_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// Loading and parsing must run before the province adapter is built from provinces.
		loadCityData();
		provinceWheel = (WheelView) findViewById(R.id.select_cities_wheel_dialog_province);
		cityWheel = (WheelView) findViewById(R.id.select_cities_wheel_dialog_city);
		areaWheel = (WheelView) findViewById(R.id.select_cities_wheel_dialog_area);
		parseCityData();

		provinceWheel.setAdapter(new CityWheelAdapter(context, provinces));
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		areaWheel.addChangingListener(this);
		// 设置最多显示的行数
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		areaWheel.setVisibleItems(5);

		updateCities();
		updateAreas();
	}

	/**
	 * Needs selectedProvince to be current. Example: a province with no city list gives a null
	 * cities array, so selectedCity becomes empty, no areas match, and the area wheel shows one
	 * blank row.
	 */
	private void updateAreas() {
		int pCurrent = cityWheel.getCurrentItem();
		// 从地址数据库中根据pCurrent取出必要的市县数据
		String[] cities = cityMap.get(selectedProvince);
		selectedCity = cities == null ? "" : cities[pCurrent];
		String[] areas = areaMap.get(selectedCity);
		if (areas == null) {
			areas = new String[] { "" };
		}
		areaWheel.setAdapter(new CityWheelAdapter(context, areas));
		areaWheel.setCurrentItem(0);
		// With no area list, selectedArea keeps whatever value it had before.
		if (areaMap.get(selectedCity) != null) {
			selectedArea = areaMap.get(selectedCity)[0];
		}
	}

	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		// 从地址数据库中根据pCurrent取出必要的城市数据
		selectedProvince = provinces[pCurrent];
		String[] cities = cityMap.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setAdapter(new CityWheelAdapter(context, cities));
		cityWheel.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Expects a citylist array whose entries hold a province name p and a city array c; each city
	 * holds a name n and an area array a of objects named by s.
	 */
	private void parseCityData() {
		try {
			JSONArray p = cityData.getJSONArray("citylist");
			provinces = new String[p.length()];
			for (int i = 0; i < p.length(); i++) {
				JSONObject pObj = p.getJSONObject(i);
				String provinceName = pObj.getString("p");
				provinces[i] = provinceName;
				JSONArray c;
				try {
					// A province without c keeps its name but gets no cityMap entry, so its city
					// wheel shows one blank row.
					c = pObj.getJSONArray("c");
				} catch (Exception e) {
					continue;
				}
				String[] cities = new String[c.length()];
				for (int j = 0; j < c.length(); j++) {
					JSONObject cityObj = c.getJSONObject(j);
					String cityName = cityObj.getString("n");
					cities[j] = cityName;
					JSONArray a;
					try {
						// A city without a stays in the city list but gets no areaMap entry.
						a = cityObj.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}
					String[] areas = new String[a.length()];
					for (int k = 0; k < a.length(); k++) {
						JSONObject areaObj = a.getJSONObject(k);
						String areaName = areaObj.getString("s");
						areas[k] = areaName;
					}
					areaMap.put(cityName, areas);
				}
				cityMap.put(provinceName, cities);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON tree is no longer needed once the array and maps are filled.
		cityData = null;
	}

	private void loadCityData() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			InputStream is = context.getAssets().open("city.json");
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				// The asset is read in 1024-byte chunks and decoded as GBK text once complete. An IO
				// or JSON error leaves cityData null.
				bos.write(buf, 0, len);
			}
			is.close();
			// The bytes are decoded as GBK, so the asset must be stored in that encoding.
			cityData = new JSONObject(new String(bos.toByteArray(), "gbk"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		try {
			if (wheel == provinceWheel) {
				updateCities();
			} else if (wheel == cityWheel) {
				updateAreas();
			} else if (wheel == areaWheel) {
				// If the current city has no area list, this lookup throws, and the catch below
				// shows a short retry toast and closes the dialog.
				selectedArea = areaMap.get(selectedCity)[newValue];
			}
		} catch (Exception e) {
			Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}
}
