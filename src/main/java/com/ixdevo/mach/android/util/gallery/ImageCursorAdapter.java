/*
 * Grid adapter over an image cursor that draws square thumbnails, with a check mark on each cell
 * reflecting a shared list of selected media ids. Cell size is computed once from the screen
 * width, column count and spacing. Each bind resolves the thumbnail path through the path cache
 * and passes it to the image loader. Taps are not handled here: every cell forwards its click,
 * together with the current selection list, to a registered SelectionListener that decides what
 * changes. Each cursor swap starts a background MissingPhotoCleaner, which drops ids that are gone
 * and then notifies the listener.
 */
package com.ixdevo.mach.android.util.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ImageCursorAdapter extends CursorAdapter implements View.OnClickListener {
    Context   context;
    SelectionListener selectionListener;
    /**
     * Replaced by the constructor argument, so the adapter and its caller share one list; the
     * cleaner task removes entries from it off the UI thread.
     */
    List<Long>  selectedIds = new ArrayList<Long>();
    LayoutInflater inflater;
    String logTag = ImageCursorAdapter.class.getSimpleName();
    /**
     * Used only to decide whether unselected cells show an empty check mark; setMaxSelection
     * ignores values below 1.
     */
    private int maxSelection = 9;
    int spacing;
    int itemSize;
    int contentWidth;
    public interface SelectionListener
    {
        /**
         * v is the tapped cell, or null when the list changed because missing photos were removed.
         */
        void onSelectionChanged(List<Long> selectedIds, View v);
    }

    class ImageViewHolder
    {
        ImageView  thumbnail;
        ImageView checkIcon;
        RelativeLayout container;
        /**
         * Set in bindView from the row's _ID and reachable through the cell's tag.
         */
        long mediaId;
    }

    public ImageCursorAdapter(Context context, Cursor c, List<Long> selectedIds) {
        super(context, c, true);
        this.context = context;
        this.selectedIds = selectedIds;
        final Resources resources = context.getResources();
        spacing = (int)resources.getDimension(R.dimen.horizontal_spacing);
        inflater = LayoutInflater.from(context);
        // Despite its name, this value is the column count, and n columns need n+1 gaps. Example:
        // a 1080 px screen with 3 columns and spacing 10 gives contentWidth 1080-40=1040 and
        // itemSize 1040/3=346 after integer division.
        int columnWidth = context.getResources().getInteger(R.integer.column_count);
        contentWidth = PosCommonUtils.getScreenWidth(context) - (columnWidth + 1) * spacing;
        itemSize = contentWidth/columnWidth;
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        ImageViewHolder holder = new ImageViewHolder();

        View view = inflater.inflate(R.layout.adapter_item_image, null);
        holder.thumbnail = (ImageView)view.findViewById(R.id.image);
        holder.checkIcon = (ImageView)view.findViewById(R.id.isselected);
        holder.container = (RelativeLayout)view.findViewById(R.id.layout_container);
        // The image and its container both get itemSize by itemSize params, so every cell is
        // square whatever the layout file says.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                itemSize, itemSize);
        holder.thumbnail.setLayoutParams(layoutParams);
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppLog.logInfo(logTag, "leftWidth=" + contentWidth + "viewDimen=" + itemSize);

        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                itemSize, itemSize);
        holder.container.setLayoutParams(frameParams);
        view.setTag(holder);
        return view;

    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageViewHolder holder = (ImageViewHolder)view.getTag();
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        holder.mediaId = id;
        // Clearing the bitmap first keeps a recycled cell from showing its previous image while
        // the new one loads.
        holder.thumbnail.setImageBitmap(null);
        String thumbLs = GalleryPathCache.getInstance(this.context).getThumbnailPath(id);
        try {
            AppLog.logInfo(logTag, "thumbnail_path=" + thumbLs);
            ImageLoader2.getInstance(this.context).displayImageWithListener(thumbLs, holder.thumbnail, null);
        }
        catch(Exception ex)
        {
            // If the loader throws, the default icon is shown instead.
            holder.thumbnail.setImageResource(R.drawable.default_icon);
            ex.printStackTrace();
        }
        view.setOnClickListener(this);
        // A selected id always shows the filled check, even when the cap has been reached.
        if(selectedIds.contains(id))
        {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.icon_check_selected);
        }
        else
        {
            // An unselected cell shows the empty check mark only while the cap is not reached. At
            // the cap, the icon is hidden.
            if(selectedIds.size() < maxSelection)
            {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.icon_check_default);
            }
            else
            {
                holder.checkIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setMaxSelection(int max)
    {
        if (max > 0)
        {
            maxSelection = max;
        }
    }

    public void setSelectionListener(SelectionListener selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onClick(View v)
    {
        // The adapter never changes selectedIds on a click itself; without a listener the tap is
        // only logged.
        if(null != selectionListener)
        {
            selectionListener.onSelectionChanged(selectedIds, v);
        }
        else {
            AppLog.logInfo(logTag, "choose listener is null");
        }
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Runs after every cursor swap, including a swap to null, on AsyncTask's shared serial
        // executor.
        Runnable r = new MissingPhotoCleaner(this);
        AsyncTask.execute(r);
    }
}
