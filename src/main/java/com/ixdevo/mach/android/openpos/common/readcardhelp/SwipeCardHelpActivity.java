/*
 * Shows card-reading instructions as two pictures, held in icPosImage and magPosImage, chosen and
 * sized for the reader type saved in PosSettingsStore. onCreate inflates sweep_card_help_layout.
 * bindViews then looks up the action bar and both ImageViews, and adjustImageLayout switches on
 * the saved device type to set each picture's width, height and drawable. Only the back button is
 * wired, through SwipeCardBackListener; clicks and API results are ignored.
 */
package com.ixdevo.mach.android.openpos.common.readcardhelp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class SwipeCardHelpActivity extends MyActivity {
    /**
     * Both image fields stay null until bindViews runs, and adjustImageLayout is the only code
     * that sizes and fills them.
     */
    private ImageView icPosImage;
    private ImageView magPosImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweep_card_help_layout);
        // bindViews needs the layout set above, because its findViewById calls search it.
        bindViews();
    }

    private void bindViews() {
        ((CommonActionBar) findViewById(R.id.actionbar)).setOnActionBarClickListener(new SwipeCardBackListener(this));
        this.icPosImage = (ImageView) findViewById(R.id.iv_sweep_help_ic_pos_pic);
        this.magPosImage = (ImageView) findViewById(R.id.iv_sweep_help_mag_pos_pic);
        // Runs last because adjustImageLayout reads both image fields; called before they are
        // assigned, it would throw NullPointerException.
        adjustImageLayout();
    }

    /**
     * Sizes are given in dp and converted with DensityUtil.dpToPx, so each device type keeps one
     * size across screen densities.
     */
    private void adjustImageLayout() {
        // The casts require both images to have a LinearLayout parent in the layout file; any
        // other parent type throws ClassCastException here. The params objects are edited in place
        // and handed back with setLayoutParams in each case.
        LinearLayout.LayoutParams icLayoutParams = (LinearLayout.LayoutParams) this.icPosImage.getLayoutParams();
        LinearLayout.LayoutParams magLayoutParams = (LinearLayout.LayoutParams) this.magPosImage.getLayoutParams();
        // Every case returns after setting both sizes and both drawables, so none falls through
        // into the next. Types without a case, including any new PosDevType value, get the default
        // branch's sizes and the 105 or 107 drawables.
        switch (PosSettingsStore.getInstance().getSavedDevType()) {
            // LANDI_POS gets a 110x261 dp IC picture and a 205x192 dp magnetic one, with the _215
            // drawables that TALMERIA_POS and DONGLIAN_POS also use.
            case LANDI_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 110.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 261.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 205.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 192.0f);
                // setLayoutParams is called after the width and height changes so the views lay
                // out again with the new sizes; editing the fields alone does not request a new
                // layout.
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_215_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_215_pic);
                return;
            // MOFANG_POS and DONGLIAN_POS share these sizes, 301x206 and 246x236 dp, but
            // MOFANG_POS shows the _209 drawables while DONGLIAN_POS shows the _215 ones.
            case MOFANG_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 301.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 206.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 246.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 236.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_209_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_209_pic);
                return;
            // QPOS_POS and ZHONGCI_POS share 169x258 and 184x203 dp; QPOS_POS takes the _217
            // drawables.
            case QPOS_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 169.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 258.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 184.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 203.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_217_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_217_pic);
                return;
            // JHL_POS, TALMERIA_POS and DRALERO_POS share the 169x202 and 108x248 dp sizes and differ
            // only in their images.
            case JHL_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 169.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 202.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 108.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 248.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_223_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_223_pic);
                return;
            // Same sizes as QPOS_POS, 169x258 and 184x203 dp, with only the _207 drawables
            // differing.
            case ZHONGCI_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 169.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 258.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 184.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 203.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_207_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_207_pic);
                return;
            // Shows the same _215 drawables as LANDI_POS but at JHL_POS's sizes, so the same
            // pictures appear at 169x202 and 108x248 dp here against 110x261 and 205x192 dp there.
            case TALMERIA_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 169.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 202.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 108.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 248.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_215_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_215_pic);
                return;
            // At 70 dp, MOFANG_P_POS's IC picture is narrower than any other case except the 53 dp
            // of DONGLIAN_111_POS and the default branch. Its drawables come from the icon_mfp set
            // rather than the help_sweep set.
            case MOFANG_P_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 70.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 192.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 100.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 167.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.icon_mfp_help_ic);
                this.magPosImage.setImageResource(R.drawable.icon_mfp_help_mg);
                return;
            case DRALERO_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 169.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 202.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 108.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 248.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_225_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_225_pic);
                return;
            // XGD_POS has its own sizes, 179x172 and 111x193 dp, and the _218 drawables; it is
            // also one of the five types ReadCardDeviceCallback.supportsDevice accepts.
            case XGD_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 179.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 172.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 111.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 193.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_218_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_218_pic);
                return;
            // DONGLIAN_POS copies MOFANG_POS's numbers instead of sharing them, so changing
            // MOFANG_POS's sizes leaves this case unchanged.
            case DONGLIAN_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 301.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 206.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 246.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 236.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_215_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_215_pic);
                return;
            // DONGLIAN_111_POS matches the default branch's sizes and its non-LP107 drawables, so
            // it looks the same as an unmatched type whose saved POS name does not start with
            // LP107.
            case DONGLIAN_111_POS:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 53.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 240.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 73.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 223.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                this.icPosImage.setImageResource(R.drawable.help_sweep_ic_105_pic);
                this.magPosImage.setImageResource(R.drawable.help_sweep_mag_105_pic);
                return;
            // Unmatched device types get 53x240 and 73x223 dp, then a drawable pair picked below
            // by the saved POS name.
            default:
                icLayoutParams.width = DensityUtil.dpToPx(_this, 53.0f);
                icLayoutParams.height = DensityUtil.dpToPx(_this, 240.0f);
                magLayoutParams.width = DensityUtil.dpToPx(_this, 73.0f);
                magLayoutParams.height = DensityUtil.dpToPx(_this, 223.0f);
                this.icPosImage.setLayoutParams(icLayoutParams);
                this.magPosImage.setLayoutParams(magLayoutParams);
                // getSavedPos() is dereferenced directly, so it must not return null here. The
                // case-sensitive prefix test selects the _107 pair for a name beginning with
                // LP107, and the _105 pair for any other name.
                if (PosSettingsStore.getInstance().getSavedPos().startsWith("LP107")) {
                    this.icPosImage.setImageResource(R.drawable.help_sweep_ic_107_pic);
                    this.magPosImage.setImageResource(R.drawable.help_sweep_mag_107_pic);
                    return;
                } else {
                    this.icPosImage.setImageResource(R.drawable.help_sweep_ic_105_pic);
                    this.magPosImage.setImageResource(R.drawable.help_sweep_mag_105_pic);
                    return;
                }
        }
    }

    /**
     * No clicks are handled here; back navigation goes through SwipeCardBackListener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Any ApiResult delivered to this screen is ignored.
     */
    @Override
    public void handleCommand(ApiResult result) {
    }
}
