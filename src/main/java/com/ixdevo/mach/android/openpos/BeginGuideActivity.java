/*
 * Runs the first-launch guide. Four inflated pages are shown in a ViewPager with a page
 * transformer, four dot images track the current page, and each selected page gets a staggered
 * layout animation. The adapter reuses the same four views: it loads screen-scaled bitmaps into
 * them when a page is instantiated and recycles those bitmaps when the page is destroyed. The
 * fourth page's start button leads to goToLogin, which records that the guide was seen and
 * replaces this screen with the login screen. onCreate also submits device data each time it runs,
 * until one submission is answered with code 0.
 */
package com.ixdevo.mach.android.openpos;

import ui.DrawableHelper;
import ui.GuidePageTransformer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeginGuideActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    /**
     * Screen size in pixels, copied from dm in onCreate and used as the target size of each page's
     * background bitmap.
     */
    public int screenWidth;
    public int screenHeight;

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;

    /**
     * Page indicator dots, addressed by page index in updateIndicator.
     */
    private ImageView indexImage1;
    private ImageView indexImage2;
    private ImageView indexImage3;
    private ImageView indexImage4;

    private View guide1View;
    /**
     * Icon views whose background bitmaps are created in instantiateItem and recycled in
     * destroyItem. Apart from the first page's two icons, which initGuidePages also sets, each
     * stays null until its page is first instantiated.
     */
    private ImageView guide1Icon3View;
    private ImageView guide1Icon4View;

    private View guide2View;
    private ImageView guide2Icon1View;
    private ImageView guide2Icon2View;
    private ImageView guide2Icon3View;

    private View guide3View;
    private ImageView guide3Icon1View;
    private ImageView guide3Icon2View;
    private ImageView guide3Icon3View;

    private View guide4View;
    private ImageView guide4Icon1View;
    private ImageView guide4Icon2View;
    private ImageView guide4Icon3View;
    private ImageView guide4Icon1_2View;

    private RelativeLayout guide1Layout;
    private RelativeLayout guide2Layout;
    private RelativeLayout guide3Layout;
    private RelativeLayout guide4Layout;

    /**
     * Index of the last page whose setup in showGuidePage finished without an exception.
     */
    int currentPage = 0;

    /**
     * The four page views in page order; the adapter reads this same list.
     */
    List<View> pageViews = new ArrayList<View>();

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.begin_guide_activity);

        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        indexImage1 = (ImageView) this.findViewById(R.id.imgIndex1);
        indexImage2 = (ImageView) this.findViewById(R.id.imgIndex2);
        indexImage3 = (ImageView) this.findViewById(R.id.imgIndex3);
        indexImage4 = (ImageView) this.findViewById(R.id.imgIndex4);

        initGuidePages();
        submitFirstLoginIfNeeded();
    }

    /**
     * Each page is inflated once with no parent, because the adapter attaches and detaches these
     * same instances rather than building new ones.
     */
    public void initGuidePages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        this.guide1View = inflater.inflate(R.layout.begin_guide_view1, null, false);
        this.guide1Icon3View = (ImageView) this.guide1View.findViewById(R.id.guide1Icon3);
        this.guide1Icon4View = (ImageView) this.guide1View.findViewById(R.id.guide1Icon4);

        this.guide2View = inflater.inflate(R.layout.begin_guide_view2, null, false);
        this.guide3View = inflater.inflate(R.layout.begin_guide_view3, null, false);
        this.guide4View = inflater.inflate(R.layout.begin_guide_view4, null, false);

        this.guide1Layout = (RelativeLayout) this.guide1View.findViewById(R.id.guide1layout);
        this.guide2Layout = (RelativeLayout) this.guide2View.findViewById(R.id.guide2layout);
        this.guide3Layout = (RelativeLayout) this.guide3View.findViewById(R.id.guide3layout);
        this.guide4Layout = (RelativeLayout) this.guide4View.findViewById(R.id.guide4layout);

        // List order defines page order: index 0 is guide 1 through index 3 for guide 4, matching
        // the position switches in the adapter.
        this.pageViews.add(this.guide1View);
        this.pageViews.add(this.guide2View);
        this.pageViews.add(this.guide3View);
        this.pageViews.add(this.guide4View);

        this.viewPager = (ViewPager) this.findViewById(R.id.container);

        pagerAdapter = new GuidePagerAdapter(this.pageViews);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // true asks the pager to draw pages from last to first while the transformer is applied.
        this.viewPager.setPageTransformer(true, new GuidePageTransformer());

        // The pager does not report its initial page as selected, so the indicator and animation
        // for page 0 are set up here.
        this.showGuidePage(0);
    }

    /**
     * Highlights the dot at page and resets the others; a page outside 0 to 3 leaves all four
     * unhighlighted.
     */
    public void updateIndicator(int page) {
        ImageView indexImages[] = {indexImage1, indexImage2, indexImage3, indexImage4};
        int count = 4;
        for (int i = 0; i < count; i++) {
            if (i == page) {
                indexImages[i].setImageResource(R.drawable.page_point_highlight);
            } else {
                indexImages[i].setImageResource(R.drawable.page_point);
            }
        }
    }

    /**
     * Adapter over a fixed list of prebuilt views. The object returned for each position is the
     * view itself, so isViewFromObject is a plain identity check.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page background and its icon bitmaps are recycled when the pager drops the page.
            // instantiateItem always assigns new drawables, so a returning page gets fresh bitmaps
            // instead of the recycled ones.
            BitmapDrawable bmpDraw = (BitmapDrawable) this.views.get(position).getBackground();
            if (bmpDraw != null) {
                bmpDraw.getBitmap().recycle();
            }

            // Each case uses the icon fields captured by the most recent instantiateItem for that
            // position.
            switch (position) {
                case 0:
                    BitmapDrawable drawable11 = (BitmapDrawable) guide1Icon3View.getBackground();
                    if (drawable11 != null) {
                        drawable11.getBitmap().recycle();
                    }
                    BitmapDrawable drawable12 = (BitmapDrawable) guide1Icon4View.getBackground();
                    if (drawable12 != null) {
                        drawable12.getBitmap().recycle();
                    }
                    break;
                case 1:
                    BitmapDrawable drawable21 = (BitmapDrawable) guide2Icon1View.getBackground();
                    if (drawable21 != null) {
                        drawable21.getBitmap().recycle();
                    }
                    BitmapDrawable drawable22 = (BitmapDrawable) guide2Icon2View.getBackground();
                    if (drawable22 != null) {
                        drawable22.getBitmap().recycle();
                    }
                    BitmapDrawable drawable23 = (BitmapDrawable) guide2Icon3View.getBackground();
                    if (drawable23 != null) {
                        drawable23.getBitmap().recycle();
                    }
                    break;
                case 2:
                    BitmapDrawable drawable31 = (BitmapDrawable) guide3Icon1View.getBackground();
                    if (drawable31 != null) {
                        drawable31.getBitmap().recycle();
                    }
                    BitmapDrawable drawable32 = (BitmapDrawable) guide3Icon2View.getBackground();
                    if (drawable32 != null) {
                        drawable32.getBitmap().recycle();
                    }
                    BitmapDrawable drawable33 = (BitmapDrawable) guide3Icon3View.getBackground();
                    if (drawable33 != null) {
                        drawable33.getBitmap().recycle();
                    }
                    break;
                case 3:
                    BitmapDrawable drawable41 = (BitmapDrawable) guide4Icon1View.getBackground();
                    if (drawable41 != null) {
                        drawable41.getBitmap().recycle();
                    }
                    BitmapDrawable drawable42 = (BitmapDrawable) guide4Icon2View.getBackground();
                    if (drawable42 != null) {
                        drawable42.getBitmap().recycle();
                    }
                    BitmapDrawable drawable43 = (BitmapDrawable) guide4Icon3View.getBackground();
                    if (drawable43 != null) {
                        drawable43.getBitmap().recycle();
                    }
                    BitmapDrawable drawable441 = (BitmapDrawable) guide4Icon1_2View.getBackground();
                    if (drawable441 != null) {
                        drawable441.getBitmap().recycle();
                    }
                    break;
            }

            // The view is detached only after its bitmaps are freed, so a later instantiateItem
            // can add the same instance back.
            container.removeView(this.views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            // Reattaches the same inflated instance that destroyItem removed earlier.
            container.addView(view, 0);
            // Every case looks its icon views up again and assigns new scaled drawables: the
            // background at full screen size and each icon at a fixed size.
            switch (position) {
                case 0:
                    guide1Icon3View = (ImageView) view.findViewById(R.id.guide1Icon3);
                    guide1Icon4View = (ImageView) view.findViewById(R.id.guide1Icon4);
                    view.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide1_background, screenWidth, screenHeight));
                    guide1Icon3View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide1_view_theme, 255, 57));
                    guide1Icon4View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide1_view_center, 167, 271));
                     break;
                case 1:
                    guide2Icon1View = (ImageView) view.findViewById(R.id.guide2Icon1);
                    guide2Icon2View = (ImageView) view.findViewById(R.id.guide2Icon2);
                    guide2Icon3View = (ImageView) view.findViewById(R.id.guide2Icon3);
                    view.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide2_background, screenWidth, screenHeight));
                    guide2Icon1View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide2_view_center, 212, 281));
                    guide2Icon2View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide2_view_theme1, 307, 24));
                    guide2Icon3View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide2_view_theme2, 185, 12));
                    break;
                case 2:
                    guide3Icon1View = (ImageView) view.findViewById(R.id.guide3Icon1);
                    guide3Icon2View = (ImageView) view.findViewById(R.id.guide3Icon2);
                    guide3Icon3View = (ImageView) view.findViewById(R.id.guide3Icon3);
                    view.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide3_background, screenWidth, screenHeight));
                    guide3Icon1View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide3_view_center, 158, 209));
                    guide3Icon2View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide3_view_theme1, 255, 24));
                    guide3Icon3View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide3_view_theme2, 192, 29));
                    break;
                case 3:
                    guide4Icon1View = (ImageView) view.findViewById(R.id.guide4Icon1);
                    guide4Icon2View = (ImageView) view.findViewById(R.id.guide4Icon2);
                    guide4Icon3View = (ImageView) view.findViewById(R.id.guide4Icon3);
                    guide4Icon1_2View = (ImageView) view.findViewById(R.id.guide4Icon1_2);
                    view.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide4_background, screenWidth, screenHeight));
                    guide4Icon1View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide4_view_center1, 329, 276));
                    guide4Icon1_2View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide4_view_center2, 71, 161));
                    guide4Icon2View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide4_view_theme1, 245, 24));
                    guide4Icon3View.setBackgroundDrawable(DrawableHelper.getInstance().createScaledDrawable(context, R.drawable.guide4_view_theme2, 268, 29));

                    // Only the fourth page registers the start button, handled by the
                    // buttonStartUse case in onClick, and the touch listener built as
                    // GuideSwipeListener.
                    Button startButton = (Button) view.findViewById(R.id.buttonStartUse);
                    startButton.setOnClickListener(_this);

                    view.setOnTouchListener(touchListener);
                    break;
            }

            return this.views.get(position);
        }
    }

    /**
     * Writes the two preference flags with separate commits and starts the login screen with
     * CLEAR_TOP and request code 10. It then finishes so the guide is removed from the back stack.
     */
    final void goToLogin() {
        settingsForNormal.edit().putBoolean("need_begin_guide_220000", false).commit();  //标记为已查看

        Intent intent = new Intent();
        intent.setClass(_this, UserLoginActivity.class);
        settingsForNormal.edit().putBoolean("choosePosOrLed", true).commit();

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivityForResult(intent, 10); // 登录
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonStartUse:
                goToLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Created when the activity is constructed, with this activity passed to GuideSwipeListener.
     */
    View.OnTouchListener touchListener = new GuideSwipeListener(this);

    private void submitFirstLoginIfNeeded() {
        //首次登录,提交信息
        boolean isFirstLogin = settingsForNormal.getBoolean("is_first_login", true);
        // is_first_login reads as true when unset, so a fresh install always submits.
        if (isFirstLogin) {
            String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            // The time is local, formatted as yyyy-MM-dd HH:mm:ss on a 24-hour clock.
            String loginTime = formatter.format(curDate);

            // The flag is cleared in handleCommand only on code 0. A failed or unanswered
            // submission therefore repeats on the next onCreate.
            new CommunicationThread(device, commHandler, "submitFirstLoginData", deviceId, loginTime).start();
        }
    }

    @Override
    public void handleCommand(ApiResult apiResult) {
        if (apiResult.matchesTag("submitFirstLoginData")) {
            if (apiResult.getCode() == 0) {
                settingsForNormal.edit().putBoolean("is_first_login", false).commit();
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Called by the pager for each newly selected page, but not for the first page, which
     * initGuidePages handles.
     */
    @Override
    public void onPageSelected(int arg0) {
        showGuidePage(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    /**
     * Updates the dots, gives the selected page's layout a layout animation and records
     * currentPage. Any exception is printed and ends the activity.
     */
    private void showGuidePage(int inPage) {
        try {
            updateIndicator(inPage);
            Animation imageViewLeftIn = AnimationUtils.loadAnimation(this, R.anim.left_in);
            Animation imageViewRightIn = AnimationUtils.loadAnimation(this, R.anim.right_in);
            Animation animationAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);

            Animation buttonFadeIn = AnimationUtils.loadAnimation(this, R.anim.guide_in_from_bottom);
            // With a delay of 0.5, each child starts half an animation length after the one before
            // it. For a 400 ms animation, three children start at 0, 200 and 400 ms.
            LayoutAnimationController lac = new LayoutAnimationController(buttonFadeIn);
            lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
            lac.setDelay(.5f);

            switch (inPage) {
                case 0:
                    // Only the controller is attached here; it plays when that layout next lays
                    // out its children.
                    guide1Layout.setLayoutAnimation(lac);
                    break;
                case 1:
                    guide2Layout.setLayoutAnimation(lac);
                    break;
                case 2:
                    guide3Layout.setLayoutAnimation(lac);
                    break;
                case 3:
                    guide4Layout.setLayoutAnimation(lac);
                    break;
                default:
                    break;
            }
            // Set only after the animation setup succeeds, so an exception leaves the previous
            // value.
            currentPage = inPage;
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the guide closes without reaching goToLogin, so need_begin_guide_220000
            // is not cleared.
            this.finish();
        }
    }

}
