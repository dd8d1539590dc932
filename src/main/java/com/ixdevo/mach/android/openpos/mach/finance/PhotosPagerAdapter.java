/*
 * Shows one banner page per image url. Page views are built once per position and cached in
 * holders, so a page the ViewPager recreates gets its old view back with the image cleared. The
 * image is then reloaded through ImageLoader2, with a PhotoLoadListener driving the spinner.
 * setImageUrls swaps the data, and because getItemPosition returns POSITION_NONE, every page is
 * rebuilt on each data change.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.HashMap;
import java.util.List;

/**
 * Describe: 载入首页首屏图片的适配器
 */
public class PhotosPagerAdapter extends PagerAdapter {

    private List<String> imageUrls = null;
    String TAG = "PhotosPagerAdapter";
    /**
     * Caches page views by position, and entries are never removed. destroyItem detaches a view,
     * and the next instantiateItem for that position reuses it.
     */
    private HashMap<Integer, PhotoHolder> holders = new HashMap<Integer, PhotoHolder>();
    private Context context = null;
    OnPhotoClickListener listener;

    public PhotosPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoHolder holder = getHolder(position);
        container.addView(holder.itemView);

        // imageUrls must be set and cover this position. getCount reports 0 while it is null, so
        // the ViewPager asks for no pages then.
        String imageUrl = imageUrls.get(position);
        holder.photoView.setTag(imageUrl);
        holder.itemView.setTag(holder);
        AppLog.logInfo(TAG, "imageUrl=" + imageUrl);
        AppLog.logInfo(TAG, "count=" + getCount());
        // An empty url leaves the photo view blank, because getHolder has already cleared any
        // earlier image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.getInstance(context).displayImageWithListener(imageUrl, holder.photoView, new PhotoLoadListener(this, holder));
        }

        // Creates a new click listener on each instantiation, built from this adapter and the page
        // position.
        holder.photoView.setOnClickListener(new PositionClickListener(this, position));

        return holder.itemView;

    }

    private PhotoHolder getHolder(int position) {
        PhotoHolder holder = holders.get(position);
        if (null == holder) {
            holder = new PhotoHolder();
            holder.itemView = View.inflate(context, R.layout.adapter_finance_photo, null);
            holder.photoView = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
            holder.loadingView = (ProgressBar) holder.itemView.findViewById(R.id.loading);
            holder.photoView.setClickable(true);
            holders.put(position, holder);
        } else {
            clearImage(holder);
        }
        return holder;
    }

    private void clearImage(PhotoHolder holder) {
        if (holder != null) {
            holder.photoView.setImageBitmap(null);
        }
    }

    @Override
    public int getCount() {
        return (null != imageUrls) ? imageUrls.size() : 0;
    }

    public void setImageUrls(List<String> data) {
        this.imageUrls = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate all pages whenever
        // notifyDataSetChanged runs.
        return POSITION_NONE;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public static interface OnPhotoClickListener {
        public void onPhotoClick(View imageView, int position);
    }

    class PhotoHolder {
        View itemView;
        ImageView photoView;
        ProgressBar loadingView;
    }

}
