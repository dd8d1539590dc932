/*
 * Shows the certified-tier page: audit status banner, return reason, five document photo slots and
 * a submit button, all redrawn from merchant state whenever the page starts. refreshAuditState
 * picks one of three views: under review (photos locked), returned (reason, hint, photos and
 * submit open) or passed (photos and submit reopen only while upgrading). A photo tap sends a type
 * code to showPhotoChooseDialog. The chosen bitmap returns through onPhotoChosen, which uploads it
 * into the matching picture and add-icon pair. Submitting first runs checkIdCardPhotos, then
 * requests an audit for level "3".
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LevelCertifiedMerchtActivity extends MerchBaseActivity {

    private CommonActionBar actionBar;

    // 证件照片
    private ImageView idtyCardFrontPic; // 身份证正面图片
    /**
     * Each photo view is paired with an add-icon view. Both are handed together to
     * uploadPhotoWithDialog and showPhoto.
     */
    private ImageView idtyCardBackPic; // 身份证背面图片
    private ImageView bankCardFrontPic; // 银行卡正面图片
    private ImageView idtyCardHandPic; // 手持身份证图片
    private ImageView idtyCardFrontPicAdd; // 上传身份证正面
    private ImageView idtyCardBackPicAdd; // 上传身份证背面
    private ImageView bankCardFrontPicAdd; // 上传银行卡正面
    private ImageView idtyCardHandPicAdd; // 上传手持身份证
    private ImageView bankCardBackPic; //银行暗面图片
    private ImageView bankCardBackPicAdd; //上传银行暗面图标
    /**
     * Status banner, shown while under review or returned and hidden once passed.
     */
    private RelativeLayout auditStatusLayout;
    private ImageView auditStatusIcon;
    private TextView auditStatusText;

    /**
     * auditReasonSeeLayout is the tappable header. auditReasonShowLayout is the panel it opens and
     * closes; reasonArrow and auditReasonSeeIcon change with the panel.
     */
    private RelativeLayout auditReasonShowLayout;
    private ImageView auditReasonSeeIcon;
    private ImageView reasonArrow;
    private TextView auditReasonText;
    private RelativeLayout auditReasonSeeLayout;

    /**
     * Fill hint, visible only in the returned view.
     */
    private LinearLayout fillHintLayout;

    private LinearLayout noticeList;
    private Button commitAuditButton; // 提交审核按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.priv_certified_mercht_layout);

        // Views must be looked up before listeners are attached to them.
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
    }

    private void initViews() {
        actionBar = (CommonActionBar)findViewById(R.id.actionbar);

        idtyCardFrontPic = (ImageView) findViewById(R.id.iv_idty_card_frot_pic);
        idtyCardBackPic = (ImageView) findViewById(R.id.iv_idty_card_back_pic);
        bankCardFrontPic = (ImageView) findViewById(R.id.iv_bank_card_frot_pic);
        idtyCardHandPic = (ImageView) findViewById(R.id.iv_idty_card_hand_pic);
        bankCardBackPic = (ImageView) findViewById(R.id.iv_bank_card_back_pic);
        idtyCardFrontPicAdd = (ImageView) findViewById(R.id.iv_idty_card_frot_pic_add);
        idtyCardBackPicAdd = (ImageView) findViewById(R.id.iv_idty_card_back_pic_add);
        bankCardFrontPicAdd = (ImageView) findViewById(R.id.iv_bank_card_frot_pic_add);
        idtyCardHandPicAdd = (ImageView) findViewById(R.id.iv_idty_card_hand_pic_add);
        bankCardBackPicAdd = (ImageView) findViewById(R.id.iv_bank_card_back_pic_add);

        commitAuditButton = (Button) findViewById(R.id.bt_commit_audit);

        auditStatusLayout = (RelativeLayout) findViewById(R.id.rl_audit_status);
        auditStatusIcon = (ImageView) findViewById(R.id.iv_audit_status);
        auditStatusText = (TextView) findViewById(R.id.tv_audit_status);

        auditReasonShowLayout = (RelativeLayout) findViewById(R.id.rl_audit_rtrs_shw);
        auditReasonSeeLayout = (RelativeLayout) findViewById(R.id.rl_audit_rtrs_see);
        auditReasonSeeIcon = (ImageView) findViewById(R.id.iv_audit_rtrs_see_icon);
        reasonArrow = (ImageView) findViewById(R.id.iv_audit_rtrs_see_trgl);
        auditReasonText = (TextView) findViewById(R.id.tv_audit_rtrs_txt1);

        fillHintLayout = (LinearLayout) findViewById(R.id.ll_hint_fill_data);
        noticeList = (LinearLayout) findViewById(R.id.ll_notice_list);
    }

    private void initListeners() {
        // The five photo views, the submit button and the reason header are all dispatched by id
        // in onClick.
        actionBar.setOnActionBarClickListener(new CertifiedActionBarListener(this));

        idtyCardFrontPic.setOnClickListener(this);
        idtyCardBackPic.setOnClickListener(this);
        bankCardFrontPic.setOnClickListener(this);
        idtyCardHandPic.setOnClickListener(this);
        bankCardBackPic.setOnClickListener(this);
        commitAuditButton.setOnClickListener(this);
        auditReasonSeeLayout.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start re-reads merchant state, so the page always opens in the view that matches
        // the current status.
        refreshAuditState();
    }

    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_idty_card_frot_pic:
                // The type codes 0, 1, 2, 3 and 12 identify the five photos. They must match the
                // cases in onPhotoChosen and the codes passed to showPhoto in setPhotosEnabled; an
                // unlisted code is ignored in onPhotoChosen.
                showPhotoChooseDialog(0);
                break;
            case R.id.iv_idty_card_back_pic:
                showPhotoChooseDialog(1);
                break;
            case R.id.iv_idty_card_hand_pic:
                showPhotoChooseDialog(2);
                break;
            case R.id.iv_bank_card_frot_pic:
                showPhotoChooseDialog(3);
                break;
            case R.id.iv_bank_card_back_pic:
                showPhotoChooseDialog(12);
                break;
            case R.id.bt_commit_audit:
                // The request goes out only when checkIdCardPhotos returns true.
                if (checkIdCardPhotos()) {
                    submitAuditRequest("3");
                    AnalysisLogger.checkInput(this, "submit_audit_sup_data");
                }
                break;
            case R.id.rl_audit_rtrs_see:
                // false makes this a toggle: an open panel closes, and a closed one opens with its
                // reason text reloaded.
                toggleAuditReason(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void logAuditCommitted() {
        PromptUtil.showSingleButtonDialog(this, getString(R.string.submit_success),
                                       getString(R.string.data_submitted), getString(R.string.ok_i_know),
                         new CertifiedIncomeDialogListener(this));
    }


    @Override
    protected void onPhotoChosen(int photoType, Bitmap bmNew) {
        // The inherited handling runs before the bitmap is uploaded into its slot.
        super.onPhotoChosen(photoType, bmNew);

        switch (photoType) {
            case 0: // 身份证正面
                uploadPhotoWithDialog(bmNew, photoType, idtyCardFrontPic, idtyCardFrontPicAdd);
                break;
            case 1: // 身份证背面
                uploadPhotoWithDialog(bmNew, photoType, idtyCardBackPic, idtyCardBackPicAdd);
                break;
            case 3: // 银行卡正面
                uploadPhotoWithDialog(bmNew, photoType, bankCardFrontPic, bankCardFrontPicAdd);
                break;

            case 2: // 手持身份证
                uploadPhotoWithDialog(bmNew, photoType, idtyCardHandPic, idtyCardHandPicAdd);
                break;
            case 12: // 银行卡背面
                uploadPhotoWithDialog(bmNew, photoType, bankCardBackPic, bankCardBackPicAdd);
                break;
            default:
                break;
        }
    }

    @Override
    protected void logAuditReturned() {
        // After the inherited handling, the page is redrawn from freshly loaded state.
        super.logAuditReturned();
        refreshAuditState();
    }


    /**
     * The reason panel is collapsed first so no view starts with it open. Status "1" and any
     * unlisted status are shown as passed.
     */
    private void refreshAuditState() {
        refreshMerchantState();
        toggleAuditReason(true);

        switch (merchantStatus) {
            case "0": // 审核中
                showAuditing();
                break;
            case "2": // 审核退回
                showAuditFailed();
                break;
            case "1":
            default:
                showAuditSucceeded();
                break;
        }
    }

    /**
     * Besides locking or unlocking taps, this redraws each saved photo through showPhoto using the
     * same type codes as onClick. Without merchant data, only the enabled flags change.
     */
    private void setPhotosEnabled(boolean bEnabled) {
        idtyCardFrontPic.setEnabled(bEnabled);
        idtyCardBackPic.setEnabled(bEnabled);
        bankCardFrontPic.setEnabled(bEnabled);
        idtyCardHandPic.setEnabled(bEnabled);
        bankCardBackPic.setEnabled(bEnabled);

        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            showPhoto(idtyCardFrontPic, merchantDataBean.getIdcard_front_photo(), idtyCardFrontPicAdd, 0);
            showPhoto(idtyCardBackPic, merchantDataBean.getIdcard_back_photo(), idtyCardBackPicAdd, 1);
            showPhoto(bankCardFrontPic, merchantDataBean.getBankcard_front_photo(), bankCardFrontPicAdd, 3);
            showPhoto(idtyCardHandPic, merchantDataBean.getIdcard_hand_photo(), idtyCardHandPicAdd, 2);
            showPhoto(bankCardBackPic, merchantDataBean.getBankcard_back_photo(), bankCardBackPicAdd, 12);
        }
    }


    /**
     * Under review: grey banner, while the reason, hint, notices and submit button are hidden and
     * photos locked.
     */
    private void showAuditing() {
        auditStatusLayout.setVisibility(View.VISIBLE);
        auditStatusLayout.setBackgroundResource(R.color.new_gray_bg8);
        auditStatusIcon.setImageResource(R.drawable.auditing);
        auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black8));
        auditStatusText.setText(getString(R.string.hint_priv_is_under_auditing));

        auditReasonShowLayout.setVisibility(View.GONE);
        auditReasonSeeLayout.setVisibility(View.GONE);

        fillHintLayout.setVisibility(View.GONE);
        noticeList.setVisibility(View.GONE);
        commitAuditButton.setVisibility(View.GONE);

        setPhotosEnabled(false);
    }

    private void showAuditSucceeded() {
        // The banner is hidden, but its background, icon and text colour are still set. Its text
        // keeps whatever was there before.
        auditStatusLayout.setVisibility(View.GONE);
        auditStatusLayout.setBackgroundResource(R.color.new_gray_bg8);
        auditStatusIcon.setImageResource(R.drawable.audit_succeed);
        auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black7));

        auditReasonShowLayout.setVisibility(View.GONE);
        auditReasonSeeLayout.setVisibility(View.GONE);

        fillHintLayout.setVisibility(View.GONE);
        noticeList.setVisibility(View.GONE);

        // Photos and the submit button are offered again only while the certified level is under
        // way (MerchantStatusUtil.isUpgrading).
        if (MerchantStatusUtil.isUpgrading(myApplication.getMerchantData().getMerchant_status())) {
            setPhotosEnabled(true);
            commitAuditButton.setVisibility(View.VISIBLE);
        } else {
            commitAuditButton.setVisibility(View.GONE);
            setPhotosEnabled(false);
        }
    }

    /**
     * Returned: red banner, with the reason header, fill hint and submit button shown. The reason
     * text is loaded now so it is ready when the panel opens, and photos are unlocked.
     */
    private void showAuditFailed() {
        auditStatusLayout.setVisibility(View.VISIBLE);
        auditStatusLayout.setBackgroundResource(R.color.new_red_bg2);
        auditStatusIcon.setImageResource(R.drawable.audit_fail_return);
        auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black6));
        auditStatusText.setText(getString(R.string.hint_priv_audit_return_back));

        auditReasonShowLayout.setVisibility(View.GONE);
        auditReasonSeeLayout.setVisibility(View.VISIBLE);

        fillHintLayout.setVisibility(View.VISIBLE);
        noticeList.setVisibility(View.GONE);

        commitAuditButton.setVisibility(View.VISIBLE);

        MerchantDataBean merchantDataBean = myApplication.getMerchantData();
        if (merchantDataBean != null) {
            auditReasonText.setText(merchantDataBean.getNopass_reason());
        }

        setPhotosEnabled(true);
    }

    /**
     * bClose true always collapses the panel. With false, an open panel closes and a closed one
     * opens, swapping the arrow and the up/down icon and reloading getNopass_reason when merchant
     * data exists.
     */
    private void toggleAuditReason(boolean bClose) {
        if (bClose || (auditReasonShowLayout.getVisibility() == View.VISIBLE)) {
            auditReasonShowLayout.setVisibility(View.GONE);
            reasonArrow.setVisibility(View.GONE);
            auditReasonSeeIcon.setImageResource(R.drawable.new_downopen);
        } else {
            auditReasonShowLayout.setVisibility(View.VISIBLE);
            reasonArrow.setVisibility(View.VISIBLE);
            auditReasonSeeIcon.setImageResource(R.drawable.new_upclose);

            MerchantDataBean merchantDataBean = myApplication.getMerchantData();
            if (merchantDataBean != null) {
                auditReasonText.setText(merchantDataBean.getNopass_reason());
            }
        }
    }

}
