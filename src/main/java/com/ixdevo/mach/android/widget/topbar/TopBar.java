/*
 * Title bar inflated from a layout. The constructor reads XML attributes, finds the left, center,
 * right and close child views, applies backgrounds, margins, texts and visibility, and wires the
 * click handlers. Those handler classes read the package-private listener and closeListener fields
 * at click time, so setActionListener and showCloseButton may be called after construction. Later
 * setters swap what the right side shows (text button, image or bold text view), change the title
 * and adjust the side widths.
 */
package com.ixdevo.mach.android.widget.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.DensityUtil;

public class TopBar extends RelativeLayout {

	/**
	 * Package-private so the click handler classes can read it at click time; while it is null,
	 * left and right clicks are ignored.
	 */
	TopBarListener listener;
	CloseListener closeListener;

	private View rootLayout;
	private TextView titleView;
	private TextView leftButton;
	TextView rightButton;
	private TextView rightTextView;
	private ImageView titleImage;
	private TextView newBadge;
	private RelativeLayout rightLayout;
	private RelativeLayout leftLayout;
	ImageView rightImage;
	private RelativeLayout centerLayout;
	private RelativeLayout closeLayout;
	private TextView closeText;

	private int rightImageResource;
	private float rightTextMargin = 0f;

	/**
	 * Captured at construction; the constructor and setRightText compare its pixel size with
	 * exactly 540x960.
	 */
	private DisplayMetrics mDisplayMetrics = this.getResources().getDisplayMetrics();

	private String title;
	private String leftText, rightText;
	private Drawable leftLayoutBackground, leftButtonBackground;
	private Drawable rightLayoutBackground, centerLayoutBackground, rightButtonBackground;
	private float leftButtonTopMargin, rightButtonTopMargin;
	private int rightButtonTextColor, backgroundColor;

	public TopBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// inflate view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.top_bar, this);

