/*
 * Shows a full-screen transparent guide overlay that points at one of three controls, chosen by
 * step 0, 1 or 2, with an animated arrow and the tip from tips[step]. onCreate sets the visible
 * layouts, the bouncing arrow animation and the click targets for that step. A click on a target
 * dismisses the overlay and reports an action code to OnGuideClickListener. A step outside 0 to 2
 * leaves every layout as the XML defines it and registers no click target, so only an outside
 * touch closes it.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class IncomeFirstGuideDialog extends Dialog implements View.OnClickListener {

	/**
	 * Selects which guide page to show; only 0, 1 and 2 are handled.
	 */
	private int step;
	/**
	 * Indexed by step, so when it is non-null it needs at least step + 1 entries.
	 */
	private String[] tips;

	private OnGuideClickListener listener;
	
	/**
	 * action is 1 for bt_bluswitch, 2 for aliy_wechat_rl and 3 for swipecard_rl.
	 */
	public interface OnGuideClickListener
	{
		void onGuideClick(View view, int action);
	}
	
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	
	private LinearLayout arrowLayout;
	private TextView tipText;
	
	private RelativeLayout bluetoothLayout;
	private RelativeLayout wechatLayout;
	private RelativeLayout swipeCardLayout;
	
	private ImageView upArrow;
	private ImageView downArrow;

	public IncomeFirstGuideDialog(Context context, int step, String[] tips, OnGuideClickListener listener) {
		super(context);
		this.step = step;
		this.tips = tips;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.new_income_first_guide);
		
		getWindow().setBackgroundDrawableResource(R.drawable.transparent);
		// With the transparent background, the overlay covers the whole screen and the content
		// behind it stays visible.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        getWindow().setWindowAnimations(R.style.dialog_fadein_fadeout_style);

        setCanceledOnTouchOutside(true);

		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bt);

		arrowLayout = (LinearLayout) findViewById(R.id.ll_arrow);
		upArrow = (ImageView) findViewById(R.id.iv_up_arrow); // 上箭头
		downArrow = (ImageView) findViewById(R.id.iv_down_arrow); //下箭头

		tipText = (TextView) findViewById(R.id.tv_tip_text);
		
		bluetoothLayout = (RelativeLayout) findViewById(R.id.bt_bluswitch);
		wechatLayout = (RelativeLayout) findViewById(R.id.aliy_wechat_rl);
		swipeCardLayout = (RelativeLayout) findViewById(R.id.swipecard_rl);
		
		if(step >= 0 && step <= 2)
		{
			if(tips != null)
			{
				tipText.setText(tips[step]);
			}
			
			if(step == 0)
			{
				topLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				arrowLayout.setVisibility(View.GONE);
				
				bluetoothLayout.setOnClickListener(this);
				
				// Moves the up arrow 50 pixels up and back once per second and repeats
				// Integer.MAX_VALUE times, which in practice never ends.
				ObjectAnimator my2 = ObjectAnimator.ofFloat(upArrow, "translationY", 0.0f, -50.0f, 0.0f);
				my2.setRepeatCount(Integer.MAX_VALUE);
				my2.setRepeatMode(ObjectAnimator.RESTART);
				my2.setDuration(1000);
				my2.start();
				
			} else if (step == 1) {
				
				topLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				arrowLayout.setVisibility(View.VISIBLE);
				
				// INVISIBLE rather than GONE keeps the space of the swipe-card slot in the layout,
				// so the other controls do not shift.
				swipeCardLayout.setVisibility(View.INVISIBLE);
				
				// Step 1 sets a weight sum of 2 and step 2 sets 1, so here the same child weights
				// fill half as much of the row as in step 2.
				arrowLayout.setWeightSum(2f);
				
				wechatLayout.setOnClickListener(this);
				
				// Moves the whole arrow row 50 pixels down and back with the same endless
				// one-second cycle.
				ObjectAnimator my2 = ObjectAnimator.ofFloat(arrowLayout, "translationY", 0.0f, 50.0f, 0.0f);
				my2.setRepeatCount(Integer.MAX_VALUE);
				my2.setRepeatMode(ObjectAnimator.RESTART);
				my2.setDuration(1000);
				my2.start();
				
			} else if (step == 2) {
				
				topLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				arrowLayout.setVisibility(View.VISIBLE);
				
				swipeCardLayout.setVisibility(View.VISIBLE);

				arrowLayout.setWeightSum(1f);
				
				wechatLayout.setOnClickListener(this);
				swipeCardLayout.setOnClickListener(this);
				
				ObjectAnimator my2 = ObjectAnimator.ofFloat(arrowLayout, "translationY", 0.0f, 50.0f, 0.0f);
				my2.setRepeatCount(Integer.MAX_VALUE);
				my2.setRepeatMode(ObjectAnimator.RESTART);
				my2.setDuration(1000);
				my2.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		// Dismissing first means the dialog's dismiss handling runs before the listener reacts to
		// the click.
		this.dismiss(); //注意放在顶部，激发dismiss
		
		// Stays 0 for any view id not in the switch, and in that case the listener is not called.
		int action = 0;
		
		switch(v.getId())
		{
		case R.id.bt_bluswitch:
			action = 1;
			
			if(listener != null)
			{
				listener.onGuideClick(v, action);
			}
			break;
			
		case R.id.aliy_wechat_rl:
			action = 2;

			if(listener != null)
			{
				listener.onGuideClick(v, action);
			}
			break;
			
		case R.id.swipecard_rl:
			action = 3;

			if(listener != null)
			{
				listener.onGuideClick(v, action);
			}
			break;
		}
	}
}
