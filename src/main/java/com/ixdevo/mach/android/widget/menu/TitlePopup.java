/*
 * Shows a focusable popup list of title items below an anchor view, either centred or at a fixed X
 * position. addItem only marks the list stale; the adapter is rebuilt in showAt, so items added
 * while the popup is open appear on the next showAt. Row taps go through TitleItemClickListener,
 * which dismisses the popup and then notifies the ItemSelectListener.
 */
package com.ixdevo.mach.android.widget.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;

public class TitlePopup extends PopupWindow {

	View contentView;

	Context context;

	ArrayList<TitleItem> items = new ArrayList<TitleItem>();

	// set when items were added and the list adapter has to be rebuilt
	private boolean needsRefresh;

	/**
	 * Reused buffer for the anchor's screen coordinates, filled on each showAt.
	 */
	private final int[] location = new int[2];

	private Rect anchorRect = new Rect();

	/**
	 * Screen size is read once at construction; only the width is used, for positioning.
	 */
	private int screenWidth;
	private int screenHeight;

	protected final int offsetX = 20;
	private int gravity = Gravity.NO_GRAVITY;

	private boolean autoDismiss = false;

	private LayoutInflater inflater;
	private ListView listView;

	ItemSelectListener itemSelectListener;

	public TitlePopup(Context context, int width, int height) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		screenWidth = PosCommonUtils.getScreenWidth(this.context);
		screenHeight = PosCommonUtils.getScreenHeight(this.context);

		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());

		contentView = inflater.inflate(R.layout.title_popup, null);
		setContentView(contentView);
		initListView();

	}

	private void initListView() {
		listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setOnItemClickListener(new TitleItemClickListener(this));
	}

	public void showAt(View anchor, boolean isCenter) {
		anchor.getLocationOnScreen(location);
		// The anchor's bottom edge in screen pixels becomes the popup's Y, so the popup opens just
		// below the anchor.
		anchorRect.set(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());
		if (needsRefresh)
			refreshList();
		// Centred mode uses top and horizontal-centre gravity with X 0. Otherwise X is screenWidth
		// - 20 - width/2 with no gravity; for example, 1080 - 20 - 200 = 860 for a 400px-wide
		// popup.
		if (isCenter) {
			this.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
					0, anchorRect.bottom);
		} else {
			this.showAtLocation(anchor, gravity, screenWidth - offsetX
					- getWidth() / 2, anchorRect.bottom);
		}
	}

	private void refreshList() {
		// Clearing the flag lets later shows reuse this adapter until addItem runs again.
		needsRefresh = false;
		TitleAdapter adapter = new TitleAdapter(this);
		listView.setAdapter(adapter);
	}

	public void addItem(TitleItem item) {
		// A null item is ignored and does not mark the list stale.
		if (null != item) {
			items.add(item);
			needsRefresh = true;
		}
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		this.itemSelectListener = listener;
	}

	public interface ItemSelectListener {
		public void onItemClick(TitleItem item, int position);
	}

}
