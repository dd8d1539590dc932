/*
 * Activity screen for entering up to five property records, each with a province, city, district
 * and street address. Three pieces of state move together: houseLabels holds the row titles the
 * adapter shows, houseInfos holds the record behind each row at the same index, and houseCount is
 * their shared size. onClick grows or shrinks all three. A removed record that already has a
 * server id is deleted through a CommunicationThread, and the result arrives in handleCommand;
 * while that runs, pendingDeleteHouse blocks further clicks. currPosition selects the single
 * expanded row. handleCommand also takes the save result, stores any returned records in the
 * application and finishes the screen.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansHouseInfosBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.citiesPicker.CitiesWheelDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资产录入
 */
public class QuickenLoansInputAssetActivity extends MyActivity {

	private TopBar topBar;

	/** 添加数量按钮 */
	private Button addCountButton;
	/** 减少数量按钮 */
	private Button subCountButton;
	/** 房产列表 */
	private ListView listView;
	/** 数量文本 */
	private TextView countText;

	/** 房产标签 */
	private ArrayList<String> houseLabels;

	/**
	 * Built over houseLabels, the same list object onClick edits, so additions and removals show
	 * after notifyDataSetChanged.
	 */
	AssetListAdapter adapter;

	/** 城市Dialog */
	CitiesWheelDialog citiesDialog;

	/** 地址 */
	String[] regions;

	/** 当前打开的位置 */
	int currPosition = 0;
	/**
	 * Row i of the list edits houseInfos.get(i). When the application already holds records, this
	 * is the list object the application returned, not a new one.
	 */
	ArrayList<QuickenLoansHouseInfosBean> houseInfos;
	/** 房产数量记录 */
	int houseCount = 0;

	/** 当前房产信息 */
	private QuickenLoansHouseInfosBean currentHouseInfo;

