/*
 * Entry screen for card ticket verification: two tappable texts lead either to a scanner or to
 * manual code entry. The top bar shows a "new" badge while a stored counter is above zero. The
 * badge is re-evaluated on every resume, so it reflects changes made while the launched screens
 * were open.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mining.app.zxing.MallCaptureActivity;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class CardAssistantActivity extends MyActivity {
    private TopBar topBar;
    private ImageView barcodeImage;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.card_assistant_activity);
        this.initViews();
    }

    private void initViews() {
        this.topBar = (TopBar) this.findViewById(R.id.topBar);
        this.topBar.setActionListener(new CardAssistantTopBarListener(this));
        this.findViewById(R.id.textSweep).setOnClickListener(this);
        this.findViewById(R.id.textInput).setOnClickListener(this);
        this.barcodeImage = (ImageView) this.findViewById(R.id.imgBarcode);
    }

    /**
     * A missing counter defaults to 0, which hides the badge.
     */
    private void refreshTicketBadge() {
        if (this.settingsForNormal.getInt("card_ticket_verification_new_number", 0) > 0) {
            this.topBar.showNewBadge();
        } else {
            this.topBar.hideNewBadge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshTicketBadge();
    }

    @Override
    public void onClick(final View v) {
        // Only the two text views registered in initViews send clicks here; any other id falls
        // through and is ignored.
        switch (v.getId()) {
            case R.id.textSweep: {
                this.openScanner();
                break;
            }
            case R.id.textInput: {
                this.openVerificationInput();
                break;
            }
        }
    }

    private void openScanner() {
        this.startActivity(MallCaptureActivity.class);
    }

    private void openVerificationInput() {
        this.startActivity(VerificationInputActivity.class);
    }

    /**
     * This screen starts no background commands, so there is nothing to handle.
     */
    @Override
    public void handleCommand(final ApiResult result) {
    }
}
