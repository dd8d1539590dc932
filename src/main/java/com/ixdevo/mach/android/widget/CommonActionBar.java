/*
 * Builds a title bar by inflating layout_custom_titlebar into itself and setting up each part from
 * XML attributes: background, title, an optional right text block, the menu icons, two navigation
 * icons and a divider. Clicks on child views come to the single onClick method, which maps the
 * clicked view's id to one of three callbacks on the registered OnActionBarClickListener.
 * addTouchDelegate is the step that sets this bar as a child's click listener. It also adds an
 * enlarged hit rectangle for that child to the shared MultiTouchDelegate.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

/**
 * 自定义TitleBar
 */
public class CommonActionBar extends RelativeLayout implements View.OnClickListener {

    View titleBarView; //布局
    RelativeLayout container; //背景条
    ImageView menuIcon1,navigateIcon, navigateIcon1, menuIcon2, menuIcon3;
    View dividerLine;
    TextView titleText;
    RelativeLayout menuLayout;
    TextView rightText;
    TextView leftText;

    int backgroundColor,titleColor,rightColor;
    String titleString,rightString;
    /**
     * Stays null until setOnActionBarClickListener is called, and onClick does nothing while it is
     * null.
     */
    private OnActionBarClickListener clickListener;

    Drawable navigateDrawable;
    Drawable navigateDrawable1;
    Drawable menuDrawable1;
    Drawable menuDrawable2;
    Drawable menuDrawable3;
    private boolean showDivider=true;

    /**
     * 设置多边形触控，增加4个方向的敏感面积
     */
    MultiTouchDelegate touchDelegateGroup;

    /**
     * Inflates nothing and reads no attributes, so every view field stays null. setTitle,
     * setRightText and setDividerColor check for that.
     */
    public CommonActionBar(Context context) {
        super(context);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater mInflate=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the inflated views attach to the bar and inflate returns the bar
        // itself, so the lookups below search its children.
        titleBarView=mInflate.inflate(R.layout.layout_custom_titlebar,this);
        container=(RelativeLayout)titleBarView.findViewById(R.id.mContainer);
        menuIcon1=(ImageView)titleBarView.findViewById(R.id.iv_menuicon1);
        navigateIcon= (ImageView)titleBarView.findViewById(R.id.iv_navigate);
        navigateIcon1= (ImageView)titleBarView.findViewById(R.id.iv_navigate1);
        menuIcon2= (ImageView)titleBarView.findViewById(R.id.iv_menuicon2);
        menuIcon3= (ImageView)titleBarView.findViewById(R.id.iv_menuicon3);
        titleText=(TextView)titleBarView.findViewById(R.id.tv_title);
        rightText=(TextView)titleBarView.findViewById(R.id.tv_right);
        leftText=(TextView)titleBarView.findViewById(R.id.tv_left);
        menuLayout= (RelativeLayout)titleBarView.findViewById(R.id.layout_menu);
        dividerLine=titleBarView.findViewById(R.id.view_line);

        // The numeric indices below are positions in the R.styleable.CommonActionBar array, so
        // reordering that styleable changes which value each read returns.
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.CommonActionBar);
        backgroundColor=ta.getColor(0, Color.WHITE);
        titleString=ta.getString(6);
        rightString=ta.getString(8);
        titleColor=ta.getColor(7, 0xff030a13);
        rightColor=ta.getColor(9, 0xfff05b48);

        navigateDrawable =ta.getDrawable(1);
        navigateDrawable1 =ta.getDrawable(2);
        menuDrawable1 =ta.getDrawable(3);
        menuDrawable2=ta.getDrawable(4);
        menuDrawable3=ta.getDrawable(5);
        showDivider=ta.getBoolean(10,true);
        ta.recycle();

        AppLog.logDebug("CommonActionBar","backGroundColor0 = "+backgroundColor+" titleColor = "+titleColor+" rightColor = "+rightColor);
        container.setBackgroundColor(backgroundColor);
        titleText.setText(titleString);
        titleText.setTextColor(titleColor);
        navigateIcon.setImageDrawable(navigateDrawable);
        navigateIcon1.setImageDrawable(navigateDrawable1);
        menuIcon1.setImageDrawable(menuDrawable1);
        // A null or empty right string hides the whole menu layout; INVISIBLE keeps the space it
        // takes.
        if (!TextUtils.isEmpty(rightString)) {
            menuLayout.setVisibility(VISIBLE);
            rightText.setText(rightString);
            rightText.setTextColor(rightColor);
        } else {
            menuLayout.setVisibility(INVISIBLE);
        }
        if (null != menuDrawable2) {//右第二图标
            menuIcon2.setVisibility(VISIBLE);
            menuIcon2.setImageDrawable(menuDrawable2);
        } else {
            menuIcon2.setVisibility(INVISIBLE);
        }
        if (null != menuDrawable3) {//右第三图标
            menuIcon3.setVisibility(VISIBLE);
            menuIcon3.setImageDrawable(menuDrawable3);
        } else {
            menuIcon3.setVisibility(INVISIBLE);
        }
        // When the divider is turned off here, setDividerColor also ignores calls, because it
        // checks the same flag.
        if(showDivider){
            dividerLine.setVisibility(VISIBLE);
        }else{
            dividerLine.setVisibility(INVISIBLE);
        }

