/*
 * List adapter showing one row per image folder, with its cover thumbnail, name and photo count.
 * setDirectories sorts the given list in place by descending count before refreshing, so row order
 * follows folder size rather than load order. Each row's view holder keeps the bound
 * PhotoDirectory, which the directory click listener reads to learn which folder was tapped.
 */
package com.ixdevo.mach.android.util.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.Collections;
import java.util.List;

public class PhotoDirectoryAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<PhotoDirectory> directories;
    private String logTag = "ImageDirectoryAdapter";
    class DirectoryViewHolder
    {
        ImageView thumbnailView;
        TextView nameView;
        TextView countView;
        RelativeLayout container;
        PhotoDirectory directory;
    }
    public PhotoDirectoryAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before the loader delivers
        // anything.
        return directories != null ? directories.size() : 0;
    }

    public void setDirectories(List<PhotoDirectory> directories)
    {
        this.directories = directories;
        if(!(PosCommonUtils.isListEmpty(this.directories)))
        {
            // Sorts the caller's list object itself, so the fragment's own list is reordered as
            // well.
            Collections.sort(this.directories);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return directories != null && this.directories.size() > 0?this.directories.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place, not the folder.
        return (long)position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only called for positions below getCount, so the list is non-null here.
        PhotoDirectory directory = directories.get(position);
        DirectoryViewHolder holder;
        // Views are recycled: a row is inflated only when none is offered, and otherwise the
        // holder stored in its tag is reused.
        if(view == null) {
            holder = new DirectoryViewHolder();
            view = inflater.inflate(R.layout.adapter_item_directory, (ViewGroup)null);
            holder.thumbnailView = (ImageView)view.findViewById(R.id.iv_Thumbnail);
            holder.nameView = (TextView)view.findViewById(R.id.tv_DirectoryName);
            holder.countView = (TextView)view.findViewById(R.id.tv_PhotoAmount);
            holder.container = (RelativeLayout)view.findViewById(R.id.layout_container);
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
        } else {
            holder = (DirectoryViewHolder)view.getTag();
        }
        // Reassigned on every bind, so a recycled row's tag points at the folder it now shows.
        holder.directory = directory;
        holder.countView.setText(String.format(context.getString(R.string.photo_amount), directory.photoCount));
        holder.nameView.setText(directory.name);
        String thumbLs = GalleryPathCache.getInstance(context).getThumbnailPath(directory.coverId);
        try {
            AppLog.logInfo(logTag, "thumbnail_path=" + thumbLs);
            ImageLoader2.getInstance(context).displayImageWithListener(thumbLs, holder.thumbnailView, null);
        }
        catch(Exception ex)
        {
            // If the image loader throws, the row shows the default icon.
            holder.thumbnailView.setImageResource(R.drawable.default_icon);
            ex.printStackTrace();
        }
        return view;
    }
}
