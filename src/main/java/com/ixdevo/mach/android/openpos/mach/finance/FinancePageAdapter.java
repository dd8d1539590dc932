/*
 * Feeds the finance home ListView. Row 0 is a banner pager built from the commercials list, row 1
 * shows the newbie loan or an empty view, row 2 is a fixed title, then there is one row per loan
 * and a fixed tail row last. FinancePageActivity's callbacks push data in through setCommercials,
 * setLoans, setLoansWithNewbie and appendLoans, and each of these calls notifyDataSetChanged.
 * Progress rings, the header arc and the header rate digits are animated by Runnables that post
 * themselves on the shared handler. Tapping a loan's row or the header button opens
 * FinanceBuyActivity with the bound loan as an extra.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommercialBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoanBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;
import com.ixdevo.mach.android.widget.progress.ArcProgress;
import com.ixdevo.mach.android.widget.progress.DonutProgress;
import com.ixdevo.mach.android.widget.textview.CustomTextView;
import com.ixdevo.mach.android.widget.viewpager.AutoScrollViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页的适配器
 */
public class FinancePageAdapter extends BaseAdapter implements View.OnClickListener, PinnedSectionListView.PinnedItemProvider {

    /**
     * These are the view types returned by getItemViewType. TYPE_COUNT is both the number of types
     * and part of the row arithmetic in getCount and getView.
     */
    public final int TYPE_PAGER = 0;
    public final int TYPE_BIG_HEADER = 1;
    public final int TYPE_TITLE = 2;
    public final int TYPE_ITEM = 3;
    public final int TYPE_TAIL = 4;
    public final int TYPE_COUNT = 5;

    LayoutInflater inflater;
    /**
     * buildPagerView fills this from commercials just before it calls setupPager, and setupPager
     * relies on that order.
     */
    String[] pictureUrls;
    /**
     * 散标列表
     */
    private List<FinanceLoanBean> loans = new ArrayList<>();

    /**
     * Holds the banner entries; after setCommercials this is the same list object as the
     * activity's commercialInfos.
     */
    private List<CommercialBean.CommercialInfo> commercials = new ArrayList<>();
    /**
     * 新手标
     */
    private FinanceLoanBean newbieLoan = null;

    Context context;
    PhotosPagerAdapter.OnPhotoClickListener itemClickListener;
    PhotosPagerAdapter photoPagerAdapter;
    /**
     * Created with the adapter, so it runs on that thread's looper. Every animation runner posts
     * and reposts itself here, and getView cancels a recycled row's runner through it.
     */
    Handler handler = new Handler();
    /**
     * Holds one dot per banner page, rebuilt by setupPager only when there is more than one page;
     * updateIndicator indexes it by page position.
     */
    private ImageView[] indicators = null;
    private final int maxIndicators = 4;
    /**
     * A single listener instance is shared by every pager that setupPager wires up, and it
     * forwards page changes to updateIndicator.
     */
    ViewPager.OnPageChangeListener pageListener = new PagerPageListener(this);