        // Created once per bar, so the enlarged areas of several children can share the one touch
        // delegate a parent view can hold.
        touchDelegateGroup = new MultiTouchDelegate(this);

        /**
         * Enlarge the touch area of the buttons once the layout is done.
         */
        this.post(new ActionBarLayoutTask(this));
    }

    /**
     * 增加 4个方向的敏感面积
     *
     * @param view 、touchDelegateGroup、
     */
    final void addTouchDelegate(final MultiTouchDelegate touchDelegateGroup, final View view) {

        // A null view or group returns before the view is given this bar as its click listener.
        if (null == view || null == touchDelegateGroup) {
            return;

        }
        // getHitRect gives the child's bounds in its parent's coordinates. Right and bottom grow
        // by 80 px. Left and top shrink by 20 px only when they are above 20. Example: (10, 30,
        // 60, 80) becomes (10, 10, 140, 160). The rectangle only has real bounds once the view has
        // been laid out.
        Rect bounds = new Rect();
        //设置点击区域
        view.getHitRect(bounds);

        view.setOnClickListener(this);
        bounds.right += 80;
        bounds.bottom += 80;


        if (bounds.left > 20)
            bounds.left -= 20;
        if (bounds.top > 20)
            bounds.top -= 20;

        TouchDelegate td = new TouchDelegate(bounds, view);
        touchDelegateGroup.addDelegate(td);


        // The group is installed on the direct parent when it is a View, and each call installs
        // the same group again.
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegateGroup);
        }


    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        if (titleText != null)
            titleText.setText(title);
    }

    /**
     * 设置右侧菜单文字
     * @param title
     */
    public void setRightText(String title){
        if (rightText != null)
            rightText.setText(title);
    }

    /**
     * 设置分隔线颜色
     * @param color
     */
    public void setDividerColor(int color){
        if (dividerLine != null&&showDivider)
            dividerLine.setBackgroundColor(color);
    }

    public void setOnActionBarClickListener(OnActionBarClickListener listener){
        this.clickListener=listener;
    }

    /**
     * One callback for each click group that onClick tells apart: navigation, the right menu, and
     * the first menu icon.
     */
    public interface OnActionBarClickListener{

        void onNavigateClick(View view);

        void onRightMenuClick(View view);

        void onMenuIconClick(View view);

    }

    /**
     * Empty bodies for every callback, so a listener subclass overrides only what it needs.
     */
    public abstract static class ActionBarClickAdapter implements OnActionBarClickListener{

        @Override
        public void onNavigateClick(View view) {

        }

        @Override
        public void onRightMenuClick(View view) {

        }

        @Override
        public void onMenuIconClick(View view) {

        }
    }

    @Override
    public void onClick(View view) {

        if(clickListener!=null){

            // layout_back and both navigation icons go to onNavigateClick, and iv_menuicon1 goes
            // to onMenuIconClick. The menu layout and icons two and three go to onRightMenuClick.
            // Any other id is ignored.
            switch (view.getId()){
                case R.id.layout_back:
                case R.id.iv_navigate:
                    clickListener.onNavigateClick(view);
                    break;

                case R.id.iv_navigate1:
                    clickListener.onNavigateClick(view);
                    break;

                case R.id.iv_menuicon1:
                    clickListener.onMenuIconClick(view);
                    break;

                case R.id.layout_menu:
                    // For the menu layout, the callback gets menuIcon2 instead of the clicked
                    // layout.
                    clickListener.onRightMenuClick(menuIcon2);
                    break;

                case R.id.iv_menuicon2:
                    clickListener.onRightMenuClick(view);
                    break;

                case R.id.iv_menuicon3:
                    clickListener.onRightMenuClick(view);
                    break;

                default:

                    break;
            }
        }
    }

    /**
     * 设置右侧文字
     *  为空时不可点击
     * @param strContent
     */
    public void setRightTextEnabled(String strContent){
        if(rightText == null && menuIcon2 == null)
            return;
        // Empty or null text clears the label and disables the menu layout, so it stops producing
        // clicks; any other text enables it again.
        if(TextUtils.isEmpty(strContent)){
            rightText.setText("");
            menuLayout.setEnabled(false);
        }else{
            rightText.setText(strContent);
            menuLayout.setEnabled(true);
        }
    }

}
