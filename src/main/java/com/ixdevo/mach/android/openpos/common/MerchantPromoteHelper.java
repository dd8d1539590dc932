/*
 * Turns a merchant status code, one of the letters "a" to "j" handled here, into navigation,
 * yes-or-no checks, a limit check and display text for merchant upgrade and certification.
 * navigateCompleteInfo starts the next certification screen from the host activity, reading
 * merchant data from the MyApplication instance. The is* predicates group codes, mostly ignoring
 * case, and exceedsLimit combines isReviewStatus with the per-payment-type single-transaction
 * limits. toLevelCode, levelName and statusText map codes to strings. Most methods show a toast
 * when the status is null, so that path needs a non-null activity.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.merchantdata.LevelCertifiedMerchtActivity;
import com.ixdevo.mach.android.openpos.merchantdata.LevelPrimaryMerchantActivity;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.merchantdata.recognition.FaceRcgBankCardActivity;
import com.ixdevo.mach.android.openpos.merchantdata.recognition.FaceRcgIDCardBackSideActivity;
import com.ixdevo.mach.android.openpos.merchantdata.recognition.FacesRecognitionActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

/**
 * 商户自助升级与认证辅助类
 */
public class MerchantPromoteHelper {

    private Activity activity;
    private MyApplication application;

    public MerchantPromoteHelper(Activity activity) {
        this.activity = activity;
        // The application is looked up once here, and merchant data and limit details are fetched
        // through it on every call rather than kept in fields.
        application = MyApplication.getInstance();
    }

    /**
     * 开始去认证（直接跳转到下一个认证步骤）
     */
    public void navigateCompleteInfo(String status, String statusDetailURL) {
        // With no host activity there is nothing to start intents from, so navigation is skipped
        // silently, before the null-status toast that also needs the activity.
        if (activity == null) {
            return;
        }

        final Intent intent;
        AppLog.logInfo("PromoteAction", "goCompleteInfo >>> " + status);

        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return;
        }
        // A String switch compares exactly, so unlike most is* predicates an upper-case code such
        // as "A" reaches default and does nothing; "f", "h" and "i" also do nothing here.
        switch (status) {
            case "a":
                intent = new Intent(activity, LevelPrimaryMerchantActivity.class);
                activity.startActivity(intent);
                break;
            case "b":
                PromptUtil.showPlainToast(activity, activity.getString(R.string.is_in_auditing));
                break;
            case "c":
                // Once bCertifyPass is "1" (in any case), the flow goes on to photo capture. A
                // missing ID-card back photo opens the back-side screen, otherwise the bank-card
                // screen opens, and the return skips the auto-certify branch below.
                if ("1".equalsIgnoreCase(application.getMerchantData().getbCertifyPass())) {
                    if (TextUtils.isEmpty(application.getMerchantData().getIdcard_back_photo())) {
                        intent = new Intent(activity, FaceRcgIDCardBackSideActivity.class);
                        activity.startActivity(intent);
                    } else {
                        if (TextUtils.isEmpty(application.getMerchantData().getBankcard_front_photo())) {
                            intent = new Intent(activity, FaceRcgBankCardActivity.class);
                            activity.startActivity(intent);
                        } else {
                            intent = new Intent(activity, FaceRcgBankCardActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                    return;
                }
                // When bAutoCertify is exactly "0", face recognition opens. Otherwise the
                // certification count decides, and it must parse as an integer, or parseInt throws
                // NumberFormatException out of this method. Example: count "1" is below 2 and
                // opens face recognition, while count "2" opens LevelCertifiedMerchtActivity.
                if ("0".equals(application.getMerchantData().getbAutoCertify())) {
                    intent = new Intent(activity, FacesRecognitionActivity.class);
                    activity.startActivity(intent);
                } else {
                    if (Integer.parseInt(application.getMerchantData().getCentifyCount()) < 2) {
                        intent = new Intent(activity, FacesRecognitionActivity.class);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, LevelCertifiedMerchtActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
            case "d":
                intent = new Intent(activity, LevelPrimaryMerchantActivity.class);
                activity.startActivity(intent);
                break;
            case "e":
                PromptUtil.showPlainToast(activity, activity.getString(R.string.is_in_auditing));
                break;
            case "f":
                break;
            case "g":
                intent = new Intent(activity, LevelCertifiedMerchtActivity.class);
                activity.startActivity(intent);
                break;
            case "h":
                break;
            case "i":
                break;
            case "j":
                PromptUtil.showPlainToast(activity, activity.getString(R.string.you_ready_are));
                break;
            default:
                break;
        }
    }

    /**
     * True for "j", "a" or "d" in any case, through isReadyStatus, isPrimaryLevel and
     * isCertifyFailed. The null check here means a null status shows one toast instead of one per
     * helper.
     */
    public boolean isCertifyStatus(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }

        return isReadyStatus(status) || isPrimaryLevel(status) || isCertifyFailed(status);
    }

    public boolean isReviewStatus(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }

        // Every code except "e" is compared ignoring case, so "F" counts as a review status but
        // "E" does not.
        return "f".equalsIgnoreCase(status)
                || "h".equalsIgnoreCase(status)
                || "i".equalsIgnoreCase(status)
                || "j".equalsIgnoreCase(status)
                || "e".equals(status);
    }

    /**
     * 授权认证中
     */
    public boolean isCertifying(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }

        return "c".equalsIgnoreCase(status);
    }

    /**
     * 等待审核
     */
    public boolean isPendingAudit(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }

        return "e".equalsIgnoreCase(status) || "b".equalsIgnoreCase(status);
    }

