package com.ixdevo.mach.android.openpos.user;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.OpenPosActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginForVerifyCodeActivity;
import com.ixdevo.mach.android.openpos.user.register.RegisterPhoneVerifyActivity;
import com.ixdevo.mach.android.openpos.user.register.RegisterSetPassWordActivity;

/** What the login and register screens refuse, and how they say it. */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	private void toLogin() {
		app.start(OpenPosActivity.class);
		app.waitFor(UserLoginActivity.class, 10000);
	}

	@Test
	public void loginRefusals() {
		toLogin();
		// an account that does not exist is offered the register screen
		app.type(R.id.et_username, "nobody99");
		app.type(R.id.et_password, "abc123");
		app.click(R.id.bt_todo_userlogin);
		app.waitForText("您输入的帐号尚未注册", 10000);
		app.clickText("重新输入");
		// an account with no password (SMS only) is refused the password login in the same way
		app.type(R.id.et_username, "shop002");
		app.click(R.id.bt_todo_userlogin);
		app.waitForText("您输入的帐号尚未注册", 10000);
		app.clickText("重新输入");

		// a wrong SMS code is refused
		app.click(R.id.tv_switch_vrlogin);
		app.waitFor(UserLoginForVerifyCodeActivity.class, 5000);
		app.type(R.id.et_phone_number, "shop002");
		app.type(R.id.et_verify__code, "000000");
		app.click(R.id.bt_todo_userlogin);
		app.waitForText("验证码错误", 10000);
		// and no code is sent for an unknown account
		app.type(R.id.et_phone_number, "nobody99");
		app.click(R.id.tv_snd_verifycd);
		app.waitForText("该手机号尚未注册，请先注册", 10000);
	}

	@Test
	public void registerRules() {
		toLogin();
		app.click(R.id.tv_enter_register);
		app.waitFor(RegisterPhoneVerifyActivity.class, 5000);
		// a registered mobile asks for an account name of its own
		app.type(R.id.et_phone_number, "13800138000");
		app.click(R.id.tv_snd_verifycd);
		app.waitForText("该手机号已注册", 10000);
		assertEquals(View.VISIBLE, app.find(R.id.layout_username).getVisibility());
		// a wrong code does not pass
		String phone = "135" + String.format("%08d", System.nanoTime() % 100000000);
		app.type(R.id.et_phone_number, phone);
		app.type(R.id.et_username, "shop" + phone);
		app.type(R.id.et_verify_code, "000000");
		app.click(R.id.bt_do_next_step);
		app.waitForText("验证码验证失败", 10000);

		app.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterSetPassWordActivity.class)
				.putExtra("KEY_ACCOUNT", phone).putExtra("KEY_MOBILE_NO", phone));
		app.waitFor(RegisterSetPassWordActivity.class, 5000);
		app.run(1000);
		// the two entries must match, and with the licence check on, a password has 8 to 32
		// letters and digits with an upper-case letter, a lower-case letter and a digit
		app.type(R.id.et_set_password, "NewPass123");
		app.type(R.id.et_confirm_pswd, "NewPass124");
		app.click(R.id.bt_todo_complet);
		app.waitForText("两次输入的密码不一致", 5000);
		app.type(R.id.et_set_password, "newpass123");
		app.type(R.id.et_confirm_pswd, "newpass123");
		app.click(R.id.bt_todo_complet);
		app.waitForText("密码为8到32位字母和数字组合", 5000);
		// the mobile was never verified, so the server refuses the account
		app.type(R.id.et_set_password, "NewPass123");
		app.type(R.id.et_confirm_pswd, "NewPass123");
		app.click(R.id.bt_todo_complet);
		app.waitForText("请先验证手机号", 10000);
	}
}
