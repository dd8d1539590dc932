/*
 * Shows a list of strings passed in the launching Intent's extras, optionally with one image per
 * item, and lets the list be narrowed by a case-insensitive substring filter. onCreate reads the
 * extras and finishes at once if the array is missing or empty. It then hands the top bar and the
 * search button to listener objects that are given this activity, and setupList attaches an
 * ItemAdapter over the array. The adapter's filter snapshots the full list on first use and swaps
 * in each result as the adapter's list. Images stay tied to their items through indexOf on the
 * unfiltered array.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectAndSearchChooseItemActivity extends Activity{

	/**
	 * The unfiltered items; the adapter's first list is a view over this array, and indexOf always
	 * searches it, never the filtered list.
	 */
	String[] dataArray;
	private String titleName;
	/**
	 * Read only when showImage is set and indexed by an item's position in dataArray, so it must
	 * be at least that long; an entry of 0 leaves that row's image invisible.
	 */
	private int [] imageIds;
	private boolean showImage;
	private boolean showBackButton;
	
	private TopBar topBar;
	
	EditText searchEditText;
	private Button searchButton;
	Activity activity;
	
	private ListView listView;
	ItemAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_and_search_choose_item_main);
		activity = this;
		listView = (ListView)findViewById(R.id.listView);
		
		Bundle extras =getIntent().getExtras();
		showImage = extras.getBoolean("flagShowImage");
		
		dataArray = getIntent().getExtras().getStringArray("dataArray");
		// Finishing here, before any view wiring, keeps the adapter from ever being built over a
		// null or empty array.
		if(dataArray == null || dataArray.length < 1)
		{
			this.finish();
			return;
		}
		titleName = getIntent().getExtras().getString("titleName");
		if(showImage){
			imageIds = getIntent().getExtras().getIntArray("imageIdArray");
		}
		showBackButton = getIntent().getExtras().getBoolean("flagShowButtonBackToIndex");
		
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new SelectItemTopBarListener(this));
		topBar.setTitle(titleName);
		
		searchEditText = (EditText)findViewById(R.id.editTextSearch);
		searchButton = (Button)findViewById(R.id.buttonSearch);
		searchButton.setOnClickListener(new SearchClickListener(this));

		if(showBackButton){
			topBar.setRightButtonVisible(true);
		}else{
			topBar.setRightButtonVisible(false);
		}
		setupList();
	}
	protected void onResume() {
		super.onResume();
	}
	private void setupList() {
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
	}
	public class ItemAdapter extends BaseAdapter implements Filterable{
		
		/**
		 * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
		 * copying data into the snapshot is done under this lock.
		 */
		private final Object lock = new Object();//锁
		private List<String> data; 
		public  ItemAdapter() {
			 // Arrays.asList gives a fixed-size list backed by dataArray; publishResults later
			 // replaces the whole list and never modifies it in place.
			 data = Arrays.asList(dataArray);
		}
		public int getCount() {
			return data.size();
		}
		public Object getItem(int position) {
			return data.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public class ItemViewHolder {
			
			 public TextView nameText;
			 public ImageView selectIcon;
			 public ImageView dataImage;
			 
			 public RelativeLayout rootLayout;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = new ItemAdapter.ItemViewHolder();
			View view = LayoutInflater.from(activity).inflate(R.layout.select_choose_item, null);
			
			holder.nameText = (TextView)view.findViewById(R.id.ItemDataName);
			holder.selectIcon = (ImageView)view.findViewById(R.id.ItemSelectIco);
			holder.dataImage = (ImageView)view.findViewById(R.id.ItemDataImage);
			holder.rootLayout = (RelativeLayout)view.findViewById(R.id.layoutRoot);
			
			view.setTag(holder);

			holder.nameText.setText(data.get(position));
		
			if(showImage){
				holder.dataImage.setVisibility(View.VISIBLE);
				// The image follows the item, not the row: with dataArray {"A","B","C"} and a
				// filter that leaves only "C", position 0 looks up indexOf("C") = 2 and shows
				// imageIds[2]. Every item in data comes from dataArray, so a match is found; if a
				// string appears twice, the image at its first occurrence is used.
				int resourceId = imageIds[indexOf(data.get(position))];
				if(resourceId == 0){
					holder.dataImage.setVisibility(View.INVISIBLE);
				}else{
					holder.dataImage.setVisibility(View.VISIBLE);
					holder.dataImage.setImageResource(resourceId);
				}
			}else{
				holder.dataImage.setVisibility(View.GONE);
			}
			
			// Backgrounds depend on position: the first row gets the top selector, the last gets
			// the bottom one and the rest get the center one; a single row hits the first test and
			// gets the top one.
			if (position == 0) {
				holder.rootLayout.setBackgroundResource(R.drawable.common_edit_text_top_selector);
			} else if (position == this.getCount() - 1) {
				holder.rootLayout.setBackgroundResource(R.drawable.common_edit_text_bottom_selector);
			} else {
				holder.rootLayout.setBackgroundResource(R.drawable.common_edit_text_center_selector);
			}
			return view;
		}
		
		
		/**
		 * Always filters against a snapshot of the full list taken on first use, so narrowing a
		 * search and then widening or clearing it brings back items dropped earlier.
		 */
		class ItemFilter extends Filter {
	        // 执行过滤操作
			private ArrayList<String> originalData = null;//原始数据备份
			@Override
	        protected FilterResults performFiltering(CharSequence constraint) {
	            FilterResults result = new FilterResults();
	             if(originalData == null){
	            	synchronized (lock) {
	            		originalData = new ArrayList<String>(data);
					}
	            }
	            // 如果搜索框内容为空时,就恢复原始数据
	            if (constraint == null || constraint.length() == 0) {
	            	// A null or empty search hands back the snapshot list itself, which
	            	// publishResults then installs as data.
	            	synchronized (lock) {
	            		ArrayList<String> list = originalData;
                        result.values = list;
                        result.count = list.size();
					}
	            } else {
	                // 过滤出新数据
	                String filterString = constraint.toString().toLowerCase();
	                
	                // Both sides are lower-cased, so "ab" matches "xAbc"; matches keep the
	                // snapshot's order.
	                ArrayList<String> list = originalData;
                    int count = list.size();
                    final ArrayList<String> newValues = new ArrayList<String>(count);
                    String filterableString ;  
                    for (int i = 0; i < count; i++) {
                        filterableString = list.get(i);
                        if (filterableString.toLowerCase().contains(filterString)) {
                            newValues.add(filterableString);
                        }
                    }
                    result.values = newValues;
                    result.count = newValues.size();
	            }
	            return result;
	        }
	 
	        // 刷新列表数据
	        @SuppressWarnings("unchecked")
			@Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            // The data is replaced before either notify call; zero matches signal
	            // notifyDataSetInvalidated, and any match signals notifyDataSetChanged.
	            data = (List<String>) results.values;
	            if(results.count > 0){
	            	notifyDataSetChanged();
	            }else{
	            	notifyDataSetInvalidated();
	            }
	        }
	    }
		@Override
		public Filter getFilter() {
			if(filter == null){
				filter =new ItemFilter();
			}
			return filter;
		} 
		private ItemFilter filter;
	}
	
	 final int indexOf(String item) {
     	 int index = 0;    	  	
     	 for (String s : dataArray) {
             if (s.equals(item)) {
                 return index;
             }
             index++;
        }
        return -1;
     }
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here by returning true, so the default back handling never runs; other
		// keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
        { 
			Intent intent = new Intent();
	        Bundle bundle = new Bundle();
	        // Back reports INDEX -1 with the original array so the caller can tell nothing was
	        // chosen.
	        bundle.putInt("INDEX", -1);
	        bundle.putStringArray("dataArray", dataArray);
	        intent.putExtras(bundle);
	        setResult(RESULT_OK, intent);
	        activity.finish();
	    	this.finish();
            return true;
        }
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}   
}
