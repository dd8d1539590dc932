package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. Markers at places, drawn with
 * one drawable.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker) {
		this.marker = marker;
	}

	protected Item createItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** Reads the items through size() and createItem(). */
	protected final void populate() {
		List<Item> read = new ArrayList<Item>();
		for (int i = 0; i < size(); i++) {
			read.add(createItem(i));
		}
		items.clear();
		items.addAll(read);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (marker == null) {
			return;
		}
		for (Item item : items) {
			Point p = mapView.toPixels(item.getPoint());
			int w = marker.getBounds().width();
			int h = marker.getBounds().height();
			canvas.save();
			canvas.translate(p.x - w / 2, p.y - h);
			marker.draw(canvas);
			canvas.restore();
		}
	}
}
