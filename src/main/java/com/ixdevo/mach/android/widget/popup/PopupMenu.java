/*
 * Popup window that lists title items and hands a tapped item to an ItemSelectedListener after
 * closing itself. The constructor inflates the popup layout and sets focus and touch options, then
 * setupList binds the list view to an adapter and a PopupItemClickListener. addItem appends to the
 * items list, which both adapters read directly, and refreshes the rows. The first row gets its
 * own background and the last row its own layout.
 */
package com.ixdevo.mach.android.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.menu.TitleItem;

import java.util.ArrayList;

public class PopupMenu extends PopupWindow {

	protected final int margin = 20;
	protected final float cornerRadius = 7;
	private ListView listView;
	private Rect anchorRect = new Rect();
	private final int[] location = new int[2];
	private int selectedPosition = 0;
	private int screenHeight;
	private int screenWidth;
	private Context context;
	private LayoutInflater inflater;
	private PrimaryMenuAdapter adapter;
	/**
	 * Package-private so PopupItemClickListener can look up the tapped item by position.
	 */
	ArrayList<TitleItem> items = new ArrayList<TitleItem>();
	/**
	 * Read by setupList: "0", in any case, selects the primary adapter; any other value selects
	 * the text-only one.
	 */
	private String adapterType = "0";
	private String logTag = "PopMenu";
	/**
	 * May be null, in which case a tap only closes the popup.
	 */
	ItemSelectedListener itemSelectedListener;
	View contentView;

	
	public PopupMenu(Context context, int width, int height) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.screenWidth = PosCommonUtils.getScreenWidth(this.context);
		this.screenHeight = PosCommonUtils.getScreenHeight(this.context);
		this.setWidth(width);
		this.setHeight(height);
		// A background is what lets PopupWindow close on touches outside it; the empty bitmap
		// drawable supplies one without drawing anything.
		this.setBackgroundDrawable(new BitmapDrawable());

		contentView = inflater.inflate(R.layout.title_popup2, null);
		// setupList reads the list view through getContentView, so the content view must be set
		// before it runs.
		setContentView(contentView);
		contentView.setBackgroundColor(this.context.getResources().getColor(
				R.color.transparent));

