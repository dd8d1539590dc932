package com.ixdevo.mach.android.openpos.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.OpenPosActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.BaseModifyInfoActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.AppSetActivity;
import com.ixdevo.mach.android.openpos.mach.HelpCenterActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.openpos.mach.UserFeedBack;
import com.ixdevo.mach.android.openpos.other.OtherAboutActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginForVerifyCodeActivity;
import com.ixdevo.mach.android.openpos.user.register.RegisterPhoneVerifyActivity;
import com.ixdevo.mach.android.openpos.user.register.RegisterSetPassWordActivity;
import com.ixdevo.mach.android.openpos.user.register.RegisterSucPageActivity;
import com.ixdevo.mach.android.openpos.user.resetpwd.ModifyPassWordActivity;
import com.ixdevo.mach.android.openpos.user.resetpwd.RetrievePwdPhoneVerifyActivity;
import com.ixdevo.mach.android.openpos.user.resetpwd.RetrievePwdResetPwdActivity;

/** The account jobs from the program's start: log in, recover, register, reset, settings. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	/**
	 * Starts from the launcher activity and returns the login screen once it shows, within 10 s.
	 */
	private UserLoginActivity toLogin() {
		app.start(OpenPosActivity.class);
		return app.waitFor(UserLoginActivity.class, 10000);
	}

	@Test
	public void passwordLogin() {
		toLogin();
		app.type(R.id.et_username, "shop001");
		app.type(R.id.et_password, "wrong1");
		// A wrong password first: its error text must show, and the same screen then takes the
		// right password.
		app.click(R.id.bt_todo_userlogin);
		app.waitForText("用户名或密码错误", 10000);
		app.type(R.id.et_password, "abc123");
		app.click(R.id.bt_todo_userlogin);
		app.waitFor(IncomeInputActivity.class, 20000);
		MyApplication my = MyApplication.getInstance();
		// The merchant status and the quick pay config may still be loading after
		// IncomeInputActivity shows, so this polls up to 50 times 100 ms (5 s) before asserting.
		for (int i = 0; i < 50 && (my.getQpayConfig() == null || my.getMerchantData().getMerchant_status() == null); i++)
			app.run(100);
		assertEquals("8000001", my.getUserInfo().getMerchantId());
		assertNotNull("merchant limit", my.getMerchantData().getMerchant_status());
		assertNotNull("quick pay config", my.getQpayConfig());
	}

	@Test
	public void smsCodeLogin() {
		toLogin();
		app.click(R.id.tv_switch_vrlogin);
		app.waitFor(UserLoginForVerifyCodeActivity.class, 5000);
		app.type(R.id.et_phone_number, "shop002");
		// The account name goes in the phone field while the code is asked for the mobile
		// 13900139000; the test expects both to lead to merchant 8000002.
		app.type(R.id.et_verify__code, app.requestCode(R.id.tv_snd_verifycd, "13900139000"));
		app.click(R.id.bt_todo_userlogin);
		app.waitFor(IncomeInputActivity.class, 20000);
		assertEquals("8000002", MyApplication.getInstance().getUserInfo().getMerchantId());
	}

	@Test
	public void recoverAccountName() {
		toLogin();
		app.click(R.id.tv_get_back_account);
		app.waitFor(GetBackAccountActivity.class, 5000);
		app.type(R.id.et_mobile, "13800138000");
		app.click(R.id.tv_get_account);
		// Waits for the account name in the result list; tapping its first row must go back to
		// login with that name filled in.
		app.waitForText("shop001", 10000);
		app.clickItem(R.id.listView, 0);
		UserLoginActivity login = app.waitFor(UserLoginActivity.class, 5000);
		assertEquals("shop001", ((TextView) login.findViewById(R.id.et_username)).getText().toString());
	}

	@Test
	public void registerMerchant() {
		// A fresh 135 mobile from the low 8 digits of nanoTime, e.g. 123456789012 gives
		// 13556789012, so repeated runs rarely register the same number.
		String phone = "135" + String.format("%08d", System.nanoTime() % 100000000);
		toLogin();
		app.click(R.id.tv_enter_register);
		app.waitFor(RegisterPhoneVerifyActivity.class, 5000);
		app.type(R.id.et_phone_number, phone);
		app.type(R.id.et_verify_code, app.requestCode(R.id.tv_snd_verifycd, phone));
		app.click(R.id.bt_do_next_step);
		app.waitFor(RegisterSetPassWordActivity.class, 10000);
		app.type(R.id.et_set_password, "NewPass123");
		app.type(R.id.et_confirm_pswd, "NewPass123");
		app.click(R.id.bt_todo_complet);
		app.waitFor(RegisterSucPageActivity.class, 20000);
		// After registering, the user name that MyApplication holds is the mobile itself.
		assertEquals(phone, MyApplication.getInstance().getUserInfo().getUserName());
	}

	@Test
	public void resetPassword() {
		toLogin();
		app.click(R.id.tv_retrieve_pswrd);
		app.waitFor(RetrievePwdPhoneVerifyActivity.class, 5000);
		app.type(R.id.et_phone_number, "13700137000");
		app.type(R.id.et_verify_code, app.requestCode(R.id.tv_snd_verifycd, "13700137000"));
		app.click(R.id.bt_do_next_step);
		app.waitFor(RetrievePwdResetPwdActivity.class, 10000);
		// shop003 keeps its password, so that the other tests still log in with it
		app.type(R.id.et_set_password, "test1234");
		app.type(R.id.et_confirm_pswd, "test1234");
		app.click(R.id.bt_todo_complet);
		app.waitFor(IncomeInputActivity.class, 20000);
		// The reset ends logged in, on IncomeInputActivity, as merchant 8000003.
		assertEquals("8000003", MyApplication.getInstance().getUserInfo().getMerchantId());
	}

	@Test
	public void settings() {
		// A merchant of its own, since this test changes its password and settings.
		String user = server.StubMerchants.add("Pass1234A");
		app.startLoggedIn(user, "Pass1234A");
		// the bottom bar's tabs act on touch
		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(MachInfoActivity.class, 5000);
		app.click(R.id.rl_app_set);
		app.waitFor(AppSetActivity.class, 5000);
		// Gives the screen 1 s to load the settings before the voice switch is read.
		app.run(1000);
		CompoundButton voice = (CompoundButton) app.find(R.id.switchbutton_voice);
		assertTrue("payment voice on as the server keeps it", voice.isChecked());
		app.click(R.id.switchbutton_voice);
		app.run(2000);
		// One click must turn the voice switch off within 2 s, after the value is saved and read
		// back.
		assertFalse("payment voice off as saved and read back", voice.isChecked());

		app.click(R.id.rl_safety_email);
		app.waitFor(BaseModifyInfoActivity.class, 5000);
		app.type(R.id.editText, "shop@example.com");
		app.click(R.id.buttonNext);
		// Saving the email returns to AppSetActivity, which must then show the new address.
		app.waitFor(AppSetActivity.class, 10000);
		app.waitForText("shop@example.com", 5000);

		app.click(R.id.rl_aboat_leshua);
		app.waitFor(OtherAboutActivity.class, 5000);
		app.pressBack();
		app.click(R.id.rl_new_user_help);
		app.waitFor(HelpCenterActivity.class, 5000);
		app.pressBack();
		// The two backs leave Help and then AppSetActivity, so feedback and the password entry are
		// opened from MachInfoActivity.
		app.pressBack();
		app.click(R.id.rl_opinion_feedback);
		app.waitFor(UserFeedBack.class, 5000);
		app.type(R.id.editTextContent, "读卡器连不上");
		app.click(R.id.buttonSend);
		app.waitForText("谢谢您的反馈", 10000);
		app.pressBack();

		app.click(R.id.rl_password_modify);
		app.waitFor(ModifyPassWordActivity.class, 5000);
		app.run(1000);
		app.type(R.id.et_old_password, "Pass1234A");
		app.type(R.id.et_new_password, "Pass5678B");
		app.type(R.id.et_confirm_pswd, "Pass5678B");
		// Success shows a dialog whose OK returns to MachInfoActivity.
		app.click(R.id.bt_do_next_step);
		app.waitForText("修改密码成功", 10000);
		app.clickText("确定");
		app.waitFor(MachInfoActivity.class, 5000);

		app.click(R.id.rl_app_set);
		app.waitFor(AppSetActivity.class, 5000);
		// Logging out and in again with the new password shows the change reached the server.
		app.click(R.id.bt_do_Logout);
		app.waitForText("您确定要签退吗", 5000);
		app.clickText("确定");
		app.waitFor(UserLoginActivity.class, 5000);
		app.type(R.id.et_username, user);
		app.type(R.id.et_password, "Pass5678B");
		app.click(R.id.bt_todo_userlogin);
		app.waitFor(IncomeInputActivity.class, 20000);

		// a new start with the saved login: the email as the server keeps it
		app.close();
		AppDriver again = new AppDriver().printTo(System.out);
		again.startLoggedIn(user, "Pass5678B");
		again.touch(R.id.MerchantInfo_rl);
		again.waitFor(MachInfoActivity.class, 5000);
		again.click(R.id.rl_app_set);
		again.waitFor(AppSetActivity.class, 5000);
		again.waitForText("shop@example.com", 5000);
		again.close();
	}
}
