/*
 * Lets a caller pick one entry from a list of strings handed over in the launching intent.
 * onCreate reads the extras once into fields and wraps each string in a one-key map for
 * ItemAdapter. When drawing, ItemAdapter ignores those maps and reads dataItems, showImage and
 * imageIds directly, so these fields and the adapter's list must describe the same rows. Row taps,
 * the top bar and Back are handled by SelectChooseItemClickListener and
 * SelectChooseItemTopBarListener, which hold this activity.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picker over the string array passed as "dataArray", titled "titleName". With "flagShowImage" the
 * rows show the icons of "imageIdArray", indexed like the data. The chosen row comes back as INDEX
 * with RESULT_OK; the top bar and Back send a negative INDEX.
 */
public class SelectChooseItemActivity extends MyActivity
{
	private ListView listView;

	/**
	 * Never null once onCreate has run; getView indexes it by row position, so its length must
	 * match the adapter's list.
	 */
	String[] dataItems;

	/**
	 * Read only when showImage is set, and may still be null or shorter than dataItems; getView
	 * checks both before indexing.
	 */
	private int[] imageIds;

	private boolean showImage;

	Activity activity;

	private TopBar topBar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_choose_item_main);

		activity = this;

		Bundle extras = getIntent().getExtras();
		dataItems = extras.getStringArray("dataArray");
		// A missing array becomes empty, so the loop below and getView's length checks work and
		// the list simply shows no rows.
		if (dataItems == null)
		{
			dataItems = new String[]{};
		}
		showImage = extras.getBoolean("flagShowImage");
		if (showImage)
		{
			// Without the flag imageIds stays null, and getView never reaches it because showImage
			// is false.
			imageIds = extras.getIntArray("imageIdArray");
		}

		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new SelectChooseItemTopBarListener(this));
		topBar.setTitle(extras.getString("titleName"));
		// getBoolean gives false for an absent key, so the right button is hidden unless the
		// caller asks for it.
		topBar.setRightButtonVisible(extras.getBoolean("flagShowButtonBackToIndex"));

		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new SelectChooseItemClickListener(this));

		// These maps only give the adapter its row count; the text drawn in each row comes from
		// dataItems in getView.
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < dataItems.length; i++)
		{
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemDataName", dataItems[i]);
			items.add(item);
		}
		listView.setAdapter(new ItemAdapter(this, items, R.layout.select_choose_item,
				new String[]{"ItemDataName"}, new int[]{R.id.ItemDataName}));
	}

	/**
	 * Builds every row itself rather than using SimpleAdapter's binding, so the icon and the
	 * rounded background can depend on the row's position.
	 */
	public class ItemAdapter extends SimpleAdapter
	{
		public ItemAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
						   String[] from, int[] to)
		{
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new view is inflated for every call and convertView is not reused, so a view's
			// earlier visibility or background never carries over to another row.
			View v = LayoutInflater.from(activity).inflate(R.layout.select_choose_item, null);
			TextView nameView = (TextView)v.findViewById(R.id.ItemDataName);
			ImageView dataImage = (ImageView)v.findViewById(R.id.ItemDataImage);
			RelativeLayout rootLayout = (RelativeLayout)v.findViewById(R.id.layoutRoot);

			nameView.setText(dataItems[position]);
			// A zero or missing icon keeps the image's space, so the names stay aligned.
			if (showImage && imageIds != null && position < imageIds.length && imageIds[position] != 0)
			{
				dataImage.setVisibility(View.VISIBLE);
				dataImage.setImageResource(imageIds[position]);
			}
			else
			{
				dataImage.setVisibility(showImage ? View.INVISIBLE : View.GONE);
			}

			// The single-row case is tested first because its only row is both position 0 and the
			// last. For example, with three rows, 0 gets the top background, 1 the center one and
			// 2 the bottom one.
			if (dataItems.length == 1)
			{
				rootLayout.setBackgroundResource(R.drawable.common_edit_text_all_selector);
			}
			else if (position == 0)
			{
				rootLayout.setBackgroundResource(R.drawable.common_edit_text_top_selector);
			}
			else if (position == getCount() - 1)
			{
				rootLayout.setBackgroundResource(R.drawable.common_edit_text_bottom_selector);
			}
			else
			{
				rootLayout.setBackgroundResource(R.drawable.common_edit_text_center_selector);
			}
			return v;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back answers like the left button: INDEX -1 under RESULT_OK, which the callers read.
			new SelectChooseItemTopBarListener(this).onLeftClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void handleCommand(ApiResult res)
	{
	}

	@Override
	public void onClick(View v)
	{
	}
}
