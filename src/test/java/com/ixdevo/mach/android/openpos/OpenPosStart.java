package com.ixdevo.mach.android.openpos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start, not a test (surefire runs it only when asked by name, see README): the
 * stand-in server and the launcher activity under Robolectric, printing each screen the app
 * passes through for start.seconds seconds (20 by default). With start.user and start.password
 * the login is saved first, as the login screen saves it, and the start goes on to home. With
 * start.ledbox (an address) the LED box stand-in is linked to start.user, and with start.beacon (a
 * device number) the iBeacon stand-in of that number is in range.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPosStart {
	@Test
	public void start() {
		AppDriver app = new AppDriver().printTo(System.out);
		if (System.getProperty("start.user") != null)
			app.saveLogin(System.getProperty("start.user"), System.getProperty("start.password", ""));
		if (System.getProperty("start.ledbox") != null)
			app.linkLedBox(System.getProperty("start.user", ""), System.getProperty("start.ledbox"));
		if (System.getProperty("start.beacon") != null)
			app.beaconInRange(System.getProperty("start.beacon"), "00:11:22:33:44:42");
		app.start(OpenPosActivity.class);
		app.run(Long.getLong("start.seconds", 20) * 1000);
	}
}
