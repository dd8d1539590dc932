/*
 * Screen that starts an ID-card scan through IdCardScanClickListener on a button tap. On a
 * successful front-side result, it shows a face region cropped from the rectified card image. Any
 * other outcome, or a missing card or image, reveals the tips layout instead. Only the result code
 * selects the branch; the request code is not checked.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensetime.idcard.IDCard;
import com.ixdevo.mach.android.openpos.R;

public class MainddActivity extends Activity {
	private ImageView faceImageView;
	private RelativeLayout userUiButton;
	private RelativeLayout idcardTipsLayout;

	int scanMode = 1;
	int scanState;
	private IDCard idCard;
	private Bitmap frontBitmap = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_maindd);
		faceImageView = (ImageView) findViewById(R.id.face);

		scanState =  0;
		// 设置监听
		IdCardScanClickListener idCardScanClickListener = new IdCardScanClickListener(
				this);
		userUiButton = (RelativeLayout) findViewById(R.id.layout_user_ui_btn);
		userUiButton.setOnClickListener(idCardScanClickListener);

		idcardTipsLayout = (RelativeLayout) findViewById(R.id.layout_idcard_tips);
		// The tips layout starts hidden and is revealed only by a failed or incomplete scan
		// result.
		idcardTipsLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case 0:
				idcardTipsLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				// Result code 1 is a scan: the card and, for the front side only, the rectified
				// image bytes are read. Any exception is swallowed, which leaves idCard as it was
				// before and the image null.
				byte[] isRectifiedImage = null;
				frontBitmap = null;
				try {
					idCard = data
							.getParcelableExtra("com.sensetime.card.scanResult");
					IDCard.Side side = idCard.getSide();
					if (side == IDCard.Side.FRONT) {
						isRectifiedImage = data
								.getByteArrayExtra("com.sensetime.card.rectifiedImage");
					}
				} catch (Exception e) {
				}
				if (isRectifiedImage != null) {
					frontBitmap = BitmapFactory.decodeByteArray(isRectifiedImage, 0,
							isRectifiedImage.length);
				}
				if (idCard == null) {
					idcardTipsLayout.setVisibility(View.VISIBLE);
				} else {
					IDCard.Side side = idCard.getSide();
					if (side == IDCard.Side.FRONT) {
						showFrontImage(IDCard.Side.FRONT,frontBitmap);
					}
				}
				break;
			case 2:
				idcardTipsLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				idcardTipsLayout.setVisibility(View.VISIBLE);
				break;
			case 4:
				idcardTipsLayout.setVisibility(View.VISIBLE);
				break;
			default:
				idcardTipsLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Back is consumed without calling super, so the back key does not leave this screen.
	 */
	@Override
	public void onBackPressed(){
	}

	/**
	 * A non-front side discards the image. A null card or a null image reveals the tips layout
	 * instead of showing a crop.
	 */
	public void showFrontImage(IDCard.Side side, Bitmap img) {
		if (side != IDCard.Side.FRONT)
			img = null;
		if (idCard == null) {
			idcardTipsLayout.setVisibility(View.VISIBLE);
		} else {

			if (side == IDCard.Side.FRONT) {

				if (img == null) {
					idcardTipsLayout.setVisibility(View.VISIBLE);
					return;
				}
				int imgHeight = img.getHeight();
				int imgWidth = img.getWidth();

				faceImageView.setVisibility(View.VISIBLE);

				// The crop starts at 5/8 of the width and 1/7 of the height, and is 1/3 of the
				// width by 3/5 of the height. For a 640x400 image that gives x=400, y=57 and a
				// 213x240 region ending at x=613, y=297, inside the bounds.
				Bitmap face = Bitmap.createBitmap(img, (imgWidth / 8) * 5,
						imgHeight / 7, imgWidth / 3, (imgHeight / 5) * 3);
				faceImageView.setImageBitmap(face);

			}
		}
	}


}
