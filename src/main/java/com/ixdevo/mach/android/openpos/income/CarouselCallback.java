/*
 * Handles the carousel request for IncomeInputActivity. A successful response updates the carousel
 * words text, stores the response in VipCache and passes the image list to the carousel adapter.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.openpos.bean.RespCarousel;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class CarouselCallback extends ApiCallback2<RespCarousel> {
	final IncomeInputActivity activity;

	CarouselCallback(IncomeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response<RespCarousel> response) {
		// The progress dialog is closed before the body is checked, and onFailure closes it too,
		// so it never stays open after a reply.
		activity.closeProgressDialog();
		RespCarousel respCarousel = response.body();
		// A null body, an unsuccessful flag or null data leaves the words, the cache and the
		// adapter unchanged.
		if (respCarousel != null && respCarousel.isSucceed() && respCarousel.data != null) {
			activity.tv_carousel_words.setText(respCarousel.data.carousel_words);
			VipCache.getInstance(activity._this).saveCarousel(respCarousel);
			// The image list is optional: the words are shown and cached even when it is null.
			if (respCarousel.data.carousel_imgs != null) {
				activity.carouselAdapter.setImages(respCarousel.data.carousel_imgs);
			}
		}
	}

	@Override
	public void onFailure(String errString) {
		activity.closeProgressDialog();
	}
}
