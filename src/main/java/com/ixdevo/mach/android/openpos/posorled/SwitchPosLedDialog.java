/*
 * Shows a hint image and text for switching between LED and POS mode, chosen by ledToPos, and
 * reports the outcome to the caller's Handler as a Message. what is 0 when the read check box is
 * ticked and -1 otherwise. arg1 is -1 for the close button or back key and 0 for a qualifying
 * swipe. Touches go through a GestureDetector, and only a swipe in the direction that matches
 * ledToPos sends a result. setLayoutWidth must be called before the dialog is first shown, because
 * the width is applied only in onCreate.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

/**
 * led切换到POS/POS切换到led的dialog
 */
public class SwitchPosLedDialog extends Dialog implements GestureDetector.OnGestureListener,
		View.OnClickListener {

	/**
	 * True shows the LED-to-POS hint and accepts a right swipe; false shows the POS-to-LED hint
	 * and accepts a left swipe.
	 */
	private boolean ledToPos;
	private Handler resultHandler;
	private TextView hintText;
	private CheckBox readCheckBox;
	private ImageView hintImage;
	private GestureDetector gestureDetector;
	
	/**
	 * Root layout width in pixels; 0 keeps the width set in the layout resource.
	 */
	private int layoutWidth;
	private RelativeLayout rootLayout;

	public SwitchPosLedDialog(Context context, boolean ledToPos,
			Handler resultHandler) {
		super(context, R.style.commonDialog);
		this.resultHandler = resultHandler;
		this.ledToPos = ledToPos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_pos_led_dialog);
		gestureDetector = new GestureDetector(this);
		rootLayout = (RelativeLayout) findViewById(R.id.absoluteLayoutRoot);
		if (layoutWidth != 0) {
			applyLayoutWidth(layoutWidth);
		}
		hintImage = (ImageView) findViewById(R.id.imgSwitchHint);
		readCheckBox = (CheckBox) findViewById(R.id.checkBoxRead);
		hintText = (TextView) findViewById(R.id.textSwitchHint);
		((Button) findViewById(R.id.btnClose)).setOnClickListener(this);
		updateHint(); // 更新显示信息
		setOnKeyListener(new DialogKeyListener(this));

	}
	
	/**
	 * 发送切换结果
	 */
	final void sendResult() {
		Message message = new Message();
		message.arg1 = -1;
		// readCheckBox is null until onCreate runs, and what is then -1, meaning not confirmed.
		if (resultHandler == null || readCheckBox == null) {
			message.what = -1;
		} else {
			message.what = readCheckBox.isChecked() ? 0 : -1;
		}
		resultHandler.sendMessage(message);
	}

	/**
	 * 发送切换结果
	 * 
	 * @param code
	 *            传给arg1的值，手势切换时为0
	 */
	private void sendResultWithArg(int code) {
		Message message = new Message();
		message.arg1 = code;
		if (resultHandler == null || readCheckBox == null) {
			message.what = -1;
		} else {
			message.what = readCheckBox.isChecked() ? 0 : -1;
		}
		resultHandler.sendMessage(message);
	}

	/**
	 * 显示提示界面
	 */
	private void updateHint() {
		if (ledToPos) {
			hintImage.setBackgroundResource(R.drawable.led_to_pos);
			hintText.setText("轻轻右划，立即收款");
		} else {
			hintImage.setBackgroundResource(R.drawable.pos_to_led);
			hintText.setText("轻轻左划，发布广告");
		}
	}
	
	/**
	 * 设置布局的宽度为layoutWidth
	 */
	private void applyLayoutWidth(int layoutWidth) {
		if (rootLayout != null) {
			ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
			params.width = layoutWidth;
			rootLayout.setLayoutParams(params);
		}
	}
	
	public void setLayoutWidth(int layoutWidth) {
		this.layoutWidth = layoutWidth;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			sendResult();
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A left swipe needs the start x to exceed the end x by more than 20 pixels at any nonzero
	 * horizontal speed, e.g. from x=300 to x=250. A right swipe is the mirror case. Each direction
	 * sends a result only in its matching mode.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

	    // 向左滑动
		if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 0) {
	    	Log.d("LEPOS", "向左手势");
			if (!ledToPos) {
				// 向左滑动表示显示广告
				sendResultWithArg(0);
			}
		} else if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 0) { // 向右滑动
			Log.d("LEPOS", "向右手势");
			if (ledToPos) { // 向右滑动表示快速收款
				sendResultWithArg(0);
			}
		}
		return false;
	
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passes every touch to the gesture detector so onFling sees swipes, and returns the
		// detector's result as the dialog's.
		return gestureDetector.onTouchEvent(event);
	}
}
