/*
 * Checks merchant-level rules and the refusals when binding a traditional POS against the stub
 * server. One test opens shop003's merchant tab, then asks MerchantPromoteHelper for level names
 * and limit-row texts for statuses 'a' to 'j' and for unknown ones. The other types serials on the
 * traditional POS screen and checks both the bind button's state and the server's refusal.
 */
package com.ixdevo.mach.android.openpos.mach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.openpos.systemSet.DeviceTraditonPOSActivity;

/** The rules that the merchant screens rest on: merchant levels and the reader binding refusals. */
@RunWith(RobolectricTestRunner.class)
public class MerchantRulesTest {
	private final AppDriver app = new AppDriver();

	@After
	public void leave() {
		app.close();
	}

	/** The level and the limit row of the merchant tab by merchant status, and unknown statuses. */
	@Test
	public void merchantLevelByStatus() {
		app.startLoggedIn("shop003", "test1234");
		app.touch(R.id.MerchantInfo_rl);
		MachInfoActivity tab = app.waitFor(MachInfoActivity.class, 10000);
		// For shop003, 企业商户 appears both as its level and on the limit row.
		app.waitForText("张三水果 8000003 企业商户 消息中心 我的额度 企业商户", 5000);

		MerchantPromoteHelper levels = new MerchantPromoteHelper(tab);
		// Both tables are indexed by status minus 'a'. For example, 'd' gives index 3, so its
		// level is 初级商户 while its limit row reads 审核未通过.
		String[] names = { "初级商户", "初级商户", "初级商户", "初级商户", "认证商户", "企业商户", "初级商户", "--", "--", "企业商户" };
		String[] rows = { "认证商户", "认证商户", "认证商户", "审核未通过", "认证商户", "企业商户", "审核未通过", "--", "--", "企业商户" };
		for (char status = 'a'; status <= 'j'; status++) {
			assertEquals("level " + status, names[status - 'a'], levels.levelName(String.valueOf(status), tab));
			assertEquals("limit row " + status, rows[status - 'a'], levels.statusText(String.valueOf(status), tab));
		}
		// A status outside 'a' to 'j' and an empty status both fall back to --.
		assertEquals("--", levels.levelName("1", tab));
		assertEquals("--", levels.statusText("", tab));
		assertTrue(levels.isReviewStatus("f"));
		assertFalse(levels.isReviewStatus("1"));
	}

	/** A traditional POS serial: none typed can't be bound, nor one that another merchant holds. */
	@Test
	public void traditionalPosBindRefused() {
		app.startLoggedIn("shop003", "test1234");
		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(MachInfoActivity.class, 10000);
		app.click(R.id.rl_deviceconfig);
		app.click(R.id.rl_device_pos_tradition);
		app.waitFor(DeviceTraditonPOSActivity.class, 5000);
		app.run(500);
		// A serial of only spaces leaves the bind button disabled.
		app.type(R.id.et_pos_serialno, "   ");
		assertFalse(app.find(R.id.bt_do_bindpos).isEnabled());

		// The button is enabled for this serial, so the refusal below comes from the server.
		app.type(R.id.et_pos_serialno, "0000000000000001"); // shop001's reader
		assertTrue(app.find(R.id.bt_do_bindpos).isEnabled());
		app.click(R.id.bt_do_bindpos);
		app.waitForText("该设备已被其他商户绑定", 5000);
		// The refused serial adds no row to the bound list.
		assertEquals(0, ((android.widget.ListView) app.find(R.id.listview)).getAdapter().getCount());
	}
}
