/*
 * Shows a full-screen advertisement image passed in through intent extras, then sends the user to
 * the login screen. onCreate reads the extras, builds the countdown timer from ad_time and wires
 * the views. Tapping the picture cancels the timer and opens the ad link in
 * MachInfoWebViewActivity. The skip button, the back key and the timer's finish each start
 * UserLoginActivity with CLEAR_TOP and request code 10. The image is loaded through ImageLoader2
 * and delivered to AdBitmapCallback.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.image.ImageLoader2;

public class ADActivity extends MyActivity {

    /**
     * Seconds to show the ad, kept as the raw extra text so it can also serve as the first
     * countdown label.
     */
    private String adTime;
    private String adUrl;

    private String adPicUrl;
    private Button passButton;
    private TextView countdownText;
    ImageView adPicView;

    private ImageLoader2 imageLoader;

    Handler handler = new AdImageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_main);
        adTime = getIntent().getStringExtra("ad_time");
        adPicUrl = getIntent().getStringExtra("ad_pic");
        adUrl = getIntent().getStringExtra("ad_url");

        // ad_time must be a whole number of seconds in int range; parseInt throws
        // NumberFormatException for a missing or non-numeric extra. The value is turned into
        // milliseconds for the timer, so "5" gives 5000 ms with one tick every 1000 ms.
        long time = Integer.parseInt(adTime);
        countDownTimer = new AdCountDownTimer(time * 1000, 1000);
        imageLoader = ImageLoader2.getInstance(this);
        initViews();
    }

    private void initViews() {
        adPicView = (ImageView) findViewById(R.id.imageViewADPic);
        passButton = (Button) findViewById(R.id.buttonPass);
        countdownText = (TextView) findViewById(R.id.textViewCountdown);
        countdownText.setText(adTime);
        passButton.setOnClickListener(this);
        adPicView.setOnClickListener(this);

        imageLoader.loadBitmap(adPicUrl, new AdBitmapCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewADPic:
                openAdPage();
                break;
            case R.id.buttonPass:
                goToLogin();
                break;
            default:
                break;
        }
    }

    private void openAdPage() {
        countDownTimer.cancel();
        // The link and the flag go to MachInfoWebViewActivity through its static fields rather
        // than intent extras, so they are assigned before the start call.
        MachInfoWebViewActivity.url = adUrl;
        MachInfoWebViewActivity.goToUserLogin = true;
        startActivity(MachInfoWebViewActivity.class);
    }

    private void goToLogin() {
        // Cancelling first keeps a later onFinish from launching the login screen a second time.
        countDownTimer.cancel();
        Intent intent = new Intent();
        intent.setClass(this, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 10);
    }

    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    AdCountDownTimer countDownTimer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToLogin();
    }

    class AdCountDownTimer extends CountDownTimer {

        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 4999 ms left shows "4".
            String timeText = String.valueOf(millisUntilFinished / 1000);
            countdownText.setText(timeText);
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent();
            intent.setClass(ADActivity.this, UserLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 10);

        }
    }
}
