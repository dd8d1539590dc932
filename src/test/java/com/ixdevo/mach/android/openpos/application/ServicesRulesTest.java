package com.ixdevo.mach.android.openpos.application;

import static org.junit.Assert.assertEquals;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the application centre's purchases rest on: what the forms refuse, and the server's checks. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1000dp")
public class ServicesRulesTest {

	private static String toastAfterClick(AppDriver app, int id) {
		ShadowToast.reset();
		app.click(id);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The transfer form refuses, in its order: no branch, unequal card numbers, an amount above the limit, a bad mobile. */
	@Test
	public void transferFormRefusals() {
		AppDriver app = ServicesJobsTest.openCentre("shop001", "abc123");
		app.clickText("转账汇款");
		app.waitFor(InputCardTransferInfoActivity.class, 5000);
		app.waitForText("2、T+1。", 10000);
		assertEquals("请选择开户支行", toastAfterClick(app, R.id.buttonNext));

		ServicesJobsTest.chooseFirstBranch(app);
		app.type(R.id.editTextInputCardNo, "6217001234567890123");
		app.type(R.id.editTextInputConfirmCardNo, "6217001234567890124");
		app.type(R.id.editTextInputCardName, "张三");
		app.type(R.id.editTextInputAmount, "50000.01");
		app.type(R.id.editTextInputReceiveMobile, "12912345678");
		app.click(R.id.checkBoxMovieReadme);
		assertEquals("两次输入的卡号不一致", toastAfterClick(app, R.id.buttonNext));
		app.type(R.id.editTextInputConfirmCardNo, "6217001234567890123");
		// the fee rate's upper limit is 50000.00 yuan
		assertEquals("金额超出单笔限额", toastAfterClick(app, R.id.buttonNext));
		app.type(R.id.editTextInputAmount, "50000");
		assertEquals("收款人手机号码不正确", toastAfterClick(app, R.id.buttonNext));
	}

	/** A Tenpay account is topped up only under its holder's name; the server's refusal is shown. */
	@Test
	public void tenpayNameChecked() {
		AppDriver app = ServicesJobsTest.openCentre("shop001", "abc123");
		ServicesJobsTest.submitTenpay(app, "王大明");
		app.waitForText("财付通账号与姓名不符", 10000);
	}

	/**
	 * The cash register's keypad: a leading zero gives way, a second dot and a third decimal are
	 * refused, delete takes the last character.
	 */
	@Test
	public void cashRegisterKeypad() {
		AppDriver app = ServicesJobsTest.openCashRegister();
		int[] keys = { R.id.imageButton0, R.id.imageButton7, R.id.imageButtonDot, R.id.imageButtonDot, R.id.imageButton5,
				R.id.imageButton0, R.id.imageButton9 };
		for (int key : keys)
			app.click(key);
		app.waitForText("¥ 7.50", 1000);
		app.click(R.id.imageButtonDel);
		app.waitForText("¥ 7.5 ", 1000);
	}
}
