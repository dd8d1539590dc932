/*
 * List adapter that shows an equipment's H5 pages, each row with a title, subtitle, logo and
 * remove button. Rows are recycled through a ViewHolder kept in the view tag. Logos load through
 * the shared ImageLoader2. The image view is tagged with url+position, and ImageLoadCallback only
 * paints a bitmap whose url and position still match that tag. The remove button opens a
 * confirmation through DeletePageClickListener.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconH5Page;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.List;

public class EquipmentDetailsAdapter extends BaseAdapter {

    private List<IbeaconH5Page> pages;
    /**
     * Package-visible because DeletePageClickListener and ImageLoadCallback read it to build
     * dialogs and drawables.
     */
    Context context;
    private LayoutInflater inflater;
    Handler handler;

    private ImageLoader2 imageLoader;

    public EquipmentDetailsAdapter(Context context,
                                   List<IbeaconH5Page> pages, Handler handler) {
        this.pages = pages;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.handler = handler;

        imageLoader = ImageLoader2.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        IbeaconH5Page page = pages.get(position);
        ViewHolder viewHolder;
        // Inflates and looks up the child views only for new rows. A recycled row reuses the
        // holder stored in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.equipment_details_item, null);

            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.imgLogo);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.textSubtitle);
            viewHolder.removeText = (TextView) convertView.findViewById(R.id.textRemove);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry still returns the row view, with whatever content the recycled view last
        // held.
        if (page == null) return convertView;

        if (!TextUtils.isEmpty(page.getMainTitle())) {
            viewHolder.titleText.setText(page.getMainTitle());
        }
        if (!TextUtils.isEmpty(page.getSubTitle())) {
            viewHolder.subtitleText.setText(page.getSubTitle());
        }

        // A new listener is attached on every bind, so a recycled button always deletes the page
        // now shown in its row.
        viewHolder.removeText.setOnClickListener(new DeletePageClickListener(this,page));

        String url = page.getPicUrl();
        if (!TextUtils.isEmpty(url)) {
            // The url+position tag marks which request this view waits for. If the view is rebound
            // to another row before the load ends, the tags differ and ImageLoadCallback drops the
            // old bitmap.
            viewHolder.logoImage.setTag(url + position);
            // Shows the default icon first, so a recycled row does not keep the previous row's
            // logo while the new one loads.
            viewHolder.logoImage.setBackgroundResource(R.drawable.default_icon);
            Bitmap bitmap = imageLoader
                    .loadBitmapWithSize(url, position,
                            new ImageLoadCallback(this,viewHolder));
            // If the loader returns a bitmap at once, it is applied here. Otherwise the logo is
            // left to ImageLoadCallback.
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(context.getResources(),
                        bitmap);
                viewHolder.logoImage.setBackgroundDrawable(drawable);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views. logoImage is package-visible so ImageLoadCallback can check its
     * tag and set its background.
     */
    class ViewHolder {
        ImageView logoImage;
        private TextView titleText;
        private TextView subtitleText;
        private TextView removeText;
    }
}
