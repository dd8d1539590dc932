/*
 * Lists stored push messages from the "user_news" table, newest first, and lets the user mark and
 * delete them. Rows are loaded in onResume and sorted by create time. An edit mode shows a check
 * image per row. Check state lives in a static position-keyed map inside the adapter, and the
 * adapter resets it on every data change. The static editMode flag and the adapter's static list
 * and map are read by the adapter and by the activity, so the list, the map and the flag must stay
 * in step with each other.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.DB.NewsDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.UserPushInfoItem;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.XListView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class UserPushInfoActivity extends MyActivity implements XListView.XListViewListener{
	
	TopBar topBar;
	Button deleteButton;
	XListView listView;
	RelativeLayout bottomLayout;
	PushInfoAdapter adapter;
	ArrayList<UserPushInfoItem> items = new ArrayList<UserPushInfoItem>();
	private boolean noMoreData = false;
	private int pageSize = 10;
	private NewsDbHelper dbHelper;
	/**
	 * Static so the static adapter can read it; it outlives any one activity instance, which is
	 * why onCreate resets it.
	 */
	static boolean editMode = false;
	int checkedCount = 0;
	UserPushInfoItem currentItem;
	/**
	 * Saved scroll position that onResume and refreshActionButton reapply after the list is
	 * rebuilt.
	 */
	int firstVisible = 0;
	int topOffset = 0;
	public int selectedIndex;
	private  AbsListView.OnScrollListener scrollListener = new UserPushInfoScrollListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_push_info);
		dbHelper = new NewsDbHelper(this._this.getApplicationContext());
		editMode = false;
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new UserPushInfoTopBarListener(this));
		deleteButton = (Button) findViewById(R.id.buttonDelete);
		deleteButton.setOnClickListener(this);
		// The delete button starts grey and unclickable; refreshActionButton enables it once
		// checkedCount is above zero.
		deleteButton.setBackgroundResource(R.drawable.common_title_button_grey);
		deleteButton.setClickable(false);
		bottomLayout = (RelativeLayout) findViewById(R.id.layoutBottom);
		bottomLayout.setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.xListView);
		if (adapter == null) {
			adapter = new PushInfoAdapter(this, items);
		}
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(scrollListener);
		listView.startLoadMore();
		selectedIndex = 0;
		listView.setOnItemClickListener(new UserPushInfoItemClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editMode == false) {
				_this.finish();
			} else {
				editMode = false;
				checkedCount = 0;
				topBar.setRightText("编辑");
				bottomLayout.setVisibility(View.GONE);
				// Setting the adapter again redraws all rows, so the check images disappear now
				// that editMode is false.
				listView.setAdapter(adapter);
			}
		}
		return true;
	}
	@Override
	public void onResume() {
		super.onResume();
		items.clear();
		loadItems(0);
		adapter.notifyDataSetChanged();
		// If the list shrank past the saved position, scrolling restarts at the top; for example,
		// firstVisible 7 with 5 items becomes 0.
		if (firstVisible > items.size() - 1) {
			firstVisible = 0;
		}
		listView.setSelectionFromTop(firstVisible, topOffset);
	}

	/**
	 * Writes readflag "1" for every item marked read in memory; unread items are left untouched.
	 */
	final void saveReadFlags() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("readflag", "1");
		for (int i = 0; i < items.size(); i++) {
			UserPushInfoItem item = items.get(i);
			if (item.isReaded == true) {
				db.update("user_news", values, "id = ?", new String[] {item.id});
			}
		}
		db.close();
	}
	/**
	 * Appends every row of the table to items, sorts them newest first and sets the footer hint
	 * and the edit button for the empty or non-empty case. The argument is not read.
	 */
	private void loadItems(int pageSize) {
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("user_news", null, null, null, null, null, null);
			int titleIndex = cursor.getColumnIndex("title");
			int idIndex = cursor.getColumnIndex("id");
			int messageIndex = cursor.getColumnIndex("message");
			int creatTimeIndex = cursor.getColumnIndex("createTime");
			int toApplicationNoIndex = cursor.getColumnIndex("toApplicationNo");
			int readFlagIndex = cursor.getColumnIndex("readflag");
			if (cursor.moveToFirst()) {
				do {
					currentItem = new UserPushInfoItem();
					currentItem.title = cursor.getString(titleIndex);
					currentItem.message = cursor.getString(messageIndex);
					currentItem.toApplicationNo = cursor.getString(toApplicationNoIndex);
					currentItem.createTime = cursor.getString(creatTimeIndex);
					currentItem.id = String.valueOf(cursor.getInt(idIndex));
					// Any readflag other than "1" (compared ignoring case) counts as unread.
					if(cursor.getString(readFlagIndex).equalsIgnoreCase("1")) {
						currentItem.isReaded = true;
					} else {
						currentItem.isReaded = false;
					}
					items.add(currentItem);
				} while(cursor.moveToNext());
			}
			cursor.close();
			db.close();
			DateDescComparator descComparator = new DateDescComparator();
			Collections.sort(items, descComparator);
			
		} catch (Exception e) {
		}
		if(items.size() == 0 ) {
			listView.setFooterReadyHint("您暂时还没有系统消息！");
			topBar.setRightButtonVisible(false);
		}else{
			topBar.setRightButtonVisible(true);
			listView.setFooterReadyHint(this.getString(R.string.xlistview_footer_hint_ready));
		}
		
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonDelete:
			deleteSelected();
			break;

		default:
			break;
		}
	}

	/**
	 * Updates the delete label with the count, for example "删除(3)" for three checked rows. It then
	 * reassigns the adapter so every row redraws with its current check image and restores the
	 * saved scroll position.
	 */
	final void refreshActionButton() {
		Log.d("POSAPP", "count:" + checkedCount);
		if (checkedCount == 0) {
			deleteButton.setClickable(false);
			deleteButton.setText("删除");
		} else {
			deleteButton.setClickable(true);
			deleteButton.setText("删除(" + checkedCount + ")");
		}
		listView.setAdapter(adapter);
		if (firstVisible > items.size() - 1) {
			firstVisible = 0;
		}
		listView.setSelectionFromTop(firstVisible, topOffset);
	}
	/**
	 * Deletes every checked row from the table and the list, then clears all checks and refreshes
	 * the button. Checks come from the adapter's static map, keyed by list position.
	 */
	private void deleteSelected() {
		PosCommonUtils.showCancelableProgress(_this, this.getString(R.string.deal_with_title),
				this.getString(R.string.deal_with_content));
		HashMap<Integer, Boolean> checkedMap = PushInfoAdapter.getCheckedMap();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Walks from the end so removing an item does not shift positions not yet visited; with
		// positions 1 and 3 checked, removing 3 first leaves position 1 pointing at the same item.
		for(int i = items.size()-1; i >=0; i--) {
			if (checkedMap.containsKey(i) && checkedMap.get(i) == true) {
				db.delete("user_news", "id = ?", new String[] {items.get(i).id});
				items.remove(i);
			}
		}
		db.close();
		// Besides refreshing the rows, this resets the check map to false for every remaining
		// position.
		adapter.notifyDataSetChanged();
		checkedCount = 0;
		refreshActionButton();
		PosCommonUtils.dismissProgressDialog();
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
		if (noMoreData) {
			listView.setFooterReadyHint(this.getString(R.string.xlistview_footer_hint_ready));
		} else {
			listView.setFooterLoadingHint(getString(R.string.xlistview_footer_hint_loading));
		}
	}

	static class ViewHolder {
		TextView dateText;
		TextView contentText;
		ImageView checkImage;
	}
	public static class PushInfoAdapter extends BaseAdapter {
		/**
		 * Static, so constructing a new adapter replaces the list and map seen by every caller of
		 * these static methods.
		 */
		private static HashMap<Integer, Boolean> checkedMap;
		private LayoutInflater inflater;
		private static ArrayList<UserPushInfoItem> items;
		/**
		 * Gives each current position an explicit false entry, so getView can unbox the map value
		 * for any position below the list size.
		 */
		public static void resetChecked() {
			for(int i=0; i<items.size(); i++) {
				getCheckedMap().put(i, false);
			}
		}
		public PushInfoAdapter(Context context, ArrayList<UserPushInfoItem> items ) {
			PushInfoAdapter.items = items;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			checkedMap = new HashMap<Integer, Boolean>();
			resetChecked();
		}
		public static HashMap<Integer, Boolean> getCheckedMap() {
			return checkedMap;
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
			return position;
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			resetChecked();
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			UserPushInfoItem item = items.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.user_push_info_item, null);
				holder.checkImage = (ImageView) convertView.findViewById(R.id.checkDel);
				holder.contentText = (TextView) convertView.findViewById(R.id.ItemContent);
				holder.dateText = (TextView) convertView.findViewById(R.id.ItemDate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.contentText.setText(item.getMessage());
			holder.dateText.setText(item.createTime);
			if (UserPushInfoActivity.editMode == true) {
				if(getCheckedMap().get(position) == true) {
					holder.checkImage.setImageResource(R.drawable.ico_choose_on);
				} else {
					holder.checkImage.setImageResource(R.drawable.ico_choose_off);
				}
				holder.checkImage.setVisibility(View.VISIBLE);
			} else {
				holder.checkImage.setVisibility(View.GONE);
			}
			// Unread messages are drawn in fake bold; the paint is reset both ways because rows
			// are recycled.
			if (item.isReaded == false) {
				holder.contentText.getPaint().setFakeBoldText(true);
			} else {
				holder.contentText.getPaint().setFakeBoldText(false);
			}
			return convertView;
		}
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		
	}

	// Orders items newest first by their create time.
	public class DateDescComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			UserPushInfoItem item1 = (UserPushInfoItem)lhs;
			UserPushInfoItem item2 = (UserPushInfoItem)rhs;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Date date1 = new Date();
			Date date2 = new Date();
			try {
				date1 = sdf.parse(item1.createTime);
				date2 = sdf.parse(item2.createTime);
			} catch (ParseException e) {
			}
			
			// Arguments are swapped relative to ascending order, so later dates come first.
			return date2.compareTo(date1);
		}
		
	}
}
