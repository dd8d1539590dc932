/*
 * Checks AmountInputFilter on a bare EditText, with the plain Application so no app startup runs:
 * from "12.3" the test expects 4 to be kept, then a third decimal and a second point both refused,
 * leaving "12.34".
 */
package com.ixdevo.mach.android.util.input;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AmountInputFilterTest {
	@Test
	public void amountKeepsTwoDecimalsAndOnePoint() {
		EditText amount = new EditText(RuntimeEnvironment.getApplication());
		amount.setFilters(new AmountInputFilter[] { new AmountInputFilter(amount) });
		amount.setText("12.3");
		amount.append("4");
		amount.append("5");
		amount.append(".");
		assertEquals("12.34", amount.getText().toString());
	}
}