    public boolean isApproving(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }

        // Overlaps other predicates: "c" also satisfies isCertifying, and "j" also satisfies
        // isReadyStatus.
        return "f".equalsIgnoreCase(status) || "c".equalsIgnoreCase(status) || "j".equalsIgnoreCase(status);
    }

    /**
     * 认证审核失败
     */
    public boolean isAuditFailed(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }

        // "d" satisfies both this and isCertifyFailed, while "g" satisfies only this one.
        return "g".equalsIgnoreCase(status) || "d".equalsIgnoreCase(status);
    }

    /**
     * 授权审核失败
     */
    public boolean isCertifyFailed(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }
        return "d".equalsIgnoreCase(status);
    }

    public boolean isPrimaryLevel(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }
        return "a".equalsIgnoreCase(status);
    }

    /**
     * 交易限额提示
     */
    public boolean exceedsLimit(int amount, PaymentType paymentType, String status) {
        // Starts false, so a null status, a status outside the limited set, a payment type other
        // than card or scan-code, or a limit string that fails to parse all report no excess.
        boolean isExceeds = false;
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return isExceeds;
        }

        AppLog.logInfo("PromoteAction", "paymentType= " + paymentType + " status=" + status);

        // A NumberFormatException from either parse is caught below and ignored, leaving isExceeds
        // false.
        try {
            // Only review statuses other than "j" are limited, that is "f", "h" and "i" in any
            // case and lower-case "e"; "j" and all other codes return false without reading a
            // limit.
            if (isReviewStatus(status) && !"j".equalsIgnoreCase(status)) {

                // Card payments compare against the credit IC T1 once-amount limit and scan-code
                // payments against the wx T1 once-amount limit, both stored as strings.
                if (paymentType == PaymentType.SWIP_CARD_PAY) {
                    int limitFen = Integer.parseInt(application.getLimitDetail().getMylimit().card.getCreditIC().getT1_once_amountFen());
                    AppLog.logInfo("PromoteAction", "amount= " + amount + " status=" + limitFen);
                    // The test is strict: with a limit of 500000, an amount of 500000 passes and
                    // 500001 exceeds.
                    if (amount > limitFen) {
                        isExceeds = true;
                    }
                } else if (paymentType == PaymentType.SCAN_CODE_PAY) {
                    int limitFen = Integer.parseInt(application.getLimitDetail().getMylimit().code.getWx_t1_once_amountFen());
                    if (amount > limitFen) {
                        isExceeds = true;
                    }
                }
            }
        } catch (NumberFormatException ex) {

        }

        return isExceeds;
    }

    /**
     * 是否可以升级认证
     */
    public boolean isUpgradable(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }
        // Upgradable codes are exactly lower-case "a", "b", "c", "d" and "g"; the switch is
        // case-sensitive, so "A" returns false.
        switch (status) {
            case "a":
            case "b":
            case "c":
            case "d":
            case "g":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 是否已经通过全部认证
     */
    public boolean isReadyStatus(String status) {
        if (status == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.get_status_error));
            return false;
        }
        return "j".equalsIgnoreCase(status);
    }

    /**
     * 是否允许认证
     */
    public boolean canAuthenticate(MerchantDataBean merchantData) {
        // A null bean counts as not allowed rather than throwing.
        return merchantData != null && merchantData.isAuthenticIsAllow();
    }

    public String toLevelCode(String status) {
        String levelLimit;
        if (status == null) {
            // Null maps to "-1", the same as "a". "e" and "b" give "0", "d" and "g" give "2", and
            // every other string, including "c", "f", "j" and upper-case codes, gives "1".
            levelLimit = "-1";
        } else {

            switch (status) {
                case "a":
                    levelLimit = "-1";
                    break;
                case "e":
                case "b":
                    levelLimit = "0";
                    break;
                case "d":
                case "g":
                    levelLimit = "2";
                    break;
                default:
                    levelLimit = "1";
                    break;
            }
        }
        return levelLimit;
    }

    /**
     * 状态对应的等级名称
     */
    public String levelName(String status, Context context) {
        String levelName;
        // An empty or null status, or a null context, yields "--" without touching resources; "e"
        // is the only code given the level1 name.
        if (TextUtils.isEmpty(status) || context == null) {

            levelName = "--";
        } else {
            switch (status) {
                case "a":
                case "b":
                case "c":
                case "d":
                case "g":
                    levelName = context.getString(R.string.level0);
                    break;
                case "f":
                case "j":
                    levelName = context.getString(R.string.level2);
                    break;

                case "e":
                    levelName = context.getString(R.string.level1);
                    break;
                default:
                    levelName = "--";
                    break;
            }
        }
        return levelName;
    }

    /**
     * 审核状态
     */
    public String statusText(String status, Context context) {
        String statusText;
        // Here "a", "b", "c" and "e" all get level1, which levelName gives only to "e". "d" and
        // "g" get the audit-failure text, and unknown codes yield "--".
        if (TextUtils.isEmpty(status) || context == null) {

            statusText = "--";
        } else {
            switch (status) {
                case "a":
                case "b":
                case "c":
                case "e":
                    statusText = context.getString(R.string.level1);
                    break;

                case "f":
                case "j":
                    statusText = context.getString(R.string.level2);
                    break;
                case "d":
                case "g":
                    statusText = context.getString(R.string.audit_fail2);
                    break;
                default:
                    statusText = "--";
                    break;
            }
        }
        return statusText;
    }
}
