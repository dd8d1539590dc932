/*
 * Opens the advert web page for a tapped banner picture. The tap position picks the title and
 * advert_url from the activity's commercialInfos list.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class AdvertClickListener implements PhotosPagerAdapter.OnPhotoClickListener {
    final FinancePageActivity activity;

    AdvertClickListener(FinancePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(View imageView, int position) {
        // A tap does nothing when no adverts are loaded or when the entry's url is empty.
        if (!PosCommonUtils.isListEmpty(activity.commercialInfos))
        {
            String title = activity.commercialInfos.get(position).title;
            String url = activity.commercialInfos.get(position).advert_url;
            if (!TextUtils.isEmpty(url))
                activity.openWebPageAuth(url, title, false);
        }
    }
}