    public FinancePageAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The count is four fixed rows (pager, big header, title, tail) plus one per loan. With 2
        // loans it is 6; with none it is 4, and the tail then sits at position 3.
        return loans.size() + TYPE_COUNT - 1;
    }

    /**
     * No item objects are exposed; rows read loans and newbieLoan directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_PAGER;
        } else if (position == 1) {
            return TYPE_BIG_HEADER;
        } else if (position == 2) {
            return TYPE_TITLE;
        } else if (position == getCount() - 1) {
            return TYPE_TAIL;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        AppLog.logInfo("FinancePageAdapter", "view type=" + type);
        // Only pager and loan rows reuse convertView; header, title and tail rows are inflated
        // afresh on every call.
        if (type == TYPE_PAGER) {
            return buildPagerView(position, convertView, parent);
        } else if (type == TYPE_BIG_HEADER) {
            if (newbieLoan != null) {
                convertView = inflater.inflate(R.layout.adapter_finance_big_header, null);
                ArcProgress progressView = (ArcProgress) convertView.findViewById(R.id.progress);
                CustomTextView balanceTextView = (CustomTextView) convertView.findViewById(R.id.balance);
                TextView periodTextView = (TextView) convertView.findViewById(R.id.period);
                TextView joinButton = (TextView) convertView.findViewById(R.id.join_now);
                ImageView investTrig0 = (ImageView) convertView.findViewById(R.id.figure1);
                ImageView investTrig1 = (ImageView) convertView.findViewById(R.id.figure2);
                ImageView investTrig2 = (ImageView) convertView.findViewById(R.id.figuredot);
                ImageView investTrig3 = (ImageView) convertView.findViewById(R.id.figure3);
                progressView.setShowText(false);
                periodTextView.setText(String.format(context.getString(R.string.many_period), newbieLoan.term));
                balanceTextView.setText(String.format(context.getString(R.string.finance_balance_to_buy), newbieLoan.total_amount));
                // annual_rate is divided by 100 to give the displayed rate, so 1250 becomes 12.5.
                // A new DigitAnimRunner counting up to it is posted on every bind of this row.
                Double annualRate = (newbieLoan.annual_rate / 100.0);
                AppLog.logInfo("FinancePageAdapter", "anual rate=" + annualRate);
                DigitAnimRunner digitRunner = new DigitAnimRunner(investTrig0, investTrig1, investTrig2, investTrig3, annualRate);
                handler.post(digitRunner);
                // Integer division: an invest_status of 10000 gives 100 and 9999 gives 99, so the
                // row counts as full only from 10000 up.
                int investProgress = newbieLoan.invest_status / 100;
                // The header view was inflated just above, so this tag is null here and the arc
                // animates from 0 on each bind. The else branch only applies to a view that
                // already carries the tag.
                if (progressView.getTag(R.string.refresh_tag) == null) {
                    ArcProgressRunner progressRunner = new ArcProgressRunner(progressView, investProgress);
                    handler.post(progressRunner);
                    progressView.setTag(R.string.refresh_tag, true);
                } else {
                    progressView.setProgress(investProgress);
                }
                if (investProgress >= 100) {
                    joinButton.setBackgroundResource(R.drawable.icon_finance_full);
                } else {
                    joinButton.setBackgroundResource(R.drawable.icon_finance_join);
                }

                // type is set on the bean before it becomes the tag: "1" marks the newbie loan
                // here and "2" a list loan below. launchBuyPage then passes the whole bean to
                // FinanceBuyActivity.
                newbieLoan.type = "1";
                joinButton.setTag(newbieLoan);
                joinButton.setOnClickListener(this);
            } else {
                convertView = inflater.inflate(R.layout.adapter_empty, null);
            }
        } else if (type == TYPE_TITLE) {
            convertView = inflater.inflate(R.layout.adapter_finance_page_title, null);
        } else if (type == TYPE_TAIL) {
            convertView = inflater.inflate(R.layout.adapter_finance_tail, null);
        } else {
            ItemHolder holder;
            // Loan rows reuse convertView through ItemHolder. Because getViewTypeCount reports
            // five types, the ListView only hands back a view that was built for another loan row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_finance_sanbiao, null);
                holder = new ItemHolder();
                holder.progressView = (DonutProgress) convertView
                        .findViewById(R.id.progress);
                holder.usageView = (TextView) convertView
                        .findViewById(R.id.usage);
                holder.profitView = (TextView) convertView
                        .findViewById(R.id.profit);

                holder.joinButton = (TextView) convertView.findViewById(R.id.tv_join);
                holder.balanceView = (TextView) convertView.findViewById(R.id.available_balance);
                holder.periodView = (TextView) convertView.findViewById(R.id.period);
                holder.progressText = (CustomTextView) convertView.findViewById(R.id.tv_progress);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_container);
                convertView.setTag(holder);

            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // position + TYPE_TITLE - TYPE_COUNT equals position - 3, so position 3 shows
            // loans[0].
            FinanceLoanBean bean = loans.get(position + TYPE_TITLE - TYPE_COUNT);

            holder.usageView.setText(bean.application);
            String period = String.format(context.getString(R.string.many_period), bean.term);
            SpannableString spannableString = new SpannableString(period);
            // Styles the last two characters of the formatted period with PeriodTextStyle.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.PeriodTextStyle), period.length() - 2, period.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.periodView.setText(spannableString);
            holder.balanceView.setText(PosCommonUtils.groupThousandsByThree(bean.total_amount, false));
            holder.profitView.setText(bean.annual_rate_desc);
            bean.type = "2";
            holder.container.setTag(bean);
            holder.container.setOnClickListener(this);

            int progress = bean.invest_status / 100;
            // A fresh row animates once and is then tagged. On a recycled row, the pending runner
            // from its previous loan is removed first. Otherwise that runner would keep posting
            // frames and overwrite this loan's progress.
            if (holder.progressView.getTag(R.string.refresh_tag) == null) {
                holder.progressRunner = new DonutProgressRunner(holder.progressView, progress, holder.progressText);
                handler.post(holder.progressRunner);
                holder.progressView.setTag(R.string.refresh_tag, true);
            } else {
                handler.removeCallbacks(holder.progressRunner);
                holder.progressView.setProgress(progress);
                holder.progressText.setText("" + progress);
            }
            Drawable background;
            String joinNow;
            // Uses the same threshold as the header: 100 or more shows the grey background and the
            // full text.
            if (progress >= 100) {
                background = context.getResources().getDrawable(R.drawable.icon_finance_grey_background);
                joinNow = context.getString(R.string.finance_full);
            } else {
                background = context.getResources().getDrawable(R.drawable.icon_finance_orange_background);
                joinNow = context.getString(R.string.join_now);
            }
            holder.joinButton.setBackgroundDrawable(background);
            holder.joinButton.setText(joinNow);
        }
        return convertView;
    }

    /**
     * Returns false for every type, so PinnedSectionListView pins no row.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    /**
     * 设置banner效果
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View buildPagerView(int position, View convertView, ViewGroup parent) {
        // A null or empty commercials list gives an empty row in place of the pager.
        if (PosCommonUtils.isListEmpty(commercials)) {
            convertView = inflater.inflate(R.layout.adapter_empty, null);
        } else {
            int size = commercials.size();
            pictureUrls = new String[size];
            // Picture urls keep the order of commercials, so page i shows commercials[i] and a tap
            // on it reports position i.
            for (int i = 0; i < size; i++) {
                String pictureUrl = commercials.get(i).picture_url;
                pictureUrls[i] = pictureUrl;
            }
            PagerHolder holder;
            if (convertView == null) {
                holder = new PagerHolder();
                convertView = inflater.inflate(R.layout.adapter_finance_pager, null);
                holder.viewPager = (AutoScrollViewPager) convertView.findViewById(R.id.my_viewpager);
                holder.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.indicator);
                convertView.setTag(holder);
            } else {
                holder = (PagerHolder) convertView.getTag();
                // A recycled view without a PagerHolder tag, such as the empty row inflated when
                // there were no banners, is replaced by a fresh pager layout.
                if (holder == null) {
                    holder = new PagerHolder();
                    convertView = inflater.inflate(R.layout.adapter_finance_pager, null);
                    holder.viewPager = (AutoScrollViewPager) convertView.findViewById(R.id.my_viewpager);
                    holder.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.indicator);
                    convertView.setTag(holder);
                }
            }
            // This runs on every bind of row 0, so each notifyDataSetChanged gives the pager a new
            // PhotosPagerAdapter.
            setupPager(holder.viewPager, context, holder.indicatorLayout, size);
        }

        return convertView;
    }

    public void setupPager(AutoScrollViewPager viewPager, Context context, LinearLayout indicatorLayout, int size) {
        // The new adapter takes the current click listener and the pictureUrls array that
        // buildPagerView has just filled.
        photoPagerAdapter = new PhotosPagerAdapter(context);
        photoPagerAdapter.setOnPhotoClickListener(itemClickListener);
        viewPager.setAdapter(photoPagerAdapter);
        photoPagerAdapter.setImageUrls(Arrays.asList(pictureUrls));
        viewPager.setPageCount(size);
        indicatorLayout.removeAllViews();
        // With a single picture, no dots are drawn and no page listener is set, and the indicators
        // array is left as it was.
        if (size > 1) {
            indicators = new ImageView[size];
            viewPager.setOnPageChangeListener(pageListener);
            for (int i = 0; i < indicators.length; i++) {
                ImageView imageView = new ImageView(context);
                // Each dot is 10 by 10 with margins of 7 and 10. LayoutParams and setMargins take
                // raw pixels, so the dots do not scale with screen density.
                LinearLayout.LayoutParams indicatorparams = new LinearLayout.LayoutParams(10, 10);
                indicatorparams.setMargins(7, 10, 7, 10);
                imageView.setLayoutParams(indicatorparams);
                indicators[i] = imageView;
                if (i == 0)
                    indicators[i].setBackgroundResource(R.drawable.icon_finance_indicator_selected);
                else
                    indicators[i].setBackgroundResource(R.drawable.icon_finance_indicator_default);
                indicatorLayout.addView(indicators[i]);
            }
        }

    }

    /**
     * Resets every dot to the default image, then marks the selected one. indicators must have
     * been built by a setupPager call with more than one page, and position must be less than its
     * length.
     */
    void updateIndicator(int position) {


        for (int i = 0; i < indicators.length; i++) {
            AppLog.logInfo("FinancePageAdapter", "indictor_index=" + i);
            indicators[i].setBackgroundResource(R.drawable.icon_finance_indicator_default);
        }
        indicators[position].setBackgroundResource(R.drawable.icon_finance_indicator_selected);
    }

    /**
     * Set this before the pager row is built, because setupPager copies the current listener into
     * each new PhotosPagerAdapter.
     */
    public void setItemClickListener(PhotosPagerAdapter.OnPhotoClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        launchBuyPage(v);
    }

    private void launchBuyPage(View v) {
        // A null tag passes this test and is then logged by the inner else; a tag of any other
        // type is only logged. The buy page starts only when context is an Activity; otherwise
        // nothing happens.
        if (v.getTag() == null || v.getTag() instanceof FinanceLoanBean) {
            FinanceLoanBean bean = (FinanceLoanBean) v.getTag();
            if (bean != null && context != null) {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, FinanceBuyActivity.class);
                    intent.putExtra("loan_data", bean);
                    context.startActivity(intent);
                }
            } else {
                AppLog.logInfo("FinancePageAdapter", "bean is null or context is null");
            }
        } else {
            AppLog.logInfo("FinancePageAdapter", "tag is null ");
        }
    }

    /**
     * 设置散标
     *
     * @param loans
     */
    public void setLoans(List<FinanceLoanBean> loans) {
        // Replaces the list reference and keeps the caller's list, which later appendLoans calls
        // add to in place.
        this.loans = loans;
        this.notifyDataSetChanged();
    }

    /*
     *设置轮播图
     */
    public void setCommercials(List<CommercialBean.CommercialInfo> commercials) {
        // Keeps the caller's list; buildPagerView reads it again on each bind of row 0.
        this.commercials = commercials;
        this.notifyDataSetChanged();
    }

    /*
     * 追加散标
     */
    public void appendLoans(List<FinanceLoanBean> list) {
        // Adds into the list object held from the last setLoans or setLoansWithNewbie call, so the
        // caller's list changes too. list must not be null.
        this.loans.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * 设置散标和新手标
     *
     * @param loans
     * @param newbie
     */
    public void setLoansWithNewbie(List<FinanceLoanBean> loans, FinanceLoanBean newbie) {
        // Replaces both together. The newbie loan fills row 1 on the next bind, and a null newbie
        // makes row 1 an empty view.
        this.loans = loans;
        this.newbieLoan = newbie;
        AppLog.logInfo("FinancePageAdapter", "list_size=" + this.loans.size() + "bean" + this.newbieLoan);
        this.notifyDataSetChanged();
    }

    /**
     * Used as the tag of a pager row; buildPagerView checks it to tell a pager layout from a
     * recycled empty row.
     */
    private class PagerHolder {
        AutoScrollViewPager viewPager;
        LinearLayout indicatorLayout;
    }

    /**
     * Caches the views of a loan row plus the runner animating its ring, so a later bind can
     * cancel that runner.
     */
    private class ItemHolder {
        DonutProgress progressView;
        TextView usageView;
        TextView profitView;
        TextView joinButton;
        TextView balanceView;
        TextView periodView;
        CustomTextView progressText;
        RelativeLayout container;
        DonutProgressRunner progressRunner;
    }

    /**
     * Moves a DonutProgress ring and its text from 0 to the target in steps of 4, waiting
     * frameDelay between frames.
     */
    private class DonutProgressRunner implements Runnable {
        DonutProgress donutView;
        CustomTextView textView;
        private final long duration = 300;
        int target = 0;
        long frameDelay = 0;
        int step = 4;
        int progress = 0;

        public DonutProgressRunner(DonutProgress donutView, int progress, CustomTextView textView) {
            this.donutView = donutView;
            this.target = progress;
            this.textView = textView;
            textView.setText("0");
            if (progress == 0) {
                donutView.setProgress(progress);
            } else {
                // frameDelay is 300 / target in long division: a target of 50 gives 6 ms, and any
                // target above 300 gives 0.
                frameDelay = duration / progress;
            }
        }

        @Override
        public void run() {
            // With a target of 50, progress runs 4, 8, ..., 48, then 50 because the gap of 2 is
            // under the step. One more posted run finds progress at the target and stops.
            if (progress < target) {
                if (target - progress < step) {
                    progress = target;
                } else {
                    progress += step;
                }
                // The repost sits inside this check, so with a null view the animation stops after
                // the first step.
                if (donutView != null) {
                    donutView.setProgress(progress);
                    textView.setText("" + progress);
                    handler.postDelayed(this, frameDelay);
                }
            }

        }
    }

    /**
     * Steps the header arc the same way as DonutProgressRunner, without a text view.
     */
    private class ArcProgressRunner implements Runnable {
        ArcProgress arcView;
        private final long duration = 300;
        int target = 0;
        long frameDelay = 0;
        int step = 4;
        int progress = 0;

        public ArcProgressRunner(ArcProgress arcView, int progress) {
            this.arcView = arcView;
            this.target = progress;
            if (progress == 0) {
                arcView.setProgress(progress);
            } else {
                frameDelay = duration / progress;
            }
        }

        @Override
        public void run() {
            if (progress < target) {
                if (target - progress < step) {
                    progress = target;
                } else {
                    progress += step;
                }
                if (arcView != null) {
                    arcView.setProgress(progress);
                    handler.postDelayed(this, frameDelay);
                }
            }

        }
    }

    /**
     * frameDelay = 300 / (int) rate, so 12.5 gives 25 ms per frame; a rate under 1 counts as 1.
     */
    private class DigitAnimRunner implements Runnable {
        ImageView tensView;
        ImageView onesView;
        ImageView decimalTensView;
        ImageView decimalOnesView;
        double rate = 0d;
        private final long totalDuration = 300;
        long frameDelay = 0;
        int frameIndex = 0;

        public DigitAnimRunner(ImageView tensView, ImageView onesView, ImageView decimalTensView, ImageView decimalOnesView, double progress) {
            this.tensView = tensView;
            this.onesView = onesView;
            this.decimalTensView = decimalTensView;
            this.decimalOnesView = decimalOnesView;
            this.rate = progress;
            // For a rate of 0 the digits are drawn at once and frameDelay stays 0. The posted run
            // then draws 0 with hasDecimal true and stops on the next frame.
            if (progress == 0) {
                updateInvestDigits(tensView, onesView, decimalTensView, decimalOnesView, 0D, false);
            } else {
                frameDelay = (totalDuration / Math.max(1, (int) progress));
            }
        }

        @Override
        public void run() {
            AppLog.logInfo("FinancePageAdapter", "displayN=" + frameIndex);
            // For 12.5, frames 0 to 11 draw whole numbers without a decimal, frame 12 draws 12.5,
            // and frame 13 exceeds the rate and stops reposting.
            if (frameIndex > rate) {
                return;
            }
            // Counts up through the integer part, then shows the full rate with its decimal
            if (frameIndex == (int) rate) {
                updateInvestDigits(tensView, onesView, decimalTensView, decimalOnesView, rate, true);
            } else {
                updateInvestDigits(tensView, onesView, decimalTensView, decimalOnesView, frameIndex, false);
                AppLog.logInfo("FinancePageAdapter", "displayN1=" + frameIndex);
            }
            frameIndex++;
            handler.postDelayed(this, frameDelay);
        }
    }

    private void updateInvestDigits(ImageView investTrig0, ImageView investTrig1, ImageView investtrig2, ImageView investTrig3, double annualRate, boolean hasDecimal) {
        // The cast binds before the division, so 12.5 gives 12 / 10 = 1 ten and (int)(12.5 % 10) =
        // 2 ones. A rate of 100 or more gives a tens value that digitDrawable reduces mod 10.
        int tenAnnual = (int) annualRate / 10;
        int annual = (int) (annualRate % 10);

        // With no tens digit, the tens view is hidden rather than showing 0.
        if (tenAnnual != 0) {
            investTrig0.setVisibility(View.VISIBLE);
            try {
                investTrig0.setImageResource(digitDrawable(tenAnnual));
                investTrig1.setImageResource(digitDrawable(annual));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            investTrig0.setVisibility(View.GONE);
            try {
                investTrig1.setImageResource(digitDrawable(annual));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The fraction is rounded half up to one decimal place and scaled to a single digit, so
        // 12.5 gives 0.5 and then 5.
        if (hasDecimal) {
            Double decimal = (annualRate - (int) annualRate);
            BigDecimal bigDecimal = new BigDecimal(decimal);
            BigDecimal bigDecimal0 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            AppLog.logInfo("FinancePageAdapter", "bigDecimal=" + bigDecimal0);
            BigDecimal bigDecimal1 = bigDecimal0.multiply(new BigDecimal(10));
            AppLog.logInfo("FinancePageAdapter", "bigDecimal after" + "=" + bigDecimal1);
            int decimalResult = bigDecimal1.intValue();

            // A tenths digit of 0 leaves the third and fourth views untouched, so 12.0 shows as
            // 12. This method makes them visible but never hides them.
            if (decimalResult != 0) {
                AppLog.logInfo("FinancePageAdapter", "bigDecimal after int" + "=" + decimalResult);
                investtrig2.setVisibility(View.VISIBLE);
                investTrig3.setVisibility(View.VISIBLE);
                try {
                    investTrig3.setImageResource(digitDrawable(decimalResult));
                } catch (Throwable e) {

                }
            }
        }
    }

    /**
     * Maps a digit to its drawable. Values above 9 keep only their last digit, so 12 gives the
     * drawable for 2, and negative values return 0.
     */
    private int digitDrawable(int num) {
        int drawableId = 0;
        if (num >= 0) {
            if (num > 9) {
                num = num % 10;
            }
            switch (num) {
                case 1:
                    drawableId = R.drawable.icon_finance_one;
                    break;
                case 2:
                    drawableId = R.drawable.icon_finance_two;
                    break;
                case 3:
                    drawableId = R.drawable.icon_finance_there;
                    break;
                case 4:
                    drawableId = R.drawable.icon_finance_four;
                    break;
                case 5:
                    drawableId = R.drawable.icon_finance_five;
                    break;
                case 6:
                    drawableId = R.drawable.icon_finance_six;
                    break;
                case 7:
                    drawableId = R.drawable.icon_finance_seven;
                    break;
                case 8:
                    drawableId = R.drawable.icon_finance_eight;
                    break;
                case 9:
                    drawableId = R.drawable.icon_finance_nine;
                    break;
                case 0:
                    drawableId = R.drawable.icon_finance_zero;
                    break;
            }
        }

        return drawableId;
    }
}