	/** 等待服务器删除结果的房产 */
	private QuickenLoansHouseInfosBean pendingDeleteHouse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicken_loans_application_input_asset);
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setTitle("我的资产");
		topBar.setRightText("保存");
		topBar.setRightButtonVisible(true);
		topBar.setActionListener(new QuickenLoansInputAssetTopBarListener(this));

		currentHouseInfo = new QuickenLoansHouseInfosBean();

		// With no stored records, the screen starts with one blank record titled "房产1" and a count
		// of 1, so the list is never empty on first show.
		if (myApplication.getQuickenLoansInfo().getHouseInfo() == null || myApplication.getQuickenLoansInfo().getHouseInfo().size() < 1) {
			houseInfos = new ArrayList<QuickenLoansHouseInfosBean>();
			this.currentHouseInfo = new QuickenLoansHouseInfosBean();
			this.houseInfos.add(this.currentHouseInfo);
			
			regions = new String[5];
			houseLabels = new ArrayList<String>();
			houseLabels.add("房产1");
			houseCount ++;
		} else {
			this.houseInfos = myApplication.getQuickenLoansInfo().getHouseInfo();
			regions = new String[5];
			houseLabels = new ArrayList<String>();
			// Labels and houseCount stop at 5, matching the five slots of regions and the limit in
			// onClick, even if more stored records exist.
			int size =  this.houseInfos.size() > 5 ? 5 :  this.houseInfos.size();
			for (int i = 0; i < size; i++) {
				houseLabels.add("房产" + (i + 1));
				houseCount ++;
			}
		}
		// The count views read houseCount and the adapter reads houseLabels, so both must be
		// filled in before these calls.
		initCountViews();
		initListView();
		setupCitiesDialog();
	}

	private void setupCitiesDialog() {
		// Sized to the full screen width, anchored to the bottom and drawn with no decor padding,
		// so it opens as a bottom sheet.
		citiesDialog = new CitiesWheelDialog(this, new QuickenLoansAssetAddressHandler(this));
		Window window = citiesDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		View view = window.getDecorView();
		view.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.FILL_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * 初始化数量按钮
	 */
	private void initCountViews() {
		addCountButton = (Button) findViewById(R.id.quicken_loans_application_input_button_add_count);
		subCountButton = (Button) findViewById(R.id.quicken_loans_application_input_button_sub_count);
		countText = (TextView) findViewById(R.id.quicken_loans_application_input_textView_count);

		countText.setText(String.valueOf(houseCount));

		addCountButton.setOnClickListener(this);
		subCountButton.setOnClickListener(this);
	}

	/**
	 * 初始化房产列表
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.quicken_loans_application_input_listView);
		adapter = new AssetListAdapter(this, houseLabels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QuickenLoansAssetItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		// While a server delete is pending, the add and remove buttons do nothing. This keeps
		// houseCount and the lists fixed until handleCommand either confirms the removal or
		// restores the row.
		if (pendingDeleteHouse != null) {
			return;
		}
		switch (view.getId()) {
		case R.id.quicken_loans_application_input_button_add_count:
			// A click at the limit of 5 adds nothing and makes the add button unclickable. The
			// next successful remove makes it clickable again.
			if (houseCount < 5) {
				//增加前判断失效状态
				if (subCountButton.isClickable() == false) {
					subCountButton.setClickable(true);
				}
				houseCount++;
				houseLabels.add("房产" + houseCount);
				
				countText.setText(String.valueOf(houseCount));
				//增加时帮助取下一个
				if (houseCount == 1) {
					currPosition = 0;
				} else {
					// The expanded row follows a new row only if the old last row was expanded.
					// For example, going from 2 to 3 rows with currPosition 1 (the old last) moves
					// it to 2. With currPosition 0, it stays at 0.
					if (houseCount - 2 == currPosition) {
						currPosition ++;
					}
				}
				//新建一条房产信息
				currentHouseInfo = new QuickenLoansHouseInfosBean();
				houseInfos.add(currentHouseInfo);
				adapter.notifyDataSetChanged();
			} else {
				// Reached only when houseCount is already 5.
				addCountButton.setClickable(false);
			}
			break;
		case R.id.quicken_loans_application_input_button_sub_count:
			if (houseCount > 0) {
				if (addCountButton.isClickable() == false) {
					addCountButton.setClickable(true);
				}
				//删除对应房产
				houseCount--;
				// After the decrement, houseCount is the index of the last row, so the last label
				// is always the one removed.
				houseLabels.remove(houseCount);
				
				countText.setText(String.valueOf(houseCount));
				
				//打开的房产已超出数量时不再打开任何一项
				if (currPosition > houseCount) {
					currPosition = 6;
				} else if (houseCount == 0) {
					currPosition = 0;
				}
				if (houseCount == currPosition) {
					currPosition --;
				}
				
				//已保存到服务器的房产需调用删除接口，否则直接移除
				if (houseInfos.get(houseCount).getId() != 0) {
					pendingDeleteHouse = houseInfos.get(houseCount);
					PosCommonUtils.showCancelableProgress(this, "提示", "正在删除,请稍后...");
					// The tag string passed here is what handleCommand matches to handle the
					// delete result.
					new CommunicationThread(device, commHandler, "doDeleteQuickenLoansCreditInfo", myApplication.getUserInfo().getUserId(),
							myApplication.getUserInfo().getSessionId(), 2, houseInfos.get(houseCount).getId()).start();
				} else {
					// Unsaved records are dropped at once, keeping houseInfos the same size as
					// houseLabels.
					houseInfos.remove(houseCount);
					adapter.notifyDataSetChanged();
				}
			} else {
				//让按钮失效
				subCountButton.setClickable(false);
			}
			break;
		}
	}

	@Override
	public void handleCommand(ApiResult result) {
		// Handles a save result. A null or empty response, a parse error or a nonzero code leaves
		// the screen open and shows a toast.
		if (result.matchesTag("doQuickenLoansSendCreditAndApply")) {
			JsonWrapper json;
			PosCommonUtils.dismissProgressDialog();
			if (result.getRawResponse() == null || result.getRawResponse().equals("")) {
				PosCommonUtils.showToast(this, "保存失败，请重试!");
				return;
			}
			try {
				json = new JsonWrapper(result.getRawResponse());
				if (result.getCode() == 0) {
					PosCommonUtils.showToast(this, getString(R.string.save_success));
					//如果有房产信息传回房产信息
					JSONObject jdata = json.getObject("data");

					// The application's record list is replaced only when the server returns at
					// least one record. An empty array keeps the stored list as it was.
					if(jdata.getJSONArray("houseinfos").length() > 0){
						ArrayList<QuickenLoansHouseInfosBean> infoModels = new ArrayList<QuickenLoansHouseInfosBean>();
						JSONArray jsonArray = jdata.getJSONArray("houseinfos");
						for(int i=0; i < jdata.getJSONArray("houseinfos").length(); i++){
							QuickenLoansHouseInfosBean infoModel = new QuickenLoansHouseInfosBean();
							infoModel.setId(jsonArray.getJSONObject(i).getInt("id"));
							infoModel.setProvince(jsonArray.getJSONObject(i).getString("province"));
							infoModel.setCity(jsonArray.getJSONObject(i).getString("city"));
							infoModel.setArea(jsonArray.getJSONObject(i).getString("area"));
							infoModel.setAddress(jsonArray.getJSONObject(i).getString("address"));
							infoModels.add(infoModel);
						}
						
						myApplication.getQuickenLoansInfo().setHouseInfo(infoModels);
					}
					// The screen closes only after a save with code 0.
					finish();
				} else {
					PosCommonUtils.showToast(this, result.getErrorMessage());
				}
			} catch (JSONException e) {
				PosCommonUtils.showToast(this, "保存失败，请重试!");
				e.printStackTrace();
			}

		} else if (result.matchesTag("doDeleteQuickenLoansCreditInfo")) {//点击删除接口走的地方
			JsonWrapper json;
			// The pending field is cleared before anything else, so clicks work again on every
			// outcome, including a parse error.
			QuickenLoansHouseInfosBean deletedHouse = pendingDeleteHouse;
			pendingDeleteHouse = null;
			try {
				PosCommonUtils.dismissProgressDialog();
				// With no response data the progress dialog closes, nothing is removed, the row is
				// shown again and no message is shown.
				if (result.getRawResponse() != null) {
					json = new JsonWrapper(result.getRawResponse());
					if (result.getCode() == 0) {
						//删除成功的回调
						houseInfos.remove(deletedHouse);
						adapter.notifyDataSetChanged();
						return;
					} else {
						if (json.has("msg")) {
							PosCommonUtils.showToast(this, result.getErrorMessage());
						}
					}
				}
			} catch (JSONException e) {
				PosCommonUtils.showToast(this, "保存失败，请重试!");
				e.printStackTrace();
			}
			//删除失败时恢复该房产
			houseCount++;
			houseLabels.add("房产" + houseCount);
			countText.setText(String.valueOf(houseCount));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		// Closes any open progress dialog, such as the delete wait, so it does not stay up once
		// the screen is paused.
		PosCommonUtils.dismissProgressDialog();
		super.onPause();
	}

	/**
	 * List adapter whose row count comes from the labels list alone, while row content is read
	 * from the outer houseInfos, regions and currPosition.
	 */
	class AssetListAdapter extends BaseAdapter {
		final QuickenLoansInputAssetActivity activity = QuickenLoansInputAssetActivity.this;
		private ArrayList<String> labels;
		private Context context;

		public AssetListAdapter(Context context, ArrayList<String> labels) {
			this.context = context;
			this.labels = labels;
		}

		@Override
		public int getCount() {
			// The same as houseCount, since onClick and handleCommand change the labels list and
			// the count together.
			return labels.size();
		}

		@Override
		public Object getItem(int position) {
			return labels.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, which shift whenever the last row is removed and added again.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				final ViewHolder holder;
				// Recycled rows reuse the ViewHolder stored in their tag, and only new rows are
				// inflated and looked up.
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context)
							.inflate(R.layout.quicken_loans_application_input_asset_list_item, null);

					holder.titleText = (TextView) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_textView_title);
					holder.inputButton = (Button) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_button_do_input);
					holder.addressText = (TextView) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_textView_show_address);
					holder.inputAssetLayout = (RelativeLayout) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_layout_input_asset);
					holder.territoryLayout = (RelativeLayout) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_layout_territory);
					holder.territoryLayout2 = (RelativeLayout) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_layout_territory2);
					holder.territoryLayout3 = (RelativeLayout) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_layout_territory3);
					holder.territoryText = (TextView) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_textView_territory);
					holder.territoryText2 = (TextView) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_textView_territory2);
					holder.territoryText3 = (TextView) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_textView_territory3);
					holder.detailAddressInput = (EditText) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_editText_detail_address);
					holder.localAddressButton = (Button) convertView
							.findViewById(R.id.quicken_loans_application_input_asset_list_item_button_use_localAddress);
					convertView.setTag(holder);
				}

				holder.titleText.setText(labels.get(position));
				// Only the row at currPosition shows the input section and gets the region and
				// address listeners. Every other row collapses and uses the "down" button image.
				if (currPosition == position) {
					System.out.println("当前position = " + position);
					System.out.println("当前currPosition = " + currPosition);
					holder.inputAssetLayout.setVisibility(View.VISIBLE);
					holder.inputButton.setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_up_selector);
					holder.territoryLayout.setOnClickListener(new QuickenLoansAssetDialogOpenClickListener(this));
					holder.territoryLayout2.setOnClickListener(new QuickenLoansAssetCityClickListener(this));
					holder.territoryLayout3.setOnClickListener(new QuickenLoansAssetDistrictClickListener(this));
					
					holder.detailAddressInput.addTextChangedListener(new QuickenLoansAssetAddressWatcher(this));
					
					// Shows the stored street address, or a prompt text when none is set.
					if (houseInfos.get(position).getAddress() != null) {
						holder.detailAddressInput.setText(houseInfos.get(position).getAddress());
					} else {
						holder.detailAddressInput.setText("请输入街道及门牌号信息");
					}
					// An empty province is treated as nothing chosen, so all three region fields
					// show prompts instead of stored values.
					if (!houseInfos.get(position).getProvince().equals("")) {
						holder.territoryText.setText(houseInfos.get(position).getProvince());
						holder.territoryText2.setText(houseInfos.get(position).getCity());
						holder.territoryText3.setText(houseInfos.get(position).getArea());
					} else {
						holder.territoryText.setText("请选择省");
						holder.territoryText2.setText("请选择市");
						holder.territoryText3.setText("请选择区");
					}
				} else {
					holder.inputAssetLayout.setVisibility(View.GONE);
					holder.inputButton.setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
				}

				// The summary line appears only when this row has both a region string and an
				// address. Otherwise it is blanked so a recycled row does not keep old text.
				if (regions[position] != null && houseInfos.get(position).getAddress() != null) {
					holder.addressText.setText(regions[position] + houseInfos.get(position).getAddress());
				} else {
					holder.addressText.setText("");
				}

				// Set on every bind, so a recycled view always carries the position it now shows.
				holder.inputButton.setOnClickListener(new QuickenLoansAssetSelectClickListener(this, position));
				holder.localAddressButton.setOnClickListener(new QuickenLoansAssetFillClickListener(this));
			} catch (Exception e) {
			}
			// Any exception while binding is swallowed, and the view is returned as far as it was
			// filled.
			return convertView;
		}

		/**
		 * Caches the row's child views so each is looked up only once per inflated row.
		 */
		private final class ViewHolder {
			private TextView titleText;
			private Button inputButton;
			private TextView addressText;

			private RelativeLayout inputAssetLayout;
			private RelativeLayout territoryLayout;
			private RelativeLayout territoryLayout2;
			private RelativeLayout territoryLayout3;
			private TextView territoryText;
			private TextView territoryText2;
			private TextView territoryText3;
			private EditText detailAddressInput;
			private Button localAddressButton;
		}
	}
}