		// get custom values
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);

		// Attributes are read by raw index into the TopBar styleable, so each number must match
		// the attribute order there. If a read throws, the catch logs it and the remaining fields
		// keep their defaults (null or 0), which the null and zero checks below then skip.
		try {
			title = ta.getString(0);
			leftText = ta.getString(4);

			rightText = ta.getString(12);

			leftLayoutBackground = ta.getDrawable(6);

			leftButtonBackground = ta.getDrawable(7);

			rightLayoutBackground = ta.getDrawable(14);

			centerLayoutBackground = ta.getDrawable(15);

			rightButtonBackground = ta.getDrawable(16);

			leftButtonTopMargin = ta.getDimension(8, 0f);

			rightButtonTopMargin = ta.getDimension(20, 0f);
			rightTextMargin = ta.getDimension(19, 0f);

			rightButtonTextColor = ta.getColor(13, 0xFF030A13);
			backgroundColor = ta.getColor(3, context.getResources().getColor(R.color.common_theme_shuabao_color));

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("TopBar", e.getMessage());
		}

		// done reading, recycle the kept data
		ta.recycle();

		// get views
		rootLayout = findViewById(R.id.layoutRoot);
		titleView = (TextView) findViewById(R.id.topBar_tv);
		leftButton = (TextView) findViewById(R.id.topBar_left_bt);
		rightButton = (TextView) findViewById(R.id.topBar_right_bt);
		rightTextView = (TextView) findViewById(R.id.topBar_right_tv);
		rightTextView.setVisibility(View.GONE);
		rightLayout = (RelativeLayout) findViewById(R.id.layoutTitleBarRight);
		leftLayout = (RelativeLayout) findViewById(R.id.layoutTitleBarLeft);
		centerLayout = (RelativeLayout) findViewById(R.id.layoutTitleBarCenter);
		rightImage = (ImageView) findViewById(R.id.topBar_right_img);
		titleImage = (ImageView) findViewById(R.id.topBar_iv);
		newBadge = (TextView) findViewById(R.id.textRightNew);
		closeLayout = (RelativeLayout) findViewById(R.id.rl_left_close2);
		closeText = (TextView) findViewById(R.id.tv_left_close2);
		// The close area starts hidden but keeps its space (INVISIBLE, not GONE), and it stays
		// disabled until showCloseButton gets non-empty text.
		closeLayout.setVisibility(INVISIBLE);
		closeLayout.setEnabled(false);

		rootLayout.setBackgroundColor(backgroundColor); // 设置背景色

		context.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

		// Overrides the colour set just above, so the bar shows white whatever the backgroundColor
		// attribute holds.
		rootLayout.setBackgroundColor(Color.WHITE); // 设置背景色

		// set values
		if (leftLayoutBackground != null) {
			leftLayout.setBackgroundDrawable(leftLayoutBackground);
		}

		if (rightLayoutBackground != null) {
			rightLayout.setBackgroundDrawable(rightLayoutBackground);
		}

		if (centerLayoutBackground != null) {
			centerLayout.setBackgroundDrawable(centerLayoutBackground);
		}

		if (leftButtonBackground != null) {
			leftButton.setBackgroundDrawable(leftButtonBackground);
		}

		if (rightButtonBackground != null) {
			rightButton.setBackgroundDrawable(rightButtonBackground);
		}

		if (rightTextMargin != 0) {
			LayoutParams tLayoutParams = (LayoutParams) rightTextView.getLayoutParams();
			LayoutParams lp = (LayoutParams) rightTextView.getLayoutParams();
			// getDimension gives pixels as a float, and the compound += truncates it into the int
			// margin, so 10.7 px adds 10.
			lp.rightMargin += rightTextMargin;
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			rightTextView.setLayoutParams(lp);
		}

		if (leftButtonTopMargin != 0) {
			LayoutParams lp = (LayoutParams) leftButton.getLayoutParams();
			lp.topMargin += leftButtonTopMargin;
			leftButton.setLayoutParams(lp);
		}

		// This one top-margin attribute moves both the right button and the right text view, so
		// both sit at the same height.
		if (rightButtonTopMargin != 0) {
			LayoutParams lp = (LayoutParams) rightButton.getLayoutParams();
			lp.topMargin += rightButtonTopMargin;
			rightButton.setLayoutParams(lp);

			LayoutParams tlp = (LayoutParams) rightTextView.getLayoutParams();
			tlp.topMargin += rightButtonTopMargin;
			rightTextView.setLayoutParams(tlp);
		}

		// Titles longer than 4 characters after trimming drop to 18sp; for example "Settings" (8)
		// shrinks. Shorter or null titles keep the layout's size.
		if (title != null) {
			if (title.trim().length() > 4) {
				titleView.setTextSize(18);
			}
		}
		titleView.setText(title);

		if (leftText != null && leftText.trim().length() > 0) {

			// Width uses the untrimmed length: 3 characters give 110dp, 4 give 130dp, and any
			// other length keeps the layout's width. Only with left text does the whole left area
			// get a click handler.
			if (leftText.length() == 3) {
				leftButton.setWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics())));
			} else if (leftText.length() == 4) {
				leftButton.setWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics())));
			}

			leftLayout.setOnClickListener(new LeftLayoutClickListener(this));

		} else {
			// GONE, so the hidden button takes no space; setLeftButtonText shows it again.
			leftButton.setVisibility(GONE);
		}

		if (rightText != null && rightText.trim().length() > 0) {

			// Only on a screen of exactly 540x960 pixels does a right text of 4 or more characters
			// shrink to 12sp.
			if (mDisplayMetrics.widthPixels == 540 && mDisplayMetrics.heightPixels == 960) {
				if (rightText.length() >= 4) {
					rightButton.setTextSize(12);
				}

				rightButton.setText(rightText);
			} else {
				rightButton.setText(rightText);
			}
			rightButton.setTextColor(rightButtonTextColor);
		} else {
			rightButton.setVisibility(GONE);
		}

		/**
		 * 点击事件
		 */
		leftButton.setOnClickListener(new LeftButtonClickListener(this));

		rightButton.setOnClickListener(new RightButtonClickListener(this));

		rightImage.setOnClickListener(new RightImageClickListener(this));

		rightLayout.setOnClickListener(new RightLayoutClickListener(this));

		//左侧按钮如果字数大于3个，重新设置一下宽度，要不然会宽度不够
		if (leftButton.getText().length() > 3) {
			android.view.ViewGroup.LayoutParams ll = leftButton.getLayoutParams();
			ll.width += 20;
			leftButton.setLayoutParams(ll);
		}
	}

	public View getRightLayout() {
		return rightLayout;
	}

	public View getCenterLayout() {
		return centerLayout;
	}

	public void setSubtitleText(String text) {
	}

	/**
	 * Swaps the right text button for an image: the button goes GONE, and the resource becomes the
	 * image's background and is remembered for getRightImageResource.
	 */
	public void setRightImageResource(int res) {
		rightButton.setVisibility(GONE);
		rightImage.setBackgroundResource(res);
		rightImageResource = res;
		rightImage.setVisibility(VISIBLE);

	}

	public void setRightImageMargins(int left, int top, int right, int bottom) {
		LayoutParams layParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layParam.addRule(RelativeLayout.CENTER_VERTICAL);
		layParam.setMargins(left, top, right, bottom);
		rightImage.setLayoutParams(layParam);
	}

	/**
	 * Returns the last id passed to setRightImageResource, or 0 if none was set; -1 comes only
	 * when rightImage was not found in the layout.
	 */
	public int getRightImageResource() {
		if (rightImage != null) {
			return rightImageResource;
		} else {
			return -1;
		}
	}

	/**
	 * Hiding uses INVISIBLE, so the button keeps its space, unlike the GONE the constructor uses
	 * when no right text is set.
	 */
	public void setRightButtonVisible(boolean isVisable) {
		if (isVisable == true) {
			rightButton.setVisibility(VISIBLE);
		} else {
			rightButton.setVisibility(INVISIBLE);
		}

	}

	/**
	 * Shows the left button with this text; the constructor hides it when no left text is set.
	 */
	public void setLeftButtonText(String text) {
		leftButton.setText(text);
		leftButton.setVisibility(VISIBLE);
	}

	public void setLeftButtonVisible(boolean isVisable) {
		if (isVisable == true) {
			leftButton.setVisibility(VISIBLE);
		} else {
			leftButton.setVisibility(INVISIBLE);
		}
	}

	public void showNewBadge() {
		newBadge.setText("");
		newBadge.setVisibility(VISIBLE);
	}

	public void hideNewBadge() {
		newBadge.setVisibility(GONE);
	}

	/**
	 * 显示右侧文字按钮；在540x960分辨率下，文字较长时缩小字号
	 */
	public void setRightText(String text) {
		rightImage.setVisibility(GONE);
		rightButton.setVisibility(VISIBLE);

		if (mDisplayMetrics.widthPixels == 540 && mDisplayMetrics.heightPixels == 960) {
			// The shrink to 12sp is never undone, so later shorter texts on the same screen keep
			// the smaller size.
			if (text.length() >= 4) {
				rightButton.setTextSize(12);
			}
			rightButton.setText(text);
		} else {
			rightButton.setText(text);
		}
	}

	public interface CloseListener {
		public abstract void onClose();
	}

	/**
	 * Both side areas get 120dp, so the centered title keeps equal space on each side. The right
	 * image is left as it is; only the right button is hidden.
	 */
	public void showRightTextView(String text) {
		resetRightLayoutWidth();// 右侧布局宽度设为120dp
		resetLeftLayoutWidth();// 左侧布局同样设为120dp，保持对称
		rightTextView.setText(text);
		rightTextView.getPaint().setFakeBoldText(true);
		rightTextView.setVisibility(VISIBLE);// 保持RightText可见, rightButton不可见
		rightButton.setVisibility(GONE);
	}

	/**
	 * Same rule as the constructor: more than 4 trimmed characters means 18sp, and nothing here
	 * raises the size back for a shorter title.
	 */
	public void setTitle(String title) {
		if (title != null) {
			if (title.trim().length() > 4) {
				titleView.setTextSize(18);
			}
		}
		titleView.setText(title);
	}

	/**
	 * Keeps the spans of a CharSequence and ignores null. Unlike setTitle, it never changes the
	 * text size.
	 */
	public void setTitleText(CharSequence title) {
		if (title != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 120dp is converted with the current density, for example 240px at density 2.0. The cast
	 * requires the area's layout params to be RelativeLayout params.
	 */
	public void resetRightLayoutWidth() {

		int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics()));

		LayoutParams layoutParams = (LayoutParams) rightLayout.getLayoutParams();
		layoutParams.width = width;
		rightLayout.setLayoutParams(layoutParams);
	}

	public void resetLeftLayoutWidth() {

		int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics()));

		LayoutParams layoutParams = (LayoutParams) leftLayout.getLayoutParams();
		layoutParams.width = width;
		leftLayout.setLayoutParams(layoutParams);
	}

	public void setTitleImageResource(int res) {
		titleImage.setBackgroundResource(res);
		titleImage.setVisibility(VISIBLE);
	}

	/**
	 * Replaces any previous listener. The handlers read it at click time, so the change takes
	 * effect at once, and null turns left and right clicks off.
	 */
	public void setActionListener(TopBarListener listener) {
		this.listener = listener;
	}

	/**
	 * 为标题设置特殊的样式，/res/values/中需要定义R.style.Title_TextView1以及R.style.Title_TextView2
	 *
	 * @param resid
	 *          要设置标题的资源id
	 * @param styledlastnum
	 *          需要设置的特殊样式的字数
	 */
	public void setStyledTitle(int resid, int styledlastnum) {
		// Nothing happens for resid 0, for a count below 1, or for a count not smaller than the
		// title length.
		if (resid == 0 || styledlastnum < 1) {
			return;

		}
		String title_str = this.getContext().getString(resid);
		int title_lenth = title_str.length();
		if (styledlastnum < title_lenth) {
			SpannableString title = new SpannableString(title_str);
			AppLog.logInfo("TopBar", "title_lenth=" + title_lenth);
			// Worked case: "ABCDEF" with 2 gives Title_TextView1 on 0 to 3 and Title_TextView2 on
			// 4 to 6. Span ends are exclusive, so "ABC" and "EF" are styled and "D" at index 3
			// gets neither style.
			title.setSpan(new TextAppearanceSpan(getContext(), R.style.Title_TextView1), 0, title_lenth - styledlastnum - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			title.setSpan(new TextAppearanceSpan(getContext(), R.style.Title_TextView2), title_lenth - styledlastnum, title_lenth, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			this.setTitleText(title);
			
			// These new params replace the title view's own, pinning it to the top with a -2dp
			// margin; the rules it had from the layout are dropped.
			LayoutParams titleChageTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleChageTextViewParams.addRule(ALIGN_PARENT_TOP);
			titleChageTextViewParams.topMargin = DensityUtil.dpToPx(getContext(),-2);
			titleView.setLayoutParams(titleChageTextViewParams);
		}
	}

	/**
	 * @param closeText
	 *          关闭按钮的名称,为空的情况下不显示buttion
	 * @param listener
	 *          点击关闭按钮的监听事件
	 */
	public void showCloseButton(String closeText, CloseListener listener) {
		// An empty or null name hides and disables the close area but keeps any earlier
		// closeListener.
		if (TextUtils.isEmpty(closeText)) {
			closeLayout.setVisibility(INVISIBLE);
			closeLayout.setEnabled(false);
		} else {
			closeListener = listener;
			closeLayout.setVisibility(VISIBLE);
			closeLayout.setEnabled(true);
			this.closeText.setText(closeText);
			// The handler goes on the text view, not the layout, so only taps on the text reach
			// onClose.
			this.closeText.setOnClickListener(new CloseButtonClickListener(this));
		}
	}

}
