/*
 * Walks the personal loan screens against stub merchant data, with Robolectric shadows standing in
 * for the cameras, the camcorder profiles and the frame timing. Each test seeds a merchant and a
 * loan status through StubMerchants, so the app opens at the matching step: with no loan it opens
 * the first page, with status 19 the video to record again, and with status 5 the refusal.
 * takePhoto and recordVideo are shared steps that each end on a known screen, so callers go on
 * from there. Cameras must be registered and the choreographer paused before any camera screen
 * opens, and the camcorder profiles are added once the recorder is reached.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.hardware.Camera;
import android.media.CamcorderProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.CameraView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import server.StubMerchants;

/**
 * A personal loan from the status the server reports, through basic data, contact, ID
 * photos, bank card, review, limit confirmation with a video, to the repayment of its bill.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalLoanJobsTest {
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own driver.
	 */
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		// Runs after each test even when it fails, so no screens carry over to the next test.
		app.close();
	}

	/**
	 * Takes one photo from the ID card screen and returns to it, so the three photo steps can run
	 * back to back.
	 */
	private void takePhoto(int button) {
		app.click(button);
		app.reach(com.ixdevo.mach.android.openpos.mach.personalloan.camera.CameraActivity.class, 10000);
		app.click(R.id.iv_take);
		app.pass(500);
		app.click(R.id.tv_confirm);
		app.reach(LoanIdCardActivity.class, 10000);
		app.pass(1000);
	}

	@Test
	public void applyConfirmAndRepay() throws Exception {
		String user = StubMerchants.add("abc123");
		StubMerchants.setLevelInfo(user, "merchant_status", "f");
		// A line of 1000000 keeps the 5000 application within it, so review leads on to the limit
		// confirmation.
		StubMerchants.set(user, null, "credit_line", "1000000");
		BridgeActivity home = (BridgeActivity) app.startLoggedIn(user, "abc123");
		home.doPersonalLoans(home);
		app.waitFor(LoanFirstPageActivity.class, 5000);
		// The 5000 loan is due back as 5021.00, which is 21.00 on top of the principal.
		app.waitForText("借款金额 5000 到期应还 5021.00", 1000);
		app.click(R.id.btn_go_apply_loan);

		app.waitFor(LoanBasicInfoActivity.class, 5000);
		// Lets the basic data screen finish loading before the address picker is opened.
		app.run(1000);
		app.click(R.id.lin_address);
		// Submitting the picker unchanged keeps its first region, which the next wait expects.
		app.click(R.id.btnSubmit);
		app.waitForText("居住地址 北京市北京市东城区", 1000);
		app.type(R.id.edt_name, "张三");
		app.type(R.id.edt_idcard, "110101199001011237");
		app.type(R.id.edt_phonenumber, "13700137000");
		app.click(R.id.btn_send_code);
		app.waitForText("重新获取", 5000);
		// The stub server leaves the code it sent in a system property keyed by the phone number,
		// so the number here must match the one typed above.
		app.type(R.id.edt_code, System.getProperty("stub.server.sms.13700137000"));
		app.click(R.id.lin_marry_state);
		// Takes the first entry of the list that the tap above opened.
		app.clickItem(R.id.listview, 0);
		app.type(R.id.edt_address, "科技园南路18号");
		app.type(R.id.edt_company_name, "深圳张三水果店");
		app.type(R.id.edt_company_address, "科技园南路20号");
		app.click(R.id.btn_next_step);

		app.waitFor(LoanLinkmanActivity.class, 5000);
		app.type(R.id.edt_contacts_name, "李四");
		app.type(R.id.edt_linkman_idcard, "110101198505050016");
		app.click(R.id.lin_linkman_relationship);
		app.clickItem(R.id.listview, 0);
		app.type(R.id.edt_contacts_phone, "13900139000");
		app.click(R.id.btn_next_step);

		// the ID photos: a back and a front camera; the camera screen draws every frame, so the
		// frames run only as the app's clock passes from here on
		app.waitFor(LoanIdCardActivity.class, 5000);
		// Pausing has to happen before the camera screen opens, or its per-frame drawing runs on
		// its own.
		ShadowChoreographer.setPaused(true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		// A fresh CameraInfo faces back, so id 0 is the back camera and id 1 the front one.
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		takePhoto(R.id.btn_idcard_zheng);
		takePhoto(R.id.btn_idcard_fan);
		takePhoto(R.id.btn_idcard_hand);
		app.click(R.id.btn_next_step);

		app.reach(LoanBankCardActivity.class, 10000);
		app.type(R.id.edt_bankcard_cardnum, "6222021001123456789");
		app.click(R.id.lin_bankcard_bank);
		app.reach(SelcetBankCardActivity.class, 10000);
		app.pass(1000);
		app.clickText("工商银行");
		app.reach(LoanBankCardActivity.class, 10000);
		app.click(R.id.lin_bankcard_city);
		// The city picker is submitted with its default choice.
		app.click(R.id.btnSubmit);
		app.click(R.id.lin_bankcard_bank_detial);
		app.pass(1000);
		app.clickItem(R.id.listview, 0);
		app.type(R.id.edt_bankcard_phone_input, "13700137000");
		app.click(R.id.btn_send_code);
		app.pass(1000);
		app.type(R.id.edt_code, System.getProperty("stub.server.sms.13700137000"));
		app.click(R.id.btn_loan_check);
		app.click(R.id.btn_sure_info);

		app.reach(InformationCheckActivity.class, 10000);
		app.click(R.id.btn_loan_check);
		app.click(R.id.tv_apply_loan);
		app.reach(LoanStatusActivity.class, 10000);
		app.waitForText("您的借款申请已提交", 1000);

		// reviewed within the merchant's credit line: the limit to confirm, then a video
		app.click(R.id.btn_loan_auditing_state);
		app.reach(LoanConfirmationLimitActivity.class, 10000);
		app.pass(500);
		// Review repeats the first page's terms: 5000 over 7 days, 5021.00 due.
		app.waitForText("审批额度(元) 5000 借款期限 7 还款方式 到期一次还本付息 应还金额 5021.00", 1000);
		app.click(R.id.btn_loan_check);
		app.click(R.id.btn_sure);
		// Ends on the status screen with the video submitted, so the same button leads on to
		// repayment.
		recordVideo();

		app.click(R.id.btn_loan_auditing_state);
		app.reach(LoanRepaymentActivity.class, 10000);
		app.pass(1000);
		app.waitForText("本期应还(元) 5021 本金 5000", 1000);
		app.click(R.id.btn_go_repayment);
		app.clickText("确定");
		app.pass(2000);
		// A repayment button still shown means the bill is unpaid; the screen text is attached to
		// show where the flow stopped.
		if (app.find(R.id.btn_go_repayment).isShown())
			throw new AssertionError("not repaid: " + app.screenText());
	}

	/** A video refused at first review is recorded again; the screen then waits for review, and its button refreshes. */
	@Test
	public void videoRecordedAgain() throws Exception {
		String user = StubMerchants.add("abc123");
		StubMerchants.setLevelInfo(user, "merchant_status", "f");
		// Status 19 opens on the first-review refusal, which asks for the video again.
		StubMerchants.set(user, "personal_loan", "status", "19");
		// nanoTime gives each run its own application id.
		StubMerchants.set(user, "personal_loan", "applyId", "P" + System.nanoTime());
		BridgeActivity home = (BridgeActivity) app.startLoggedIn(user, "abc123");
		home.doPersonalLoans(home);
		app.reach(LoanStatusActivity.class, 10000);
		app.waitForText("初审未通过", 1000);
		ShadowChoreographer.setPaused(true);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, front);
		app.click(R.id.btn_loan_auditing_state);
		recordVideo();
		// The server moves to status 18 only after the video, so the next tap must refresh the
		// status screen instead of opening the recorder.
		StubMerchants.set(user, "personal_loan", "status", "18");
		app.click(R.id.btn_loan_auditing_state);
		app.pass(1000);
		// Staying on the status screen is the pass condition here.
		if (!(app.current() instanceof LoanStatusActivity))
			throw new AssertionError("recorder opened again: " + app.screenText());
	}

	/** An application in review beyond the merchant's credit line is refused with its reason; the merchant closes it and may apply again. */
	@Test
	public void refusedThenApplyAgain() {
		String user = StubMerchants.add("abc123");
		StubMerchants.setLevelInfo(user, "merchant_status", "f");
		// No credit line is set for this merchant, so the 5000 application stands above it.
		StubMerchants.set(user, "personal_loan", "status", "5");
		StubMerchants.set(user, "personal_loan", "applyId", "P" + System.nanoTime());
		StubMerchants.set(user, "personal_loan", "applyAmount", "5000");
		StubMerchants.set(user, "personal_loan", "term", "7");
		BridgeActivity home = (BridgeActivity) app.startLoggedIn(user, "abc123");
		home.doPersonalLoans(home);
		app.reach(LoanStatusActivity.class, 10000);
		app.waitForText("审核未通过 申请金额超过可借额度 重新申请", 1000);
		app.click(R.id.btn_loan_auditing_state);
		app.reach(LoanFirstPageActivity.class, 10000);
		app.waitForText("立即申请", 1000);
	}

	/** From the recorder's start: a clip recorded and confirmed, back on the status screen. */
	private void recordVideo() throws Exception {
		app.reach(VideoRecorderActivity.class, 10000);
		// Adds one 480P profile of 640 by 480 for each of the two camera ids the callers register.
		for (int id = 0; id < 2; id++)
			ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(30,
					CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
		app.pass(500);
		app.click(R.id.tv_record);
		// Eleven seconds of app time pass between the start and stop taps.
		app.pass(11000);
		// the stand-in recorder writes nothing: the clip gets its data here
		Field path = CameraView.class.getDeclaredField("videoPath");
		path.setAccessible(true);
		// Eight bytes are written to the path the camera view holds, so a non-empty clip exists
		// before the stop tap and the confirm.
		Files.write(new File((String) path.get(((VideoRecorderActivity) app.current()).cameraView)).toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		app.click(R.id.tv_record);
		app.pass(500);
		app.click(R.id.tv_confirm);
		app.reach(LoanStatusActivity.class, 10000);
		// The submitted message marks the video as accepted before the caller continues.
		app.waitForText("您的视频已提交", 1000);
	}
}
