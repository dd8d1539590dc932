/*
 * Drives a two-level choice screen. The no-people and reject buttons form one exclusive pair, and
 * choosing reject reveals a reason panel whose three buttons form a second exclusive group.
 * onCreate binds each view once and makes this activity the click listener for all five buttons.
 * onClick shows each choice only through view state (text color, visibility and a checked or plain
 * radio drawable), so code that needs the choice must read it back from the views. The top bar's
 * left action goes to PostExceptionTopBarListener.
 */
package com.ixdevo.mach.android.openpos.post;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class PostExceptionActivity extends MyActivity {
	
	private TopBar topBar = null;
	private LinearLayout reasonLayout;
	private Button noPeopleButton;
	private Button rejectButton;
	private TextView noPeopleText;
	private TextView rejectText;
	private ImageView noPeopleImage;
	private ImageView rejectImage;
	private Button errorOrderButton;
	private Button noGoodButton;
	private Button otherButton;
	private ImageView errorOrderImage;
	private ImageView noGoodImage;
	private ImageView otherImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.post_exception);
		this.topBar = (TopBar)this.findViewById(R.id.topBar);
		// The listener keeps this activity so that a left tap can open PostOrderDetailActivity
		// from it.
		this.topBar.setActionListener(new PostExceptionTopBarListener(this));
		reasonLayout = (LinearLayout) this.findViewById(R.id.layoutReson);
		noPeopleButton = (Button) this.findViewById(R.id.buttonNoPeople);
		// All five buttons share this activity as their OnClickListener, and onClick tells them
		// apart by view id.
		noPeopleButton.setOnClickListener(this);
		rejectButton = (Button) this.findViewById(R.id.buttonReject);
		rejectButton.setOnClickListener(this);
		errorOrderButton = (Button) this.findViewById(R.id.buttonErrorOrder);
		errorOrderButton.setOnClickListener(this);
		noGoodButton = (Button) this.findViewById(R.id.buttonNoGood);
		noGoodButton.setOnClickListener(this);
		otherButton = (Button) this.findViewById(R.id.buttonOther);
		otherButton.setOnClickListener(this);
		
		noPeopleText = (TextView) this.findViewById(R.id.textViewNoPeople);
		rejectText = (TextView) this.findViewById(R.id.textViewReject);
		noPeopleImage = (ImageView) this.findViewById(R.id.imageViewNoPeople);
		rejectImage = (ImageView) this.findViewById(R.id.imageViewReject);
		
		errorOrderImage = (ImageView) this.findViewById(R.id.imageViewErrorOrder);
		noGoodImage = (ImageView) this.findViewById(R.id.imageViewNoGood);
		otherImage = (ImageView) this.findViewById(R.id.imageViewOther);
		
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		switch (id) {
			// No-people hides the reason panel, shows its own marker image and hides the reject
			// one. The chosen label turns black (#000000) and the other turns light grey
			// (#B9B9B9).
			case R.id.buttonNoPeople:
				reasonLayout.setVisibility(View.GONE);
				noPeopleText.setTextColor(Color.parseColor("#000000"));
				rejectText.setTextColor(Color.parseColor("#B9B9B9"));
				
				noPeopleImage.setVisibility(View.VISIBLE);
				rejectImage.setVisibility(View.GONE);
				break;
				
			case R.id.buttonReject:
				// Only this case makes the reason panel visible. A reason chosen earlier keeps its
				// checked image while no-people hides the panel, so it shows again when reject is
				// tapped a second time.
				reasonLayout.setVisibility(View.VISIBLE);
				noPeopleText.setTextColor(Color.parseColor("#B9B9B9"));
				rejectText.setTextColor(Color.parseColor("#000000"));
				
				noPeopleImage.setVisibility(View.GONE);
				rejectImage.setVisibility(View.VISIBLE);
				break;
				
			case R.id.buttonErrorOrder:
				// Each reason case sets all three images, checked for its own and plain for the
				// other two, so exactly one reason looks selected after any reason tap. Before the
				// first tap, the layout's own drawables apply.
				errorOrderImage.setImageResource(R.drawable.post_radio_checked);
				noGoodImage.setImageResource(R.drawable.post_radio);
				otherImage.setImageResource(R.drawable.post_radio);
				break;
				
			case R.id.buttonNoGood:
				errorOrderImage.setImageResource(R.drawable.post_radio);
				noGoodImage.setImageResource(R.drawable.post_radio_checked);
				otherImage.setImageResource(R.drawable.post_radio);
				break;
				
			case R.id.buttonOther:
				errorOrderImage.setImageResource(R.drawable.post_radio);
				noGoodImage.setImageResource(R.drawable.post_radio);
				otherImage.setImageResource(R.drawable.post_radio_checked);

				break;
			default:
				break;
				
		}
	}


	@Override
	public void handleCommand(ApiResult data) {
		if (data.matchesTag("sendSignPic")) {
		}
	}
}
