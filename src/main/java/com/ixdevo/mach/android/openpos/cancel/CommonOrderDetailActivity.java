/*
 * Base for order-detail screens that show a QR code in two panels: a small lower one fetched
 * during initViews and an enlarged upper one opened by switchView(true). loadQrCode sends a
 * request whose CommonOrderDetailCallback fills that panel's hint and image, and after the image
 * loads, QrImageLoadListener stores its URL as the image view's tag. That tag keeps a panel from
 * being fetched twice and decides whether the lower panel reappears. Back presses close the upper
 * panel first and finish the screen only when it is already hidden.
 */
package com.ixdevo.mach.android.openpos.cancel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;

public abstract class CommonOrderDetailActivity extends MyActivity {

    String logTag = "OrderUtils";

    // ViewGroup
    protected LinearLayout qrUpLayout;
    protected LinearLayout qrDownLayout;

    // ImageView
    protected ImageView upCenterImage;
    protected ImageView downCenterImage;
    protected ImageView upQrImage;
    protected ImageView downQrImage;

    // TextView
    protected TextView upHintText;
    protected TextView downHintText;

    // ProgressBar
    protected ProgressBar upProgress;
    protected ProgressBar downProgress;

    /**
     * Not assigned in this class; switchView sets its title, so it must be set before switchView
     * runs.
     */
    protected CommonActionBar actionBar;

    protected RelativeLayout bottomLayout;

    /**
     * Any exception here is logged and swallowed, leaving the fields after the failing lookup
     * null.
     */
    protected void initViews() {
	try {
	    AppLog.logInfo(logTag, "initing  View");
	    qrDownLayout = (LinearLayout) findViewById(R.id.layout_qrcode_down);
	    qrUpLayout = (LinearLayout) findViewById(R.id.layout_qrcode_up);
	    qrUpLayout.setVisibility(View.GONE);
	    downCenterImage = (ImageView) qrDownLayout.findViewById(R.id.iv_center);
	    downCenterImage.setVisibility(View.GONE);
	    downQrImage = (ImageView) qrDownLayout.findViewById(R.id.iv_qr_code);
	    downHintText = (TextView) qrDownLayout.findViewById(R.id.tv_hint);
	    downHintText.setText(getString(R.string.scan_to_see_more));
	    downProgress = (ProgressBar) qrDownLayout.findViewById(R.id.loading);

	    upCenterImage = (ImageView) qrUpLayout.findViewById(R.id.iv_center);
	    upCenterImage.setVisibility(View.GONE);
	    upProgress = (ProgressBar) qrUpLayout.findViewById(R.id.loading);
	    upQrImage = (ImageView) qrUpLayout.findViewById(R.id.iv_qr_code);
	    upHintText = (TextView) qrUpLayout.findViewById(R.id.tv_hint);

	    bottomLayout = (RelativeLayout) findViewById(R.id.layoutBottom);

	    // Starts the lower panel's request at once; the upper panel is fetched only when
	    // switchView(true) opens it.
	    loadQrCode("", downQrImage, downHintText, downProgress, qrDownLayout);

	} catch (Exception e) {
	    AppLog.logInfo(logTag, "Exception ");
	    e.printStackTrace();
	}
    }

    @Override
    public void onBackPressed() {
	switchView(false);
    }

    /**
     * With begin true, opens the upper panel only if it is hidden, so a repeat call does nothing;
     * with false, closes it, or finishes the activity when it is already hidden.
     */
    public void switchView(boolean begin) {
	try {
	    if (begin) {
		if (qrUpLayout.getVisibility() == View.GONE) {
		    AppLog.logInfo(logTag, "condition 1");
		    qrUpLayout.setVisibility(View.VISIBLE);
		    qrDownLayout.setVisibility(View.GONE);
		    bottomLayout.setVisibility(View.GONE);
		    actionBar.setTitle(getString(R.string.scan_to_see));

		    // Picks the merchant order number when USAGE_TYPE equals
		    // USAGE_TYPE_APPLICATION_TRANSACTION, and the order id otherwise.
		    String qrCode = USAGE_TYPE == USAGE_TYPE_APPLICATION_TRANSACTION ? myApplication.getTransactionData().getMerchantOrderNo() : myApplication.getTransactionData()
		            .getOrderId();
		    AppLog.logInfo(logTag, "getQrCode 0 ");
		    loadQrCode(qrCode, upQrImage, upHintText, upProgress, qrUpLayout);
		    findViewById(R.id.scrollView).scrollTo(0, 0);
		}
	    } else {
		if (qrUpLayout.getVisibility() == View.GONE) {
		    AppLog.logInfo(logTag, "condition 2");
		    finish();
		} else {
		    actionBar.setTitle(getString(R.string.order_detail));
		    AppLog.logInfo(logTag, "condition 3");
		    qrUpLayout.setVisibility(View.GONE);
		    // The tag is set only after the lower image has loaded, so a lower panel whose request
		    // or image load failed stays hidden.
		    if (PosCommonUtils.getViewTag(downQrImage, String.class) != null) {
			qrDownLayout.setVisibility(View.VISIBLE);
		    }
		    bottomLayout.setVisibility(View.VISIBLE);
		    findViewById(R.id.scrollView).scrollTo(0, 0);
		}
	    }
	    AppLog.logInfo(logTag, "what is going on");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void loadQrCode(String qrCode, ImageView ivQrCode, TextView tvHint, ProgressBar loading,
            LinearLayout layout) {
	AppLog.logInfo(logTag, "getQrCode 1");
	// 下面这个判断，用于记录二维图是否获取过，防止多次重复获取
	if (!TextUtils.isEmpty(PosCommonUtils.getViewTag(ivQrCode, String.class))) {
	    AppLog.logInfo(logTag, "getQrCode 2");
	} else {
	    AppLog.logInfo(logTag, "getQrCode 3");
	    ApiClient.createServiceForUrl(Device.BASE_WEB_URL).getOrderQrCode(
	            qrCode,
	            new CommonOrderDetailCallback(this, tvHint, ivQrCode, loading, layout));
	}
    }

}
