/*
 * Lets the user get a transaction's receipt either as a QR code fetched when the screen opens or
 * by email. onCreate chooses the layout, binds the views and calls initQrCode. initQrCode sizes
 * the QR image to the screen and requests it from the web service through QrCodeCallback. The send
 * button validates the address, shows a non-cancelable progress dialog and starts a
 * CommunicationThread tagged "sendPhotoPicByMail". Results with that tag reach handleCommand,
 * which on code 0 stores the address and shows a success dialog.
 */
package com.ixdevo.mach.android.openpos;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.editText.AutoCompleteEmailEditText;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.regex.Pattern;

public class BaseSendTicketActivity extends MyActivity
{
	protected TopBar topBar;
	private Button postButton;
	AutoCompleteEmailEditText emailEdit;
	private TextView sendByEmailLabel;
	private String email;

	//二维码
	TextView statusText;
	ImageView qrCodeView;
	String TAG = "BaseSendTicketActivity";

	ImageLoader2 imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Call types 1 and 2 with screen show type 0 force landscape and the landscape layout;
		// every other combination uses the portrait layout.
		if (device.callType == 1 || device.callType == 2)
		{
			if (device.callScreenShowType == 0)
			{
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				setContentView(R.layout.base_send_ticket_land);
			}
			else
			{
				setContentView(R.layout.base_send_ticket);
			}
		}
		else
		{
			setContentView(R.layout.base_send_ticket);
		}

		topBar = (TopBar)findViewById(R.id.topBar);

		postButton = (Button)findViewById(R.id.buttonPost);
		postButton.setOnClickListener(this);

		sendByEmailLabel = (TextView)findViewById(R.id.textViewSendByEmail);

		emailEdit = (AutoCompleteEmailEditText)findViewById(R.id.editTextSendTo);
		// Posting to the root layout runs SendTicketEmailRunnable on the UI thread after this
		// setup has finished.
		findViewById(R.id.layoutRoot).post(new SendTicketEmailRunnable(this));

		imageLoader = ImageLoader2.getInstance(this);

		initQrCode();
	}

	private void initQrCode()
	{
		statusText = (TextView)findViewById(R.id.textViewShowStatus);
		qrCodeView = (ImageView)findViewById(R.id.wechat_tr_code);

		//根据屏幕尺寸调整二维码图片大小
		ViewGroup.LayoutParams layoutParams = qrCodeView.getLayoutParams();
		// The square's side is the screen width in pixels minus 130 dp converted to pixels. On a
		// 1080 px wide screen at density 3.0 that is 1080 - 390 = 690 px.
		layoutParams.width = (int) (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, this.getResources().getDisplayMetrics()));
		layoutParams.height = layoutParams.width;
		qrCodeView.setLayoutParams(layoutParams);

		statusText.setText("二维码初始化中,请稍后...");

		// USAGE_TYPE_APPLICATION_TRANSACTION takes the merchant code from getMerchantOrderNo(), and
		// every other type takes it from getOrderId(). sendTicket applies the same rule.
		String merCode = USAGE_TYPE == USAGE_TYPE_APPLICATION_TRANSACTION ? myApplication.getTransactionData().getMerchantOrderNo() : myApplication.getTransactionData().getOrderId();
		requestQrCode(merCode);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.buttonPost:
				sendTicket();
				break;
			default:
				break;
		}
	}

	private void requestQrCode(String merCode)
	{
		ApiClient.createServiceForUrl(Device.BASE_WEB_URL).getOrderQrCode(merCode, new QrCodeCallback(this));
	}

	@Override
	public void handleCommand(ApiResult apiResult)
	{
		if (apiResult.matchesTag("sendPhotoPicByMail"))
		{
			handleSendResult(apiResult);
		}
	}

	private void sendTicket()
	{
		email = emailEdit.getText().toString().trim();

		if (email == null || email.equals(""))
		{
			PosCommonUtils.showTitledDialog(this, getString(R.string.email_is_null));
			emailEdit.requestFocus();
			return;
		}
		if (!Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
				.matcher(email).matches())
		{
			PosCommonUtils.showTitledDialog(this, getString(R.string.email_is_not_right));
			emailEdit.requestFocus();
			return;
		}

		PosCommonUtils.showNonCancelableProgress(this, "提示", "正在发送");

		String userId = myApplication.getUserInfo().getMerchantId();
		String merCode = myApplication.getTransactionData().getOrderId();
		if (USAGE_TYPE == USAGE_TYPE_APPLICATION_TRANSACTION)
		{
			merCode = myApplication.getTransactionData().getMerchantOrderNo();
		}
		// The thread's tag must match the one handleCommand checks, or the send result is ignored.
		new CommunicationThread(device, commHandler, "sendPhotoPicByMail", userId, merCode, email).start();

	}

	private void handleSendResult(ApiResult apiResult)
	{
		if (apiResult.getCode() == 0)
		{
			// email still holds the address read in sendTicket, so the stored value is the one
			// that was just sent successfully.
			settingsForNormal.edit().putString("sendTicketEmail", email).commit();
			PosCommonUtils.showTitledDialogWithHandler(this, "发送成功", new SendTicketHandler(this));
		}
		else
		{
			PosCommonUtils.showResponseErrorDialog(this, apiResult);
		}
	}

}