		setupList();


	}

	public PopupMenu(Context context) {
		// Wrap-content both ways lets the popup size itself to its rows.
		this(context, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

	}


	private void setupList() {
		View contentView = getContentView();
		listView = (ListView) contentView.findViewById(R.id.title_list);
		if (adapterType.equalsIgnoreCase("0")) {
			adapter = new PrimaryMenuAdapter();
			AppLog.logInfo(logTag, "initial adapter 1");
		} else {
			adapter = new SecondaryMenuAdapter();
			AppLog.logInfo(logTag, "initial adapter 2");
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PopupItemClickListener(this));

	}// end method setupList

	/**
	 * Null items are dropped; others go to the adapter, which redraws the list.
	 */
	public void addItem(TitleItem item) {
		if (item != null)
			adapter.addItem(item);
	}// end method addItem

	public void setItemSelectedListener(
			ItemSelectedListener aItemSelectedListener) {
		this.itemSelectedListener = aItemSelectedListener;
	}

	// ///////////////Adapter///////////////////
	private class PrimaryMenuAdapter extends BaseAdapter {
		public PrimaryMenuAdapter() {
			Log.d(logTag, "new adapter ");
		}

		/**
		 * Rows other than the last are recycled through an ItemViewHolder kept in the view's tag;
		 * the last row is inflated from a second layout.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.d(logTag, "adapter 1 getView");

			// With three items, positions 0 and 1 are type 0 and position 2 is type 1.
			int itemType = getItemViewType(position);
			View rowView = convertView;
			ItemViewHolder holder = null;
			TitleItem item = items.get(position);
			if (itemType == 0) {
				if (rowView == null) {
					holder = new ItemViewHolder();
					rowView = inflater.inflate(R.layout.title_popup_item, null);
					holder.label = (TextView) rowView
							.findViewById(R.id.textViewText);
					holder.icon = (ImageView) rowView.findViewById(R.id.icon);
					holder.root = rowView.findViewById(R.id.rootLayout);
					rowView.setTag(holder);
				} else {
					holder = (ItemViewHolder) rowView.getTag();
				}
				// Runs on every bind, not just on inflate, because a recycled row may come from
				// another position and carry the wrong background.
				applyItemBackground(holder.root, position);
				holder.label.setText(item.text);
				Log.d(logTag, "action_adapter1=" + item.text.toString());
				if (item.icon != null)
					holder.icon.setImageDrawable(item.icon);
			} else {
				// convertView is ignored here, so the last row is built fresh on every call.
				rowView = inflater.inflate(R.layout.title_popup_item2, null);
				TextView text = (TextView) rowView
						.findViewById(R.id.textViewText2);
				ImageView icon = (ImageView) rowView.findViewById(R.id.icon2);
				text.setText(item.text);

				Log.d(logTag, "action_adapter1=" + item.text.toString());

				if (item.icon != null)
					icon.setImageDrawable(item.icon);
			}
			return rowView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Notifying makes the list view query getCount again and rebuild its rows.
		 */
		public void addItem(TitleItem item) {
			items.add(item);
			notifyDataSetChanged();
		}

		protected void applyItemBackground(View view, int backgroundIndex) {
			if (view == null)
				return;

			// Position 0 gets the first-row drawable; every later non-last row gets the middle
			// one.
			int resId = backgroundIndex == 0 ? R.drawable.icon_finance_pop_first1
					: R.drawable.icon_finance_pop_middle;

			// setting the background resets the padding, so keep it
			int paddingTop = view.getPaddingTop();
			int paddingLeft = view.getPaddingLeft();
			int paddingRight = view.getPaddingRight();
			int paddingBottom = view.getPaddingBottom();

			view.setBackgroundResource(resId);

			view.setPadding(paddingLeft, paddingTop, paddingRight,
					paddingBottom);
		}// end method applyItemBackground

		@Override
		public int getViewTypeCount() {
			// With two types, the list view keeps recycled rows of each layout apart, so a type-0
			// row only receives a type-0 convertView.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// A single item gives count 1, so position 0 is the last and takes type 1.
			return position == (this.getCount() - 1) ? 1 : 0;
		}
	}// end adapter

	/**
	 * Text-only variant that keeps the parent's view types, recycling and backgrounds but inflates
	 * layouts without an icon.
	 */
	private class SecondaryMenuAdapter extends PrimaryMenuAdapter{
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int itemType = getItemViewType(position);
			View rowView = convertView;
			ItemViewHolder holder = null;
			TitleItem item = items.get(position);

			Log.d(logTag, "adapter 2 getView position="
					+ position + " item is null " + (item == null));

			// Same split as the parent: recycled rows with holder and background for type 0, a
			// fresh view for the last row.
			if (itemType == 0) {
				if (rowView == null) {
					holder = new ItemViewHolder();
					rowView = inflater.inflate(R.layout.title_popup_item3,
							null);
					holder.label = (TextView) rowView
							.findViewById(R.id.textViewText);
					holder.root = rowView.findViewById(R.id.rootLayout);
					rowView.setTag(holder);
				} else {
					holder = (ItemViewHolder) rowView.getTag();
				}
				applyItemBackground(holder.root, position);
				holder.label.setText(item.text);
				Log.d(logTag, "action_adapter2=" + item.text.toString());
			} else {
				rowView = inflater
						.inflate(R.layout.title_popup_item4, null);
				TextView text = (TextView) rowView
						.findViewById(R.id.textViewText2);
				text.setText(item.text);
				Log.d(logTag, "action_adapter2=" + item.text.toString());
			}
			return rowView;
		}
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById; the text-only adapter
	 * never sets icon.
	 */
	private final class ItemViewHolder {
		private TextView label;
		private ImageView icon;
		private View root;
	}// end class

	/**
	 * Gets the chosen item and its position after the popup has been dismissed.
	 */
	public interface ItemSelectedListener {
		public void onItemSelected(TitleItem item, int position);
	}

}// end class PopupMenu
